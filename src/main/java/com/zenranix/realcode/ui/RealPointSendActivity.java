/*
 * Transfers points from the saved wallet to a receiver passed in the starting intent. onCreate
 * shows both wallets, then getPoint asks the server for the sender's balance. Its success handler
 * forwards the amount through mHandler to setPointData, which shows it formatted and empties both
 * input fields. The send button checks the two inputs, strips the thousands separators added by
 * the text watcher, and calls sendPoint; on success sendPoint calls getPoint again, so the balance
 * refreshes and the form resets. All requests go through the activity's own Volley queue, which
 * onDestroy cancels and stops.
 */
package com.zenranix.realcode.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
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
import com.zenranix.realcode.response.data.REALPOINT_OWNER_DATA;
import com.zenranix.realcode.rest.POST;
import com.zenranix.realcode.rest.RealcodeRequest;
import com.zenranix.realcode.util.Utils;

import java.text.DecimalFormat;

public class RealPointSendActivity extends Activity {
    @BindView(R.id.realpoint_tv_receiver_name) TextView tv_receiver_name;
    @BindView(R.id.realpoint_tv_receiver_pwallet) TextView tv_receiver_wallet;
    @BindView(R.id.realpoint_tv_sender_pwallet) TextView tv_sender_wallet;
    @BindView(R.id.realpoint_tv_sender_point) TextView tv_sender_point;
    @BindView(R.id.realpoint_send_password) EditText et_sendpassword;
    @BindView(R.id.realpoint_send_point) EditText et_sendpoint;

    private ProgressDialog mProgressDialog;
    private Context mContext;
    private RequestQueue mVolleyQueue;

