/*
 * Shows the details of one product fetched from the web service. onCreate binds the views, sets up
 * the title bar and a Volley request queue. When the launching intent carries a PRODUCT id, it
 * also shows the CERTIFY_CODE extra and requests the product at a path built from that id. The
 * response listener fills the header and the detail table from one PRODUCT_RESPONSE and hides the
 * progress bar, while the error listener only hides the bar. onDestroy cancels every queued
 * request and stops the queue, so cancelled requests deliver no callbacks afterwards.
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
import com.zenranix.realcode.response.PRODUCT_RESPONSE;
import com.zenranix.realcode.rest.RealcodeRequest;
import com.zenranix.realcode.util.Utils;

public class PlusCodeProductInfoActivity extends BaseActivity {

    /**
     * Header image, title and description, filled from the response's thumb1, name and desc.
     */
    @BindView(R.id.ivPlusCodeContents) ImageView ivPlusCodeContents;
    @BindView(R.id.tv_ContentsTitle) TextView tv_ContentsTitle;
    @BindView(R.id.tv_ContentsDesc) TextView tv_ContentsDesc;


    /**
     * Detail table cells. This one takes the CERTIFY_CODE intent extra, and each cell after it is
     * filled from one response field in onResponse.
     */
    @BindView(R.id.tv_table_certify_id) TextView tv_table_certify_id;   //인증번호
    @BindView(R.id.tv_table_brand_name) TextView tv_table_brand_name;   //브랜드 이름
    @BindView(R.id.tv_table_product_size) TextView tv_table_product_size;  //제품 규격
    @BindView(R.id.tv_table_product_process) TextView tv_table_product_process;  //제조공정
    @BindView(R.id.tv_table_product_etc_info) TextView tv_table_product_etc_info; //기타정보
    @BindView(R.id.tv_table_product_barcode_number) TextView tv_table_product_barcode_number; //바코드번호
    @BindView(R.id.tv_table_product_weight) TextView tv_table_product_weight;   //제품의 무게
    @BindView(R.id.tv_table_total_product_weight) TextView tv_table_total_product_weight; //총무게
    @BindView(R.id.tv_table_supply_price) TextView tv_table_supply_price;  //공급가
    @BindView(R.id.tv_table_consumer_price) TextView tv_table_consumer_price;  //소비자가
    @BindView(R.id.tv_table_minimum_amount) TextView tv_table_minimum_amount;  //최소 주문
    @BindView(R.id.tv_table_area_of_production) TextView tv_table_area_of_production;//생산지역
    @BindView(R.id.tv_table_standard_size) TextView tv_table_standard_size;    //규격크기
    @BindView(R.id.tv_table_measure_unit) TextView tv_table_measure_unit;  //계량단위
    @BindView(R.id.tv_table_product_effect) TextView tv_table_product_effect;   //효능/효과
    @BindView(R.id.tv_table_product_component) TextView tv_table_product_component; //성분
    @BindView(R.id.tv_table_product_factory) TextView tv_table_product_factory; // 제조사
    @BindView(R.id.tv_table_product_harmful) TextView tv_table_product_harmful; //유해제품구분
    @BindView(R.id.tv_table_kfda) TextView tv_table_kfda; //식약처신고/시험연구로
    @BindView(R.id.tv_table_product_amount) TextView tv_table_product_amount; //총수량

    /**
     * Hidden on both success and error, and setProgressVisibility skips it when it is null.
     */
    @BindView(R.id.progressView) ProgressBar progressView;


    /**
     * Created in onCreate and drained in onDestroy; getProductInfo adds its request here.
     */
    private RequestQueue mVolleyQueue;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setStatusBarColor(this, R.color.base_color);
        setContentView(R.layout.activity_product_info);
        // A binding failure is printed and onCreate carries on with the views left unbound.
        try {
            ButterKnife.bind(this);
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }

        setTitle(getResources().getString(R.string.str_product_info_title));
        setTitleLeftButtonVisible(true);
        setTitleRightButtonVisible(false);

        setTitleLeftButton(this);


        mVolleyQueue = Volley.newRequestQueue(this);
        mVolleyQueue.start();

        // Without a PRODUCT extra nothing is requested and the table keeps its layout contents.
        // The path is the goods base URL, a slash and the id, so an id of 42 gives base/42. An
        // extra that is present but not an int reads as the default 0 and gives base/0.
        if(getIntent().hasExtra("PRODUCT") ) {
            tv_table_certify_id.setText(getIntent().getStringExtra("CERTIFY_CODE"));
            getProductInfo( String.format("%1$s/%2$s", Constants.Web_URI.PLUSECODE_URL_GOODS,
                    getIntent().getIntExtra("PRODUCT", 0)));
        }
    }

    @Override
    protected void onDestroy() {
        if ( mVolleyQueue != null ) {
            // The filter accepts every request, so all pending requests are cancelled before the
            // queue stops. This runs before super.onDestroy, while the activity is still alive.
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

    @Override
    public void onClick(View v) {
        // Only the title bar's left button id is handled, and it closes the screen; other ids fall
        // through unchanged. This activity was passed to setTitleLeftButton in onCreate.
        switch (v.getId()) {
            case R.id.btnTitleLeft:
                finish();
                break;
        }
    }


    /**
     * Queues a RealcodeRequest for strUrl typed to PRODUCT_RESPONSE; its listeners run later,
     * after onCreate has returned. An exception thrown while building or adding the request is
     * caught and dropped, leaving the screen as it is.
     */
    private void getProductInfo(String strUrl) {
        try {
            mVolleyQueue.add(new RealcodeRequest<>(strUrl, PRODUCT_RESPONSE.class,
                    new Response.Listener<PRODUCT_RESPONSE>() {
                        @Override
                        public void onResponse(PRODUCT_RESPONSE response) {
                            setProgressVisibility(false);
                            // Glide loads thumb1 into the header image and shows default_thumbnai
                            // both while loading and when the load fails.
                            Glide.with(PlusCodeProductInfoActivity.this)
                                    .load(response.thumb1)
                                    .placeholder(R.drawable.default_thumbnai)
                                    .error(R.drawable.default_thumbnai)
                                    .into(ivPlusCodeContents);
                            // Each following line copies one response field into its table cell,
                            // in the same order as the cells are declared.
                            tv_ContentsTitle.setText(response.name);
                            tv_ContentsDesc.setText(response.desc);
                            tv_table_brand_name.setText(response.brandname);
                            tv_table_product_size.setText(response.standard);
                            tv_table_product_process.setText(response.process);
                            tv_table_product_etc_info.setText(response.etcdesc);
                            tv_table_product_barcode_number.setText(response.barcode);
                            tv_table_product_weight.setText(response.netweight);
                            tv_table_total_product_weight.setText(response.grossweight);
                            tv_table_supply_price.setText(response.supply);
                            tv_table_consumer_price.setText(response.retail);
                            tv_table_minimum_amount.setText(response.minimum);
                            tv_table_area_of_production.setText(response.origin);
                            tv_table_standard_size.setText(response.size);
                            tv_table_measure_unit.setText(response.mensuration);
                            tv_table_product_effect.setText(response.effect);
                            tv_table_product_component.setText(response.ingredient);
                            tv_table_product_factory.setText(response.factory);
                            tv_table_product_harmful.setText(response.pernicious);
                            tv_table_kfda.setText(response.kfda);
                            tv_table_product_amount.setText(response.boxs);
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On failure only the progress bar is hidden; every text view keeps what the
                    // layout gave it.
                    setProgressVisibility(false);
                }
            })
            );
        } catch (Exception e) {}
    }

    /**
     * Hiding uses INVISIBLE rather than GONE, so the bar keeps its space in the layout and nothing
     * shifts.
     */
    private void setProgressVisibility(boolean isVisible) {
        if ( progressView != null ) {
            if ( isVisible ) {
                progressView.setVisibility(View.VISIBLE);
            } else {
                progressView.setVisibility(View.INVISIBLE);
            }
        }
    }
}
