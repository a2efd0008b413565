/*
 * Embeds a YouTube player for one scene and toggles the host activity's chrome when the
 * orientation changes. newInstance stores the scene and a detail flag in the arguments, and
 * onCreate reads them back. onCreateView inflates the layout and records the host activity. It
 * then nests a YouTubePlayerSupportFragment whose initialization callback loads the video id taken
 * from the scene's path. Orientation changes call setFullScreenSettingUI, which picks its cast
 * from mIsDetail, and then the status bar helpers, which always cast to ContentViewActivity.
 */
package com.zenranix.realcode.fragment;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;
import com.zenranix.realcode.ApplicationClass;
import com.zenranix.realcode.R;
import com.zenranix.realcode.response.data.REALCODE_SCENES;
import com.zenranix.realcode.ui.ContentViewActivity;
import com.zenranix.realcode.ui.ContentViewDetailActivity;
import com.zenranix.realcode.util.KLog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Fragment_YouTubePlayer extends Fragment  {

    private static final String KEY_VIDEO_ID = "TTh_qYMzSZk";
    private static final int RECOVERY_DIALOG_REQUEST = 1;
    private View view;
    private Context mContext;
    /**
     * Chooses which host activity type setFullScreenSettingUI casts mContext to: false means
     * ContentViewActivity, true means ContentViewDetailActivity.
     */
    boolean mIsDetail;
    /**
     * Scene read from the arguments in onCreate; its path field is passed to getYouTubeId once the
     * player initializes.
     */
    private REALCODE_SCENES mScenes_response;

    /**
     * Both values go into the argument bundle rather than fields, so they are available again in
     * onCreate when the system recreates the fragment.
     */
    public static Fragment_YouTubePlayer newInstance(REALCODE_SCENES scenes_response, boolean isDetail) {
        Fragment_YouTubePlayer fragment = new Fragment_YouTubePlayer();
        Bundle args = new Bundle();
        args.putSerializable("SCENESRESPONSE", scenes_response);
        args.putSerializable("ISDETAIL", isDetail);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mScenes_response = (REALCODE_SCENES) getArguments().getSerializable("SCENESRESPONSE");
            // isDetail was stored as a boxed Boolean through putSerializable, which getBoolean
            // reads back; if the key is absent it yields false.
            mIsDetail = getArguments().getBoolean("ISDETAIL");

        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_youtube, container, false);
        // The host activity is kept so that later calls can cast it to ContentViewActivity or
        // ContentViewDetailActivity.
        mContext = getActivity();
        init();
        return view;
    }

    private void init() {
        // The player is added through the child fragment manager so that it lives inside
        // R.id.youtube_layout of this fragment's view. Initialization is asynchronous, and one of
        // the two listener callbacks runs later.
        YouTubePlayerSupportFragment youTubePlayerFragment =
                YouTubePlayerSupportFragment.newInstance();
        getChildFragmentManager()
                .beginTransaction()
                .add(R.id.youtube_layout, youTubePlayerFragment).commit();
        youTubePlayerFragment.initialize("YOUR_YOUTUBE_API_KEY", new YouTubePlayer.OnInitializedListener() {
            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {
                // The video is loaded only on a fresh initialization; a player that was restored
                // keeps the state it already had. mScenes_response must have been set through
                // newInstance by this point.
                if (!wasRestored) {
                    youTubePlayer.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);//youtube Player Type
                    youTubePlayer.loadVideo(getYouTubeId(mScenes_response.path)); //youtube Video Id

                }
            }

            @Override
            public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
                // The failure result's text is both shown to the user and written to the log.
                // Nothing is retried.
                String errorMessage = youTubeInitializationResult.toString();
                ApplicationClass.onShowMessage(errorMessage);
                KLog.d("errorMessage:" + errorMessage);

            }

        });
    }


    /**
     * The orientation is read from mContext's current resources and not from newConfig. Only
     * portrait shows the chrome; landscape or any other value takes the full-screen branch.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //Configuration.ORIENTATION_PORTRAIT == 1, Configuration.ORIENTATION_LANDSCAPE == 2;
        if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            setFullScreenSettingUI(false);
            showStatusBar();

        } else {
            setFullScreenSettingUI(true);
            hideStatusBar();
        }
    }

    /**
     * With isFullScreen true every listed element of the host's content view is hidden, and with
     * false it is shown again. The host must match mIsDetail: list mode needs ContentViewActivity
     * and detail mode needs ContentViewDetailActivity, or the cast throws ClassCastException.
     */
    public void setFullScreenSettingUI(boolean isFullScreen) {
        if (mIsDetail == false) {
            if (isFullScreen == true) {
                ((ContentViewActivity) mContext).getContentView().setVisibleIndecator(false);
                ((ContentViewActivity) mContext).getContentView().setVisibleBottomBar(false);
                ((ContentViewActivity) mContext).getContentView().setVisibleTitleLogo(false);
                ((ContentViewActivity) mContext).getContentView().setVisibleTitleBar(false);

            } else {
                ((ContentViewActivity) mContext).getContentView().setVisibleIndecator(true);
                ((ContentViewActivity) mContext).getContentView().setVisibleBottomBar(true);
                ((ContentViewActivity) mContext).getContentView().setVisibleTitleLogo(true);
                ((ContentViewActivity) mContext).getContentView().setVisibleTitleBar(true);
            }
        } else {
            // The detail host has no bottom bar toggle, so only the indicator, title logo and
            // title bar change here.
            if (isFullScreen == true) {
                ((ContentViewDetailActivity) mContext).getContentView().setVisibleIndecator(false);
                ((ContentViewDetailActivity) mContext).getContentView().setVisibleTitleLogo(false);
                ((ContentViewDetailActivity) mContext).getContentView().setVisibleTitleBar(false);

            } else {
                ((ContentViewDetailActivity) mContext).getContentView().setVisibleIndecator(true);
                ((ContentViewDetailActivity) mContext).getContentView().setVisibleTitleLogo(true);
                ((ContentViewDetailActivity) mContext).getContentView().setVisibleTitleBar(true);
            }
        }
    }

    /**
     * On API levels above JELLY_BEAN (17 and up) the window's FLAG_FULLSCREEN is set. On 16 or
     * below the decor view's SYSTEM_UI_FLAG_FULLSCREEN is used instead. For example, SDK_INT 16
     * takes the else branch.
     */
    private void hideStatusBar() {
        int currentApiVersion = Build.VERSION.SDK_INT;

        if (currentApiVersion > Build.VERSION_CODES.JELLY_BEAN) {
            ((ContentViewActivity) mContext).getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            View decorView = ((ContentViewActivity) mContext).getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);

        }
    }

    /**
     * Mirrors hideStatusBar. Above JELLY_BEAN the window flag is cleared. Otherwise
     * SYSTEM_UI_FLAG_VISIBLE, which is 0, is set, and this resets every system UI flag on the
     * decor view.
     */
    private void showStatusBar() {
        int currentApiVersion = Build.VERSION.SDK_INT;

        if (currentApiVersion > Build.VERSION_CODES.JELLY_BEAN) {
            ((ContentViewActivity) mContext).getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            View decorView = ((ContentViewActivity) mContext).getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_VISIBLE;
            decorView.setSystemUiVisibility(uiOptions);

        }
    }

    // Extracts the video id from a YouTube URL; returns the input unchanged when no id is found.
    private String getYouTubeId(String youTubeUrl) {
        // The lookbehind needs one of the listed markers, plain or percent-encoded, and then takes
        // everything up to the first '#', '&', '?' or newline. For example,
        // ".../watch?v=abc123&t=10" gives "abc123" and "youtu.be/xyz?s=1" gives "xyz".
        String pattern = "(?<=watch\\?v=|/videos/|embed\\/|youtu.be\\/|\\/v\\/|watch\\?v%3D|%2Fvideos%2F|embed%2F|youtu.be%2F|%2Fv%2F)[^#\\&\\?\\n]*";
        Pattern compiledPattern = Pattern.compile(pattern);
        Matcher matcher = compiledPattern.matcher(youTubeUrl);
        // find returns the first match in the string. Because of the '*', a marker followed
        // directly by '&' matches with an empty id.
        if (matcher.find()) {
            KLog.i("getYouTubeId  matcher.group() = " + matcher.group());
            return matcher.group();
        }
        // When no marker is found, the input is treated as an id already, so a bare id passes
        // through unchanged.
        KLog.i("getYouTubeId  id = " + youTubeUrl);
        return youTubeUrl;
    }
}
