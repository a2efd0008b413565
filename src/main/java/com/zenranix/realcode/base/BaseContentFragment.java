/*
 * Base fragment that changes its host screen's chrome. parentViewResize toggles a view's margins.
 * setFullScreenSettingUI hides or shows the host's bars, casting the host activity according to
 * mIsDetail. mIsDetail must match the real host class, or the cast throws ClassCastException.
 */
package com.zenranix.realcode.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;

import com.zenranix.realcode.ui.ContentViewActivity;
import com.zenranix.realcode.ui.ContentViewDetailActivity;

public class BaseContentFragment extends Fragment {
    /**
     * When true, the host is treated as ContentViewDetailActivity; otherwise as
     * ContentViewActivity.
     */
    public boolean mIsDetail;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The view's params must be LinearLayout.LayoutParams, or the cast throws; setMargins values
     * are pixels.
     */
    public void parentViewResize(View _parentView, boolean flag) {
        // True removes all margins, for full screen.
        if (flag) {
            LinearLayout.LayoutParams params = ((LinearLayout.LayoutParams) _parentView.getLayoutParams());
            params.setMargins(0, 0, 0, 0);
            _parentView.setLayoutParams(params);
        } else {
            LinearLayout.LayoutParams params = ((LinearLayout.LayoutParams) _parentView.getLayoutParams());
            // False restores 40 pixels at the top and 60 at the bottom.
            params.setMargins(0, 40, 0, 60);
            _parentView.setLayoutParams(params);
        }
    }
    public void setFullScreenSettingUI(boolean flag)
    {
        // For the regular host, flag true hides the indicator, bottom bar, logo, title bar and ETC
        // elements, and false shows them.
        if(!mIsDetail) {
            if (flag) {
                ((ContentViewActivity) getActivity()).getContentView().setVisibleIndecator(false);
                ((ContentViewActivity) getActivity()).getContentView().setVisibleBottomBar(false);
                ((ContentViewActivity) getActivity()).getContentView().setVisibleTitleLogo(false);
                ((ContentViewActivity) getActivity()).getContentView().setVisibleTitleBar(false);
                ((ContentViewActivity) getActivity()).getContentView().setVisibleETC(false);
            } else {
                ((ContentViewActivity) getActivity()).getContentView().setVisibleIndecator(true);
                ((ContentViewActivity) getActivity()).getContentView().setVisibleBottomBar(true);
                ((ContentViewActivity) getActivity()).getContentView().setVisibleTitleLogo(true);
                ((ContentViewActivity) getActivity()).getContentView().setVisibleTitleBar(true);
                ((ContentViewActivity) getActivity()).getContentView().setVisibleETC(true);
            }
        }
        else
        {
            // The detail host toggles only the indicator, logo and title bar; it has no bottom bar
            // or ETC calls.
            if (flag) {
                ((ContentViewDetailActivity) getActivity()).getContentView().setVisibleIndecator(false);
                ((ContentViewDetailActivity) getActivity()).getContentView().setVisibleTitleLogo(false);
                ((ContentViewDetailActivity) getActivity()).getContentView().setVisibleTitleBar(false);
            } else {
                ((ContentViewDetailActivity) getActivity()).getContentView().setVisibleIndecator(true);
                ((ContentViewDetailActivity) getActivity()).getContentView().setVisibleTitleLogo(true);
                ((ContentViewDetailActivity) getActivity()).getContentView().setVisibleTitleBar(true);
            }
        }
    }
}
