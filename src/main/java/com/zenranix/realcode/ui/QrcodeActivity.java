/*
 * Drives the camera QR scanning screen: ZXing's CameraManager and CaptureActivityHandler deliver
 * decoded text to handleDecode, where the canScan flag admits one result at a time, and
 * recognize_Qrcode passes that text to getData, which looks it up on the server through Volley.
 * The server reply picks the next screen: a name card, a bundle list, or content that may first
 * need password certification through CertifyDialog and checkCertify. A failed lookup falls back
 * to local coupon, stock, point or plain-link handling. Gallery images are decoded on an AsyncTask
 * and join the same path. Child activities report back through onActivityResult by request code,
 * and the camera is released in onPause and rebuilt in onResume, which stopCamera and startCamera
 * call directly.
 */
package com.zenranix.realcode.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.client.android.AmbientLightManager;
import com.google.zxing.client.android.BeepManager;
import com.google.zxing.client.android.CaptureActivityHandler;
import com.google.zxing.client.android.InactivityTimer;
import com.google.zxing.client.android.ViewfinderView;
import com.google.zxing.client.android.camera.CameraManager;
import com.google.zxing.client.android.history.HistoryManager;
import com.google.zxing.common.HybridBinarizer;
import com.qrkorea.lib_qr.ReallineQrcodeActivity;
import com.zenranix.realcode.ApplicationClass;
import com.zenranix.realcode.Constants;
import com.zenranix.realcode.R;
import com.zenranix.realcode.dialog.CertifyDialog;
import com.zenranix.realcode.dialog.CommonDialogInterface;
import com.zenranix.realcode.dialog.RealcodeCommonInforDialog;
import com.zenranix.realcode.fragment.QrFavoriteFragment;
import com.zenranix.realcode.fragment.QrHistoryFragment;
import com.zenranix.realcode.models.PhoneAndAppData;
import com.zenranix.realcode.preference.SharedPreferenceManager;
import com.zenranix.realcode.response.APP_CONTROL_RESPONSE;
import com.zenranix.realcode.response.CERTIFICATION_RESPONSE;
import com.zenranix.realcode.response.REALCOUPON_SCAN_RESPONSE;
import com.zenranix.realcode.response.REALPOINT_OWNER_RESPONSE;
import com.zenranix.realcode.response.REALSTOCK_OWNER_RESPONSE;
import com.zenranix.realcode.response.SCANNER_RESPONSE;
import com.zenranix.realcode.response.data.NAMECARD_DATA;
import com.zenranix.realcode.response.data.SCANNER_DATA;
import com.zenranix.realcode.rest.POST;
import com.zenranix.realcode.rest.RealcodeRequest;
import com.zenranix.realcode.util.KLog;
import com.zenranix.realcode.util.LogManager;
import com.zenranix.realcode.util.UtilManager;
import com.zenranix.realcode.util.Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Locale;
import java.util.Map;

/**
 * Scanner screen built on ReallineQrcodeActivity; it supplies the viewfinder, handler and camera
 * manager through the three overridden getters, and registers itself as the SurfaceHolder callback
 * so the camera opens only once a preview surface exists.
 */
public class QrcodeActivity extends ReallineQrcodeActivity {

    private static final String TAG = QrcodeActivity.class.getSimpleName();
    /**
     * Set to 0 on every decoder reset, back press and content launch; this class only ever assigns
     * it 0.
     */
    public int mRunContentNum = 0;
    /**
     * Server code plus qrkey of the last bundle whose submodel was "Y"; when a bundle list is
     * cancelled it is compared with mLastIntoBundleQRKey to decide whether this parent bundle is
     * reopened.
     */
    String mParentQRUrl = "";
    String mParentQRKey = "";
    /**
     * Set true when the last reply opened a bundle list and false when it led to content; this
     * class only writes it.
     */
    boolean mbIsBundleScanner = false;
    /**
     * Records where the current lookup came from: "CAMERA" from recognize_Qrcode, "BOOKMARK" or
     * "BUNDLE" from onActivityResult; only "BUNDLE" changes behaviour, by making a closed content
     * screen reopen the last bundle list.
     */
    String mFromContent = "";
    /**
     * Server code plus qrkey of the most recently opened bundle list, used to return to that list
     * after content closes and to tell whether it is the remembered parent.
     */
    String mLastIntoBundleQRKey = "";
    @BindView(R.id.iv_qrcode_menu_top)
    ImageView iv_qrcode_menu_top;
    @BindView(R.id.rlo_qrcode_menu_top)
    ViewGroup rlo_qrcode_menu_top;
    @BindView(R.id.llo_qrcode_menu)
    LinearLayout llo_qrcode_menu;
    @BindView(R.id.rlo_status_middle)
    ViewGroup rlo_status_middle;
    @BindView(R.id.progressView)
    ProgressBar progressView;
    @BindView(R.id.llo_changlayout)
    LinearLayout lloChanglayout;
    @BindView(R.id.llo_changlayout_parent)
    RelativeLayout lloChanglayoutParent;
    @BindView(R.id.status_view)
    TextView statusView;
    @BindView(R.id.scan_ani)
    ImageView scan_ani;
    /**
     * Created in initCamera(SurfaceHolder) once the driver opens, and cleared in onPause and at
     * the start of initCamera(); while null, preview restarts are not scheduled and decode results
     * wait in savedResultToShow.
     */
    private CaptureActivityHandler handler;
    private ViewfinderView viewfinderView;
    /**
     * Tracks whether the preview surface currently exists, so a resume can open the camera at once
     * instead of waiting for surfaceCreated.
     */
    private boolean hasSurface;
    private Collection<BarcodeFormat> decodeFormats;
    private Map<DecodeHintType, ?> decodeHints;
    private String characterSet;
    private HistoryManager historyManager;
    private InactivityTimer inactivityTimer;
    private BeepManager beepManager;
    public AmbientLightManager ambientLightManager;
    private CameraManager mCameraManager;
    /**
     * A decode result waiting for a handler; decodeOrStoreSavedBitmap stores it while handler is
     * null and posts it once one exists.
     */
    private com.google.zxing.Result savedResultToShow;
    /**
     * Delay used by initDecoder before the preview restarts, 1.5 seconds after a failed or
     * finished lookup.
     */
    private static final long DEFAULT_INTENT_RESULT_DURATION_MS = 1500L;
    /**
     * Delay before the preview restarts after handleDecode accepts a result.
     */
    private static final long BULK_MODE_SCAN_DELAY_MS = 1000L;
    private static final String[] ZXING_URLS = {"http://zxing.appspot.com/scan", "zxing://scan/"};
    private boolean mIsFinish;
    private Context mContext;
    private RequestQueue mVolleyQueue;
    private boolean isFlashOn = false;
    /**
     * Gate for handleDecode: cleared when a result is accepted or content runs, set again when a
     * lookup fails, a dialog or child screen closes, or the decoder is reset, so only one code is
     * processed at a time.
     */
    private boolean canScan = true;
    private ImageView ivBookmarkView = null;
    private TextView tvQRCodeComment = null;
    /**
     * Reply kept between getData and the certification dialogs, because checkCertify posts its
     * qrkey and the 408, 411 and success dialogs launch it with runContent; getData clears it on
     * every new lookup.
     */
    private SCANNER_RESPONSE mScanResponse = null;
    private CertifyDialog mCertifyDialog;
    /**
     * Set true when a lookup starts from a returned activity result (content screen, bookmark list
     * or bundle list); an active certification owned by this user runs directly only when this is
     * true, otherwise dialog 408 is shown first.
     */
    private boolean isAlready_Certification = false;
    private Window window;

