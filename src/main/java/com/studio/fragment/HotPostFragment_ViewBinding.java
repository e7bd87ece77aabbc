/*
 * Connects HotPostFragment's fields to its layout. The constructor finds im_start and tip_hostpot
 * in the given view and assigns them to the fragment. If a view is missing or of the wrong type,
 * the ButterKnife lookup throws an exception naming the field. unbind nulls both fields and the
 * stored target.
 */
package com.studio.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.studio.wifitoolmaster.R;

public class HotPostFragment_ViewBinding implements Unbinder {
  private HotPostFragment target;

  @UiThread
  public HotPostFragment_ViewBinding(HotPostFragment target, View source) {
    this.target = target;

    target.imStart = Utils.findRequiredViewAsType(source, R.id.im_start, "field 'imStart'",
        ImageView.class);
    target.tipHostpot = Utils.findRequiredViewAsType(source, R.id.tip_hostpot, "field 'tipHostpot'",
        TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotPostFragment target = this.target;
    // Because target is cleared below, a second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imStart = null;
    target.tipHostpot = null;
  }
}
