/*
 * Runs a point-account screen with two panes in one layout: a login pane and a status pane.
 * onCreate picks the pane from the stored account ID. A successful login, or an OK result from the
 * registration screen, switches to the status pane. The status pane reads the wallet and ID from
 * SharedPreferenceManager, loads a QR image of the wallet value and asks the server for the
 * balance. Server callbacks do not touch the views directly: they post message 101 (show status)
 * or 102 (show balance) to mHandler. All requests go through one Volley queue that this activity
 * owns and shuts down in onDestroy.
 */
package com.zenranix.realcode.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.zenranix.realcode.Constants;
import com.zenranix.realcode.R;
import com.zenranix.realcode.preference.SharedPreferenceManager;
import com.zenranix.realcode.response.REALPOINT_POINT_WITHME_RESPONSE;
import com.zenranix.realcode.response.RESPONSE;
import com.zenranix.realcode.rest.POST;
import com.zenranix.realcode.rest.RealcodeRequest;
import com.zenranix.realcode.util.Utils;

import java.io.ByteArrayOutputStream;
import java.text.DecimalFormat;

public class RealPointActivity extends Activity {

    @BindView(R.id.realpoint_email) EditText et_email;
    @BindView(R.id.realpoint_password) EditText et_password;
    @BindView(R.id.realpoint_tv_pwallet) TextView tv_wallet;
    @BindView(R.id.realpoint_tv_myaccount) TextView tv_myaccount;
    @BindView(R.id.realpoint_tv_point) TextView tv_point;
    @BindView(R.id.realpoint_iv_qr) ImageView iv_qr;
    @BindView(R.id.llRealcodeShare) LinearLayout ll_share;
    @BindView(R.id.llRealpoint_img_view) RelativeLayout ll_qrimg_view;
    private Context mContext;
    private RequestQueue mVolleyQueue;
    private ProgressDialog mProgressDialog;

    private static final int REALPOINT_HISTORY_ALL = 0;
    private static final int REALPOINT_HISTORY_IN = 1;
    private static final int REALPOINT_HISTORY_OUT = 2;
    /**
     * Groups thousands and prints no fraction digits, so the balance is shown as a whole number
     * with commas.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("#,###");

    /**
     * Hides the login pane and fills the status pane from stored preferences, so those values must
     * be saved before this runs. It is reached from onCreate when an ID is stored, from handler
     * message 101 and from a successful registration result.
     */
    void ShowStatusLayout() {
        findViewById(R.id.ll_realpoint_cl).setVisibility(View.GONE);
        findViewById(R.id.ll_realpoint_status).setVisibility(View.VISIBLE);

        tv_wallet.setText(SharedPreferenceManager.getInstance().getRealPointWallet());
        tv_myaccount.setText(SharedPreferenceManager.getInstance().getRealPointID());

        // The wallet value is appended unencoded as the data parameter of a QR-code image request.
        // The transparent placeholder and error drawables leave the image blank while it loads or
        // if it fails.
        Glide.with(mContext)
                .load(Constants.server("https://api.qrserver.com") + "/v1/create-qr-code?size=150x150&data=" + SharedPreferenceManager.getInstance().getRealPointWallet())
                .placeholder(R.color.transparent)
                .error(R.color.transparent)
                .into(iv_qr);

        // The stored ID is the login email (see SendLogin), and it is the only key the balance
        // request sends.
        getPoint(SharedPreferenceManager.getInstance().getRealPointID());
    }

    /**
     * Commas are stripped before parsing, so a server value such as "12,345.6" becomes 12345.6 and
     * then "12,346 RAP" after rounding. The value must be numeric once commas are removed, or
     * parseDouble throws.
     */
    void setPointData(String _point) {
        tv_point.setText(decimalFormat.format(Double.parseDouble(_point.replaceAll(",", ""))) + " RAP");
    }