    /**
     * Pattern #,### adds grouping commas and drops the fraction, so 12345.6 shows as 12,346.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("#,###");
    REALPOINT_OWNER_DATA mReceiverInfo;

    /**
     * Message code 102 is the only one handled; getPoint sets it and puts the balance string in
     * obj.
     */
    final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch(msg.what) {
                case 102:
                    setPointData((String)msg.obj);
                    break;
            }
        }
    };

    void setPointData(String _point){
        // Commas are removed before parsing, so grouped text such as "1,234,567" becomes 1234567
        // and shows as "1,234,567 RAP". Clearing et_sendpoint passes an empty string through the
        // watcher, which skips empty text.
        tv_sender_point.setText(decimalFormat.format(Double.parseDouble ( _point.replaceAll( "," , "" ) )) + " RAP");
        et_sendpoint.setText("");
        et_sendpassword.setText("");
    }

    //콤마 앞에 0이있을떄 삭제
    String result ="";
    /**
     * Reformats the amount on every edit: typing 12345 parses to 12345, writes 12,345 and moves
     * the cursor to the end. That setText fires onTextChanged again, and because the new text
     * equals result nothing is rewritten, which ends the loop.
     */
    TextWatcher watcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            if(!TextUtils.isEmpty(charSequence.toString()) ) {
                if(!charSequence.toString().equals(result)){
                    // Parsing as a double drops leading zeros, so 0123 becomes 123.
                    result = decimalFormat.format(Double.parseDouble(charSequence.toString().replaceAll(",","")));
                    et_sendpoint.setText(result);
                    et_sendpoint.setSelection(result.length());
                }
            }
        }
        @Override
        public void afterTextChanged(Editable editable) {
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_realpoint_send);
        ButterKnife.bind(this);
        mContext = this;
        Utils.setStatusBarColor(this, R.color.realpoint_color);

        // The intent must carry a REALPOINT_OWNER_DATA under receiver_info; its wallet_id and name
        // are read from it right away.
        mReceiverInfo = (REALPOINT_OWNER_DATA) getIntent().getSerializableExtra("receiver_info");

        tv_receiver_wallet.setText(mReceiverInfo.wallet_id);
        tv_receiver_name.setText(mReceiverInfo.name);

        // Comparing the receiver's wallet with the saved one blocks sending to oneself: a toast is
        // shown and finish is requested.
        if(mReceiverInfo.wallet_id.equals(SharedPreferenceManager.getInstance().getRealPointWallet())){
            Toast.makeText(getApplicationContext(), "자신에게는 송금을 할 수 없습니다.",Toast.LENGTH_SHORT).show();
            finish();
        }

        mVolleyQueue = Volley.newRequestQueue(this);
        mVolleyQueue.start();
        tv_sender_wallet.setText(SharedPreferenceManager.getInstance().getRealPointWallet());
        // The balance is fetched by the saved ID, while transfers below use the saved wallet.
        getPoint(SharedPreferenceManager.getInstance().getRealPointID());

        findViewById(R.id.ac_namecard_btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.realpoint_btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(et_sendpoint.getText().toString().length() <= 0)
                {
                    Toast.makeText(getApplicationContext(), "송금액을 입력하세요.",Toast.LENGTH_SHORT).show();
                    return;
                }
                if(et_sendpassword.getText().toString().length() <= 0){
                    Toast.makeText(getApplicationContext(), "송금 비밀번호를 입력하세요." ,Toast.LENGTH_SHORT).show();
                    return;
                }

                // Removes the separators the watcher inserted, so 12,345 is sent as the int 12345.
                String amount = et_sendpoint.getText().toString().replace(",","");
                sendPoint(SharedPreferenceManager.getInstance().getRealPointWallet(),mReceiverInfo.wallet_id,et_sendpassword.getText().toString(),Integer.parseInt(amount));
            }
        });

        et_sendpoint.addTextChangedListener(watcher);
    }

    @Override
    protected void onDestroy() {
        if (mVolleyQueue != null) {
            // Cancelling every request keeps getPoint and sendPoint callbacks from touching views
            // after the activity ends.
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

    void getPoint(String email) {
        mVolleyQueue.add(new RealcodeRequest<RESPONSE>(Request.Method.POST, Constants.server("https://203.0.113.10") + "/api/Point/getPoint", POST.RealPoint_getpoint(email),
                RESPONSE.class, new Response.Listener<RESPONSE>() {

            @Override
            public void onResponse(RESPONSE response) {
                if (response.getCode() == 200) {
                    // The balance goes through mHandler rather than being set here; setPointData
                    // then also empties both input fields.
                    Message msg = mHandler.obtainMessage();
                    msg.what = 102;
                    msg.obj = response.getMsg();
                    mHandler.sendMessage(msg);

                } else {
                    Toast.makeText(getApplicationContext(), "RAP 정보를 가져오지 못했습니다.", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), "잠시후 다시 시도하세요.", Toast.LENGTH_SHORT).show();
            }
        }));
    }


    void sendPoint(String senderWallet, String receiverWallet, String password, int point) {
        mVolleyQueue.add(new RealcodeRequest<RESPONSE>(Request.Method.POST, Constants.server("https://203.0.113.10") + "/api/Point/pointTransfer", POST.RealPoint_sendpoint(senderWallet,receiverWallet,password,point),
                RESPONSE.class, new Response.Listener<RESPONSE>() {

            @Override
            public void onResponse(RESPONSE response) {

                if (response.getCode() == 200) {
                    // After a success the balance is fetched again, and its arrival clears the
                    // amount and password fields.
                    getPoint(SharedPreferenceManager.getInstance().getRealPointID());
                    Toast.makeText(getApplicationContext(), "정상적으로 거래 되었습니다.", Toast.LENGTH_SHORT).show();

                } else {
                    // Any non-200 code gets one failure toast asking the user to check the account
                    // and balance; the inputs are kept.
                    Toast.makeText(getApplicationContext(), "거래실패(계정,잔고를 확인하세요.)", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), "잠시후 다시 시도하세요.", Toast.LENGTH_SHORT).show();
            }
        }));
    }
}
