/*
 * Shows one business's registration details. onCreate binds the layout views, and only when the
 * launching intent carries a PROFILE id does getCompanyInfo fetch a COMPANY_RESPONSE through the
 * activity's own Volley queue. The response listener copies the fields into the text views and
 * loads img1 into both image views. The progress bar is shown when the request is queued and
 * hidden on success or error. onDestroy cancels whatever is still queued and then stops the queue.
 */
package com.zenranix.realcode.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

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
import com.zenranix.realcode.base.BaseActivity;
import com.zenranix.realcode.response.COMPANY_RESPONSE;
import com.zenranix.realcode.rest.RealcodeRequest;
import com.zenranix.realcode.util.Utils;

/**
 * 플러스코드 업체 정보
 *
 **/
public class RealCodeCompanyInforActivity  extends BaseActivity {

    /**
     * Top image; it gets the same img1 URL as iv_company_image.
     */
    @BindView(R.id.ivPlusCodeContents)
    ImageView ivPlusCodeContents;

    @BindView(R.id.tv_ContentsTitle)
    TextView tv_ContentsTitle;

    /**
     * Receives response.desc, which tv_company_desc also shows.
     */
    @BindView(R.id.tv_ContentsDesc)
    TextView tv_ContentsDesc;

    /**
     * Receives response.name, which tv_ContentsTitle also shows.
     */
    @BindView(R.id.tv_company_name)
    TextView tv_company_name;

    @BindView(R.id.tv_corporate_registration_number)
    TextView tv_corporate_registration_number;

    @BindView(R.id.tv_company_address)
    TextView tv_company_address;

    @BindView(R.id.tv_company_owner)
    TextView tv_company_owner;

    @BindView(R.id.tv_company_business_conditions)
    TextView tv_company_business_conditions;

    @BindView(R.id.tv_company_business_items)
    TextView tv_company_business_items;

    @BindView(R.id.tv_company_business_scale)
    TextView tv_company_business_scale;

    @BindView(R.id.tv_company_tel)
    TextView tv_company_tel;

    @BindView(R.id.tv_company_homepage)
    TextView tv_company_homepage;

    @BindView(R.id.tv_company_desc)
    TextView tv_company_desc;

    @BindView(R.id.iv_company_image)
    ImageView iv_company_image;

    /**
     * setProgressVisibility checks this for null before touching it.
     */
    @BindView(R.id.progressView)
    ProgressBar progressView;

    ////////////////////////////////////////////////
    private RequestQueue mVolleyQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setStatusBarColor(RealCodeCompanyInforActivity.this, R.color.base_color);
        setContentView(R.layout.activity_company_info);
        // Fills every @BindView field, so it must come after setContentView; otherwise the
        // required lookups find no views with these ids.
        ButterKnife.bind(this);

        //////////////////////////////////////////////////////////////////////
        setTitle(getResources().getString(R.string.str_compay_info_title));
        setTitleLeftButtonVisible(true);
        setTitleRightButtonVisible(false);
        // Registers this activity as the click listener, so taps on the left title button reach
        // onClick below.
        setTitleLeftButton(this);

        // Queue owned by this screen; onDestroy cancels its requests and stops it.
        mVolleyQueue = Volley.newRequestQueue(this);
        mVolleyQueue.start();

        // Without a PROFILE extra no request is sent, and the views keep their layout defaults.
        if(getIntent().hasExtra("PROFILE")){
            // The id becomes the last path segment: PROFILE 42 gives PLUSECODE_URL_BUSINESS
            // followed by "/42". The default 0 applies only if the extra is not an int.
            String strUrl = String.format("%1$s/%2$s", Constants.Web_URI.PLUSECODE_URL_BUSINESS, getIntent().getIntExtra("PROFILE", 0));

            getCompanyInfo(strUrl);
        }
    }

    @Override
    protected void onDestroy() {
        if (mVolleyQueue != null) {
            // A filter that accepts every request cancels all of them, so no response listener
            // runs against this finished activity's views.
            mVolleyQueue.cancelAll(new RequestQueue.RequestFilter() {
                @Override
                public boolean apply(Request<?> request) {
                    return true;
                }
            });
            // Stops the queue's dispatcher threads once nothing is pending.
            mVolleyQueue.stop();
        }

        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnTitleLeft:
                finish();
                break;
        }
    }

    /**
     * Queues a single request for the given URL. Volley delivers both callbacks on the main
     * thread, so they can set the views directly.
     */
    private void getCompanyInfo(String strUrl) {
        try {
            setProgressVisibility(true);

            mVolleyQueue.add(new RealcodeRequest<>(strUrl, COMPANY_RESPONSE.class, new Response.Listener<COMPANY_RESPONSE>() {
                @Override
                public void onResponse(COMPANY_RESPONSE response) {
                    setProgressVisibility(false);

                    // The default thumbnail shows while img1 loads and stays if the load fails.
                    // The same settings are used for iv_company_image below.
                    Glide.with(RealCodeCompanyInforActivity.this)
                            .load(response.img1)
                            .placeholder(R.drawable.default_thumbnai)
                            .error(R.drawable.default_thumbnai)
                            .into(ivPlusCodeContents);

                    // 1. 업체 이름 (그림 아래 제목)
                    tv_ContentsTitle.setText(response.name);

                    // 2. 업체 설명 (그림 아래 내용)
                    tv_ContentsDesc.setText(response.desc);

                    // 3. 사업자 등록정보
                    // 1) 상호  (업체 이름)
                    tv_company_name.setText(response.name);
                    // 2) 사업자 등록번호
                    tv_corporate_registration_number.setText(response.number);
                    // 3) 사업장 소재지
                    tv_company_address.setText(response.address);
                    // 4) 대표자
                    tv_company_owner.setText(response.owner);
                    // 5) 업태
                    tv_company_business_conditions.setText(response.conditions);
                    // 6) 종목
                    tv_company_business_items.setText(response.items);
                    // 7) 규모
                    tv_company_business_scale.setText(response.scale);
                    // 8) 전화번호
                    tv_company_tel.setText(response.tel);
                    // 9) 홈페이지
                    tv_company_homepage.setText(response.homepage);
                    // 10) 제품
                    tv_company_desc.setText(response.desc);

                    // 4. 업체 이미지
                    Glide.with(RealCodeCompanyInforActivity.this)
                            .load(response.img1)
                            .placeholder(R.drawable.default_thumbnai)
                            .error(R.drawable.default_thumbnai)
                            .into(iv_company_image);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On failure only the progress bar is hidden, and the text views keep what
                    // they had.
                    setProgressVisibility(false);
                }
            }));

        } catch (Exception ex) {
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the bar's space in the layout, so the views around it do
     * not move when it hides.
     */
    private void setProgressVisibility(boolean isVisible){
        if(progressView != null) {
            if (isVisible)
                progressView.setVisibility(View.VISIBLE);
            else
                progressView.setVisibility(View.INVISIBLE);
        }
    }
}
