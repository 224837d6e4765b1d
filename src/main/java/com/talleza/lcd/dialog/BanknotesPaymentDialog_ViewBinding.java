/*
 * Links the view fields of BanknotesPaymentDialog to the ids in its layout and clears them again.
 * The one-argument constructor searches the dialog window's decor view, and each lookup fails,
 * naming the field, if the id is missing or has another type. unbind nulls every field and may be
 * called only once.
 */
package com.talleza.lcd.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talleza.lcd.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class BanknotesPaymentDialog_ViewBinding implements Unbinder {
  private BanknotesPaymentDialog target;

  public BanknotesPaymentDialog_ViewBinding(BanknotesPaymentDialog target) {
    // The decor view holds the content set by setContentView, so the dialog must have its layout
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  public BanknotesPaymentDialog_ViewBinding(BanknotesPaymentDialog target, View source) {
    this.target = target;

    // The image field is found by the id sdv_ico, whose name differs from the field's.
    target.simpleDraweeView = Utils.findRequiredViewAsType(source, R.id.sdv_ico, "field 'simpleDraweeView'", SimpleDraweeView.class);
    target.tv_count_down = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'tv_count_down'", TextView.class);
    target.tv_plate_number = Utils.findRequiredViewAsType(source, R.id.tv_plate_number, "field 'tv_plate_number'", TextView.class);
    target.tv_begin_time = Utils.findRequiredViewAsType(source, R.id.tv_begin_time, "field 'tv_begin_time'", TextView.class);
    target.tv_play_time = Utils.findRequiredViewAsType(source, R.id.tv_play_time, "field 'tv_play_time'", TextView.class);
    target.tv_should_money = Utils.findRequiredViewAsType(source, R.id.tv_should_money, "field 'tv_should_money'", TextView.class);
    target.tv_paly_money = Utils.findRequiredViewAsType(source, R.id.tv_paly_money, "field 'tv_paly_money'", TextView.class);
    target.tv_keshou = Utils.findRequiredViewAsType(source, R.id.tv_keshou, "field 'tv_keshou'", TextView.class);
  }

  @Override
  public void unbind() {
    BanknotesPaymentDialog target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.simpleDraweeView = null;
    target.tv_count_down = null;
    target.tv_plate_number = null;
    target.tv_begin_time = null;
    target.tv_play_time = null;
    target.tv_should_money = null;
    target.tv_paly_money = null;
    target.tv_keshou = null;
  }
}
