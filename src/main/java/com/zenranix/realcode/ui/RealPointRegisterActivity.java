/*
 * Shows a sign-up form and creates an account on the server. The create button runs a chain of
 * checks on the form fields, each showing a toast and stopping at the first failure. Only when all
 * checks pass does SendCreateAccount post the values through the activity's own Volley queue. On a
 * success code the email and the returned wallet value are saved in shared preferences, and the
 * activity finishes with RESULT_OK for its caller. onDestroy cancels any pending request and stops
 * the queue.
 */
package com.zenranix.realcode.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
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
import com.zenranix.realcode.rest.POST;
import com.zenranix.realcode.rest.RealcodeRequest;
import com.zenranix.realcode.util.Utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RealPointRegisterActivity extends Activity {
    @BindView(R.id.realpoint_email)
    EditText et_email;
    @BindView(R.id.realpoint_password)
    EditText et_password;
    @BindView(R.id.realpoint_repassword)
    EditText et_repassword;
    @BindView(R.id.realpoint_name)
    EditText et_name;
    @BindView(R.id.realpoint_mobile)
    EditText et_mobile;
    @BindView(R.id.realpoint_send_password)
    EditText et_sendpassword;
    @BindView(R.id.realpoint_re_send_password)
    EditText et_resendpassword;

    private ProgressDialog mProgressDialog;
    private Context mContext;
    private RequestQueue mVolleyQueue;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_realpoint_register);
        ButterKnife.bind(this);
        mContext = this;
        Utils.setStatusBarColor(this, R.color.realpoint_color);
        // The queue is created per activity and owned by it; onDestroy cancels and stops it.
        mVolleyQueue = Volley.newRequestQueue(this);
        mVolleyQueue.start();

        findViewById(R.id.ac_namecard_btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.realpoint_btn_create).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Checks run in this order: email present, email format, password, confirmation,
                // name, transfer password and its confirmation, then the two equality checks.
                // Mobile is never checked.
                if(et_email.getText().toString().length() <= 0)
                {
                    Toast.makeText(getApplicationContext(), "이메일을 입력하세요.",Toast.LENGTH_SHORT).show();
                    return;
                }
                if(!checkEmail(et_email.getText().toString())){
                    Toast.makeText(getApplicationContext(), "이메일 형식이 아닙니다." ,Toast.LENGTH_SHORT).show();
                    return;
                }
                if(et_password.getText().toString().length() <= 0) {
                    Toast.makeText(getApplicationContext(),"비밀번호를 입력하세요.",Toast.LENGTH_SHORT).show();
                    return;
                }
                if(et_repassword.getText().toString().length() <= 0){
                    Toast.makeText(getApplicationContext(),"비밀번호 확인을 입력하세요.",Toast.LENGTH_SHORT).show();
                    return;
                }
                if(et_name.getText().toString().length() <= 0) {
                    Toast.makeText(getApplicationContext(),"이름을 입력하세요.",Toast.LENGTH_SHORT).show();
                    return;
                }
                if(et_sendpassword.getText().toString().length() <= 0){
                    Toast.makeText(getApplicationContext(),"송금비번을 입력하세요.",Toast.LENGTH_SHORT).show();
                    return;
                }
                if(et_resendpassword.getText().toString().length() <= 0){
                    Toast.makeText(getApplicationContext(),"송금비번 확인을 입력하세요.",Toast.LENGTH_SHORT).show();
                    return;
                }
                // The match checks come after the emptiness checks, so a mismatch message only
                // appears once both fields hold text.
                if(!et_password.getText().toString().equals(et_repassword.getText().toString())) {
                    Toast.makeText(getApplicationContext(), "비밀번호값이 같지 않습니다.", Toast.LENGTH_SHORT).show();
                    return;
                }
                if(!et_sendpassword.getText().toString().equals(et_resendpassword.getText().toString())) {
                    Toast.makeText(getApplicationContext(), "송금 비밀번호값이 같지 않습니다.", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Arguments follow the parameter order email, password, name, mobile, tel,
                // sendpassword; the tel slot is filled with an empty literal.
                SendCreateAccount(et_email.getText().toString(),et_password.getText().toString(),et_name.getText().toString(),et_mobile.getText().toString(),"",et_sendpassword.getText().toString());
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (mVolleyQueue != null) {
            // A filter that accepts every request cancels all of them, so no response listener
            // runs against this finished activity.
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

    public static boolean checkEmail(String email) {
        String regex = "^[_a-zA-Z0-9-\\.]+@[\\.a-zA-Z0-9-]+\\.[a-zA-Z]+$";
        Pattern p = java.util.regex.Pattern.compile(regex);
        Matcher m = p.matcher(email);
        boolean isNormal = m.matches();
        return isNormal;
    }


    void SendCreateAccount(final String email, String password, String name, String mobile, String tel, String sendpassword) {
        mVolleyQueue.add(new RealcodeRequest<RESPONSE>(Request.Method.POST, Constants.server("https://203.0.113.10") + "/api/Account/CreateAccount", POST.RealPoint_Create_Account(email, password, name, mobile, tel, sendpassword),
                RESPONSE.class, new Response.Listener<RESPONSE>() {

            @Override
            public void onResponse(RESPONSE response) {

                // Only code 200 counts as success. On success the msg field of the reply is stored
                // as the wallet, and the email typed by the user becomes the saved ID.
                if (response.getCode() == 200) {

                    SharedPreferenceManager.getInstance().setRealPointID(email);
                    SharedPreferenceManager.getInstance().setRealPointWallet(response.getMsg());

                    Toast.makeText(getApplicationContext(), "정상적으로 가입 되었습니다.", Toast.LENGTH_SHORT).show();

                    Intent returnIntent = new Intent();
                    setResult(RESULT_OK,returnIntent);
                    finish();

                } else {
                    // Every non-200 code is reported with the same already-registered-email toast,
                    // whatever the server's reason.
                    Toast.makeText(getApplicationContext(), "이미 가입한 이메일 입니다.", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Volley errors land here and only show a retry-later toast; the form stays as
                // filled, so the user can press create again.
                Toast.makeText(getApplicationContext(), "잠시후 다시 시도하세요.", Toast.LENGTH_SHORT).show();
            }
        }));
    }
}
