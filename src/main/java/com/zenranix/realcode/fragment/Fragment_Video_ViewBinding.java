/*
 * Binds the video fragment's five views by ID and connects the play button to onPlayClick. Each
 * lookup requires the ID to be present; the typed lookups also check the class, and mProgress is
 * kept as a plain View. The click goes through a DebouncingOnClickListener, which ignores rapid
 * repeat clicks. unbind nulls the fields, removes the click listener and throws
 * IllegalStateException when called a second time.
 */
package com.zenranix.realcode.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.rtoshiro.view.video.FullscreenVideoLayout;
import com.zenranix.realcode.R;

public class Fragment_Video_ViewBinding<T extends Fragment_Video> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can remove the click listener from the button.
   */
  private View btnPlayView;

  @UiThread
  public Fragment_Video_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.videoview = Utils.findRequiredViewAsType(source, R.id.videoview, "field 'videoview'", FullscreenVideoLayout.class);
    target.flo = Utils.findRequiredViewAsType(source, R.id.flo, "field 'flo'", FrameLayout.class);
    target.mthumbview = Utils.findRequiredViewAsType(source, R.id.thumbview, "field 'mthumbview'", ImageView.class);
    // One lookup serves both the mbtnPlay field and the click binding, so the ID is resolved once
    // and then cast to ImageView.
    view = Utils.findRequiredView(source, R.id.btn_play, "field 'mbtnPlay' and method 'onPlayClick'");
    target.mbtnPlay = Utils.castView(view, R.id.btn_play, "field 'mbtnPlay'", ImageView.class);
    btnPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayClick(p0);
      }
    });
    target.mProgress = Utils.findRequiredView(source, R.id.lo_progress, "field 'mProgress'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.videoview = null;
    target.flo = null;
    target.mthumbview = null;
    target.mbtnPlay = null;
    target.mProgress = null;

    // Removing the listener drops its reference to the target, so the button no longer calls into
    // the fragment.
    btnPlayView.setOnClickListener(null);
    btnPlayView = null;

    this.target = null;
  }
}
