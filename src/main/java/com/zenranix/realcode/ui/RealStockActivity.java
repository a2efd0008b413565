/*
 * Shows a user's stock holdings behind a login. With no stored ID it shows an email and password
 * form. After a login, or after registration returns RESULT_OK, it switches to a status layout
 * that shows a QR code for the stored wallet and requests the holdings. Network calls go through a
 * Volley queue created in onCreate and emptied in onDestroy, and each successful response posts
 * what 101 or 102 to mHandler, which calls ShowStatusLayout or setPointData. Login stores the
 * email as the ID and the returned message as the wallet in SharedPreferenceManager, and every
 * later step reads both from there.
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
import com.zenranix.realcode.response.REALSTOCK_POINT_RESPONSE;
import com.zenranix.realcode.response.RESPONSE;
import com.zenranix.realcode.response.data.REALSTOCK_UNIT_DATA;
import com.zenranix.realcode.rest.POST;
import com.zenranix.realcode.rest.RealcodeRequest;
import com.zenranix.realcode.util.Utils;

import java.io.ByteArrayOutputStream;
import java.text.DecimalFormat;

/**
 * The count views are named by unit (1, 10, 20 … 10000), and those same numbers are what the tile
 * click listeners pass on as the "unit" extra.
 */
public class RealStockActivity extends Activity {
    @BindView(R.id.lo_realstock_tv_1)
    TextView tv_stock_unit_1;
    @BindView(R.id.lo_realstock_tv_10)
    TextView tv_stock_unit_10;
    @BindView(R.id.lo_realstock_tv_20)
    TextView tv_stock_unit_20;
    @BindView(R.id.lo_realstock_tv_100)
    TextView tv_stock_unit_100;
    @BindView(R.id.lo_realstock_tv_200)
    TextView tv_stock_unit_200;
    @BindView(R.id.lo_realstock_tv_1000)
    TextView tv_stock_unit_1000;
    @BindView(R.id.lo_realstock_tv_2000)
    TextView tv_stock_unit_2000;
    @BindView(R.id.lo_realstock_tv_6000)
    TextView tv_stock_unit_6000;
    @BindView(R.id.lo_realstock_tv_10000)
    TextView tv_stock_unit_10000;
    @BindView(R.id.realstock_tv_point)
    TextView tv_point;
    @BindView(R.id.realstock_email)
    EditText et_email;
    @BindView(R.id.realstock_password)
    EditText et_password;
    @BindView(R.id.realstock_iv_qr)
    ImageView iv_qr;
    @BindView(R.id.ll_stock_info)
    LinearLayout ll_stock_info;
    @BindView(R.id.llBottom)
    RelativeLayout rl_bottom;
    @BindView(R.id.llRealstock_img_view)
    RelativeLayout ll_qrimg_view;

    @BindView(R.id.realpoint_tv_myaccount)
    TextView tv_myaccount;

    @BindView(R.id.realstock_rl_qrimg)
    RelativeLayout rl_qrimg_view;
    @BindView(R.id.realstock_iv_qr_bg)
    ImageView iv_qr_bg;

    /**
     * Set to this in onCreate; the anonymous listeners and Glide use it because inside them this
     * is the listener, not the activity.
     */
    private Context mContext;
    private RequestQueue mVolleyQueue;
    private ProgressDialog mProgressDialog;

