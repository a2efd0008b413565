/*
 * Shows one image from a URL in a zoomable view and sizes its frame by screen orientation.
 * newInstance puts the URL and a detail flag in the arguments, and onCreate copies them into
 * mImageUrl and the inherited mIsDetail. onCreateView loads the image with Glide, attaches
 * PhotoViewAttacher and calls the inherited parentViewResize for the current orientation.
 * onConfigurationChanged repeats that resize on rotation and also switches the inherited
 * full-screen setting and the status bar. onDestroy releases the attacher.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zenranix.realcode.R;
import com.zenranix.realcode.base.BaseContentFragment;
import com.zenranix.realcode.util.Utils;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class Fragment_Image extends BaseContentFragment
{
    @BindView(R.id.img)
    PhotoView img;
    @BindView(R.id.flo)
    FrameLayout flo;

    /**
     * Argument key shared by newInstance and onCreate; the detail flag uses the literal ISDETAIL
     * instead.
     */
    private static final String KEY_PARAM_1 = "KEY_PARAM_1";
    private String mImageUrl;

    private View view;

    private Activity mActivity;
    private Context mContext;
    /**
     * Created in onCreateView over img and released in onDestroy.
     */
    private PhotoViewAttacher mAttacher;

    /**
     * imageUrl is the image address handed to Glide. isDetail fills the inherited mIsDetail.
     */
    public static Fragment_Image newInstance(String imageUrl, boolean isDetail)
    {
        Fragment_Image fragment = new Fragment_Image();
        Bundle args = new Bundle();
        args.putString(KEY_PARAM_1, imageUrl);
        args.putBoolean("ISDETAIL", isDetail);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Without arguments, mImageUrl stays null and mIsDetail keeps its default.
     */
    public static Fragment_Image newInstance()
    {
        Fragment_Image fragment = new Fragment_Image();
        return fragment;
    }

    public Fragment_Image()
    {

    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
        {
            mImageUrl = getArguments().getString(KEY_PARAM_1);
            // getBoolean returns false when the key is missing.
            mIsDetail = getArguments().getBoolean("ISDETAIL");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        view = inflater.inflate(R.layout.fragment_image, container, false);
        ButterKnife.bind(this, view);
        mContext = getActivity();
        mActivity = getActivity();

        // The transparent placeholder and error drawables leave the frame blank while the image
        // loads or when the load fails.
        Glide.with(mContext).load(mImageUrl).placeholder(R.color.transparent).error(R.color.transparent).into(img);

        // Adds zoom and pan gestures to img; onDestroy must release it.
        mAttacher = new PhotoViewAttacher(img);


        // Any orientation other than portrait, such as landscape, takes the second branch and
        // passes true.
        if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
        {
            parentViewResize(flo,false);
        } else
        {
            parentViewResize(flo,true);
        }

        return view;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // Reads the resources' configuration rather than newConfig, and keeps resize, full-screen
        // flag and status bar in step: portrait passes false and shows the bar, anything else
        // passes true and hides it.
        if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
        {
            parentViewResize(flo,false);
            setFullScreenSettingUI(false);
            Utils.showStatusBar(getActivity());
        } else
        {
            parentViewResize(flo,true);
            setFullScreenSettingUI(true);
            Utils.hideStatusBar(getActivity());
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // A page destroyed before its view was made has no attacher.
        if (mAttacher != null) mAttacher.cleanup();
    }

}
