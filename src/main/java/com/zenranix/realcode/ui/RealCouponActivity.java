/*
 * Shows one coupon passed in through the launching Intent and, when its save button is pressed,
 * posts the coupon's idx with the stored user ID to the useCoupon endpoint. onCreate reads the
 * Intent extras, fills the three bound TextViews from the coupon data and creates the Volley queue
 * that SendSaveCoupon later uses. onDestroy cancels and stops that queue. A reply with any status
 * code shows a toast and ends the activity, while a Volley error only shows a toast and leaves the
 * screen open for another try.
 */
package com.zenranix.realcode.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.zenranix.realcode.Constants;
import com.zenranix.realcode.R;
import com.zenranix.realcode.preference.SharedPreferenceManager;
import com.zenranix.realcode.response.RESPONSE;
import com.zenranix.realcode.response.data.REALCOUPON_COMPANY_DATA;
import com.zenranix.realcode.response.data.REALCOUPON_COUPON_DATA;
import com.zenranix.realcode.rest.POST;
import com.zenranix.realcode.rest.RealcodeRequest;
import com.zenranix.realcode.util.Utils;

import java.text.DecimalFormat;

public class RealCouponActivity extends Activity {

    /**
     * The pattern groups thousands with commas and shows no decimals, so a point of 15000 is shown
     * as 15,000 in the price line.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("#,###");

    /**
     * These fields are package-private because the generated binding class assigns them directly.
     */
    @BindView(R.id.tv_coupon_title) TextView tv_title;
    @BindView(R.id.tv_coupon_desc) TextView tv_desc;
    @BindView(R.id.tv_coupon_price) TextView tv_price;

    private RequestQueue mVolleyQueue;
    private Context mContext;

    /**
     * These are set once from the Intent extras in onCreate. mCouponInfo must be present, because
     * its fields are read at once and its idx is sent on save.
     */
    String mQRCode;
    REALCOUPON_COMPANY_DATA mCompanyInfo;
    REALCOUPON_COUPON_DATA mCouponInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_realcoupon);
        // Binding must come after setContentView so the ids resolve in the inflated layout.
        ButterKnife.bind(this);

        mContext = this;
        mVolleyQueue = Volley.newRequestQueue(mContext);
        mVolleyQueue.start();

        // StatusBar Color change
        Utils.setStatusBarColor(this, R.color.realcoupon_base);

        Intent intent = getIntent();
        // The keys must match the ones the launching code used, and each cast throws
        // ClassCastException if a different type was stored under that key.
        mQRCode = (String) intent.getSerializableExtra("qrcode");
        mCompanyInfo = (REALCOUPON_COMPANY_DATA) intent.getSerializableExtra("company");
        mCouponInfo = (REALCOUPON_COUPON_DATA) intent.getSerializableExtra("coupon");

        // With no coupon extra, mCouponInfo is null and these reads throw.
        tv_title.setText(mCouponInfo.title);
        tv_desc.setText(mCouponInfo.subtitle);
        tv_price.setText("금액 : " + decimalFormat.format(mCouponInfo.point) + "원");

        findViewById(R.id.btn_coupon_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SendSaveCoupon();
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (mVolleyQueue != null) {
            // The filter accepts every request, so anything still pending is dropped and its
            // listeners never toast or finish on a destroyed activity.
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
     * Sends a POST built by POST.RealCoupon_save from the coupon idx and the user ID in
     * SharedPreferenceManager. The reply is parsed as RESPONSE and delivered to one of the two
     * listeners below.
     */
    public void SendSaveCoupon() {
        mVolleyQueue.add(
                new RealcodeRequest<RESPONSE>(Request.Method.POST,
                        Constants.server("https://203.0.113.10") + "/api/Coupon/useCoupon",
                        POST.RealCoupon_save(mCouponInfo.idx, SharedPreferenceManager.getInstance().getID()),
                        RESPONSE.class,
                        new Response.Listener<RESPONSE>() {
                            @Override
                            public void onResponse(RESPONSE response) {
                                // The server's own code picks the message: 200 means registered,
                                // 401 already used, 404 not found, and any other value is a
                                // generic failure.
                                if (response.getCode() == 200) {
                                    Toast.makeText(getApplicationContext(), "정상적으로 등록 되었습니다.", Toast.LENGTH_SHORT).show();
                                } else if (response.getCode() == 401) {
                                    Toast.makeText(getApplicationContext(), "이미 사용된 쿠폰입니다.", Toast.LENGTH_SHORT).show();
                                } else if (response.getCode() == 404) {
                                    Toast.makeText(getApplicationContext(), "존재하지 않는 쿠폰입니다.", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(getApplicationContext(), "등록실패", Toast.LENGTH_SHORT).show();
                                }

                                // finish runs for every status code, failures included, so the
                                // user returns to the previous screen after the toast.
                                finish();
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // The activity is not finished here, so the save button can be
                                // pressed again.
                                Toast.makeText(getApplicationContext(), "잠시후 다시 시도하세요.", Toast.LENGTH_SHORT).show();
                            }
                        }
                )
        );
    }
}