    /**
     * Groups thousands and drops the fraction, so 1234567 becomes "1,234,567" and 1234.6 becomes
     * "1,235" under DecimalFormat's default half-even rounding.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("#,###");
    private DecimalFormat int_decimalFormat = new DecimalFormat("###,###");

    /**
     * Entered from onCreate when an ID is already stored, from mHandler after a login, and from
     * onActivityResult after registration, so it must only run once the wallet and ID are set.
     */
    void ShowStatusLayout() {
        findViewById(R.id.ll_realstock_cl).setVisibility(View.GONE);
        findViewById(R.id.ll_realstock_status).setVisibility(View.VISIBLE);
        // Loads a 150x150 QR image that encodes "realstock_" plus the stored wallet. The
        // transparent placeholder and error drawables leave the area blank while loading or on
        // failure.
        Glide.with(mContext)
                .load(Constants.server("https://api.qrserver.com") + "/v1/create-qr-code?size=150x150&data=" +"realstock_" +SharedPreferenceManager.getInstance().getRealPointWallet())
                .placeholder(R.color.transparent)
                .error(R.color.transparent)
                .into(iv_qr);

        // The holdings request is keyed by the stored ID, which SendLogin sets to the login email;
        // its result reaches setPointData through message 102.
        getPoint(SharedPreferenceManager.getInstance().getRealPointID());
    }
    /**
     * Runs on mHandler's thread, because it writes to views.
     */
    void setPointData(REALSTOCK_POINT_RESPONSE info){
        int won = 0;
        // Every item's price selects a tile, and the shown count is unit divided by price/500 with
        // integer division. For example, price 50000 with unit 350 shows "x 3". A price not listed
        // here leaves its tile unchanged, and a denomination absent from the list keeps whatever
        // text it had.
        for(REALSTOCK_UNIT_DATA item : info.list){
            switch(item.price){
                case 500:
                    tv_stock_unit_1.setText("x "+decimalFormat.format(item.unit));
                    won += item.unit*500;
                    break;
                case 5000:
                    tv_stock_unit_10.setText("x "+decimalFormat.format((item.unit/10)));
                    won += item.unit*500;
                    break;
                case 10000:
                    tv_stock_unit_20.setText("x "+decimalFormat.format((item.unit/20)));
                    won += item.unit*500;
                    break;
                case 50000:
                    tv_stock_unit_100.setText("x "+decimalFormat.format((item.unit/100)));
                    won += item.unit*500;
                    break;
                case 100000:
                    tv_stock_unit_200.setText("x "+decimalFormat.format((item.unit/200)));
                    won += item.unit*500;
                    break;
                case 500000:
                    tv_stock_unit_1000.setText("x "+decimalFormat.format((item.unit/1000)));
                    won += item.unit*500;
                    break;
                case 1000000:
                    tv_stock_unit_2000.setText("x "+decimalFormat.format((item.unit/2000)));
                    won += item.unit*500;
                    break;
                case 3000000:
                    tv_stock_unit_6000.setText("x "+decimalFormat.format((item.unit/6000)));
                    won += item.unit*500;
                    break;
                case 5000000:
                    tv_stock_unit_10000.setText("x "+decimalFormat.format((item.unit/10000)));
                    won += item.unit*500;
                    break;
            }
        }

        // point arrives as a string that may carry thousands separators. The commas are removed
        // before parsing, so "12,345" becomes 12345.0 and shows as "12,345 주". A string that is
        // still not numeric after that makes parseDouble throw NumberFormatException.
        if(info.point==null){
            tv_point.setText("0 주");
        }else {
            tv_point.setText(decimalFormat.format(Double.parseDouble(info.point.replaceAll(",","")))+" 주");
        }
        tv_myaccount.setText(SharedPreferenceManager.getInstance().getRealPointID());
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode){
            case 3000:
                if(resultCode == RESULT_OK){
                    ShowStatusLayout();
                }
                break;
        }
    }

    /**
     * Created during activity construction, so it is bound to the main thread's looper. Posting
     * here lets the Volley listeners reach the views and layout methods through one switch on
     * msg.what.
     */
    final Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch(msg.what){
                // 101 is sent by SendLogin after it has stored the ID and wallet.
                case 101:
                    ShowStatusLayout();
                    break;
                // 102 is sent by getPoint and carries the parsed response in msg.obj.
                case 102:
                    setPointData((REALSTOCK_POINT_RESPONSE)msg.obj);
                    break;
            }
        }
    };
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_realstock);
        // Binding must follow setContentView, because the annotated views are looked up in the
        // layout that was just set.
        ButterKnife.bind(this);

        mContext = this;
        Utils.setStatusBarColor(this,R.color.realpoint_color);

        // The queue must exist before ShowStatusLayout runs at the end of onCreate, since that
        // calls getPoint, which adds to this queue.
        mVolleyQueue = Volley.newRequestQueue(this);
        mVolleyQueue.start();

        findViewById(R.id.lo_realstock_ll_10000).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tile opens the detail list only when its count text is not exactly "x 0".
                // The extra "unit" carries the tile's denomination, 10000 here.
                if(!tv_stock_unit_10000.getText().equals("x 0")){
                    Intent i = new Intent(mContext,RealStockDetailListActivity.class);
                    i.putExtra("unit",10000);
                    startActivity(i);
                }
            }
        });
        findViewById(R.id.lo_realstock_ll_6000).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!tv_stock_unit_6000.getText().equals("x 0")){
                    Intent i = new Intent(mContext,RealStockDetailListActivity.class);
                    i.putExtra("unit",6000);
                    startActivity(i);
                }
            }
        });
        findViewById(R.id.lo_realstock_ll_2000).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!tv_stock_unit_2000.getText().equals("x 0")){
                    Intent i = new Intent(mContext,RealStockDetailListActivity.class);
                    i.putExtra("unit",2000);
                    startActivity(i);
                }
            }
        });
        findViewById(R.id.lo_realstock_ll_1000).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!tv_stock_unit_1000.getText().equals("x 0")){
                    Intent i = new Intent(mContext,RealStockDetailListActivity.class);
                    i.putExtra("unit",1000);
                    startActivity(i);
                }
            }
        });
        findViewById(R.id.lo_realstock_ll_200).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!tv_stock_unit_200.getText().equals("x 0")){
                    Intent i = new Intent(mContext,RealStockDetailListActivity.class);
                    i.putExtra("unit",200);
                    startActivity(i);
                }
            }
        });
        findViewById(R.id.lo_realstock_ll_100).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!tv_stock_unit_100.getText().equals("x 0")){
                    Intent i = new Intent(mContext,RealStockDetailListActivity.class);
                    i.putExtra("unit",100);
                    startActivity(i);
                }
            }
        });
        findViewById(R.id.lo_realstock_ll_20).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!tv_stock_unit_20.getText().equals("x 0")){
                    Intent i = new Intent(mContext,RealStockDetailListActivity.class);
                    i.putExtra("unit",20);
                    startActivity(i);
                }
            }
        });
        findViewById(R.id.lo_realstock_ll_10).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!tv_stock_unit_10.getText().equals("x 0")){
                    Intent i = new Intent(mContext,RealStockDetailListActivity.class);
                    i.putExtra("unit",10);
                    startActivity(i);
                }
            }
        });
        findViewById(R.id.lo_realstock_ll_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!tv_stock_unit_1.getText().equals("x 0")){
                    Intent i = new Intent(mContext,RealStockDetailListActivity.class);
                    i.putExtra("unit",1);
                    startActivity(i);
                }
            }
        });

        findViewById(R.id.realstock_btn_create).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(mContext, RealPointRegisterActivity.class);
                // The result comes back to onActivityResult under request code 3000.
                startActivityForResult(i, 3000);
            }
        });

        findViewById(R.id.realstock_btn_qrcode).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Toggles the stock info panel on each tap.
                if (ll_stock_info.getVisibility() == View.VISIBLE) {
                    ll_stock_info.setVisibility(View.GONE);
                } else {
                    ll_stock_info.setVisibility(View.VISIBLE);
                }
            }
        });

        findViewById(R.id.realstock_btn_history).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(mContext, RealStockHistoryActivity.class);
                startActivity(i);
            }
        });
        findViewById(R.id.realstock_btn_back).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.realstock_status_btn_back).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.realstock_btn_login).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Both fields must be non-empty before a login request is sent; an empty email is
                // reported first.
                if(et_email.getText().toString().length() <= 0){
                    Toast.makeText(getApplicationContext(), "이메일을 입력하세요.", Toast.LENGTH_SHORT).show();
                }else if(et_password.getText().toString().length() <= 0){
                    Toast.makeText(getApplicationContext(), "비밀번호를 입력하세요.", Toast.LENGTH_SHORT).show();
                }else {
                    SendLogin(et_email.getText().toString(),et_password.getText().toString());
                }
            }
        });
        findViewById(R.id.llRealcodeShare).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Shares the stored name and the same "realstock_"-prefixed wallet string that the
                // QR code encodes.
                Utils.shareRealStockKakao(mContext,SharedPreferenceManager.getInstance().getRealPointName(),"realstock_"+SharedPreferenceManager.getInstance().getRealPointWallet());
            }
        });
        findViewById(R.id.llRealcodeDownload).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Bitmap bm = viewToBitmap(rl_qrimg_view);
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/*");
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                share.putExtra(Intent.EXTRA_STREAM,getImageUri(mContext,bm));
                try {
                    // With no app able to handle the chooser, the exception is only printed.
                    startActivity(Intent.createChooser(share, "이미지 공유"));
                } catch (ActivityNotFoundException ex) {
                    ex.printStackTrace();
                }
            }
        });

        // An empty stored ID means no login has happened yet, so the login form shows instead of
        // the status layout.
        String pid = SharedPreferenceManager.getInstance().getRealPointID();
        if(pid.length()>0){
            ShowStatusLayout();
        }else {
            findViewById(R.id.ll_realstock_cl).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_realstock_status).setVisibility(View.GONE);
        }

    }
    /**
     * Saves the bitmap to the device's MediaStore images with the title "Title". insertImage
     * returns null when the insert fails, and that becomes a null Uri.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return path == null ? null : Uri.parse(path);
    }

    /**
     * The view must already be laid out, because createBitmap throws IllegalArgumentException for
     * a width or height of zero. The bitmap matches the view's current size in ARGB_8888.
     */
    public Bitmap viewToBitmap(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }
    @Override
    protected void onDestroy() {
        // The filter accepts every request, so all pending calls are cancelled and none of their
        // listeners touch this activity after it is destroyed. The queue is then stopped.
        if(mVolleyQueue!=null){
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
     * Posts the credentials to the login endpoint. Code 200 stores the email as the ID and the
     * response message as the wallet, then posts 101 to switch layouts. Any other code shows an
     * account error, and a Volley error asks the user to retry later.
     */
    void SendLogin(final String email,final String pw){
        RealcodeRequest jsonRequest = new RealcodeRequest<RESPONSE>(
                Request.Method.POST,Constants.server("https://203.0.113.10") + "/api/Account/Login",POST.RealPoint_Login(email,pw),
                RESPONSE.class,
                new Response.Listener<RESPONSE>() {
                    @Override
                    public void onResponse(RESPONSE response) {
                        if(response.getCode()==200){
                            // Both values are saved before message 101 is sent, because
                            // ShowStatusLayout reads them back from SharedPreferenceManager.
                            SharedPreferenceManager.getInstance().setRealPointID(email);
                            SharedPreferenceManager.getInstance().setRealPointWallet(response.getMsg());

                            mHandler.sendEmptyMessage(101);

                            Toast.makeText(getApplicationContext(), "로그인 하였습니다.", Toast.LENGTH_SHORT).show();
                        }else {
                            Toast.makeText(getApplicationContext(), "계정 정보를 확인하세요.", Toast.LENGTH_SHORT).show();
                        }
                    }
                },

                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(getApplicationContext(), "잠시후 다시 시도하세요.", Toast.LENGTH_SHORT).show();
                    }
                });
        mVolleyQueue.add(jsonRequest);
    }
    /**
     * Requests the holdings for the given ID. A code-200 response is passed to setPointData
     * through message 102, any other code shows a failure toast, and a Volley error asks the user
     * to retry later.
     */
    void getPoint(String email){
        RealcodeRequest jsonRequest = new RealcodeRequest<REALSTOCK_POINT_RESPONSE>(
                Request.Method.POST,Constants.server("https://203.0.113.10") + "/api/Point/getStockPoint",POST.RealPoint_getpoint(email),
                REALSTOCK_POINT_RESPONSE.class,
                new Response.Listener<REALSTOCK_POINT_RESPONSE>() {
                    @Override
                    public void onResponse(REALSTOCK_POINT_RESPONSE response) {
                        if(response.code==200){
                            // obtainMessage takes a message from the handler's pool and targets it
                            // at mHandler, so sendMessage delivers it to handleMessage.
                            Message msg = mHandler.obtainMessage();
                            msg.what = 102;
                            msg.obj = response;
                            mHandler.sendMessage(msg);
                        }else {
                            Toast.makeText(getApplicationContext(), "주식정보를 가져오지 못했습니다.", Toast.LENGTH_SHORT).show();
                        }
                    }
                },

                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(getApplicationContext(), "잠시후 다시 시도하세요.", Toast.LENGTH_SHORT).show();
                    }
                });
        mVolleyQueue.add(jsonRequest);
    }
}
