// Stands in for the changed FullscreenVideoLayout: the video with play and full-screen buttons.
package com.github.rtoshiro.view.video;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

public class FullscreenVideoLayout extends FullscreenVideoView implements View.OnClickListener {
    private final LinearLayout controls;
    private final ImageButton playButton;
    private final ImageButton fullscreenButton;
    private OnItemClickListener onItemClickListener;

    private final Runnable updateControls = new Runnable() {
        @Override
        public void run() {
            playButton.setImageResource(isPlaying() ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        }
    };

    public FullscreenVideoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        controls = new LinearLayout(context);
        controls.setBackgroundColor(0x80000000);
        playButton = new ImageButton(context);
        playButton.setImageResource(android.R.drawable.ic_media_play);
        playButton.setOnClickListener(this);
        fullscreenButton = new ImageButton(context);
        fullscreenButton.setImageResource(android.R.drawable.ic_menu_always_landscape_portrait);
        fullscreenButton.setOnClickListener(this);
        controls.addView(playButton);
        controls.addView(fullscreenButton);
        addView(controls, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    /**
     * Ignores the activity and keeps only the listener, whereas the library's view stores the
     * activity so that it can switch it in and out of full screen.
     */
    public void setActivity(Activity activity, OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public View getVideoControlsView() {
        return controls;
    }

    public void hideControls() {
        controls.setVisibility(View.GONE);
    }

    @Override
    protected void notifyState(int what) {
        super.notifyState(what);
        post(updateControls);
    }

    @Override
    public void onClick(View v) {
        if (v == fullscreenButton) {
            if (onItemClickListener != null) {
                onItemClickListener.onFullScreen();
            }
        } else if (isPlaying()) {
            pause();
        } else {
            start();
        }
    }
}
