// Stands in for the changed FullscreenVideoView: a MediaPlayer reporting to the host's Handler.
package com.github.rtoshiro.view.video;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import java.io.IOException;

public class FullscreenVideoView extends FrameLayout implements SurfaceHolder.Callback,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {

    public interface OnItemClickListener {
        void onFullScreen();
    }

    // Messages to the host's Handler: prepared, playing, paused or completed.
    private static final int MSG_PREPARED = 997;
    private static final int MSG_PLAYING = 998;
    private static final int MSG_STOPPED = 999;

    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private Handler handler;
    private boolean shouldAutoplay;
    private boolean prepared;

    public FullscreenVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        SurfaceView surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
    }

    public void SetHandler(Handler handler) {
        this.handler = handler;
    }

    protected void notifyState(int what) {
        if (handler != null) {
            handler.sendEmptyMessage(what);
        }
    }

    public void setShouldAutoplay(boolean shouldAutoplay) {
        this.shouldAutoplay = shouldAutoplay;
    }

    public void setVideoURI(Uri uri) throws IOException {
        prepared = false;
        mediaPlayer.reset();
        mediaPlayer.setDataSource(getContext(), uri);
        mediaPlayer.prepareAsync();
    }

    public void start() {
        if (prepared) {
            mediaPlayer.start();
            notifyState(MSG_PLAYING);
        }
    }

    public void pause() {
        if (isPlaying()) {
            mediaPlayer.pause();
            notifyState(MSG_STOPPED);
        }
    }

    public void stop() {
        if (prepared) {
            mediaPlayer.stop();
            prepared = false;
            notifyState(MSG_STOPPED);
        }
    }

    public boolean isPlaying() {
        return prepared && mediaPlayer.isPlaying();
    }

    public void resize() {
        requestLayout();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        notifyState(MSG_PREPARED);
        if (shouldAutoplay) {
            start();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        notifyState(MSG_STOPPED);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mediaPlayer.setDisplay(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mediaPlayer.setDisplay(null);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop();
    }
}
