// Stands in for the YouTube player API YouTubePlayerSupportFragment.
package com.google.android.youtube.player;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class YouTubePlayerSupportFragment extends Fragment implements YouTubePlayer.Provider {
    private YouTubePlayer player;

    public static YouTubePlayerSupportFragment newInstance() {
        return new YouTubePlayerSupportFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    /**
     * The key is ignored and success always follows, whereas the YouTube API can report
     * onInitializationFailure.
     */
    public void initialize(String developerKey, final YouTubePlayer.OnInitializedListener listener) {
        final boolean wasRestored = player != null;
        if (player == null) {
            player = new YouTubePlayer();
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationSuccess(YouTubePlayerSupportFragment.this, player, wasRestored);
            }
        });
    }
}
