/*
 * Binds Inch7Activity's picture switcher, time, date and IP views to their layout ids. unbind
 * nulls the same fields and throws if called twice.
 */
package com.talleza.lcd.activity;

import android.view.View;
import android.widget.ImageSwitcher;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talleza.lcd.R;

public class Inch7Activity_ViewBinding implements Unbinder {
  private Inch7Activity target;

  public Inch7Activity_ViewBinding(Inch7Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public Inch7Activity_ViewBinding(Inch7Activity target, View source) {
    this.target = target;

    target.isAdPic = Utils.findRequiredViewAsType(source, R.id.is_adPic, "field 'isAdPic'", ImageSwitcher.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_Date, "field 'tvDate'", TextView.class);
    target.llTimeBox = Utils.findRequiredViewAsType(source, R.id.ll_TimeBox, "field 'llTimeBox'", LinearLayout.class);
    target.llv = Utils.findRequiredViewAsType(source, R.id.llv, "field 'llv'", LinearLayout.class);
    // This screen's IP view uses the tv_ip7 id, not the tv_ip id used by the other screens.
    target.tvIp = Utils.findRequiredViewAsType(source, R.id.tv_ip7, "field 'tvIp'", TextView.class);
  }

  @Override
  public void unbind() {
    Inch7Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail fast.
    this.target = null;

    target.isAdPic = null;
    target.tvTime = null;
    target.tvDate = null;
    target.llTimeBox = null;
    target.llv = null;
    target.tvIp = null;
  }
}
