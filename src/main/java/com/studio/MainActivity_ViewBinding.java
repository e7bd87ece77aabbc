/*
 * Connects the share and settings icons in MainActivity's layout to its onViewClicked handler, and
 * removes those listeners on unbind.
 */
package com.studio;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.studio.wifitoolmaster.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View view2131230858;

  private View view2131230859;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // The window's decor view is used as the root for the view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // This throws if the id is missing from the layout, using the text as the error detail.
    view = Utils.findRequiredView(source, R.id.ic_share, "method 'onViewClicked'");
    view2131230859 = view;
    // The debouncing listener drops taps that follow too quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ic_settting, "method 'onViewClicked'");
    view2131230858 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws instead of failing on the already cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view2131230859.setOnClickListener(null);
    view2131230859 = null;
    view2131230858.setOnClickListener(null);
    view2131230858 = null;
  }
}
