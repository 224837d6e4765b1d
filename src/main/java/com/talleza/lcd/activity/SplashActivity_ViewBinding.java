/*
 * Connects SplashActivity's llBox field to the view with id ll_box and clears that field again on
 * unbind, so the binding no longer holds the view.
 */
package com.talleza.lcd.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talleza.lcd.R;

/**
 * Binds SplashActivity's progress list. The lookup throws if the id is absent or the type differs.
 */
public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  public SplashActivity_ViewBinding(SplashActivity target) {
    // With no root given, the window's decor view is searched, so the activity's content view must
    // already be set or the required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    target.llBox = Utils.findRequiredViewAsType(source, R.id.ll_box, "field 'llBox'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    // Unbind works only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBox = null;
  }
}