    /**
     * Receives the codes posted by the network callbacks: 101 rebuilds the status pane and 102
     * carries the balance string in msg.obj.
     */
    final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg)
        {
            switch(msg.what)
            {
                case 101:
                    ShowStatusLayout();
                    break;
                case 102:
                    setPointData((String) msg.obj);
                    break;
            }
        }
    };

    /**
     * Only request 3000 (the registration screen) with RESULT_OK switches panes. A cancelled
     * registration leaves the login pane as it is.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 3000:
                if(resultCode == RESULT_OK) {
                    ShowStatusLayout();
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_realpoint);

        ButterKnife.bind(this);

        // Assigned before any listener is set, because the click handlers and Glide use it.
        mContext = this;
        Utils.setStatusBarColor(this, R.color.realpoint_color);
        mVolleyQueue = Volley.newRequestQueue(this);
        mVolleyQueue.start();

        findViewById(R.id.realpoint_btn_create).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(mContext, RealPointRegisterActivity.class), 3000);
            }
        });

        findViewById(R.id.realpoint_btn_history).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mContext, RealPointListActivity.class));
            }
        });

        findViewById(R.id.realpoint_btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        findViewById(R.id.realpoint_status_btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Email is checked before password, so when both are empty only the email toast appears.
        // No request is sent until both fields are non-empty.
        findViewById(R.id.realpoint_btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (et_email.getText().toString().length() > 0) {
                    if (et_password.getText().toString().length() > 0) {
                        SendLogin(et_email.getText().toString(), et_password.getText().toString());
                    } else {
                        Toast.makeText(getApplicationContext(), "비밀번호를 입력하세요.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "이메일을 입력하세요.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        findViewById(R.id.llRealcodeShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name comes from preferences written by getPoint, so it is only current once
                // a balance response has arrived. The wallet is taken from the text already on
                // screen.
                Utils.shareRealPointKakao(mContext, SharedPreferenceManager.getInstance().getRealPointName(), tv_wallet.getText().toString());
            }
        });

        // Renders the QR container into a bitmap, stores it through getImageUri and offers it to
        // other apps through a chooser. If no app can handle the share, the exception is only
        // logged.
        findViewById(R.id.llRealcodeDownload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bitmap bm = viewToBitmap(ll_qrimg_view);
                Intent i = new Intent(android.content.Intent.ACTION_SEND);
                i.setType("image/*");

                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                i.putExtra(Intent.EXTRA_STREAM, getImageUri(mContext, bm));

                try {
                    startActivity(Intent.createChooser(i, "이미지 공유"));
                } catch (ActivityNotFoundException ex) {
                    ex.printStackTrace();
                }
            }
        });

        // An empty stored ID means nobody is logged in, so the login pane is shown and the status
        // pane is hidden.
        String pid = SharedPreferenceManager.getInstance().getRealPointID();
        if (pid.length() > 0) {
            ShowStatusLayout();
        } else {
            findViewById(R.id.ll_realpoint_cl).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_realpoint_status).setVisibility(View.GONE);
        }
    }

    /**
     * Inserts the bitmap into the shared image store under the title "Title". If the insert fails,
     * null is returned and the share intent carries a null stream.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return path == null ? null : Uri.parse(path);
    }

    /**
     * The view must already be laid out: with a width or height of zero, Bitmap.createBitmap
     * throws IllegalArgumentException.
     */
    public Bitmap viewToBitmap(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(),
                view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Cancelling every queued request before stopping the queue means Volley delivers no response
     * or error callbacks to this destroyed activity.
     */
    @Override
    protected void onDestroy() {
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
     * Posts the credentials to the login endpoint. On code 200 the server's msg field is taken as
     * the wallet value.
     */
    void SendLogin(String email, String password) {
        mVolleyQueue.add(new RealcodeRequest<RESPONSE>(Request.Method.POST, Constants.server("https://203.0.113.10") + "/api/Account/Login", POST.RealPoint_Login(email, password), RESPONSE.class, new Response.Listener<RESPONSE>() {
            @Override
            public void onResponse(RESPONSE response) {
                if (response.getCode() == 200) {
                    // Both preferences are written before message 101 is posted, because
                    // ShowStatusLayout reads them back immediately.
                    SharedPreferenceManager.getInstance().setRealPointID(email);
                    SharedPreferenceManager.getInstance().setRealPointWallet(response.getMsg());
                    mHandler.sendEmptyMessage(101);
                    Toast.makeText(getApplicationContext(), "로그인 하였습니다.", Toast.LENGTH_SHORT).show();
                } else {
                    // A reply with any code other than 200 counts as a rejected login and leaves
                    // the login pane shown. Transport failures go to the error listener below
                    // instead.
                    Toast.makeText(getApplicationContext(), "계정 정보를 확인하세요.", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), "잠시후 다시 시도하세요.", Toast.LENGTH_SHORT).show();
            }}));
    }

    /**
     * Fetches the balance and holder name for the given email. The name is saved for sharing, and
     * the point string is handed to setPointData through message 102.
     */
    void getPoint(String email) {
        mVolleyQueue.add(new RealcodeRequest<REALPOINT_POINT_WITHME_RESPONSE>(Request.Method.POST, Constants.server("https://203.0.113.10") + "/api/Point/getPointWithMe", POST.RealPoint_getpoint(email), REALPOINT_POINT_WITHME_RESPONSE.class, new Response.Listener<REALPOINT_POINT_WITHME_RESPONSE>() {
            @Override
            public void onResponse(REALPOINT_POINT_WITHME_RESPONSE response) {

                if (response.code == 200) {
                    SharedPreferenceManager.getInstance().setRealPointName(response.name);
                    Message msg = mHandler.obtainMessage();
                    msg.what = 102;
                    msg.obj = response.point;
                    mHandler.sendMessage(msg);
                } else {
                    Toast.makeText(getApplicationContext(), "RAP 정보를 가져오지 못했습니다.", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), "잠시후 다시 시도하세요.", Toast.LENGTH_SHORT).show();
            }}));
    }
}