    @Override
    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    @Override
    public CameraManager getCameraManager() {
        return mCameraManager;
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        Utils.setStatusBarColor(this, R.color.base_color);
        window = getWindow();
        // Keeps the display on for as long as the scanner window is shown, so the preview does not
        // dim while the user aims.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.activity_scanner);
        mContext = this;

        // Binds the @BindView fields; it must follow setContentView and precede every use of those
        // views below.
        ButterKnife.bind(this);
        // One request queue serves every server call in this screen; onDestroy cancels whatever is
        // still queued and stops it.
        mVolleyQueue = Volley.newRequestQueue(mContext);
        mVolleyQueue.start();
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
        beepManager = new BeepManager(this);
        ambientLightManager = new AmbientLightManager(this);
        // With readAgain false, the defaults from R.xml.preferences are written only the first
        // time, leaving values the user already changed untouched.
        PreferenceManager.setDefaultValues(this, R.xml.preferences, false);
        setProgressVisibility(false);
        initValue();

        isFlashOn = false;

        findViewById(R.id.scan_btn_back).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                finish();
            }
        });

        // The plus menu bar under llo_changlayout_parent starts hidden.
        setVisibleBottomBar(false);

        // Builds a bookmark button inside a RelativeLayout placed right of the header's left
        // button with a 60-pixel left margin; layout margins are raw pixels, so the gap changes
        // with screen density.
        RelativeLayout bookmarkGroup = new RelativeLayout(mContext);
        bookmarkGroup.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(bookmarkGroup.getLayoutParams());
        params1.leftMargin = 60;
        params1.addRule(RelativeLayout.RIGHT_OF, R.id.iv_header_left_button);
        params1.addRule(RelativeLayout.CENTER_VERTICAL);
        bookmarkGroup.setLayoutParams(params1);
        ivBookmarkView = new ImageView(mContext);
        ivBookmarkView.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        ivBookmarkView.setBackgroundResource(R.drawable.nav_bookmark);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ivBookmarkView.getLayoutParams());
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        ivBookmarkView.setLayoutParams(params);
        bookmarkGroup.addView(ivBookmarkView);

        ivBookmarkView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // Request code 3000 opens the list on its second tab (SELECT_TAB 1);
                // onActivityResult looks up the qrkey it returns.
                QrcodeActivity.this.startActivityForResult(new Intent(QrcodeActivity.this, PlusCodeListActivity.class)
                        .putExtra("SELECT_TAB", 1), 3000);
            }
        });
        // The button starts hidden, as does the comment text built below.
        ivBookmarkView.setVisibility(View.GONE);

        tvQRCodeComment = new TextView(mContext);
        tvQRCodeComment.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(tvQRCodeComment.getLayoutParams());
        params2.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        // 183 is a pixel top margin, so the text's visual height depends on screen density.
        params2.topMargin = 183;
        tvQRCodeComment.setLayoutParams(params2);
        tvQRCodeComment.setGravity(Gravity.CENTER);
        tvQRCodeComment.setText(getResources().getText(R.string.str_app_comment));
        tvQRCodeComment.setTextColor(getResources().getColor(R.color.color1));
        tvQRCodeComment.setTextSize(15);

        iv_qrcode_menu_top.setImageResource(R.drawable.icon_scan_flash_off);

        tvQRCodeComment.setVisibility(View.GONE);

        // 스켄 애니메이션
        AnimationDrawable frameAnimation = (AnimationDrawable) scan_ani.getDrawable();
        // The scan_ani image must hold an AnimationDrawable, or this cast throws
        // ClassCastException and onCreate fails.
        frameAnimation.start();
    }

    // 메뉴바 보이기,숨기기
    @Override
    public void setVisibleBottomBar(boolean isVisivle) {

        // Looks the layout up by id on every call; it is the same view as lloChanglayoutParent,
        // which setVisibleChangeLayout uses.
        if (isVisivle) {
            ((RelativeLayout) findViewById(R.id.llo_changlayout_parent)).setVisibility(View.VISIBLE);
        } else {
            ((RelativeLayout) findViewById(R.id.llo_changlayout_parent)).setVisibility(View.GONE);
        }
    }

    private void setVisibleChangeLayout(boolean isVisible) {

        if (isVisible) {
            lloChanglayoutParent.setVisibility(View.VISIBLE);
        } else {
            lloChanglayoutParent.setVisibility(View.GONE);
        }
    }

    /**
     * Swaps the flash button icon only; the torch itself is switched in onClick.
     */
    public void setResourceFlashIcon(boolean isFlashOn) {

        if (isFlashOn) {
            iv_qrcode_menu_top.setImageResource(R.drawable.icon_scan_flash_on);
        } else {
            iv_qrcode_menu_top.setImageResource(R.drawable.icon_scan_flash_off);
        }
    }

    /**
     * 뷰이동
     */
    private void moveView(int nType) {

        // Releases the camera before stacking a history or favourites fragment on R.id.frl;
        // onBackPressed pops these fragments and calls startCamera to reopen it.
        stopCamera();

        FragmentManager fragMgr = getSupportFragmentManager();
        FragmentTransaction fragTran = fragMgr.beginTransaction();

        // 1 adds the history fragment and 2 the favourites fragment, each put on the back stack
        // under its tag; any other value commits an empty transaction.
        switch (nType) {
            case 1:
                QrHistoryFragment fragment_qrHistory = new QrHistoryFragment();
                fragTran.add(R.id.frl, fragment_qrHistory, "QR_HISTORY_FRAGMENT");
                fragTran.addToBackStack("QR_HISTORY_FRAGMENT");
                break;
            case 2:
                QrFavoriteFragment fragment_qrFavorite = new QrFavoriteFragment();
                fragTran.add(R.id.frl, fragment_qrFavorite, "QR_FAVORITE_FRAGMENT");
                fragTran.addToBackStack("QR_FAVORITE_FRAGMENT");
                break;
        }
        fragTran.commit();
    }

    /**
     * 백스택 모두 제거
     */
    private void removeAllEntry() {

        FragmentManager fragMgr = getSupportFragmentManager();
        FragmentTransaction fragTran = fragMgr.beginTransaction();

        // popBackStack only queues a pop, so the entry count read in the loop condition does not
        // shrink while looping and one pop is queued per entry, e.g. three calls for three stacked
        // fragments.
        for (int i = 0; i < fragMgr.getBackStackEntryCount(); i++) {
            fragMgr.popBackStack();
        }

        fragTran.commit();
    }

    /**
     * 몇번째 스텍인지
     */
    private int getEntryCount() {

        // Zero means the scanner itself is on top, which onBackPressed uses to decide between
        // closing the screen and popping fragments.
        FragmentManager fragMgr = getSupportFragmentManager();
        return fragMgr.getBackStackEntryCount();
    }

    /**
     * 스텍 출력
     */
    public void printEntryCount() {
        KLog.i("Entry Count = " + getSupportFragmentManager().getBackStackEntryCount());
    }

    @Override
    public void onBackPressed() {

        // With no fragments stacked the screen closes; otherwise all fragments are popped and the
        // camera reopened through startCamera, with scanning enabled again.
        if (getEntryCount() == 0) {

            finish();
            mRunContentNum = 0;
            setVisibleStatusView(true);
            canScan = true;
        } else {
            canScan = true;
            removeAllEntry();
            startCamera();
        }
    }

    private void initDecoder() {

        // Returns the scanner to idle: scan box shown, canScan set again and a preview restart
        // scheduled after 1.5 seconds.
        mRunContentNum = 0;
        setVisibleStatusView(true);
        canScan = true;
        restartPreviewAfterDelay(DEFAULT_INTENT_RESULT_DURATION_MS);
    }

    private void initValue() {
        mRunContentNum = 0;
    }

    /**
     * stopCamera and startCamera invoke the lifecycle methods directly, so they run the full
     * release in onPause and the full rebuild in onResume, including the super calls and the
     * intent qrkey check.
     */
    public void stopCamera() {
        onPause();
    }

    public void startCamera() {
        onResume();
    }

    @Override
    protected void onResume() {

        // The camera is rebuilt on every resume, and only then is a qrkey passed in the intent
        // processed.
        super.onResume();
        initCamera();
        getIntentData();
    }

    private void getIntentData() {
        // Treats a qrkey extra from the launching intent as if it had been scanned; a missing or
        // empty key does nothing.
        if (getIntent() != null && getIntent().getExtras() != null
                && getIntent().getExtras().getString("qrkey", "").length() > 0) {

            recognize_Qrcode(getIntent().getExtras().getString("qrkey", ""));
            // Clearing the intent makes getIntent() return null afterwards, so the key is
            // processed once and not again on later resumes.
            setIntent(null);
        }
    }

    private void initCamera() {

        // CameraManager must be initialized here, not in onCreate().
        historyManager = new HistoryManager(this);
        // Each camera rebuild creates a fresh HistoryManager and trims the stored scan history.
        historyManager.trimHistory();

        // A new CameraManager replaces the previous one on each rebuild; onPause closes the driver
        // of whichever one is current.
        mCameraManager = new CameraManager(getApplication());
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        viewfinderView.setCameraManager(mCameraManager);

        // Dropping the handler makes initCamera(SurfaceHolder) create a new one bound to the new
        // camera manager.
        handler = null;

        resetStatusView();
        beepManager.updatePrefs();
        ambientLightManager.start(mCameraManager);
        inactivityTimer.onResume();
        decodeFormats = null;
        characterSet = null;

        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        if (hasSurface) {
            // The activity was paused but not stopped, so the surface still
            // exists. Therefore
            // surfaceCreated() won't be called, so init the camera here.
            initCamera(surfaceHolder);
        } else {
            // Install the callback and wait for surfaceCreated() to init the
            // camera.
            surfaceHolder.addCallback(this);
        }
        // When the camera opened synchronously above, this schedules a preview restart after one
        // second; when it waits for surfaceCreated, handler is still null and only the status
        // views are reset.
        restartPreviewAfterDelay(1000L);
    }

    /**
     * Returns true when the text begins with one of the two ZXING_URLS prefixes; null returns
     * false.
     */
    private static boolean isZXingURL(String dataString) {
        if (dataString == null) {
            return false;
        }
        for (String url : ZXING_URLS) {
            if (dataString.startsWith(url)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onPause() {
        // Turns the torch flag and icon off before the camera closes, so the next session starts
        // with the flash off.
        setResourceFlashIcon(false);
        isFlashOn = false;
        if (handler != null) {
            // Stops the capture handler before the camera driver is closed below, then discards
            // it.
            handler.quitSynchronously();
            handler = null;
        }
        inactivityTimer.onPause();
        ambientLightManager.stop();
        beepManager.close();
        mCameraManager.closeDriver();
        // Without a surface, the callback registered in initCamera is still pending, so it is
        // removed; when a surface exists the callback is kept.
        if (!hasSurface) {
            SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
            SurfaceHolder surfaceHolder = surfaceView.getHolder();
            surfaceHolder.removeCallback(this);
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {

        // Cancels every queued Volley request, since the filter accepts all of them, so no
        // listener fires into the destroyed activity; then stops the queue.
        inactivityTimer.shutdown();
        if (mVolleyQueue != null) {
            mVolleyQueue.cancelAll(new RequestQueue.RequestFilter() {

                @Override
                public boolean apply(Request<?> request) {

                    return true;
                }
            });
            mVolleyQueue.stop();
        }
        super.onDestroy();
    }

    /**
     * With no handler the result is kept; otherwise a new result replaces any kept one, the kept
     * one is posted as decode_succeeded and the slot is cleared. initCamera passes two nulls just
     * to flush a result kept before the handler existed.
     */
    private void decodeOrStoreSavedBitmap(Bitmap bitmap,
            com.google.zxing.Result result) {
        // Bitmap isn't used
        if (handler == null) {
            savedResultToShow = result;
        } else {
            if (result != null) {
                savedResultToShow = result;
            }
            if (savedResultToShow != null) {
                Message message = Message.obtain(handler,
                        R.id.decode_succeeded, savedResultToShow);
                handler.sendMessage(message);
            }
            savedResultToShow = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A null holder is only logged here; initCamera(SurfaceHolder) then throws
        // IllegalStateException for it.
        if (holder == null) {
            Log.e(TAG,
                    "*** WARNING *** surfaceCreated() gave us a null surface!");
        }
        // The flag makes only the first surfaceCreated open the camera.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing the flag makes the next resume wait for surfaceCreated again.
        hasSurface = false;

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
            int height) {

    }

    @Override
    public void handleDecode(com.google.zxing.Result rawResult, Bitmap barcode, float scaleFactor) {
        // Every decode counts as activity for the inactivity timer, even one that canScan then
        // ignores.
        inactivityTimer.onActivity();
        LogManager.getInstance().d(TAG, rawResult.toString());

        // Only the first result after canScan was set is used; canScan stays false until the
        // lookup fails or a dialog or child screen resets it, while the preview itself resumes
        // after one second.
        if (canScan) {
            canScan = false;
            restartPreviewAfterDelay(BULK_MODE_SCAN_DELAY_MS);
            recognize_Qrcode(rawResult.toString());
        }
    }

    private void initCamera(SurfaceHolder surfaceHolder) {
        // Opens the camera on the given surface; if it is already open nothing happens, which
        // keeps surfaceCreated and a resume from opening it twice.
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        if (mCameraManager.isOpen()) {

            return;
        }
        try {
            mCameraManager.openDriver(surfaceHolder);
            // Creating the handler starts the preview, which can also throw a
            // RuntimeException.
            if (handler == null) {
                handler = new CaptureActivityHandler(this, decodeFormats,
                        decodeHints, characterSet, mCameraManager);
            }
            // Posts any result that arrived while the handler was still null.
            decodeOrStoreSavedBitmap(null, null);
        } catch (IOException ioException) {
            // Any failure to open the camera or start its preview ends the whole process through
            // displayFrameworkBugMessageAndExit; no message is shown.
            displayFrameworkBugMessageAndExit();
        } catch (RuntimeException e) {
            displayFrameworkBugMessageAndExit();
        }
    }

    private void displayFrameworkBugMessageAndExit() {
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    public void restartPreviewAfterDelay(long delayMS) {
        // The delayed restart_preview message is sent only when a handler exists; the status views
        // are reset in either case.
        if (handler != null) {
            handler.sendEmptyMessageDelayed(R.id.restart_preview, delayMS);
        }
        resetStatusView();
    }

    /**
     * Shows the status text and scan box; called on every camera rebuild and preview restart.
     */
    public void resetStatusView() {

        statusView.setVisibility(View.VISIBLE);

        viewfinderView.setVisibility(View.VISIBLE);
    }

    /**
     * 스켄박스 표시
     */
    private void setVisibleStatusView(boolean a_isVisib) {

        if (a_isVisib) {
            viewfinderView.setVisibility(View.VISIBLE);
            statusView.setVisibility(View.VISIBLE);
            rlo_status_middle.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void drawViewfinder() {
        viewfinderView.drawViewfinder();

    }

    /**
     * Posts the device UdId to the app-control endpoint, stores the returned id as the user ID,
     * then runs recognize_Qrcode again with the same text; on failure it only hides the progress
     * bar and shows the network error.
     */
    private void postData(final String url) {

        setProgressVisibility(true);
        mVolleyQueue.add(new RealcodeRequest<>(com.android.volley.Request.Method.POST,
                Constants.Web_URI.PLUSCODE_URI_APP,
                POST.AppControl(PhoneAndAppData.getInstance().getUdId()),
                APP_CONTROL_RESPONSE.class,
                new Response.Listener<APP_CONTROL_RESPONSE>() {

                    @Override
                    public void onResponse(final APP_CONTROL_RESPONSE response) {
                        setProgressVisibility(false);
                        LogManager.getInstance().d(TAG, response.deviceid);
                        // This id is the user ID that getData appends to lookup addresses and
                        // checkCertify posts.
                        SharedPreferenceManager.getInstance().setID(response.id);
                        recognize_Qrcode(url);
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        setProgressVisibility(false);
                        ApplicationClass.onNetworkErrorMessage(error);
                    }
                }));
    }

    /**
     * Looks up scanned text on the server and routes the user by the reply; every call clears the
     * previous mScanResponse, shows progress and vibrates for 200 ms. Any exception while building
     * the request, such as from URL encoding, is caught silently and nothing is queued.
     */
    private void getData(final String result) {
        try {

            if (mScanResponse != null) {
                mScanResponse = null;
            }
            LogManager.getInstance().d(TAG, result);
            KLog.i("result.toString()= " + result);

            setProgressVisibility(true);
            new UtilManager().setVibrate(this, 200L);

            // The scanned text is URL-encoded as one path segment between the scanner base address
            // and the stored user ID; for example "a b/c" becomes "a+b%2Fc".
            String strUrl = String.format("%1$s/%2$s/%3$s",
                    Constants.Web_URI.PLUSCODE_URI_SCANNER,
                    URLEncoder.encode(result, "utf-8"),
                    SharedPreferenceManager.getInstance().getID());

            KLog.i("strUrl = " + strUrl);
            mVolleyQueue.add(new RealcodeRequest<>(strUrl,
                    SCANNER_RESPONSE.class,
                    new Response.Listener<SCANNER_RESPONSE>() {

                        @Override
                        public void onResponse(final SCANNER_RESPONSE response) {
                            setProgressVisibility(false);
                            // isnamecard "Y" opens the name card screen under request code 3003,
                            // whose result only re-enables scanning.
                            if (response.isnamecard.equals("Y")) {
                                NAMECARD_DATA namecard_data = response.namecard;
                                Intent intent = new Intent(
                                        QrcodeActivity.this,
                                        PlusShowNameCardActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("namecard",
                                        namecard_data);
                                intent.putExtras(bundle);
                                QrcodeActivity.this.startActivityForResult(
                                        intent,
                                        3003);
                            } else {
                                // Bundle replies open BundleListActivity under request code 3002
                                // and skip every certification check; onActivityResult then looks
                                // up the chosen child or walks back to the parent.
                                if (response.isbundle) {
                                    // A submodel "Y" bundle becomes the remembered parent; parent
                                    // and last-entered keys are both code plus qrkey, so they are
                                    // equal right after a parent is entered.
                                    if (response.submodel.equals("Y")) {
                                        mParentQRUrl = response.code
                                                + response.qrkey;
                                        mParentQRKey = response.qrkey;
                                    }

                                    // Every bundle opened updates the last-entered key, parent or
                                    // not.
                                    mLastIntoBundleQRKey = response.code
                                            + response.qrkey;
                                    mbIsBundleScanner = true;

                                    QrcodeActivity.this
                                            .startActivityForResult(
                                                    new Intent(
                                                            QrcodeActivity.this,
                                                            BundleListActivity.class)
                                                            .putExtra(
                                                                    "parent_qrkey",
                                                                    response.qrkey)
                                                            .putExtra(
                                                                    "title",
                                                                    response.title)
                                                            .putExtra(
                                                                    "submodel",
                                                                    response.submodel),
                                                    3002);
                                } else {
                                    // Non-bundle content: a reply without scenes counts as a
                                    // failed decode, and the checks below decide whether the
                                    // content runs now or waits on a dialog.
                                    mbIsBundleScanner = false;

                                    // scenes 존재여부 Check
                                    if (response.data.scenes != null) {
                                        // When the first scene is of type "QRCODE", the content
                                        // runs without the possibility check or any certification.
                                        if (response.data.scenes[0].type
                                                .equals("QRCODE")) {
                                            // 인증 상관없이 실행
                                            runContent(response);
                                        } else {

                                            // QRCODE을 제외한 컨텐츠인 경우
                                            int nRet = Utils
                                                    .getIsPossibleRunRealCode(
                                                            mContext,
                                                            response);
                                            // Utils.getIsPossibleRunRealCode decides whether this
                                            // content may run; any result other than
                                            // REALCODE_POSSIBLE shows its matching message and
                                            // resets the decoder.
                                            if (nRet != Utils.REALCODE_POSSIBLE) {

                                                ApplicationClass
                                                        .onShowMessage(mContext
                                                                .getString(Utils
                                                                        .getRealCodePossibleMessage(nRet)));
                                                initDecoder();
                                            } else {
                                                // Kept so the certification dialogs and checkCertify
                                                // can act on this reply after the user answers.
                                                mScanResponse = response;

                                                // 여기서 인증 가능성 체크
                                                SCANNER_DATA _data = response.data;

                                                // The scene checked is the one named by the first
                                                // content of the first frame, not scenes[0]; e.g.
                                                // frames[0].contents[0] = 2 selects scenes[2].
                                                if (_data.scenes[_data.frames[0].contents[0]].type
                                                        .equals("CERTIFICATION")) {
                                                    // From level 2 the branches below, in order, block
                                                    // after 3 failures (407), refuse an active
                                                    // certification owned by another or unknown ID
                                                    // (500), confirm an active certification of this
                                                    // user unless isAlready_Certification (408), and ask
                                                    // for the password when it is not active yet.
                                                    if (_data.scenes[_data.frames[0].contents[0]].level >= 2) {

                                                        // 인증 실패 횟수가 3번 이상인 경우 처리해준다.
                                                        if (_data.scenes[_data.frames[0].contents[0]].failcnt >= 3) {

                                                            // Dialog 407 closes the certify dialog if it is open
                                                            // and restarts the camera with scanning enabled.
                                                            showMessageDialog(407);

                                                        } else {

                                                            // active 인증을 한적이 있는지 채크 해야 한다.
                                                            if (_data.scenes[_data.frames[0].contents[0]].active == 1) {

                                                                // 로그인한 id와 비교한다.
                                                                if (_data.scenes[_data.frames[0].contents[0]].id == null
                                                                        || !_data.scenes[_data.frames[0].contents[0]].id
                                                                        .equals(SharedPreferenceManager
                                                                                .getInstance()
                                                                                .getID())) {

                                                                    // Confirming dialog 500 only re-enables scanning and
                                                                    // restarts the camera.
                                                                    showMessageDialog(500);

                                                                } else {

                                                                    // Without a prior returned result, 408 is shown and
                                                                    // its button runs mScanResponse; the flag stays
                                                                    // false either way.
                                                                    if (isAlready_Certification == false) {
                                                                        showMessageDialog(408);
                                                                        isAlready_Certification = false;
                                                                    } else {
                                                                        // 인증이 완료가 되었으니 실행해준다.
                                                                        runContent(response);
                                                                    }
                                                                }

                                                            } else {

                                                                // 인증을 아직 한적이 없는 경우 인증 다이얼로그를 표시해준다.
                                                                showCertifyDialog();

                                                            }
                                                        }

                                                    } else {

                                                        // 인증 레벨이 2 미만이면 바로 실행한다.
                                                        runContent(response);
                                                    }

                                                } else {
                                                    // 인증 콘텐츠가 아니어도 level 3이면 안내 다이얼로그를 표시한다.
                                                    if (response.level == 3) {
                                                        // Confirming dialog 411 runs the pending reply, so
                                                        // level 3 content still runs after the notice.
                                                        showMessageDialog(411);
                                                    } else {
                                                        runContent(response);
                                                    }
                                                }
                                            }
                                        }
                                    } else {
                                        // No scenes in the reply: report a decode failure and
                                        // return to scanning.
                                        ApplicationClass
                                                .onShowMessage(getString(R.string.str_decode_fail));
                                        initDecoder();
                                    }
                                }
                            }
                        }
                    }, new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // A failed lookup re-enables scanning and handles the text locally:
                            // "rp_" text goes to the coupon check with every "rp_" removed; with a
                            // stored point ID, text starting with "http" opens as a plain QR link,
                            // "realstock_" text goes to the stock check and anything else to the
                            // point check; without a point ID every text opens as a plain QR link.
                            setProgressVisibility(false);
                            canScan = true;

                            if (result != null) {
                                if (result.startsWith("rp_")) {

                                    CheckCouponQR(result.replace("rp_", ""));

                                } else if (SharedPreferenceManager.getInstance().getRealPointID().length() > 0) {

                                    if (result.startsWith("http")) {

                                        startActivity(new Intent(mContext, NormalQRCodeActivity.class)
                                                .putExtra("url",
                                                        result));
                                    } else if (result.startsWith("realstock_")) {

                                        CheckStockQR(result.replace("realstock_", ""));

                                    } else {
                                        CheckPointQR(result);
                                    }

                                } else {
                                    startActivity(new Intent(mContext, NormalQRCodeActivity.class)
                                            .putExtra("url",
                                                    result));
                                }

                            } else {
                                ApplicationClass.onShowMessage(getString(R.string.str_decode_fail));
                            }

                            // The decoder is reset on every failure branch, while a coupon, stock
                            // or point check continues in the background.
                            initDecoder();
                        }
                    }));

        } catch (Exception e) {
        }
    }

    /**
     * Asks the server whether _wallet is a stock QR; code 200 opens RealStockSendActivity with the
     * returned owner as receiver_info, and any other code or a network error shows _wallet in
     * NormalQRCodeActivity.
     */
    void CheckStockQR(String _wallet) {

        mVolleyQueue.add(new RealcodeRequest<>(com.android.volley.Request.Method.POST,
                Constants.server("https://203.0.113.10") + "/api/Point/isStockQR",
                POST.RealStock_isQR(_wallet),
                REALSTOCK_OWNER_RESPONSE.class,
                new Response.Listener<REALSTOCK_OWNER_RESPONSE>() {

                    @Override
                    public void onResponse(final REALSTOCK_OWNER_RESPONSE response) {

                        if (response.code == 200) {

                            Intent intent_rps = new Intent(mContext, RealStockSendActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("receiver_info", response.owner);
                            intent_rps.putExtras(bundle);
                            startActivity(intent_rps);

                        } else {
                            startActivity(new Intent(mContext, NormalQRCodeActivity.class)
                                    .putExtra("url",
                                            _wallet));
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                startActivity(new Intent(mContext, NormalQRCodeActivity.class)
                        .putExtra("url",
                                _wallet));
            }
        }));
    }

    /**
     * Same pattern for coupons: code 200 opens RealCouponActivity with the stripped code and the
     * returned company and coupon; otherwise the stripped code goes to NormalQRCodeActivity.
     */
    void CheckCouponQR(String _qrcode) {

        mVolleyQueue.add(new RealcodeRequest<>(com.android.volley.Request.Method.POST,
                Constants.server("https://203.0.113.10") + "/api/Coupon/isCouponQR",
                POST.RealCoupon_isQR(_qrcode),
                REALCOUPON_SCAN_RESPONSE.class,
                new Response.Listener<REALCOUPON_SCAN_RESPONSE>() {

                    @Override
                    public void onResponse(final REALCOUPON_SCAN_RESPONSE response) {

                        if (response.code == 200) {

                            Intent intent_coupon = new Intent(mContext, RealCouponActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("qrcode", _qrcode);
                            bundle.putSerializable("company", response.company);
                            bundle.putSerializable("coupon", response.coupon);
                            intent_coupon.putExtras(bundle);
                            startActivity(intent_coupon);

                        } else {
                            startActivity(new Intent(mContext, NormalQRCodeActivity.class)
                                    .putExtra("url",
                                            _qrcode));
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                startActivity(new Intent(mContext, NormalQRCodeActivity.class)
                        .putExtra("url",
                                _qrcode));
            }
        }));
    }

    /**
     * Same pattern for point QRs, opening RealPointSendActivity with the returned owner on code
     * 200.
     */
    void CheckPointQR(String _wallet) {

        mVolleyQueue.add(new RealcodeRequest<>(com.android.volley.Request.Method.POST,
                Constants.server("https://203.0.113.10") + "/api/Point/isPointQR",
                POST.RealPoint_isPointQR(_wallet),
                REALPOINT_OWNER_RESPONSE.class,
                new Response.Listener<REALPOINT_OWNER_RESPONSE>() {

                    @Override
                    public void onResponse(final REALPOINT_OWNER_RESPONSE response) {

                        if (response.code == 200) {

                            Intent intent_rps = new Intent(mContext, RealPointSendActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("receiver_info", response.owner);
                            intent_rps.putExtras(bundle);
                            startActivity(intent_rps);

                        } else {
                            startActivity(new Intent(mContext, NormalQRCodeActivity.class)
                                    .putExtra("url",
                                            _wallet));
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                startActivity(new Intent(mContext, NormalQRCodeActivity.class)
                        .putExtra("url",
                                _wallet));
            }
        }));
    }

    /**
     * Launches ContentViewActivity with the full reply under request code 1000 and blocks
     * scanning; onActivityResult resets the decoder when it closes.
     */
    private void runContent(SCANNER_RESPONSE scanner_data) {

        setVisibleStatusView(false);
        canScan = false;
        mRunContentNum = 0;
        startActivityForResult(new Intent(mContext,
                        ContentViewActivity.class)
                        .putExtra(
                                "SCANNER_RESPONSE",
                                scanner_data),
                1000);
        // onPause releases the camera and flash while the content screen is shown; the activity's
        // own onResume rebuilds them on return.
        onPause();
    }

    /**
     * Common entry for camera, gallery and intent results; it hides the plus bar and marks the
     * source "CAMERA", whereas onActivityResult calls getData directly to keep its "BOOKMARK" or
     * "BUNDLE" source.
     */
    private void recognize_Qrcode(String result) {

        //플러스 메뉴바가 보이지 않게 해줌
        setVisibleChangeLayout(false);

        mFromContent = "CAMERA";
        getData(result);
    }

    /**
     * INVISIBLE rather than GONE keeps the bar's space in the layout; a null view is ignored.
     */
    public void setProgressVisibility(boolean isVisible) {
        if (progressView != null) {
            if (isVisible) {
                progressView.setVisibility(View.VISIBLE);
            } else {
                progressView.setVisibility(View.INVISIBLE);
            }
        }
    }

    @OnClick({R.id.rlo_qrcode_menu_top, R.id.rlo_qrcode_menu_middle})
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.rlo_qrcode_menu_top:
                // Toggles the torch and keeps the icon in step; onPause switches both back off.
                isFlashOn = !isFlashOn;
                getCameraManager().setTorch(isFlashOn);
                setResourceFlashIcon(isFlashOn);
                break;
            case R.id.rlo_qrcode_menu_middle:
                // Request 300 opens the picker for a single photo without camera capture;
                // onActivityResult decodes the chosen file.
                startActivityForResult(
                        new Intent(mContext, PhotoPickerActivity.class)
                                .putExtra(
                                        PhotoPickerActivity.PHOTO_TYPE_MODE,
                                        PhotoPickerActivity.MODE_SINGLE)
                                .putExtra(
                                        PhotoPickerActivity.CAMERA_SHOW_MODE,
                                        PhotoPickerActivity.CAMERA_DISABLE),
                        300);
                break;
        }
    }

    // 인증 다이얼로그 호출
    private void showCertifyDialog() {

        // The dialog and its listeners are built once and reused; each call clears the password
        // field and shows it, which is also how a too-short password is asked for again.
        if (mCertifyDialog == null) {
            mCertifyDialog = new CertifyDialog(mContext,
                    new CommonDialogInterface.OnClickListener() {

                        @Override
                        public void onClick(int id) {

                            if (id == R.id.llo_permission_ok) {

                                // Passwords shorter than 6 characters are rejected locally with a
                                // message and the dialog is shown again; 6 or more go to
                                // checkCertify.
                                if (mCertifyDialog.getPassWord().length() < 6) {

                                    ApplicationClass
                                            .onShowMessage(getResources()
                                                    .getString(
                                                            R.string.str_password_input_count_error));
                                    showCertifyDialog();
                                } else {
                                    checkCertify(mCertifyDialog.getPassWord());
                                }

                            } else if (id == R.id.llo_permission_cancel) {

                                // Cancelling dismisses the dialog, re-enables scanning, rebuilds
                                // the camera and then handles any pending intent qrkey.
                                mCertifyDialog.dismiss();
                                canScan = true;
                                // The camera is still open: it is closed before it opens again.
                                stopCamera();
                                initCamera();
                                getIntentData();
                            }
                        }
                    }, new CommonDialogInterface.OnBackPressedListener() {

                @Override
                public void onBackPressed() {

                    // Back in the dialog does the same reset as cancel, without dismissing the
                    // dialog here.
                    canScan = true;
                    stopCamera();
                    initCamera();
                    getIntentData();
                }
            }, new CommonDialogInterface.OnEditEnterListener() {

                @Override
                public void onEditEnter() {

                    // Enter on the keyboard applies the same 6-character rule as the OK button.
                    if (mCertifyDialog.getPassWord().length() < 6) {

                        ApplicationClass
                                .onShowMessage(getResources()
                                        .getString(
                                                R.string.str_password_input_count_error));
                        showCertifyDialog();
                    } else {
                        checkCertify(mCertifyDialog.getPassWord());
                    }
                }
            });
        }

        mCertifyDialog.setPassWord("");
        mCertifyDialog.show();
    }

    // 실제 비교인증하는 부분
    private void checkCertify(final String strPassword) {

        setProgressVisibility(true);
        try {

            // Posts the stored user ID, the pending reply's qrkey and the typed password; an
            // exception while building the request is caught below, which only hides the progress
            // bar.
            mVolleyQueue.add(new RealcodeRequest<>(
                    com.android.volley.Request.Method.POST,
                    Constants.Web_URI.PLUSECODE_URL_CERTIFICATION,
                    POST.PlusCodeCertify(SharedPreferenceManager.getInstance()
                            .getID(), mScanResponse.qrkey, strPassword),
                    CERTIFICATION_RESPONSE.class,
                    new Response.Listener<CERTIFICATION_RESPONSE>() {

                        @Override
                        public void onResponse(CERTIFICATION_RESPONSE response) {

                            setProgressVisibility(false);

                            // active 1 means the server accepted the password; both buttons of the
                            // success dialog close the certify dialog and run the pending content.
                            if (response.active == 1) {

                                // 인증 성공 다이얼로그
                                RealcodeCommonInforDialog dialog = new RealcodeCommonInforDialog(
                                        mContext,
                                        new CommonDialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(int id) {

                                                switch (id) {

                                                    case R.id.btn_ok:

                                                        mCertifyDialog
                                                                .dismiss();
                                                        runContent(mScanResponse);
                                                        break;

                                                    case R.id.btn_close:

                                                        mCertifyDialog.dismiss();
                                                        runContent(mScanResponse);
                                                        break;
                                                }
                                            }
                                        });

                                // setting
                                String strTitle = getResources().getString(
                                        R.string.msg0043);
                                String strSubTitle = getResources().getString(
                                        R.string.msg0044);
                                dialog.setTitle(strTitle);
                                dialog.setSubTitle(strSubTitle);

                                // 언어별 진정성 마크 이미지
                                Locale systemLocale = getResources().getConfiguration().locale;
                                String strLanguage = systemLocale.getLanguage();

                                // Picks the genuine mark image by system language: Chinese,
                                // English, or the default for all others; showMessageDialog uses
                                // the same rule.
                                if (strLanguage.equals("zh")) {
                                    dialog.setImage(R.drawable.genuine_mark_ch);
                                } else if (strLanguage.equals("en")) {
                                    dialog.setImage(R.drawable.genuine_mark_en);
                                } else {
                                    dialog.setImage(R.drawable.genuine_mark);
                                }

                                dialog.show();

                            } else {

                                // 비밀번호가 틀린 경우. 인증 실패 횟수가 3 이상이면 관련된 팝업창을 띄워줘야 한다.
                                if (response.failcnt < 3) {

                                    // Wrong password: a fail count of 1 shows 409, any other count
                                    // below 3 shows 410, and 3 or more shows 407; 409 and 410
                                    // reopen the password dialog, 407 ends the attempt and
                                    // restarts the camera.
                                    if (response.failcnt == 1) {
                                        showMessageDialog(409);
                                    } else {
                                        showMessageDialog(410);
                                    }
                                } else if (response.failcnt >= 3) {

                                    showMessageDialog(407);
                                }
                            }

                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {

                    setProgressVisibility(false);
                    // 404 shows the certification error dialog, whose button reopens the password
                    // dialog; other statuses show the generic network message, and a failure
                    // without a network response only hides the progress bar.
                    if (error.networkResponse != null) {
                        switch (error.networkResponse.statusCode) {
                            case 404:
                                showMessageDialog(error.networkResponse.statusCode);
                                break;
                            default:
                                ApplicationClass.onNetworkErrorMessage(error);
                                break;
                        }
                    }

                }
            }));
        } catch (Exception e) {
            setProgressVisibility(false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request codes: 300 photo picker, 1000 content screen, 3000 bookmark list, 3002 bundle
        // list, 3003 name card.
        switch (requestCode) {
            case 300:

                if (resultCode == Activity.RESULT_OK) {

                    setVisibleStatusView(false);
                    setVisibleChangeLayout(false);

                    ArrayList<String> result = data
                            .getStringArrayListExtra(PhotoPickerActivity.PICKER_RESULT);
                    // Only the first picked path is decoded, off the main thread, by
                    // QrcodeDecodeToGalleryTask.
                    if (result.size() > 0) {
                        Uri uri = Uri.fromFile(new File(result.get(0)));
                        new QrcodeDecodeToGalleryTask().execute(uri);
                    }
                }
                break;
            case 1000:

                // Closing content always resets the decoder; a RESULT_OK carrying a qrkey counts
                // as certified and is looked up under the scan address.
                initDecoder();
                if (resultCode == Activity.RESULT_OK) {
                    isAlready_Certification = true;
                    getData(String.format("%1$s%2$s", "https://qr-scan.example/",
                            data.getStringExtra("qrkey")));
                }
                // When the content came from a bundle, the last opened bundle is looked up again
                // so its list reappears; after a RESULT_OK both lookups are queued.
                if (mFromContent.length() > 0
                        && mFromContent.equals("BUNDLE")
                        && mLastIntoBundleQRKey.length() > 0) {
                    getData(String.format("%1$s%2$s", "https://qr-scan.example/",
                            mLastIntoBundleQRKey));
                }
                break;
            case 3000:

                // A bookmark picked from the list counts as certified and is looked up with source
                // "BOOKMARK".
                if (resultCode == Activity.RESULT_OK) {
                    isAlready_Certification = true;
                    mFromContent = "BOOKMARK";
                    getData(String.format("%1$s%2$s", "https://qr-scan.example/",
                            data.getStringExtra("qrkey")));
                }
                break;
            case 3002:

                // A child picked from the bundle list counts as certified and is looked up with
                // source "BUNDLE".
                if (resultCode == Activity.RESULT_OK) {
                    isAlready_Certification = true;
                    mFromContent = "BUNDLE";
                    getData(String.format("%1$s%2$s", "https://qr-scan.example/",
                            data.getStringExtra("qrkey")));
                } else {

                    // Cancelled list: with parent "CP" remembered and child bundle "CK" last
                    // entered, the keys differ, so the parent list "CP" is reopened; backing out
                    // of that list finds both keys equal and clears all three fields, as does an
                    // empty parent.
                    if (!mParentQRUrl.equals(mLastIntoBundleQRKey)) {
                        if (mParentQRUrl.length() > 0) {
                            mFromContent = "BUNDLE";
                            getData(String.format("%1$s%2$s", "https://qr-scan.example/",
                                    mParentQRUrl));
                        } else {
                            mParentQRKey = "";
                            mParentQRUrl = "";
                            mLastIntoBundleQRKey = "";
                        }
                    } else {
                        // 마지막으로 들어간 번들이 상위 번들이면 번들 정보를 초기화한다.
                        mParentQRKey = "";
                        mParentQRUrl = "";
                        mLastIntoBundleQRKey = "";
                    }
                }
                // Scanning is re-enabled after every bundle list result.
                canScan = true;
                break;

            case 3003:
                // The name card screen's result only re-enables scanning.
                canScan = true;
                break;
        }
    }

    /**
     * Shows an information dialog for a status code; the code chooses both the text and image and
     * what the dialog's button does.
     */
    private void showMessageDialog(final int code) {

        RealcodeCommonInforDialog dialog = new RealcodeCommonInforDialog(mContext, new CommonDialogInterface.OnClickListener() {
            @Override
            public void onClick(int id) {
                // 407 and 500 end the attempt by re-enabling scanning and rebuilding the camera,
                // 407 also closing the certify dialog; 408 and 411 run the pending reply; every
                // other code, such as 409, 410 or 404, reopens the password dialog.
                switch (code) {
                    case 407: {
                        canScan = true;
                        stopCamera();
                        initCamera();
                        getIntentData();

                        if (mCertifyDialog != null && mCertifyDialog.isShowing()) {
                            mCertifyDialog.dismiss();
                        }
                        break;
                    }

                    case 500: {
                        canScan = true;
                        stopCamera();
                        initCamera();
                        getIntentData();
                        break;
                    }

                    case 408: {
                        runContent(mScanResponse);
                        break;
                    }

                    case 411: {
                        runContent(mScanResponse);
                        break;
                    }
                    default: {
                        showCertifyDialog();
                        break;
                    }
                }
            }
        });

        String strTitle = "";
        String strSubTitle = "";
        // The image defaults to the language-specific genuine mark; 407, 500, 409 and 410 replace
        // it with their own image.
        int imgResource = R.drawable.genuine_mark;

        Locale systemLocale = getResources().getConfiguration().locale;
        String strLanguage = systemLocale.getLanguage();

        if (strLanguage.equals("zh")) {
            imgResource = R.drawable.genuine_mark_ch;
        } else if (strLanguage.equals("en")) {
            imgResource = R.drawable.genuine_mark_en;
        } else {
            imgResource = R.drawable.genuine_mark;
        }

        // Unlisted codes leave title and subtitle empty; 404 sets only a title, so its subtitle
        // stays empty.
        switch (code) {
            case 407: {
                strTitle = getResources().getString(R.string.msg0036);
                strSubTitle = getResources().getString(R.string.msg0037);
                imgResource = R.drawable.pc_dialog_countover;
                break;
            }
            case 408: {
                strTitle = getResources().getString(R.string.msg0034);
                strSubTitle = getResources().getString(R.string.msg0035);
                break;
            }
            case 411: {
                strTitle = getResources().getString(R.string.msg0034);
                strSubTitle = getResources().getString(R.string.msg0064);
                break;
            }
            case 500: {
                strTitle = getResources().getString(R.string.msg0041);
                strSubTitle = getResources().getString(R.string.msg0042);
                imgResource = R.drawable.pc_dialog_another_cert;
                break;
            }
            case 409: {
                strTitle = getResources().getString(R.string.msg0038);
                strSubTitle = getResources().getString(R.string.msg0039);
                imgResource = R.drawable.pc_dialog_rock;
                break;
            }
            case 410: {
                strTitle = getResources().getString(R.string.msg0040);
                strSubTitle = getResources().getString(R.string.msg0039);
                imgResource = R.drawable.pc_dialog_rock;
                break;
            }
            case 404: {
                strTitle = getResources().getString(R.string.str_certify_error);
            }
        }

        dialog.setTitle(strTitle);
        dialog.setSubTitle(strSubTitle);
        dialog.setImage(imgResource);
        dialog.show();
    }

    /**
     * Decodes a QR code from a picked image file in the background, returning 1 when found, 0 when
     * no code is found and -1 when the image cannot be read; the decoded result is kept in the
     * task's field for onPostExecute.
     */
    class QrcodeDecodeToGalleryTask extends AsyncTask<Uri, Void, Integer> {

        private com.google.zxing.Result result;

        @Override
        protected Integer doInBackground(Uri... params) {
            int result_code = -1;
            try {
                // The content resolver opens the file URI built from the picked path.
                InputStream inputStream = mContext.getContentResolver().openInputStream(params[0]);

                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                bitmap.copy(Bitmap.Config.ARGB_8888, true);

                if (bitmap == null) {
                    return null;
                } else {
                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();

                    // The whole image is copied into an int array of width × height ARGB pixels,
                    // e.g. 12,000,000 ints (about 48 MB) for a 4000 × 3000 photo, and the bitmap
                    // is recycled right after.
                    int[] pixels = new int[width * height];
                    bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
                    bitmap.recycle();

                    // The pixels are read as luminance and binarized with HybridBinarizer;
                    // MultiFormatReader, with no hints set, tries its default formats and throws
                    // NotFoundException when no code is found.
                    RGBLuminanceSource source = new RGBLuminanceSource(width,
                            height, pixels);

                    BinaryBitmap bBitmap = new BinaryBitmap(new HybridBinarizer(
                            source));
                    MultiFormatReader reader = new MultiFormatReader();

                    try {
                        result = reader.decode(bBitmap);
                        result_code = 1;
                    } catch (NotFoundException e) {
                        result_code = 0;
                    }
                }

            } catch (FileNotFoundException e) {
                result_code = -1;
            } catch (Exception e) {
                result_code = -1;
            }

            return result_code;
        }

        @Override
        protected void onPostExecute(Integer result_code) {
            super.onPostExecute(result_code);

            // -1 and 0 both report a decode failure and reset the decoder; 1 blocks camera
            // scanning and sends non-empty text through recognize_Qrcode.
            switch (result_code) {
                case -1:
                    // 이미지 데이터 읽어오기 실패
                    ApplicationClass.onShowMessage(getString(R.string.str_decode_fail));
                    initDecoder();
                    break;
                case 0:
                    // Qrcode 없음
                    ApplicationClass.onShowMessage(getString(R.string.str_decode_fail));
                    initDecoder();
                    break;
                case 1:
                    // Qrcode 있음
                    canScan = false;
                    if (result.toString().length() > 0) {
                        recognize_Qrcode(result.toString());
                    }

                    break;

                default:
                    break;
            }
        }
    }
}
