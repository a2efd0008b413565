/*
 * Looks up the image fragment's zoomable PhotoView and its frame by id and stores them in the
 * fragment's fields. unbind sets both back to null, so the fragment holds no views once unbound.
 */
package com.zenranix.realcode.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenranix.realcode.R;

import uk.co.senab.photoview.PhotoView;

public class Fragment_Image_ViewBinding<T extends Fragment_Image> implements Unbinder {
  protected T target;

  @UiThread
  public Fragment_Image_ViewBinding(T target, View source) {
    this.target = target;

    // Throws at bind time if either id is missing from the layout or names a view of another type.
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", PhotoView.class);
    target.flo = Utils.findRequiredViewAsType(source, R.id.flo, "field 'flo'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.img = null;
    target.flo = null;

    this.target = null;
  }
}
