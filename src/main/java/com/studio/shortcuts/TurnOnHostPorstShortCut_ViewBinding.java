/*
 * Connects the shortcut screen's fields to views in its layout and routes clicks on six of them to
 * the target's single onViewClicked handler. The constructor looks up each id under the source
 * view and casts it to the field's type. For each clickable view it attaches a debouncing listener
 * and keeps the view in a field of its own. unbind reverses this by clearing the target's view
 * fields and removing each listener, and it may run only once.
 */
package com.studio.shortcuts;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.studio.wifitoolmaster.R;

public class TurnOnHostPorstShortCut_ViewBinding implements Unbinder {
  private TurnOnHostPorstShortCut target;

  private View viewImvCloseShortCutView;

  private View viewAnimationView;

  private View viewLayoutShortcutTurnOnParent;

  private View viewIconApp;

  private View viewTvOut1;

  private View viewTvOut2;

  @UiThread
  public TurnOnHostPorstShortCut_ViewBinding(TurnOnHostPorstShortCut target) {
    // Binding from the window's decor view lets ids anywhere in the activity's window be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TurnOnHostPorstShortCut_ViewBinding(final TurnOnHostPorstShortCut target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.imvCloseShortCutView, "field 'imvCloseShortCutView' and method 'onViewClicked'");
    target.imvCloseShortCutView = Utils.castView(view, R.id.imvCloseShortCutView, "field 'imvCloseShortCutView'", ImageView.class);
    viewImvCloseShortCutView = view;
    // The debouncing listener drops clicks that arrive in quick succession. All six views share
    // onViewClicked, so the handler must tell them apart by the View argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.animation_view, "field 'animationView' and method 'onViewClicked'");
    target.animationView = Utils.castView(view, R.id.animation_view, "field 'animationView'", LottieAnimationView.class);
    viewAnimationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_shortcut_turn_on_parent, "field 'layoutShortcutTurnOnParent' and method 'onViewClicked'");
    target.layoutShortcutTurnOnParent = Utils.castView(view, R.id.layout_shortcut_turn_on_parent, "field 'layoutShortcutTurnOnParent'", LinearLayout.class);
    viewLayoutShortcutTurnOnParent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views with no click handler are found and cast in one call and are not kept here, since
    // unbind has no listener to remove from them.
    target.layoutContentLoad = Utils.findRequiredViewAsType(source, R.id.layout_content_load, "field 'layoutContentLoad'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.imgIconApp, "field 'iconApp' and method 'onViewClicked'");
    target.iconApp = Utils.castView(view, R.id.imgIconApp, "field 'iconApp'", ImageView.class);
    viewIconApp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvOut1, "field 'tvOut1' and method 'onViewClicked'");
    target.tvOut1 = Utils.castView(view, R.id.tvOut1, "field 'tvOut1'", TextView.class);
    viewTvOut1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvOut2, "field 'tvOut2' and method 'onViewClicked'");
    target.tvOut2 = Utils.castView(view, R.id.tvOut2, "field 'tvOut2'", TextView.class);
    viewTvOut2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.imAdRibbon = Utils.findRequiredViewAsType(source, R.id.AD, "field 'imAdRibbon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TurnOnHostPorstShortCut target = this.target;
    // A second call throws because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imvCloseShortCutView = null;
    target.animationView = null;
    target.layoutShortcutTurnOnParent = null;
    target.layoutContentLoad = null;
    target.iconApp = null;
    target.tvTitle = null;
    target.tvOut1 = null;
    target.tvOut2 = null;
    target.imAdRibbon = null;

    // Each listener is removed before its view reference is dropped, so the views no longer call
    // into the target after unbinding.
    viewImvCloseShortCutView.setOnClickListener(null);
    viewImvCloseShortCutView = null;
    viewAnimationView.setOnClickListener(null);
    viewAnimationView = null;
    viewLayoutShortcutTurnOnParent.setOnClickListener(null);
    viewLayoutShortcutTurnOnParent = null;
    viewIconApp.setOnClickListener(null);
    viewIconApp = null;
    viewTvOut1.setOnClickListener(null);
    viewTvOut1 = null;
    viewTvOut2.setOnClickListener(null);
    viewTvOut2 = null;
  }
}
