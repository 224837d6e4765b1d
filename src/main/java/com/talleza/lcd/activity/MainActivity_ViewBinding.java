/*
 * Binds MainActivity's picture switcher, video view and IP text to their layout ids. unbind nulls
 * them and throws on a repeat call.
 */
package com.talleza.lcd.activity;

import android.view.View;
import android.widget.ImageSwitcher;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talleza.lcd.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // The same ad view ids as on the 32-inch screen are bound here.
    target.isAdPic = Utils.findRequiredViewAsType(source, R.id.is_adPic, "field 'isAdPic'", ImageSwitcher.class);
    target.vAdVideo = Utils.findRequiredViewAsType(source, R.id.vv_adVideo, "field 'vAdVideo'", VideoView.class);
    target.tvIp = Utils.findRequiredViewAsType(source, R.id.tv_ip, "field 'tvIp'", TextView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.isAdPic = null;
    target.vAdVideo = null;
    target.tvIp = null;
  }
}
