/*
 * Lets the signed-in user pick how many units of each of nine stock denominations to hand to a
 * receiver passed in through the intent, then posts the transfer. getPoint fetches the user's
 * holdings and hands the response through mHandler to setPointData, which fills myStock with
 * per-denomination counts and reveals the matching rows. Each plus or minus button moves one unit
 * between myStock and sendStock at a single index and calls SetSendStockGUI, which writes the
 * weighted total into tv_sendpoint, whose watcher adds thousands separators. The send button needs
 * a nonzero total and a password, posts the sendStock counts, and on success zeroes both arrays
 * and reloads the holdings.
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
import android.widget.LinearLayout;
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
import com.zenranix.realcode.response.REALSTOCK_POINT_RESPONSE;
import com.zenranix.realcode.response.RESPONSE;
import com.zenranix.realcode.response.data.REALSTOCK_OWNER_DATA;
import com.zenranix.realcode.response.data.REALSTOCK_UNIT_DATA;
import com.zenranix.realcode.rest.POST;
import com.zenranix.realcode.rest.RealcodeRequest;
import com.zenranix.realcode.util.Utils;

import java.text.DecimalFormat;

/**
 * Index i means the same denomination in myStock, sendStock and the buttons: indices 0 through 8
 * carry weights 1, 10, 20, 100, 200, 1000, 2000, 6000 and 10000, matching the ll_/tv_ suffixes and
 * the multipliers in SetSendStockGUI.
 */
public class RealStockSendActivity extends Activity {

    private Context mContext;
    private ProgressDialog mProgressDialog;
    /**
     * Receiver read from the intent extra in onCreate; its email and name are shown, its email is
     * compared with the user's own ID, and its userid goes into the transfer request.
     */
    REALSTOCK_OWNER_DATA mReceiverInfo;

    @BindView(R.id.realpoint_tv_receiver_pwallet)
    TextView tv_receiver_wallet;
    @BindView(R.id.realpoint_tv_receiver_name)
    TextView tv_receiver_name;

    @BindView(R.id.ll_10000)
    LinearLayout ll_10000;
    @BindView(R.id.ll_6000)
    LinearLayout ll_6000;
    @BindView(R.id.ll_2000)
    LinearLayout ll_2000;
    @BindView(R.id.ll_1000)
    LinearLayout ll_1000;
    @BindView(R.id.ll_200)
    LinearLayout ll_200;
    @BindView(R.id.ll_100)
    LinearLayout ll_100;
    @BindView(R.id.ll_20)
    LinearLayout ll_20;
    @BindView(R.id.ll_10)
    LinearLayout ll_10;
    @BindView(R.id.ll_1)
    LinearLayout ll_1;
    @BindView(R.id.tv_10000_count)
    TextView tv_10000;
    @BindView(R.id.tv_6000_count)
    TextView tv_6000;
    @BindView(R.id.tv_2000_count)
    TextView tv_2000;
    @BindView(R.id.tv_1000_count)
    TextView tv_1000;
    @BindView(R.id.tv_200_count)
    TextView tv_200;
    @BindView(R.id.tv_100_count)
    TextView tv_100;
    @BindView(R.id.tv_20_count)
    TextView tv_20;
    @BindView(R.id.tv_10_count)
    TextView tv_10;
    @BindView(R.id.tv_1_count)
    TextView tv_1;
    @BindView(R.id.realpoint_send_password)
    EditText et_sendpassword;
    @BindView(R.id.realpoint_send_point)
    TextView tv_sendpoint;


    /**
     * Groups thousands with commas and drops decimals, so 12000 becomes "12,000"; shared by the
     * count labels, the total and the watcher.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("#,###");
    /**
     * Counts the user still holds per denomination; filled by setPointData and lowered by one each
     * time a plus button moves a unit to sendStock.
     */
    int[] myStock = {0,0,0,0,0,0,0,0,0};
    /**
     * Counts chosen for sending; for each index, myStock[i] + sendStock[i] stays equal to the
     * count last loaded, because the buttons only ever move one unit between the two arrays.
     */
    int[] sendStock = {0,0,0,0,0,0,0,0,0};

