/*
 * Wires the scene-editing screen's views into fields of a RealCodeScenesActivity and clears them
 * again. The constructor looks up each view by its resource id inside the given root view and
 * assigns it to the target. unbind() then nulls the same fields and drops the target, so it can
 * succeed only once after construction.
 */
package com.zenranix.realcode.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenranix.realcode.R;
import com.zenranix.realcode.widget.CustomEditTextAddDelButton;

/**
 * Generic over T so that subclasses of RealCodeScenesActivity can be bound. The held target is the
 * only state, and it stays non-null from construction until unbind().
 */
public class RealCodeScenesActivity_ViewBinding<T extends RealCodeScenesActivity> implements Unbinder {
  protected T target;

  @UiThread
  public RealCodeScenesActivity_ViewBinding(T target, View source) {
    this.target = target;

    // These first three are bound as plain View, so any widget class works for these ids.
    target.ViewRealcodeMakeVod = Utils.findRequiredView(source, R.id.v_realcode_make_vod, "field 'ViewRealcodeMakeVod'");
    target.ViewRealcodeMakeYouTube = Utils.findRequiredView(source, R.id.v_realcode_make_youtube, "field 'ViewRealcodeMakeYouTube'");
    target.ViewRealcodeMakeImg = Utils.findRequiredView(source, R.id.v_realcode_make_img, "field 'ViewRealcodeMakeImg'");
    target.lloComplete = Utils.findRequiredViewAsType(source, R.id.llo_complete, "field 'lloComplete'", LinearLayout.class);
    target.btnComplete = Utils.findRequiredViewAsType(source, R.id.btn_complete, "field 'btnComplete'", Button.class);
    target.etRealcodeMakeScenesTitle = Utils.findRequiredViewAsType(source, R.id.et_realcode_make_scenes_title, "field 'etRealcodeMakeScenesTitle'", CustomEditTextAddDelButton.class);
    target.lloRealcodeMakeScenesTitle = Utils.findRequiredViewAsType(source, R.id.llo_realcode_make_scenes_title, "field 'lloRealcodeMakeScenesTitle'", LinearLayout.class);
    target.etRealcodeMakeYoutubeId = Utils.findRequiredViewAsType(source, R.id.et_realcode_make_youtube_id, "field 'etRealcodeMakeYoutubeId'", CustomEditTextAddDelButton.class);
    target.lloRealcodeMakeYoutubeId = Utils.findRequiredViewAsType(source, R.id.llo_realcode_make_youtube_id, "field 'lloRealcodeMakeYoutubeId'", LinearLayout.class);
    target.btnRealcodeMakeImgUrl = Utils.findRequiredViewAsType(source, R.id.btn_realcode_make_img_url, "field 'btnRealcodeMakeImgUrl'", Button.class);
    target.lloRealcodeMakeImgUrl = Utils.findRequiredViewAsType(source, R.id.llo_realcode_make_img_url, "field 'lloRealcodeMakeImgUrl'", LinearLayout.class);
    target.ivRealcodeMakeImg = Utils.findRequiredViewAsType(source, R.id.iv_realcode_make_img, "field 'ivRealcodeMakeImg'", ImageView.class);
    target.etRealcodeMakeVodUrl = Utils.findRequiredViewAsType(source, R.id.et_realcode_make_vod_url, "field 'etRealcodeMakeVodUrl'", CustomEditTextAddDelButton.class);
    target.lloRealcodeMakeVodUrl = Utils.findRequiredViewAsType(source, R.id.llo_realcode_make_vod_url, "field 'lloRealcodeMakeVodUrl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds the target already null and throws, which guards against unbinding
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ViewRealcodeMakeVod = null;
    target.ViewRealcodeMakeYouTube = null;
    target.ViewRealcodeMakeImg = null;
    target.lloComplete = null;
    target.btnComplete = null;
    target.etRealcodeMakeScenesTitle = null;
    target.lloRealcodeMakeScenesTitle = null;
    target.etRealcodeMakeYoutubeId = null;
    target.lloRealcodeMakeYoutubeId = null;
    target.btnRealcodeMakeImgUrl = null;
    target.lloRealcodeMakeImgUrl = null;
    target.ivRealcodeMakeImg = null;
    target.etRealcodeMakeVodUrl = null;
    target.lloRealcodeMakeVodUrl = null;

    // Clearing the reference last makes any later call hit the check above.
    this.target = null;
  }
}
