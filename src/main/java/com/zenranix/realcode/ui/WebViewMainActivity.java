/*
 * Runs the app's main screen: a WebView showing a hybrid main page, a sliding drawer menu, a
 * bottom navigation bar and a guided tour that appears until it has been finished once. onCreate
 * wires the views and loads the main page with the user id, system language and a page type. It
 * also registers a JavaScript bridge named "hybride" through which the page opens native screens.
 * InitMenu and onResume both switch drawer items on whether a saved name-card key exists, and
 * onResume also calls a script function on the page. The share methods read the saved card fields
 * from SharedPreferenceManager and send them through the Kakao or Facebook sharing SDKs; getImage
 * downloads a QR image on a background task and hands it to postFB.
 */
package com.zenranix.realcode.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.facebook.share.model.ShareHashtag;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.github.amlcurran.showcaseview.ShowcaseView;
import com.github.amlcurran.showcaseview.targets.ViewTarget;
import com.kakao.kakaolink.AppActionBuilder;
import com.kakao.kakaolink.AppActionInfoBuilder;
import com.kakao.kakaolink.KakaoLink;
import com.kakao.kakaolink.KakaoTalkLinkMessageBuilder;
import com.kakao.kakaolink.v2.KakaoLinkResponse;
import com.kakao.kakaolink.v2.KakaoLinkService;
import com.kakao.message.template.ButtonObject;
import com.kakao.message.template.ContentObject;
import com.kakao.message.template.FeedTemplate;
import com.kakao.message.template.LinkObject;
import com.kakao.message.template.ListTemplate;
import com.kakao.network.ErrorResult;
import com.kakao.network.callback.ResponseCallback;
import com.kakao.util.KakaoParameterException;
import com.kakao.util.helper.log.Logger;
import com.zenranix.realcode.Constants;
import com.zenranix.realcode.ApplicationClass;
import com.zenranix.realcode.R;
import com.zenranix.realcode.dialog.RealcodeTipDialog;
import com.zenranix.realcode.preference.SharedPreferenceManager;
import com.zenranix.realcode.spaceNavigation.SpaceItem;
import com.zenranix.realcode.spaceNavigation.SpaceNavigationView;
import com.zenranix.realcode.spaceNavigation.SpaceOnClickListener;
import com.zenranix.realcode.util.Utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import nl.psdcompany.duonavigationdrawer.views.DuoDrawerLayout;
import nl.psdcompany.duonavigationdrawer.widgets.DuoDrawerToggle;

/**
 * Implements View.OnClickListener so the activity itself can receive the tour's button taps; each
 * tap advances counter by one step.
 */
