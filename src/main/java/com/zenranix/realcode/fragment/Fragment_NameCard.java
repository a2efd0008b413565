/*
 * Shows one scene's business card and offers actions on it. onCreate restores the scene and a
 * detail flag from the arguments. onCreateView binds the views and copies the scene's fields into
 * them. A tap on the card builds a list of actions from the fields that are non-empty and shows it
 * in a list dialog, and picking an item dispatches on its type tag to call, email, map, link or
 * add-contact helpers. Orientation changes switch the full-screen settings and the status bar, and
 * the dialog is dismissed when the view is destroyed.
 */
package com.zenranix.realcode.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenranix.realcode.R;
import com.zenranix.realcode.base.BaseContentFragment;
import com.zenranix.realcode.callback.ListItemClickListener;
import com.zenranix.realcode.data.CommonListViewDialog_Data;
import com.zenranix.realcode.dialog.CommonDialogInterface;
import com.zenranix.realcode.dialog.CommonListViewDialog;
import com.zenranix.realcode.response.data.REALCODE_SCENES;
import com.zenranix.realcode.util.KLog;
import com.zenranix.realcode.util.Utils;
import com.zenranix.realcode.widget.AddContact;

import java.util.ArrayList;

public class Fragment_NameCard extends BaseContentFragment {

    /**
     * Scene whose fields fill the card and the action list. It is set only in onCreate from the
     * arguments and is read without a null check in onCreateView and the click handler, so the
     * fragment has to be made through a newInstance factory.
     */
    private REALCODE_SCENES mScenes_response;
    View view;
    @BindView(R.id.tv_namecard_comp_name)
    TextView tvNamecardCompName;
    @BindView(R.id.tv_namecard_spot_position)
    TextView tvNamecardSpotPosition;
    @BindView(R.id.tv_namecard_name)
    TextView tvNamecardName;
    @BindView(R.id.tv_namecard_en_name)
    TextView tvNamecardEnName;
    @BindView(R.id.rlo_namecard_name)
    RelativeLayout rloNamecardName;
    @BindView(R.id.tv_namecard_mobile)
    TextView tvNamecardMobile;
    @BindView(R.id.tv_namecard_email)
    TextView tvNamecardEmail;
    @BindView(R.id.tv_namecard_tel)
    TextView tvNamecardTel;
    @BindView(R.id.tv_namecard_fax)
    TextView tvNamecardFax;
    @BindView(R.id.tv_namecard_address)
    TextView tvNamecardAddress;
    @BindView(R.id.tv_namecard_url)
    TextView tvNamecardUrl;
    @BindView(R.id.llo_namecard_url)
    LinearLayout lloNamecardUrl;
    @BindView(R.id.flo)
    FrameLayout flo;

    /**
     * Both hold the hosting activity and are assigned in onCreateView, before any tap can reach
     * the dialog code that uses mContext.
     */
    Context mContext;
    Activity mActivity;

