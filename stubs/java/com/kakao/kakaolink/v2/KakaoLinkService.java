// Stands in for the Kakao SDK KakaoLinkService: shares a template as a system intent.
package com.kakao.kakaolink.v2;

import android.content.ActivityNotFoundException;
import android.content.Context;

import com.kakao.kakaolink.KakaoLink;
import com.kakao.message.template.TemplateParams;
import com.kakao.network.ErrorResult;
import com.kakao.network.callback.ResponseCallback;
import com.kakao.util.KakaoParameterException;

import java.util.Map;
import java.util.TreeMap;

public class KakaoLinkService {
    private static final KakaoLinkService instance = new KakaoLinkService();

    public static KakaoLinkService getInstance() {
        return instance;
    }

    public void sendDefault(Context context, TemplateParams params, ResponseCallback<KakaoLinkResponse> callback) {
        try {
            // Renders the template to plain text and passes it on, whereas the Kakao SDK sends the
            // template itself to KakaoTalk.
            send(context, params.getTitle(), params.toText(KakaoLink.getAppScheme(context)), callback);
        } catch (KakaoParameterException e) {
            callback.onFailure(new ErrorResult(e.getMessage()));
        }
    }

    // A custom template lives on the sharing service; its arguments are shared as "key: value" lines.
    public void sendCustom(Context context, String templateId, Map<String, String> templateArgs,
                           ResponseCallback<KakaoLinkResponse> callback) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> arg : new TreeMap<>(templateArgs).entrySet()) {
            text.append(arg.getKey()).append(": ").append(arg.getValue()).append('\n');
        }
        send(context, "template " + templateId, text.toString(), callback);
    }

    private void send(Context context, String title, String text, ResponseCallback<KakaoLinkResponse> callback) {
        try {
            KakaoLink.send(context, title, text);
        } catch (ActivityNotFoundException e) {
            callback.onFailure(new ErrorResult(e.getMessage()));
            return;
        }
        callback.onSuccess(new KakaoLinkResponse());
    }
}