public class WebViewMainActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = WebViewMainActivity.class.getSimpleName();
    private Context mContext;
    /**
     * Filled by ButterKnife.bind in onCreate, so these views are null until after setContentView
     * and bind have run.
     */
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.progressView)
    ProgressBar progressView;
    /**
     * Set to true on the first onPageStarted and not set back to false anywhere in this class, so
     * only that first call makes the progress bar visible; onPageFinished hides it after every
     * page.
     */
    private boolean mIsPogressFlag = false;
    /**
     * Assigned near the end of onCreate; the tour's onClick reads it to find the bottom items to
     * highlight.
     */
    SpaceNavigationView spaceNavigationView;

    DuoDrawerLayout drawerLayout;
    DuoDrawerToggle drawerToggle;
    private ShowcaseView showcaseView;
    /**
     * Tour step index read by onClick; steps 0 to 3 have actions.
     */
    private int counter = 0;

    /**
     * Two-press exit. The first press shows a message and opens a 2000 ms window; a second press
     * inside that window sets RESULT_CANCELED and finishes. Example: presses at 0 ms and 1500 ms
     * exit, while presses at 0 ms and 2500 ms just show the message again.
     */
    @Override
    public void onBackPressed(){
        if(!mIsFinish) {
            ApplicationClass.onShowMessage(getResources().getString(R.string.str_shut_down_message));
            mIsFinish = true;
            // The Handler is made on the main thread here, so the reset of mIsFinish also runs
            // there and needs no locking.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mIsFinish = false;
                }
            }, 2000L);
        }else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    /**
     * Called by ShowcaseView on each tap of its button. The builder in onCreate already
     * highlighted the navigation bar, so tap 0 moves to the first bottom item, tap 1 to the
     * second, tap 2 to the drawer logo with a new button label, and tap 3 ends the tour.
     */
    @Override
    public void onClick(View v) {
        switch (counter) {
            case 0:
                showcaseView.setContentText(getResources().getString(R.string.msg0009));
                showcaseView.setShowcase(new ViewTarget(spaceNavigationView.getSpaceItemView(0)), true);
                break;
            case 1:
                showcaseView.setContentText(getResources().getString(R.string.msg0010));
                showcaseView.setShowcase(new ViewTarget(spaceNavigationView.getSpaceItemView(1)), true);
                break;
            case 2:
                showcaseView.setContentText(getResources().getString(R.string.msg0011));
                showcaseView.setShowcase(new ViewTarget(findViewById(R.id.ll_main_menu_logo)), true);
                showcaseView.setButtonText(getResources().getString(R.string.msg0012));
                break;
            case 3:
                // Saving the flag before hiding means the tour is skipped on every later onCreate,
                // because the builder only runs while this flag is false.
                SharedPreferenceManager.getInstance().setShowCase(true);
                showcaseView.hide();
                break;
        }
        // Incremented after the switch, so values above 3 match no case and further taps do
        // nothing.
        counter++;
    }

    /**
     * title_click_count counts taps on the title image; main_url_type is the "type" query value of
     * the main page and is toggled between "1" and "2".
     */
    int title_click_count = 0;
    String main_url_type = "1";
    /**
     * True only during the 2-second window after a first back press.
     */
    private boolean mIsFinish;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_wv_main);
        // Binding must follow setContentView, or the annotated views would not be found.
        ButterKnife.bind(this);
        Utils.setStatusBarColor(this, R.color.base_color);
        // Hidden toggle: every fifth tap on the title flips the page type and reloads the main
        // page. Example: taps 1 to 4 do nothing; tap 5 with type "1" loads the URL with type=2 and
        // resets the count to 0.
        findViewById(R.id.lo_image_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                title_click_count++;
                if(title_click_count>=5)
                {
                    // Only "1" and "2" are swapped; any other value is kept as is.
                    if(main_url_type.equals("1")) {
                        main_url_type = "2";
                    }else if(main_url_type.equals("2")) {
                        main_url_type = "1";
                    }
                    // Builds the same URL as the first load below, with the system language code
                    // such as "ko" as lang.
                    Locale systemLocale = getResources().getConfiguration().locale;
                    String strLanguage = systemLocale.getLanguage();
                    String url = "https://qrcard.example/hybride/main?userid="+ SharedPreferenceManager.getInstance().getID()+"&lang="+strLanguage+"&type="+main_url_type;
                    webView.loadUrl(url);
                    title_click_count = 0;
                }
            }
        });
        // Needs the views from setContentView; it registers the drawer listeners and sets the
        // first visibility of the card items.
        InitMenu();

        drawerLayout = (DuoDrawerLayout) findViewById(R.id.drawer);
        // Links the toolbar's menu button to the drawer; the two overrides only call super.
        drawerToggle = new DuoDrawerToggle(this, drawerLayout, (Toolbar) findViewById(R.id.toolbar), R.string.navigation_drawer_open, R.string.navigation_drawer_close)
        {
            @Override
            public void onDrawerOpened(View drawerView){
                super.onDrawerOpened(drawerView);
            }

            @Override
            public void onDrawerClosed(View drawerView){
                super.onDrawerClosed(drawerView);
            }

        };
        drawerLayout.setDrawerListener(drawerToggle);
        // Aligns the toggle icon with the drawer's current open or closed state.
        drawerToggle.syncState();

        // Places the tour's button at the bottom right of its parent.
        RelativeLayout.LayoutParams tutButtonLayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tutButtonLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        tutButtonLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // Converts 12 dp to pixels: at density 3.0 this is 36 px on three sides and 540 px (15
        // times) at the bottom.
        int margin = Float.valueOf(getResources().getDisplayMetrics().density * 12).intValue();
        tutButtonLayout.setMargins(margin, margin, margin, margin * 15);


        // The tour is built only while the saved flag is false; onClick's last step sets it true.
        if(SharedPreferenceManager.getInstance().getShowCase() == false){
            // blockAllTouches keeps taps from reaching the screen underneath while the tour is
            // shown, and the button taps go to this activity's onClick.
            showcaseView = new ShowcaseView.Builder(this)
                    .setTarget(new ViewTarget(findViewById(R.id.space)))
                    .setContentTitle(getResources().getString(R.string.msg0013))
                    .setContentText(getResources().getString(R.string.msg0014))
                    .blockAllTouches()
                    .setStyle(R.style.PluscodeShowcaseTheme)
                    .setOnClickListener(this)
                    .build();
            showcaseView.setButtonText(getResources().getString(R.string.msg0015));
            showcaseView.setButtonPosition(tutButtonLayout);
        }

        setTitle("Pluscode");
        // JavaScript must be on for the "hybride" bridge and for the javascript: URL loaded in
        // onResume.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and above, compatibility mode lets an https page load some http resources
            // instead of blocking all of them.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        Locale systemLocale = getResources().getConfiguration().locale;
        String strLanguage = systemLocale.getLanguage();
        String url = "https://qrcard.example/hybride/main?userid="+ SharedPreferenceManager.getInstance().getID()+"&lang="+strLanguage+"&type="+main_url_type;
        webView.loadUrl(url);
        // The client keeps https pages on the app's own host inside this WebView and sends every
        // other link to Utils.link.
        webView.setWebViewClient(new WebViewClientClass());
        webView.setWebChromeClient(new MyWebChromeClient());
        // On a back key-down, the WebView's history is used first; when it has none, the two-press
        // exit in onBackPressed runs.
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Events other than key-down are consumed
                boolean result = true;
                // Key-up events for every key are reported as handled because result starts as
                // true; only non-back key-downs return false.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            if (webView.canGoBack())
                                webView.goBack();
                            else
                                onBackPressed();
                            break;
                        default:
                            result = false;
                            break;
                    }
                }
                return result;
            }
        });

        // Each @JavascriptInterface method can be called from page script as
        // hybride.methodName(...). The WebView runs these calls on its own background thread, not
        // the main thread.
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface // For API 17+
            public void goQrCode(String key) {
                // Passes the raw key as "qrkey" with getinfo=true to the content screen.
                startActivity(new Intent(mContext, ContentViewActivity.class).putExtra("qrkey", key).putExtra("getinfo", true));
            }
            @JavascriptInterface // For API 17+
            public void goLink(String type, String url) {
                // Only url is used; the type argument is ignored.
                Utils.link(mContext, url);
            }
            @JavascriptInterface // For API 17+
            public void goScanner() {
                startActivity(new Intent(WebViewMainActivity.this, QrcodeActivity.class));
            }
            @JavascriptInterface // For API 17+
            public void goNamecard() {
                // A non-empty saved key opens the edit screen, an empty one the create screen, the
                // same rule InitMenu and onResume use for the drawer items.
                String namecard_qrkey = SharedPreferenceManager.getInstance().getNamecardQRkey();
                if(namecard_qrkey.length() > 0){
                    startActivity(new Intent(mContext, PlusNameCardModifyActivity.class));
                }else{
                    startActivity(new Intent(mContext, PlusNameCardActivity.class));
                }
            }

            @JavascriptInterface // For API 17+
            public void goHistory() {
                startActivity(new Intent(WebViewMainActivity.this, PlusCodeListActivity.class).putExtra("SELECT_TAB", 0));

            }

            @JavascriptInterface // For API 17+
            public void goPluscodeTip() {
                // A dialog is made on the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ShowTipDialog();
                    }
                });
            }


        }, "hybride");

        // Bottom bar with two icon-only items plus a centre button; it receives the saved-state
        // bundle from onCreate.
        spaceNavigationView = (SpaceNavigationView) findViewById(R.id.space);
        spaceNavigationView.initWithSaveInstanceState(savedInstanceState);
        spaceNavigationView.addSpaceItem(new SpaceItem("", R.drawable.namecard));
        spaceNavigationView.addSpaceItem(new SpaceItem("", R.drawable.main_list));
        spaceNavigationView.showIconOnly();
        spaceNavigationView.setSpaceOnClickListener(new SpaceOnClickListener() {
            @Override
            public void onCentreButtonClick() {
                startActivity(new Intent(WebViewMainActivity.this, QrcodeActivity.class));
            }

            @Override
            public void onItemClick(int itemIndex, String itemName) {
                // Index 0 opens the name-card list and index 1 the history list on tab 0, matching
                // the order of the addSpaceItem calls above.
                switch(itemIndex) {
                    case 0:
                        startActivity(new Intent(WebViewMainActivity.this, RealCodeNamecardListActivity.class).putExtra("SELECT_TAB", 0));
                        break;
                    case 1:
                        startActivity(new Intent(WebViewMainActivity.this, PlusCodeListActivity.class).putExtra("SELECT_TAB", 0));
                        break;
                }
            }

            @Override
            public void onItemReselected(int itemIndex, String itemName) {
            }
        });
    }

    /**
     * Builds a request to the public QR-code generator for a 150x150 image whose data is the
     * card's page URL. DownloadImgTask fetches it off the main thread, and its onPostExecute
     * passes the bitmap to postFB.
     */
    private void getImage() {
        String namecard_qrkey = SharedPreferenceManager.getInstance().getNamecardQRkey();
        new DownloadImgTask().execute(Constants.server("https://api.qrserver.com") + "/v1/create-qr-code?size=150x150&data=https://qrcard.example/"+namecard_qrkey);
    }

    /**
     * Wraps the bitmap in a single-photo share with a fixed hashtag. AUTOMATIC mode lets the
     * Facebook SDK choose how the share dialog is shown.
     */
    private void postFB(Bitmap bm) {
        String namecard_qrkey = SharedPreferenceManager.getInstance().getNamecardQRkey();
            SharePhoto photo = new SharePhoto.Builder()
           .setBitmap(bm)
           .build();

            SharePhotoContent content = new SharePhotoContent.Builder()
                    .addPhoto(photo)
                    .setShareHashtag(new ShareHashtag.Builder().setHashtag("#리얼코드").build())
                    .build();

            ShareDialog shareDialog = new ShareDialog(this);
            shareDialog.show(content, ShareDialog.Mode.AUTOMATIC);
    }

    /**
     * Shares the card page link with a quote made of a header line and then company, name and
     * position joined by single spaces. Example: company "Acme", name "Kim" and position "CEO"
     * give "Acme Kim CEO" under the header; empty fields leave their spaces in place.
     */
    public void FB_ShareLink(){
        String namecard_qrkey = SharedPreferenceManager.getInstance().getNamecardQRkey();
        String name = SharedPreferenceManager.getInstance().getNamecardMyName();
        String company = SharedPreferenceManager.getInstance().getNamecardMyCompany();
        String position = SharedPreferenceManager.getInstance().getNamecardMyPosition();
        String quote = "RealCode 네임카드\r\n";
        quote+=company;
        quote+=" ";
        quote+=name;
        quote+=" ";
        quote+=position;
        ShareLinkContent content = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse("https://qrcard.example/"+namecard_qrkey))
                .setQuote(quote)
                .setShareHashtag(new ShareHashtag.Builder()
                        .setHashtag("#리얼코드")
                        .build())
                .build();

        ShareDialog shareDialog = new ShareDialog(this);
        shareDialog.show(content, ShareDialog.Mode.AUTOMATIC);
    }

    /**
     * Saves the bitmap into the shared image store, titled with the card key and given a fixed
     * description. It returns the content URI string that the store hands back, or null when the
     * store refuses it.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String namecard_qrkey = SharedPreferenceManager.getInstance().getNamecardQRkey();
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, namecard_qrkey, "pluscode_qrcode");
        return path == null ? null : Uri.parse(path);
    }

    private void shareKakaoCustomTemplate(){
        // Id of a message template registered with the Kakao link service; the argument keys below
        // must match its placeholder names.
        String templateId = "9734";
        String desc = "";
        // desc is the name, then a space and the position. Example: "Kim" and "CEO" give "Kim
        // CEO"; with no name it starts with a space.
        if(SharedPreferenceManager.getInstance().getNamecardMyName().length() > 0) {
            desc+= SharedPreferenceManager.getInstance().getNamecardMyName();
        }
        if(SharedPreferenceManager.getInstance().getNamecardMyPosition().length() > 0) {
            desc+=" "+SharedPreferenceManager.getInstance().getNamecardMyPosition();
        }

        String namecard_qrkey = SharedPreferenceManager.getInstance().getNamecardQRkey();
        // The card's QR image is expected at the card URL with ".png" appended.
        String image_url = "https://qrcard.example/" + namecard_qrkey + ".png";
        String my_profile = SharedPreferenceManager.getInstance().getNamecardMyProfileImg();

        Map<String, String> templateArgs = new HashMap<String, String>();
        templateArgs.put("p_title", SharedPreferenceManager.getInstance().getNamecardMyCompany());
        templateArgs.put("p_desc", desc);
        templateArgs.put("p_image02", my_profile);
        templateArgs.put("p_image01", image_url);
        // p_weblink carries only the key, and p_android carries "qrkey=<key>", the same execution
        // parameter the other Kakao shares attach to their app buttons.
        templateArgs.put("p_weblink", namecard_qrkey);
        templateArgs.put("p_android", "qrkey="+namecard_qrkey);

        // Sends asynchronously; failures are only logged, and success does nothing.
        KakaoLinkService.getInstance().sendCustom(this, templateId, templateArgs, new ResponseCallback<KakaoLinkResponse>() {
            @Override
            public void onFailure(ErrorResult errorResult) {
                Logger.e(errorResult.toString());
            }

            @Override
            public void onSuccess(KakaoLinkResponse result) {
            }
        });
    }

    /**
     * desc is built the same way as in shareKakaoFeedTemplate but is not used in the template
     * below. The "앱에서 보기" button carries the same qrkey execution parameter.
     */
    private void shareKakaoListTemplate(){
        String desc = "";
        if(SharedPreferenceManager.getInstance().getNamecardMyCompany().length() > 0) {
            desc+="\r\n"+SharedPreferenceManager.getInstance().getNamecardMyCompany();
        }
        if(SharedPreferenceManager.getInstance().getNamecardMyName().length() > 0) {
            desc+="\r\n"+SharedPreferenceManager.getInstance().getNamecardMyName();
        }
        if(SharedPreferenceManager.getInstance().getNamecardMyPosition().length() > 0) {
            desc+=" "+SharedPreferenceManager.getInstance().getNamecardMyPosition();
        }

        String namecard_qrkey = SharedPreferenceManager.getInstance().getNamecardQRkey();
        String image_url = "https://qrcard.example/" + namecard_qrkey + ".png";
        String web_link_url = "https://qrcard.example/"+namecard_qrkey;

        // The header link and both buttons use the card key, while the three content rows have
        // fixed titles, images and links that do not depend on the card.
        ListTemplate params = ListTemplate.newBuilder("더불어 민주당",
                LinkObject.newBuilder().setWebUrl(web_link_url).setMobileWebUrl(web_link_url).build())
                .addContent(ContentObject.newBuilder("홈페이지",
                        "http://mud-kage.kakao.co.kr/dn/QNvGY/btqfD0SKT9m/k4KUlb1m0dKPHxGV8WbIK1/openlink_640x640s.jpg",
                        LinkObject.newBuilder().setWebUrl("http://theminjoo.kr")
                                .setMobileWebUrl("http://theminjoo.kr")
                                .build()).setDescrption("매거진").build())
                .addContent(ContentObject.newBuilder("주요일정",
                        "http://mud-kage.kakao.co.kr/dn/boVWEm/btqfFGlOpJB/mKsq9z6U2Xpms3NztZgiD1/openlink_640x640s.jpg",
                        LinkObject.newBuilder().setWebUrl("http://theminjoo.kr/schedule.do")
                                .setMobileWebUrl("http://theminjoo.kr/schedule.do")
                                .build()).setDescrption("매거진").build())
                .addContent(ContentObject.newBuilder("공지사항",
                        "http://mud-kage.kakao.co.kr/dn/NTmhS/btqfEUdFAUf/FjKzkZsnoeE4o19klTOVI1/openlink_640x640s.jpg",
                        LinkObject.newBuilder().setWebUrl("http://theminjoo.kr/noticeList.do")
                                .setMobileWebUrl("http://theminjoo.kr/noticeList.do")
                                .build()).setDescrption("매거진").build())
                .addButton(new ButtonObject("웹에서 보기", LinkObject.newBuilder().setMobileWebUrl(web_link_url)
                        .setMobileWebUrl(web_link_url)
                        .build()))
                .addButton(new ButtonObject("앱에서 보기", LinkObject.newBuilder()
                        .setAndroidExecutionParams("qrkey="+namecard_qrkey)
                        .build()))
                .build();


        // The result comes back through the callback; failures are only logged.
        KakaoLinkService.getInstance().sendDefault(this, params, new ResponseCallback<KakaoLinkResponse>() {
            @Override
            public void onFailure(ErrorResult errorResult) {
                Logger.e(errorResult.toString());
            }

            @Override
            public void onSuccess(KakaoLinkResponse result) {
            }
        });
    }

    private void shareKakaoFeedTemplate(){
        String desc = "";
        // Company and name each start on a new line, and the position follows the name after a
        // space. Example: "Acme", "Kim" and "CEO" give "\r\nAcme\r\nKim CEO"; empty fields are
        // left out.
        if(SharedPreferenceManager.getInstance().getNamecardMyCompany().length() > 0) {
            desc+="\r\n"+SharedPreferenceManager.getInstance().getNamecardMyCompany();
        }
        if(SharedPreferenceManager.getInstance().getNamecardMyName().length() > 0) {
            desc+="\r\n"+SharedPreferenceManager.getInstance().getNamecardMyName();
        }
        if(SharedPreferenceManager.getInstance().getNamecardMyPosition().length() > 0) {
            desc+=" "+SharedPreferenceManager.getInstance().getNamecardMyPosition();
        }
        String namecard_qrkey = SharedPreferenceManager.getInstance().getNamecardQRkey();
        String image_url = "https://qrcard.example/" + namecard_qrkey + ".png";
        String web_link_url = "https://qrcard.example/"+namecard_qrkey;
        // One content block with the card's QR image and description, both linking to the card
        // page, plus two buttons: one opens the page on the web and the other passes "qrkey=<key>"
        // to the app on Android.
        FeedTemplate params = FeedTemplate
                .newBuilder(ContentObject.newBuilder("RealCode 네임카드",
                        image_url,
                        LinkObject.newBuilder().setWebUrl(web_link_url)
                                .setMobileWebUrl(web_link_url)
                                .build())
                        .setDescrption(desc)

                        .build())
                .addButton(new ButtonObject("웹에서 보기", LinkObject.newBuilder().setWebUrl(web_link_url)
                        .setMobileWebUrl(web_link_url)
                        .build()))
                .addButton(new ButtonObject("앱에서 보기", LinkObject.newBuilder()
                        .setAndroidExecutionParams("qrkey="+namecard_qrkey)
                        .build()))
                .build();

        // Failures are logged and success is ignored, as in the other Kakao shares.
        KakaoLinkService.getInstance().sendDefault(this, params, new ResponseCallback<KakaoLinkResponse>() {
            @Override
            public void onFailure(ErrorResult errorResult) {
                Logger.e(errorResult.toString());
            }

            @Override
            public void onSuccess(KakaoLinkResponse result) {
            }
        });
    }

    /**
     * 카카오톡으로 카카오링크 보내기
     */
    private void shareKakao() {
        try {
            String namecard_qrkey = SharedPreferenceManager.getInstance().getNamecardQRkey();
            final KakaoLink kakaoLink = KakaoLink.getKakaoLink(this);
            final KakaoTalkLinkMessageBuilder kakaoBuilder = kakaoLink.createKakaoTalkLinkMessageBuilder();

            // Same line layout as the feed description, under a fixed header line.
            String str = "RealCode 네임카드\r\n";
            if(SharedPreferenceManager.getInstance().getNamecardMyCompany().length() > 0) {
                str+="\r\n"+SharedPreferenceManager.getInstance().getNamecardMyCompany();
            }
            if(SharedPreferenceManager.getInstance().getNamecardMyName().length() > 0) {
                str+="\r\n"+SharedPreferenceManager.getInstance().getNamecardMyName();

            }
            if(SharedPreferenceManager.getInstance().getNamecardMyPosition().length() > 0) {
                str+=" "+SharedPreferenceManager.getInstance().getNamecardMyPosition();
            }

            kakaoBuilder.addText(str);

            String url = "https://qrcard.example/" + namecard_qrkey + ".png";
            // The image is sent with a fixed size of 600 by 600.
            kakaoBuilder.addImage(url, 600, 600);
            // The app button carries the same "qrkey=<key>" execute parameter for Android and iOS,
            // a market parameter for Android, and the card page URL.
            kakaoBuilder.addAppButton("리얼코드 실행", new AppActionBuilder()
                    .addActionInfo(AppActionInfoBuilder
                            .createAndroidActionInfoBuilder()
                            .setExecuteParam("qrkey=" + namecard_qrkey)
                            .setMarketParam("referrer=kakaotalklink")
                            .build())
                    .addActionInfo(AppActionInfoBuilder
                            .createiOSActionInfoBuilder()
                            .setExecuteParam("qrkey="+namecard_qrkey)
                            .build())
                    .setUrl("https://qrcard.example/" + namecard_qrkey)
                    .build());

            kakaoLink.sendMessage(kakaoBuilder, this);
        } catch (KakaoParameterException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs every time the activity comes to the front, so the drawer reflects a card key that was
     * saved or cleared in screens opened from here.
     */
    @Override
    protected void onResume() {
        String namecard_qrkey = SharedPreferenceManager.getInstance().getNamecardQRkey();
        if(namecard_qrkey.length() > 0) {
            findViewById(R.id.ll_menu_create_qr).setVisibility(View.GONE);
            findViewById(R.id.ll_menu_create_qr_line).setVisibility(View.GONE);
            findViewById(R.id.ll_menu_modify_qr).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_menu_share_qr).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_menu_share_facebook).setVisibility(View.VISIBLE);
            // Loads the card's QR PNG through Constants.server into the profile image, showing
            // transparent while loading or on error.
            Glide.with(mContext)
                    .load(Constants.server("https://qrcard.example") + "/" + namecard_qrkey + ".png")
                    .placeholder(R.color.transparent)
                    .error(R.color.transparent)
                    .into((ImageView) findViewById(R.id.profile_img));
        }
        else
        {
            findViewById(R.id.ll_menu_modify_qr).setVisibility(View.GONE);
            findViewById(R.id.ll_menu_share_qr).setVisibility(View.GONE);
            findViewById(R.id.ll_menu_share_facebook).setVisibility(View.GONE);
            findViewById(R.id.ll_menu_create_qr).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_menu_create_qr_line).setVisibility(View.VISIBLE);
            ((ImageView)findViewById(R.id.profile_img)).setImageResource(R.drawable.qr_off);
        }
        // Calls appMain.latestScan(true) in the page's script; this relies on JavaScript being
        // enabled in onCreate.
        String url = "javascript:appMain.latestScan(true)";
        webView.loadUrl(url);
        super.onResume();
    }
    /**
     * Registers click listeners on each drawer item, then sets the card items' first visibility.
     */
    void InitMenu()
    {
        // Opens the card view only when a key exists, passing the full card URL as "qrkey";
        // goQrCode, by contrast, passes the raw key.
        findViewById(R.id.profile_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String namecard_qrkey = SharedPreferenceManager.getInstance().getNamecardQRkey();
                if(namecard_qrkey.length() > 0) {
                    startActivity(new Intent(mContext, PlusShowNameCardActivity.class).putExtra("qrkey","https://qrcard.example/" + namecard_qrkey).putExtra("getinfo", true));
                }
            }
        });
        findViewById(R.id.ll_menu_create_qr).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mContext, PlusNameCardActivity.class));
            }
        });

        findViewById(R.id.ll_menu_modify_qr).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mContext, PlusNameCardModifyActivity.class));
            }
        });

        findViewById(R.id.main_menu_notice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The notice and clause pages are opened in WebViewActivity with the system
                // language code as lang.
                Locale systemLocale = getResources().getConfiguration().locale;
                String strLanguage = systemLocale.getLanguage();
                String url = "https://qrcard.example/hybride/Notice?lang="+strLanguage;
                startActivity(new Intent(mContext, WebViewActivity.class).putExtra("WEB_TITLE", "webview").putExtra("WEB_LINK", url));
            }
        });

        findViewById(R.id.main_menu_clause).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Locale systemLocale = getResources().getConfiguration().locale;
                String strLanguage = systemLocale.getLanguage();
                String url = "https://qrcard.example/hybride/Clause?lang="+strLanguage;
                startActivity(new Intent(mContext, WebViewActivity.class).putExtra("WEB_TITLE", "webview").putExtra("WEB_LINK", url));
            }
        });




        // The drawer's Kakao share uses the custom template method.
        findViewById(R.id.ll_menu_share_qr).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareKakaoCustomTemplate();
            }
        });

        findViewById(R.id.ll_menu_genuine).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(WebViewMainActivity.this, QrcodeActivity.class));
            }
        });

        findViewById(R.id.ll_menu_history).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(WebViewMainActivity.this, PlusCodeListActivity.class).putExtra("SELECT_TAB", 0));
            }
        });

        findViewById(R.id.ll_menu_pluscode_tip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowTipDialog();
            }
        });

        findViewById(R.id.ll_menu_pluscode_news).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.link(mContext, "https://www.facebook.com/qrcardpage/");
            }
        });
        findViewById(R.id.ll_menu_realpoint).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(WebViewMainActivity.this, RealPointActivity.class));
            }
        });
        findViewById(R.id.ll_menu_realcoupon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(WebViewMainActivity.this, RealCouponListActivity.class));
            }
        });

        // Only shows a "service in preparation" toast.
        findViewById(R.id.ll_menu_realtoken).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(WebViewMainActivity.this, "서비스 준비중 입니다.", Toast.LENGTH_SHORT).show();
            }
        });


        findViewById(R.id.ll_menu_realstock).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(WebViewMainActivity.this, RealStockActivity.class));
            }
        });


        // Shares the card page link through Facebook's share dialog.
        findViewById(R.id.ll_menu_share_facebook).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FB_ShareLink();
            }
        });

        // Same visibility rule as onResume, but with profile_unknown rather than qr_off as the
        // empty-key image. onResume always runs after onCreate, so its image is the one that stays
        // on screen.
        String namecard_qrkey = SharedPreferenceManager.getInstance().getNamecardQRkey();
        if(namecard_qrkey.length() > 0) {
            findViewById(R.id.ll_menu_create_qr).setVisibility(View.GONE);
            findViewById(R.id.ll_menu_create_qr_line).setVisibility(View.GONE);
            findViewById(R.id.ll_menu_modify_qr).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_menu_share_qr).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_menu_share_facebook).setVisibility(View.VISIBLE);
            Glide.with(mContext)
                    .load(Constants.server("https://qrcard.example") + "/" + namecard_qrkey + ".png")
                    .placeholder(R.color.transparent)
                    .error(R.color.transparent)
                    .into((ImageView) findViewById(R.id.profile_img));
        }
        else
        {
            findViewById(R.id.ll_menu_modify_qr).setVisibility(View.GONE);
            findViewById(R.id.ll_menu_share_qr).setVisibility(View.GONE);
            findViewById(R.id.ll_menu_share_facebook).setVisibility(View.GONE);
            findViewById(R.id.ll_menu_create_qr).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_menu_create_qr_line).setVisibility(View.VISIBLE);
            ((ImageView)findViewById(R.id.profile_img)).setImageResource(R.drawable.profile_unknown);
        }
    }
    /**
     * Decides which links stay inside the WebView and drives the progress bar.
     */
    private class WebViewClientClass extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Uri uri = Uri.parse(url);
            // Only https URLs on the app's own host stay inside; http, other hosts and other
            // schemes go to Utils.link. A URL with no scheme makes getScheme return null, so it
            // also goes out. Returning true tells the WebView the app has handled the load itself.
            if ("https".equalsIgnoreCase(uri.getScheme()) && "qrcard.example".equalsIgnoreCase(uri.getHost())) {
                view.loadUrl(url);
            } else {
                Utils.link(mContext, url);
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Shows the progress bar only while the flag is still false.
            if (!mIsPogressFlag) {
                mIsPogressFlag = true;
                progressView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // INVISIBLE keeps the bar's layout space, so the page does not shift.
            progressView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * When page script closes the window, the whole activity finishes.
     */
    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onCloseWindow(WebView w) {
            super.onCloseWindow(w);
            finish();
        }
    }

    /**
     * Downloads one image off the main thread and delivers it on the main thread.
     */
    private class DownloadImgTask extends AsyncTask<String, Void, Bitmap> {

        @Override
        protected Bitmap doInBackground(String... strings) {
            // Only the first URL is used.
            String urldisplay = strings[0];
            Bitmap bitmap = null;
            try {
                InputStream in = new URL(urldisplay).openStream();
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            postFB(result);
        }
    }

    /**
     * All three callbacks are empty and count is never read, so attaching this listener changes
     * nothing.
     */
    Animation.AnimationListener animListener = new Animation.AnimationListener() {
        int count = 0;

        @Override
        public void onAnimationEnd(Animation animation) {

        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationStart(Animation animation) {

        }
    };

    /**
     * Must run on the main thread; the bridge's goPluscodeTip posts it there. The window animation
     * is set before show so the dialog opens with the TipDialogAnim style.
     */
    void ShowTipDialog() {
        RealcodeTipDialog dlg = new RealcodeTipDialog(WebViewMainActivity.this);
        dlg.getWindow().getAttributes().windowAnimations = R.style.TipDialogAnim;
        dlg.show();
    }
}
