/*
 * Connects Inch32Activity's view fields to the views in its layout by resource id. Each lookup
 * casts to the field's type, and unbind clears the fields again. The one-argument constructor
 * searches the activity window's decor view; the two-argument one searches any given root.
 */
package com.talleza.lcd.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talleza.lcd.R;
import com.talleza.marqueetext.MarqueeText;

public class Inch32Activity_ViewBinding implements Unbinder {
  private Inch32Activity target;

  public Inch32Activity_ViewBinding(Inch32Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequiredViewAsType call receives the field name as text for its error message if the
   * id is missing or of the wrong type.
   */
  public Inch32Activity_ViewBinding(Inch32Activity target, View source) {
    this.target = target;

    target.vAdVideo = Utils.findRequiredViewAsType(source, R.id.vv_adVideo, "field 'vAdVideo'", VideoView.class);
    target.ivWeChatPay = Utils.findRequiredViewAsType(source, R.id.iv_weChatPay, "field 'ivWeChatPay'", ImageView.class);
    target.ivAliPay = Utils.findRequiredViewAsType(source, R.id.iv_aliPay, "field 'ivAliPay'", ImageView.class);
    target.ivCashPay = Utils.findRequiredViewAsType(source, R.id.iv_cashPay, "field 'ivCashPay'", ImageView.class);
    target.llTipDef = Utils.findRequiredViewAsType(source, R.id.ll_tipDef, "field 'llTipDef'", LinearLayout.class);
    target.tvMsgTip = Utils.findRequiredViewAsType(source, R.id.tv_msgTip, "field 'tvMsgTip'", MarqueeText.class);
    target.llMsgTipBox = Utils.findRequiredViewAsType(source, R.id.ll_msgTipBox, "field 'llMsgTipBox'", LinearLayout.class);
    target.flTipsBox = Utils.findRequiredViewAsType(source, R.id.fl_TipsBox, "field 'flTipsBox'", FrameLayout.class);
    target.tvIp = Utils.findRequiredViewAsType(source, R.id.tv_ip, "field 'tvIp'", TextView.class);
    target.isAdPic = Utils.findRequiredViewAsType(source, R.id.is_adPic, "field 'isAdPic'", ImageSwitcher.class);
  }

  @Override
  public void unbind() {
    Inch32Activity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field releases the views so the activity no longer references them after
    // unbinding.
    target.vAdVideo = null;
    target.ivWeChatPay = null;
    target.ivAliPay = null;
    target.ivCashPay = null;
    target.llTipDef = null;
    target.tvMsgTip = null;
    target.llMsgTipBox = null;
    target.flTipsBox = null;
    target.tvIp = null;
    target.isAdPic = null;
  }
}
