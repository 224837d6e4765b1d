/*
 * Finds the required ImageSwitcher by id and stores it in AdPicFragment.isAdPic. unbind nulls that
 * field, and because target is cleared on the first call, a second call throws.
 */
package com.talleza.lcd.fragment;

import android.view.View;
import android.widget.ImageSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talleza.lcd.R;

public class AdPicFragment_ViewBinding implements Unbinder {
  private AdPicFragment target;

  public AdPicFragment_ViewBinding(AdPicFragment target, View source) {
    this.target = target;

    target.isAdPic = Utils.findRequiredViewAsType(source, R.id.is_adPics, "field 'isAdPic'", ImageSwitcher.class);
  }

  @Override
  public void unbind() {
    AdPicFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.isAdPic = null;
  }
}