    private RequestQueue mVolleyQueue;
    /**
     * Applies a holdings response delivered through mHandler. Each item is matched by price, and
     * the count shown and stored is unit divided by price/500. For example, price 5000 uses 10, so
     * unit 35 yields 3 by integer division, and the remainder is dropped. Prices outside the
     * switch are ignored. Rows whose price is absent from the list keep their earlier visibility,
     * label and myStock value.
     */
    void setPointData(REALSTOCK_POINT_RESPONSE info){
        int won = 0;
        // An item whose unit is below its divisor gives a count of 0 but still makes its row
        // visible.
        for( REALSTOCK_UNIT_DATA item : info.list){
            switch (item.price){
                case 500:
                    tv_1.setText("x " + decimalFormat.format(item.unit));
                    won += item.unit*500;
                    ll_1.setVisibility(View.VISIBLE);
                    myStock[0] = item.unit;
                    break;
                case 5000:
                    tv_10.setText("x " + decimalFormat.format(item.unit / 10));
                    won += item.unit*500;
                    ll_10.setVisibility(View.VISIBLE);
                    myStock[1] = item.unit/10;
                    break;
                case 10000:
                    tv_20.setText( "x " +  decimalFormat.format(item.unit / 20));
                    won += item.unit*500;
                    ll_20.setVisibility(View.VISIBLE);
                    myStock[2] = item.unit/20;
                    break;
                case 50000:
                    tv_100.setText("x " + decimalFormat.format(item.unit / 100));
                    won += item.unit*500;
                    ll_100.setVisibility(View.VISIBLE);
                    myStock[3] = item.unit/100;
                    break;
                case 100000:
                    tv_200.setText( "x " + decimalFormat.format(item.unit / 200));
                    won += item.unit*500;
                    ll_200.setVisibility(View.VISIBLE);
                    myStock[4] = item.unit/200;
                    break;
                case 500000:
                    tv_1000.setText("x " + decimalFormat.format(item.unit / 1000));
                    won += item.unit*500;
                    ll_1000.setVisibility(View.VISIBLE);
                    myStock[5] = item.unit/1000;
                    break;
                case 1000000:
                    tv_2000.setText( "x " +  decimalFormat.format(item.unit / 2000));
                    won += item.unit*500;
                    ll_2000.setVisibility(View.VISIBLE);
                    myStock[6] = item.unit/2000;
                    break;
                case 3000000:
                    tv_6000.setText("x " + decimalFormat.format(item.unit / 6000));
                    won += item.unit*500;
                    ll_6000.setVisibility(View.VISIBLE);
                    myStock[7] = item.unit/6000;
                    break;
                case 5000000:
                    tv_10000.setText( "x " +  decimalFormat.format(item.unit / 10000));
                    won += item.unit*500;
                    ll_10000.setVisibility(View.VISIBLE);
                    myStock[8] = item.unit/10000;
                    break;
            }
        }
        // Clears the password after every load, including the reload that follows a successful
        // transfer.
        et_sendpassword.setText("");

    }

