/*
 * Finds the required TextView by id and stores it in SystemErrFragment.tvIp. unbind nulls that
 * field, and because target is cleared on the first call, a second call throws.
 */
package com.talleza.lcd.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talleza.lcd.R;

public class SystemErrFragment_ViewBinding implements Unbinder {
  private SystemErrFragment target;

  public SystemErrFragment_ViewBinding(SystemErrFragment target, View source) {
    this.target = target;

    target.tvIp = Utils.findRequiredViewAsType(source, R.id.tv_ip, "field 'tvIp'", TextView.class);
  }

  @Override
  public void unbind() {
    SystemErrFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvIp = null;
  }
}
