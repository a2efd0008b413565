// Stands in for the Kakao SDK's KakaoLink: hands the message to the system as a share intent.
package com.kakao.kakaolink;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.kakao.util.KakaoParameterException;

public class KakaoLink {
    private final String appScheme;

    private KakaoLink(String appScheme) {
        this.appScheme = appScheme;
    }

    public static KakaoLink getKakaoLink(Context context) throws KakaoParameterException {
        return new KakaoLink(getAppScheme(context));
    }

    // "kakao" + the app key of the manifest meta-data com.kakao.sdk.AppKey
    public static String getAppScheme(Context context) throws KakaoParameterException {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            if (metaData != null && metaData.getString("com.kakao.sdk.AppKey") != null) {
                return "kakao" + metaData.getString("com.kakao.sdk.AppKey");
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        throw new KakaoParameterException("no com.kakao.sdk.AppKey meta-data");
    }

    public static void send(Context context, String title, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, title)
                .putExtra(Intent.EXTRA_TEXT, text);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public KakaoTalkLinkMessageBuilder createKakaoTalkLinkMessageBuilder() {
        return new KakaoTalkLinkMessageBuilder(appScheme);
    }

    public void sendMessage(KakaoTalkLinkMessageBuilder builder, Context context) {
        // Shares plain title and text as a text/plain share intent, where the Kakao SDK opens
        // KakaoTalk with the link message.
        send(context, builder.title, builder.text.toString());
    }
}
