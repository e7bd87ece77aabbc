/*
 * Sets SettingActivity's four view fields from its layout and routes clicks on the back and
 * settings icons to onViewClicked. unbind clears the fields and listeners again.
 */
package com.studio;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.studio.wifitoolmaster.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View view2131230857;

  private View view2131230858;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // The window's decor view is used as the root for the view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ic_back_main, "field 'icBackMain' and method 'onViewClicked'");
    // castView throws if the found view is not an ImageView, naming the field in the message.
    target.icBackMain = Utils.castView(view, R.id.ic_back_main, "field 'icBackMain'", ImageView.class);
    view2131230857 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This combines the required lookup and the type check in a single call.
    target.titleApp = Utils.findRequiredViewAsType(source, R.id.title_app, "field 'titleApp'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ic_settting, "field 'icSettting' and method 'onViewClicked'");
    target.icSettting = Utils.castView(view, R.id.ic_settting, "field 'icSettting'", ImageView.class);
    view2131230858 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.check = Utils.findRequiredViewAsType(source, R.id.check, "field 'check'", Switch.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind throws instead of clearing already cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are cleared so the activity keeps no view references after unbind.
    target.icBackMain = null;
    target.titleApp = null;
    target.icSettting = null;
    target.check = null;

    view2131230857.setOnClickListener(null);
    view2131230857 = null;
    view2131230858.setOnClickListener(null);
    view2131230858 = null;
  }
}
