/*
 * Binds the view with id videoview into VideoActivity's videoLayout field as a full-screen video
 * layout, and clears that field and the target on unbind.
 */
package com.zenranix.realcode.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.rtoshiro.view.video.FullscreenVideoLayout;
import com.zenranix.realcode.R;

public class VideoActivity_ViewBinding<T extends VideoActivity> implements Unbinder {
  protected T target;

  @UiThread
  public VideoActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.videoLayout = Utils.findRequiredViewAsType(source, R.id.videoview, "field 'videoLayout'", FullscreenVideoLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Releasing twice throws, because the first unbind leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.videoLayout = null;

    this.target = null;
  }
}
