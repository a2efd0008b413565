/*
 * Gathers the app's one-shot actions. It hands phone numbers, addresses and links to other apps
 * through intents, decides whether a scanned code may run and which message explains why not, and
 * classifies QR text. It also saves a drawn view to the media store and shares codes, name cards
 * and wallet codes to social services. Every method is static and holds no state. Each share
 * method goes through one private builder per service, and the run check and its message lookup
 * share the status constants below.
 */
package com.zenranix.realcode.util;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.gson.Gson;
import com.kakao.kakaolink.AppActionBuilder;
import com.kakao.kakaolink.AppActionInfoBuilder;
import com.kakao.kakaolink.KakaoLink;
import com.kakao.kakaolink.KakaoTalkLinkMessageBuilder;
import com.kakao.util.KakaoParameterException;
import com.zenranix.realcode.ApplicationClass;
import com.zenranix.realcode.Constants;
import com.zenranix.realcode.R;
import com.zenranix.realcode.data.Photo;
import com.zenranix.realcode.response.SCANNER_RESPONSE;
import com.zenranix.realcode.response.data.NAMECARD_DATA;

import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class Utils {

    /**
     * Status codes returned by getIsPossibleRunRealCode; only POSSIBLE is public, so callers
     * compare a result against it and pass any other value to getRealCodePossibleMessage.
     */
    public static final int REALCODE_POSSIBLE = 1;
    private static final int REALCODE_NOT_USE = 2;
    private static final int REALCODE_NOT_STARTED = 3;
    private static final int REALCODE_ENDED = 4;
    private static final int REALCODE_DELETED = 5;

    public static void call(Context context, String tel) {
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel)));
    }

    public static void link(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void map(Context context, String address) {
        // The address is encoded so spaces and commas survive as the search query of a geo URI
        // that has no fixed point.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(address))));
    }

    /**
     * The text is a whole "geo:" URI.
     */
    public static void mapNomal(Context context, String text) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(text)));
    }

    public static void sendEmail(Context context, String email) {
        context.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email)));
    }

    public static void sms(Context context, String tel) {
        context.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + tel)));
    }

    public static void checkInstallApp(Context context, String packageName, String key) {
        startApp(context, packageName, "key", key);
    }

    public static void startAugmentedApp(Context context, String packageName, String url) {
        startApp(context, packageName, "url", url);
    }

    /**
     * Opens the app with the value as an extra, or its store page when it is not installed.
     */
    private static void startApp(Context context, String packageName, String name, String value) {
        // A null launch intent is what sends the user to the store. The extra is added only to a
        // real launch intent, under the name key for checkInstallApp and url for
        // startAugmentedApp.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        } else {
            intent.putExtra(name, value);
        }
        context.startActivity(intent);
    }

    /**
     * 1 when the code may run. Otherwise why not: 5 deleted (del "1"), 2 not in use (use "0"),
     * 3 before start, 4 after end. Dates are "yyyy-MM-dd[ HH:mm:ss]", an end day counts whole, and
     * an empty date leaves that side open.
     */
    public static int getIsPossibleRunRealCode(Context context, SCANNER_RESPONSE response) {
        // Now is formatted like the server dates, so plain string comparison orders them; because
        // the fields are zero-padded, text order matches time order.
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        // The checks run in this order, so a deleted code reports deleted even when it is also
        // unused or outside its dates.
        if ("1".equals(response.del)) {
            return REALCODE_DELETED;
        }
        if ("0".equals(response.use)) {
            return REALCODE_NOT_USE;
        }
        if (!TextUtils.isEmpty(response.start) && now.compareTo(response.start) < 0) {
            return REALCODE_NOT_STARTED;
        }
        // Take an end given as a bare day: on that same day, now compares greater because it is
        // longer and shares the prefix. startsWith catches that case, so the code stays runnable
        // until the day is over.
        if (!TextUtils.isEmpty(response.end) && now.compareTo(response.end) > 0 && !now.startsWith(response.end)) {
            return REALCODE_ENDED;
        }
        return REALCODE_POSSIBLE;
    }

    public static int getRealCodePossibleMessage(int result) {
        switch (result) {
            case REALCODE_NOT_USE:
                return R.string.str_utils_realcode_not_use;
            case REALCODE_NOT_STARTED:
                return R.string.str_utils_realcode_not_started;
            case REALCODE_ENDED:
                return R.string.str_utils_realcode_ended;
            case REALCODE_DELETED:
                return R.string.str_utils_realcode_deleted;
            default:
                return R.string.str_utils_realcode_possible;
        }
    }

    /**
     * 1 URL, 2 VCARD, 3 MECARD, 4 tel, 5 geo map, 7 e-mail, 8 sms, 0 other (Fragment_Nomal_QRCode
     * cuts "tel:", "email:" and "sms:" off by their lengths).
     */
    public static int getTypeOfQrCode(String text) {
        String lower = text.toLowerCase(Locale.US);
        if (text.startsWith("BEGIN:VCARD")) {
            return 2;
        } else if (text.startsWith("MECARD:")) {
            return 3;
        } else if (lower.startsWith("http://") || lower.startsWith("https://")) {
            return 1;
        } else if (lower.startsWith("tel:")) {
            return 4;
        } else if (lower.startsWith("geo:")) {
            return 5;
        } else if (lower.startsWith("email:") || lower.startsWith("mailto:")) {
            return 7;
        } else if (lower.startsWith("sms:")) {
            return 8;
        }
        return 0;
    }

    /**
     * A frame of the video at the address; null when it cannot be read. Call it off the main thread.
     */
    public static Bitmap getWebVideoThumbnail(Context context, Uri uri) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // This overload takes a header map and accepts a remote address; the empty map sends
            // no extra headers.
            retriever.setDataSource(uri.toString(), new HashMap<String, String>());
            // No time is given, so the retriever chooses which frame to return.
            Bitmap bitmap = retriever.getFrameAtTime();
            retriever.release();
            return bitmap;
        } catch (Exception e) {
            KLog.e(e.toString());
            return null;
        }
    }

    public static void hideStatusBar(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void showStatusBar(Activity activity) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void setStatusBarColor(Activity activity, int colorRes) {
        // A window status bar colour exists only from Lollipop on; on earlier versions the call
        // does nothing and the colour stays as it was.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorRes));
        }
    }

    /**
     * Draws the view into a PNG in the pictures store, with the code's image address as its
     * description.
     */
    public static void saveLayoutImage(Context context, View view, String qrImgUrl) {
        // The view must already be laid out, because its current width and height size the bitmap.
        // At four bytes a pixel, a 1080 by 1920 view takes about 8.3 MB.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The media store makes the file itself (Android 10 and later refuse a given _data path).
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "realcode_" + System.currentTimeMillis() + ".png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        values.put(MediaStore.Images.Media.DESCRIPTION, qrImgUrl);
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            KLog.e(e.toString());
            // A write failure is only logged, and the saved message appears only after the bitmap
            // has been written.
            return;
        }
        ApplicationClass.onShowMessage(context.getString(R.string.str_utils_image_saved));
    }

    public static void setMaxLengthEditText(EditText editText, int maxLength) {
        // Replaces every filter the field had with this single length limit.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    public static void setEditTextInputType(EditText editText, int inputType) {
        editText.setInputType(inputType);
    }

    public static void shareFacebook(Context context, SCANNER_RESPONSE response) {
        // The context must be an Activity, because the dialog needs one; any other context fails
        // the cast.
        shareFacebook((Activity) context, "https://share-host.example/" + response.qrkey, response.title);
    }

    public static void shareNameCardFacebook(Activity activity, NAMECARD_DATA data) {
        shareFacebook(activity, "https://qrcard.example/" + data.qrkey, getNameCardText(data));
    }

    /**
     * Both Facebook entry points use this method: the url becomes the shared content and the text
     * is passed as the quote.
     */
    private static void shareFacebook(Activity activity, String url, String quote) {
        ShareLinkContent content = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(url))
                .setQuote(quote)
                .build();
        new ShareDialog(activity).show(content, ShareDialog.Mode.AUTOMATIC);
    }

    public static void shareTwitter(Context context, SCANNER_RESPONSE response) {
        // The title and the link are encoded separately, so characters such as & or spaces in the
        // title cannot break the tweet intent's query.
        link(context, "https://twitter.com/intent/tweet?text=" + Uri.encode(response.title)
                + "&url=" + Uri.encode("https://share-host.example/" + response.qrkey));
    }

    public static void shareQRCodeKakao(Context context, SCANNER_RESPONSE response) {
        shareKakao(context, response.title, response.qrimg, response.qrkey, "https://share-host.example/" + response.qrkey);
    }

    public static void shareNameCardKakao(Context context, NAMECARD_DATA data) {
        // The card image is the card's own link with .png added, and the web button opens the card
        // link.
        shareKakao(context, getNameCardText(data), "https://qrcard.example/" + data.qrkey + ".png", data.qrkey,
                "https://qrcard.example/" + data.qrkey);
    }

    public static void shareRealPointKakao(Context context, String name, String wallet) {
        String qrImage = getQrImageUrl(wallet);
        // The app button's qrkey is the wallet followed by _point, and the QR image address also
        // serves as the web link.
        shareKakao(context, context.getString(R.string.str_utils_share_realpoint, name), qrImage, wallet + "_point", qrImage);
    }

    /**
     * The wallet comes with its "realstock_" prefix.
     */
    public static void shareRealStockKakao(Context context, String name, String wallet) {
        String qrImage = getQrImageUrl(wallet);
        // Unlike the point share, no suffix is added here: the wallet, prefix included, becomes
        // the qrkey.
        shareKakao(context, context.getString(R.string.str_utils_share_realstock, name), qrImage, wallet, qrImage);
    }

    private static String getQrImageUrl(String data) {
        // The data is URL-encoded so any character in the wallet stays inside one query value; the
        // code image is requested at 150 by 150.
        return Constants.server("https://api.qrserver.com") + "/v1/create-qr-code?size=150x150&data=" + Uri.encode(data);
    }

    private static String getNameCardText(NAMECARD_DATA data) {
        String text = "";
        // Joins company, name and position in that order and skips empty or null parts: company A,
        // an empty name and position B give A B once trim drops the trailing space.
        for (String s : new String[]{data.company, data.name, data.position}) {
            if (!TextUtils.isEmpty(s)) {
                text += s + " ";
            }
        }
        return text.trim();
    }

    /**
     * The app button opens this app with "qrkey=<qrkey>", the link IntroActivity reads.
     */
    private static void shareKakao(Context context, String text, String imageUrl, String qrkey, String webUrl) {
        try {
            KakaoLink kakaoLink = KakaoLink.getKakaoLink(context);
            KakaoTalkLinkMessageBuilder kakaoBuilder = kakaoLink.createKakaoTalkLinkMessageBuilder();
            kakaoBuilder.addText(text + "");
            // The image is declared at 600 by 600 whatever its source size, for example the
            // 150-pixel QR images.
            kakaoBuilder.addImage(imageUrl, 600, 600);
            kakaoBuilder.addAppButton(context.getString(R.string.str_utils_kakao_app_button), new AppActionBuilder()
                    .addActionInfo(AppActionInfoBuilder.createAndroidActionInfoBuilder()
                            .setExecuteParam("qrkey=" + qrkey)
                            .setMarketParam("referrer=kakaotalklink")
                            .build())
                    .setUrl(webUrl)
                    .build());
            kakaoLink.sendMessage(kakaoBuilder, context);
        } catch (KakaoParameterException e) {
            e.printStackTrace();
        }
    }

    public static void testClassToString(Object object) {
        // Logs the object's Gson JSON form through KLog.d.
        KLog.d(new Gson().toJson(object));
    }

    /**
     * Newest first.
     */
    public static class PhotoSort implements Comparator<Photo> {
        @Override
        public int compare(Photo lhs, Photo rhs) {
            // The arguments are swapped to sort in descending order, and Long.compare avoids the
            // overflow a subtraction could hit: with dates 200 and 100, the 200 photo comes first.
            return Long.compare(rhs.getDate(), lhs.getDate());
        }
    }
}
