/*
 * Finds the eight required views of the tip layout by id and assigns them to TipInch32Fragment's
 * fields: three marquee lines, the text box, the QR image, the scan animation, the scan box and
 * the stall list. unbind nulls every one of them, so the fragment must not touch these views after
 * its onDestroyView.
 */
package com.talleza.lcd.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talleza.lcd.R;
import com.talleza.marqueetext.MarqueeText;
import com.facebook.drawee.view.SimpleDraweeView;

public class TipInch32Fragment_ViewBinding implements Unbinder {
  private TipInch32Fragment target;

  public TipInch32Fragment_ViewBinding(TipInch32Fragment target, View source) {
    this.target = target;

    // The description string names the field in the error raised when a required view is missing
    // or of the wrong type.
    target.tvLine1 = Utils.findRequiredViewAsType(source, R.id.tv_line1, "field 'tvLine1'", MarqueeText.class);
    target.tvLine2 = Utils.findRequiredViewAsType(source, R.id.tv_line2, "field 'tvLine2'", MarqueeText.class);
    target.tvLine3 = Utils.findRequiredViewAsType(source, R.id.tv_line3, "field 'tvLine3'", MarqueeText.class);
    target.tipsWordBox = Utils.findRequiredViewAsType(source, R.id.tipsWord_Box, "field 'tipsWordBox'", LinearLayout.class);
    target.ivQrcode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'ivQrcode'", ImageView.class);
    target.sdvScanQrcode = Utils.findRequiredViewAsType(source, R.id.sdv_scan_qrcode, "field 'sdvScanQrcode'", SimpleDraweeView.class);
    target.llScanQrCodeBox = Utils.findRequiredViewAsType(source, R.id.ll_scan_qrCode_Box, "field 'llScanQrCodeBox'", LinearLayout.class);
    target.ll_stall_num = Utils.findRequiredViewAsType(source, R.id.ll_stall_num, "field 'll_stall_num'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TipInch32Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of nulling the fields again.
    this.target = null;

    target.tvLine1 = null;
    target.tvLine2 = null;
    target.tvLine3 = null;
    target.tipsWordBox = null;
    target.ivQrcode = null;
    target.sdvScanQrcode = null;
    target.llScanQrCodeBox = null;
    target.ll_stall_num = null;
  }
}