    /**
     * Created while the activity is constructed, so the no-argument Handler binds to that thread's
     * looper; getPoint posts what=102 with the response as obj, and any other what value is
     * ignored.
     */
    final Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 102:
                    setPointData((REALSTOCK_POINT_RESPONSE) msg.obj);
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_realstock_send);
        ButterKnife.bind(this);
        mContext = this;
        Utils.setStatusBarColor(this, R.color.realpoint_color);
        // The caller must put a REALSTOCK_OWNER_DATA under "receiver_info"; without it, the field
        // reads on the next lines throw.
        mReceiverInfo = (REALSTOCK_OWNER_DATA)getIntent().getSerializableExtra("receiver_info");
        tv_receiver_wallet.setText(mReceiverInfo.email);
        tv_receiver_name.setText(mReceiverInfo.name);

        // Compares the receiver's email with the stored own ID to refuse a transfer to oneself.
        if(mReceiverInfo.email.equals(SharedPreferenceManager.getInstance().getRealPointID())) {
            Toast.makeText(getApplicationContext(),"자신에게는 송금을 할 수 없습니다.",Toast.LENGTH_SHORT).show();
            finish();
        }


        // get volley requestQueue
        mVolleyQueue = Volley.newRequestQueue(this);
        mVolleyQueue.start();

        // Loads the user's own holdings; until this response arrives both arrays are all zero, so
        // every plus button does nothing.
        getPoint(SharedPreferenceManager.getInstance().getRealPointID());
        findViewById(R.id.ac_namecard_btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });



        // Each plus/minus pair below follows one pattern for its index. Plus moves a unit from
        // myStock to sendStock only while myStock is positive, and minus moves it back only while
        // sendStock is positive, so neither count goes negative. The row label shows the remaining
        // myStock count, and then the total is recomputed.
        findViewById(R.id.ll_10000_plus).setOnClickListener( new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if( myStock[8] > 0){
                    myStock[8]--;
                    sendStock[8]++;
                    tv_10000.setText( "x " +  decimalFormat.format(myStock[8]));
                    SetSendStockGUI();
                }
            }
        });
        findViewById(R.id.ll_10000_minus).setOnClickListener( new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if( sendStock[8] > 0){
                    sendStock[8]--;
                    myStock[8]++;
                    tv_10000.setText( "x " +  decimalFormat.format(myStock[8]));
                    SetSendStockGUI();
                }
            }
        });



        // Index 7, weight 6000.
        findViewById(R.id.ll_6000_plus).setOnClickListener( new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if( myStock[7] > 0){
                    myStock[7]--;
                    sendStock[7]++;
                    tv_6000.setText( "x " +  decimalFormat.format(myStock[7]));
                    SetSendStockGUI();
                }
            }
        });

        findViewById(R.id.ll_6000_minus).setOnClickListener( new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if( sendStock[7] > 0){
                    sendStock[7]--;
                    myStock[7]++;
                    tv_6000.setText( "x " +  decimalFormat.format(myStock[7]));
                    SetSendStockGUI();
                }
            }
        });


        // Index 6, weight 2000.
        findViewById(R.id.ll_2000_plus).setOnClickListener( new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if( myStock[6] > 0){
                    myStock[6]--;
                    sendStock[6]++;
                    tv_2000.setText( "x " +  decimalFormat.format(myStock[6]));
                    SetSendStockGUI();
                }
            }
        });

        findViewById(R.id.ll_2000_minus).setOnClickListener( new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if( sendStock[6] > 0){
                    sendStock[6]--;
                    myStock[6]++;
                    tv_2000.setText( "x " +  decimalFormat.format(myStock[6]));
                    SetSendStockGUI();
                }
            }
        });

        // Index 5, weight 1000.
        findViewById(R.id.ll_1000_plus).setOnClickListener( new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if( myStock[5] > 0){
                    myStock[5]--;
                    sendStock[5]++;
                    tv_1000.setText( "x " +  decimalFormat.format(myStock[5]));
                    SetSendStockGUI();
                }
            }
        });

        findViewById(R.id.ll_1000_minus).setOnClickListener( new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if( sendStock[5] > 0){
                    sendStock[5]--;
                    myStock[5]++;
                    tv_1000.setText( "x " + decimalFormat.format(myStock[5]));
                    SetSendStockGUI();
                }
            }
        });

        // Index 4, weight 200.
        findViewById(R.id.ll_200_plus).setOnClickListener( new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if( myStock[4] > 0){
                    myStock[4]--;
                    sendStock[4]++;
                    tv_200.setText( "x " +  decimalFormat.format(myStock[4]));
                    SetSendStockGUI();
                }
            }
        });

        findViewById(R.id.ll_200_minus).setOnClickListener( new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if( sendStock[4] > 0){
                    sendStock[4]--;
                    myStock[4]++;
                    tv_200.setText( "x " +  decimalFormat.format(myStock[4]));
                    SetSendStockGUI();
                }
            }
        });

        // Index 3, weight 100.
        findViewById(R.id.ll_100_plus).setOnClickListener( new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if( myStock[3] > 0){
                    myStock[3]--;
                    sendStock[3]++;
                    tv_100.setText( "x " +  decimalFormat.format(myStock[3]));
                    SetSendStockGUI();
                }
            }
        });

        findViewById(R.id.ll_100_minus).setOnClickListener( new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if( sendStock[3] > 0){
                    sendStock[3]--;
                    myStock[3]++;
                    tv_100.setText("x " +  decimalFormat.format(myStock[3]));
                    SetSendStockGUI();
                }
            }
        });

        // Index 2, weight 20.
        findViewById(R.id.ll_20_plus).setOnClickListener( new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if( myStock[2] > 0){
                    myStock[2]--;
                    sendStock[2]++;
                    tv_20.setText("x " +  decimalFormat.format(myStock[2]));
                    SetSendStockGUI();
                }
            }
        });

        findViewById(R.id.ll_20_minus).setOnClickListener( new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if( sendStock[2] > 0){
                    sendStock[2]--;
                    myStock[2]++;
                    tv_20.setText("x " + decimalFormat.format(myStock[2]));
                    SetSendStockGUI();
                }
            }
        });

        // Index 1, weight 10.
        findViewById(R.id.ll_10_plus).setOnClickListener( new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if( myStock[1] > 0){
                    myStock[1]--;
                    sendStock[1]++;
                    tv_10.setText("x " +  decimalFormat.format(myStock[1]));
                    SetSendStockGUI();
                }
            }
        });

        findViewById(R.id.ll_10_minus).setOnClickListener( new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if( sendStock[1] > 0){
                    sendStock[1]--;
                    myStock[1]++;
                    tv_10.setText("x " + decimalFormat.format(myStock[1]));
                    SetSendStockGUI();
                }
            }
        });

        // Index 0, weight 1.
        findViewById(R.id.ll_1_plus).setOnClickListener( new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if( myStock[0] > 0){
                    myStock[0]--;
                    sendStock[0]++;
                    tv_1.setText("x " +  decimalFormat.format(myStock[0]));
                    SetSendStockGUI();
                }
            }
        });

        findViewById(R.id.ll_1_minus).setOnClickListener( new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if( sendStock[0] > 0){
                    sendStock[0]--;
                    myStock[0]++;
                    tv_1.setText("x " + decimalFormat.format(myStock[0]));
                    SetSendStockGUI();
                }
            }
        });

        // send button
        findViewById(R.id.realpoint_btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The total text is exactly "0" only when nothing is selected, since every
                // selection gives a positive weighted sum and the success path resets the text to
                // "0".
                if( tv_sendpoint.getText().toString().equals("0") ){
                    Toast.makeText(getApplicationContext(),"보낼 주식을 선택해 주십시오.", Toast.LENGTH_SHORT).show();
                } else if(et_sendpassword.getText().toString().length() <= 0) {
                    Toast.makeText(getApplicationContext(),"송금 비밀번호를 입력하세요.",Toast.LENGTH_SHORT).show();
                } else {
                    String amount = tv_sendpoint.getText().toString().replace(",","");
                    // Sender is the stored own ID and the receiver is the numeric userid; the
                    // counts sent come from sendStock, not from the displayed total.
                    sendStock(SharedPreferenceManager.getInstance().getRealPointID(), mReceiverInfo.userid, et_sendpassword.getText().toString());
                }
            }
        });

        tv_sendpoint.addTextChangedListener(watcher);
    }

    /**
     * Posts the sendStock counts ordered from index 8 (weight 10000) down to index 0 (weight 1),
     * together with sender, receiver and password. On code 200 it clears the total, zeroes both
     * arrays and reloads the holdings so myStock matches the server. Other codes and network
     * errors only show a message and leave the selection as it was, ready for another try.
     */
    void sendStock(String _sender, int _rid, String _pw){
        mVolleyQueue.add(new RealcodeRequest<>(Request.Method.POST, Constants.server("https://203.0.113.10") + "/api/Point/transferStock", POST.RealStock_transfer(_sender, _rid, _pw, sendStock[8],sendStock[7],sendStock[6],sendStock[5],sendStock[4],sendStock[3],sendStock[2],sendStock[1],sendStock[0]),
                RESPONSE.class, new Response.Listener<RESPONSE>(){
            @Override
            public void onResponse(RESPONSE response) {
                int code = response.getCode();
                if(code == 200){
                    tv_sendpoint.setText("0");
                    // Zeroing myStock before the reload matters because setPointData writes only
                    // the indices whose price appears in the new list, so any missing denomination
                    // ends at zero.
                    for( int x = 0; x < 9; x++){
                        myStock[x] = 0;
                        sendStock[x] = 0;
                    }
                    getPoint(SharedPreferenceManager.getInstance().getRealPointID());
                    Toast.makeText(getApplicationContext(),"정상적으로 거래 되었습니다.",Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getApplicationContext(),"거래실패(계정,잔고를 확인하세요.)",Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener(){

            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(),"잠시후 다시 시도하세요.",Toast.LENGTH_SHORT).show();
            }
        }));

    }

    /**
     * Weighted sum of the selection: for example, two units at index 1 and one at index 8 give
     * 2*10 + 1*10000 = 10020, shown as "10,020".
     */
    void SetSendStockGUI(){
        int total = (sendStock[0])+ (sendStock[1]*10) + (sendStock[2]*20) + (sendStock[3]*100) + (sendStock[4]*200) +
                (sendStock[5]*1000) + (sendStock[6]*2000) + (sendStock[7]*6000) + (sendStock[8]*10000);
        tv_sendpoint.setText(decimalFormat.format(total));
    }


    /**
     * Last text the watcher wrote, kept so onTextChanged can recognise its own setText and stop
     * there.
     */
    String result = "";
    TextWatcher watcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // setText below fires this listener again. The nested call sees text equal to result
            // and returns, which ends the loop. For example, "10020" is rewritten as "10,020", and
            // the nested call receives "10,020" and skips it.
            if (!TextUtils.isEmpty(s.toString()) && !s.toString().equals(result)) {
                // 천단위 컴마
                result = decimalFormat.format(Double.parseDouble(
                        s.toString().replaceAll(",", "")));
                tv_sendpoint.setText(result);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    protected void onDestroy() {
        if (mVolleyQueue != null) {
            // Cancels every pending request with a filter that matches all, so no response
            // listener runs against views after the activity is destroyed, then stops the queue.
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
     * Requests the holdings for the given email. On code 200 the response is posted to mHandler as
     * message 102 rather than applied here. Any other code, or a network error, only shows a
     * message and leaves both arrays unchanged.
     */
    void getPoint(String email){
        String pointUrl = Constants.server("https://203.0.113.10") + "/api/Point/getStockPoint";
        mVolleyQueue.add(new RealcodeRequest<>(Request.Method.POST, pointUrl, POST.RealPoint_getpoint(email),
                REALSTOCK_POINT_RESPONSE.class, new Response.Listener<REALSTOCK_POINT_RESPONSE>() {
            @Override
            public void onResponse(REALSTOCK_POINT_RESPONSE response) {
                if (response.code == 200) {
                    Message msg = mHandler.obtainMessage();
                    msg.what = 102;
                    msg.obj = response;
                    mHandler.sendMessage(msg);
                } else {
                    Toast.makeText(getApplicationContext(), "주식정보를 가져오지 못했습니다.", Toast.LENGTH_SHORT).show();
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
