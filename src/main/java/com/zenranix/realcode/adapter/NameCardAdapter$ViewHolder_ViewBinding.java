/*
 * Holds the view references of one name card list row: the constructor looks up eleven views by id
 * in the row and stores them in the holder's fields. unbind later clears those same fields and
 * then the holder reference, so the holder stops pointing at its views.
 */
package com.zenranix.realcode.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenranix.realcode.R;

public class NameCardAdapter$ViewHolder_ViewBinding<T extends NameCardAdapter.ViewHolder> implements Unbinder {
  /**
   * Holder being filled. It is set to null at the end of unbind, and unbind uses that null to
   * detect a second call.
   */
  protected T target;

  @UiThread
  public NameCardAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType looks up the id inside source and casts the view to the given class.
    // A missing or wrongly typed view fails here, and the quoted field text goes into the error
    // message.
    target.ivListitemRcodeContents = Utils.findRequiredViewAsType(source, R.id.ivListitemRcodeContents, "field 'ivListitemRcodeContents'", ImageView.class);
    target.tvListItemRcodeContentsTitle = Utils.findRequiredViewAsType(source, R.id.tvListItemRcodeContentsTitle, "field 'tvListItemRcodeContentsTitle'", TextView.class);
    target.tvListItemRcodeContentsNDP = Utils.findRequiredViewAsType(source, R.id.tvListItemRcodeContentsNDP, "field 'tvListItemRcodeContentsNDP'", TextView.class);
    target.tvListItemRcodeContentsDesc = Utils.findRequiredViewAsType(source, R.id.tvListItemRcodeContentsDesc, "field 'tvListItemRcodeContentsDesc'", TextView.class);
    target.ivListItemRcodeContentsDelete = Utils.findRequiredViewAsType(source, R.id.ivListItemRcodeContentsDelete, "field 'ivListItemRcodeContentsDelete'", ImageView.class);
    target.ivListItemRcodeContentsBookmark = Utils.findRequiredViewAsType(source, R.id.ivListItemRcodeContentsBookmark, "field 'ivListItemRcodeContentsBookmark'", ImageView.class);
    target.rloListItemRcodeContentsBookmark = Utils.findRequiredViewAsType(source, R.id.rloListItemRcodeContentsBookmark, "field 'rloListItemRcodeContentsBookmark'", RelativeLayout.class);
    target.lloListitemRcodeContents = Utils.findRequiredViewAsType(source, R.id.lloListitemRcodeContents, "field 'lloListitemRcodeContents'", LinearLayout.class);
    // These three containers are typed as ViewGroup only, so any layout class in the row's layout
    // file fits them.
    target.bookmark_outline_layout = Utils.findRequiredViewAsType(source, R.id.bookmark_outline_layout, "field 'bookmark_outline_layout'", ViewGroup.class);
    target.content_title_layout = Utils.findRequiredViewAsType(source, R.id.content_title_layout, "field 'content_title_layout'", ViewGroup.class);
    target.content_desc_layout = Utils.findRequiredViewAsType(source, R.id.content_desc_layout, "field 'content_desc_layout'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivListitemRcodeContents = null;
    target.tvListItemRcodeContentsTitle = null;
    target.tvListItemRcodeContentsNDP = null;
    target.tvListItemRcodeContentsDesc = null;
    target.ivListItemRcodeContentsDelete = null;
    target.ivListItemRcodeContentsBookmark = null;
    target.rloListItemRcodeContentsBookmark = null;
    target.lloListitemRcodeContents = null;
    target.bookmark_outline_layout = null;
    target.content_title_layout = null;
    target.content_desc_layout = null;

    // Cleared last, after every view field, so the guard above only trips once all fields are
    // already null.
    this.target = null;
  }
}