    /**
     * Packs the scene, which must be Serializable to go into the Bundle, and the detail flag under
     * the keys that onCreate reads back. Arguments survive fragment re-creation, unlike
     * constructor parameters.
     */
    public static Fragment_NameCard newInstance(REALCODE_SCENES scenes_response, boolean isDetail) {
        Fragment_NameCard fragment = new Fragment_NameCard();
        Bundle args = new Bundle();
        args.putSerializable("SCENESRESPONSE", scenes_response);
        args.putBoolean("ISDETAIL", isDetail);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A card of an empty scene, not a detail page.
     */
    public static Fragment_NameCard newInstance() {
        return newInstance(new REALCODE_SCENES(), false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mScenes_response = (REALCODE_SCENES) getArguments().getSerializable("SCENESRESPONSE");
            // mIsDetail is inherited from BaseContentFragment; a missing key reads as false.
            mIsDetail = getArguments().getBoolean("ISDETAIL");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_namecard, container, false);
        // Binding must come before initNameCard, which writes into the bound TextViews.
        ButterKnife.bind(this, view);

        mContext = getActivity();
        mActivity = getActivity();


        // UI Init
        initNameCard(mScenes_response.company, mScenes_response.korname, mScenes_response.engname, mScenes_response.phone, mScenes_response.email, mScenes_response.tel, mScenes_response.fax, mScenes_response.address, mScenes_response.url, mScenes_response.position);


        view.setOnClickListener(mOnClick);

        return view;
    }

    /**
     * Builds the dialog entries in a fixed order: mobile call, landline call, email, map,
     * homepage, then phonebook. Each optional entry is added only when its field is non-null and
     * non-empty, and the resulting list position is what the item handler indexes. For example,
     * with phone and url set and tel, email and address empty, the list is CALL(phone), LINK,
     * PHONEBOOK, so tapping position 1 opens the homepage.
     */
    View.OnClickListener mOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ArrayList<CommonListViewDialog_Data> arrayList = new ArrayList<>();

            if (mScenes_response.phone != null && !mScenes_response.phone.equals("")) {
                // Both phone and tel use the CALL tag. The label shows the number in parentheses,
                // and the number itself is the entry's data.
                arrayList.add(new CommonListViewDialog_Data(getString(R.string.str_call) + "(" + mScenes_response.phone + ")", "CALL", mScenes_response.phone, 0));
            }
            if (mScenes_response.tel != null && !mScenes_response.tel.equals("")) {
                arrayList.add(new CommonListViewDialog_Data(getString(R.string.str_call) + "(" + mScenes_response.tel + ")", "CALL", mScenes_response.tel, 0));
            }
            if (mScenes_response.email != null && !mScenes_response.email.equals("")) {
                arrayList.add(new CommonListViewDialog_Data(getString(R.string.str_send_email), "EMAIL", mScenes_response.email, 0));
            }
            if (mScenes_response.address != null && !mScenes_response.address.equals("")) {
                arrayList.add(new CommonListViewDialog_Data(getString(R.string.str_show_location), "MAP", mScenes_response.address, 0));
            }
            if (mScenes_response.url != null && !mScenes_response.url.equals("")) {
                arrayList.add(new CommonListViewDialog_Data(getString(R.string.str_open_homepage), "LINK", mScenes_response.url, 0));
            }
            if (mScenes_response != null) {
                // This entry carries the whole scene object rather than a string; the PHONEBOOK
                // branch reads it back through getmScenes().
                arrayList.add(new CommonListViewDialog_Data(getString(R.string.str_add_phone), "PHONEBOOK", mScenes_response, 0));
            }

            startOrderCommonListViewDialog(arrayList);

        }
    };

    /**
     * Holds the most recently shown dialog so onDestroyView can dismiss it; each tap replaces it
     * with a new instance.
     */
    private CommonListViewDialog mCommonListViewDialog;

    /**
     * The same arrayList is captured by the item listener and passed to setData, so a clicked
     * position maps straight back to the entry that produced that row.
     */
    public void startOrderCommonListViewDialog(final ArrayList<CommonListViewDialog_Data> arrayList) {
        mCommonListViewDialog = new CommonListViewDialog(mContext, new CommonDialogInterface.OnClickListener() {

            @Override
            public void onClick(int resid) {

            }
        }, new ListItemClickListener() {

            @Override
            public void onItemClick(int position) {
                KLog.i("리스트 아이템클릭 position" + position);
                // Dispatch uses the string tag set when the entry was built; a tag with no case
                // does nothing.
                switch (arrayList.get(position).getButtonType()) {
                    case "CALL":
                        Utils.call(mContext, arrayList.get(position).getData());
                        break;
                    case "EMAIL":
                        Utils.sendEmail(mContext, arrayList.get(position).getData());
                        break;
                    case "MAP":
                        Utils.map(mContext, arrayList.get(position).getData());
                        break;
                    case "LINK":
                        Utils.link(mContext, arrayList.get(position).getData());
                        break;
                    case "PHONEBOOK":
                        AddContact addContact = new AddContact(mContext);
                        // The contact is built from the scene's korname, phone, fax and company
                        // only.
                        addContact.addContact(arrayList.get(position).getmScenes().korname, arrayList.get(position).getmScenes().phone, arrayList
                                .get(position).getmScenes().fax, arrayList.get(position).getmScenes().company);
                        break;
                }
            }
        });
        mCommonListViewDialog.setData(arrayList);
        mCommonListViewDialog.setRigthButtonTitle(getString(R.string.str_close));
        mCommonListViewDialog.show();

    }

    /**
     * Copies each field straight into its TextView, nulls included. Only the URL row is shown or
     * hidden, depending on whether url is non-empty.
     */
    private void initNameCard(String company, String korname, String engname, String phone, String email, String tel, String fax, String address, String url, String position) {
        tvNamecardCompName.setText(company);
        tvNamecardName.setText(korname);
        tvNamecardEnName.setText(engname);
        tvNamecardMobile.setText(phone);
        tvNamecardEmail.setText(email);
        tvNamecardTel.setText(tel);
        tvNamecardFax.setText(fax);
        tvNamecardAddress.setText(address);
        tvNamecardSpotPosition.setText(position);

        if (url != null && !url.equals("")) {
            setVisiblNamecardUrl(true);
            tvNamecardUrl.setText(url);
        } else {
            setVisiblNamecardUrl(false);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Orientation is read from the activity's current resources rather than from newConfig.
        // Portrait passes false to parentViewResize and setFullScreenSettingUI and shows the
        // status bar; any other orientation passes true and hides it.
        if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

            // 레이아웃 크기 변경
            parentViewResize(flo, false);
            setFullScreenSettingUI(false);
            Utils.showStatusBar(getActivity());

        } else {

            // 레이아웃 크기 변경
            parentViewResize(flo, true);
            setFullScreenSettingUI(true);
            Utils.hideStatusBar(getActivity());

        }
    }

    private void setVisiblNamecardUrl(boolean isVisible) {
        if (isVisible) {
            lloNamecardUrl.setVisibility(View.VISIBLE);
        } else {
            lloNamecardUrl.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        // The dialog is closed before the view goes away so it does not outlive the fragment's
        // view. The reference is null if the card was never tapped.
        if (mCommonListViewDialog != null) {
            mCommonListViewDialog.dismiss();
        }

        super.onDestroyView();
    }

}
