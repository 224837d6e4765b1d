/*
 * Connects one SettingInch17Dialog to the widgets in its layout and later cuts those links again.
 * The constructor looks up each widget by its R.id, stores it in the dialog's matching field, and
 * gives each of the sixteen buttons a click listener that calls the dialog's single MyOnClick
 * method with the clicked view. Each button is also kept in a private field of this class so that
 * unbind can detach its listener. The intended order is construct once after the dialog's content
 * view exists, then call unbind once; a second unbind throws.
 */
package com.talleza.lcd.dialog;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talleza.lcd.R;

/**
 * Implements butterknife's Unbinder, so whoever holds this object can call unbind to release the
 * dialog and its widgets.
 */
public class SettingInch17Dialog_ViewBinding implements Unbinder {
  /**
   * The dialog being bound; it stays non-null from construction until unbind, and its null value
   * is how unbind detects a repeated call.
   */
  private SettingInch17Dialog target;

  /**
   * Holds the save button only so unbind can remove its listener later; each of the sixteen view
   * fields below plays the same role for one button, and none is read anywhere else.
   */
  private View view7f08013c;

  private View view7f08013b;

  private View view7f080058;

  private View view7f080059;

  private View view7f08005a;

  private View view7f080057;

  private View view7f080054;

  private View view7f08004e;

  private View view7f08004d;

  private View view7f08004c;

  private View view7f080055;

  private View view7f08004f;

  private View view7f080050;

  private View view7f080051;

  private View view7f080052;

  private View view7f080053;

  /**
   * Convenience entry point that searches the dialog's whole window instead of a caller-supplied
   * root view.
   */
  public SettingInch17Dialog_ViewBinding(SettingInch17Dialog target) {
    // getDecorView is the window's top-level view, so every id in the dialog's content can be
    // found under it; the content must already be set, or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds every field before returning, in the order written; if any required id is absent the
   * constructor throws part-way, and no binding object is returned to unbind.
   */
  public SettingInch17Dialog_ViewBinding(final SettingInch17Dialog target, View source) {
    this.target = target;

    // Reused for each button, because a button needs both a typed field and a listener from one
    // lookup.
    View view;
    // findRequiredViewAsType throws IllegalStateException if the id is not under source or the
    // view is not an EditText; the quoted text only names the field in that error message.
    target.ipEditText = Utils.findRequiredViewAsType(source, R.id.edit_ip, "field 'ipEditText'", EditText.class);
    target.idEditText = Utils.findRequiredViewAsType(source, R.id.edit_id, "field 'idEditText'", EditText.class);
    target.portEditText = Utils.findRequiredViewAsType(source, R.id.edit_port, "field 'portEditText'", EditText.class);
    target.xintiaoEditText = Utils.findRequiredViewAsType(source, R.id.edit_xintiao_interval, "field 'xintiaoEditText'", EditText.class);
    target.edit_log_time = Utils.findRequiredViewAsType(source, R.id.edit_log_time, "field 'edit_log_time'", EditText.class);
    target.edit_text_size = Utils.findRequiredViewAsType(source, R.id.edit_text_size, "field 'edit_text_size'", EditText.class);
    target.sp_voice = Utils.findRequiredViewAsType(source, R.id.sp_voice, "field 'sp_voice'", Spinner.class);
    // A button is looked up untyped first, because the same view is cast for the field, stored for
    // unbind and given a listener; the description names both the field and the method for error
    // messages.
    view = Utils.findRequiredView(source, R.id.setting_save, "field 'saveBtn' and method 'MyOnClick'");
    target.saveBtn = Utils.castView(view, R.id.setting_save, "field 'saveBtn'", Button.class);
    // Kept so unbind can later call setOnClickListener(null) on exactly this view.
    view7f08013c = view;
    // DebouncingOnClickListener passes a click to doClick only when no other debounced click was
    // handled just before it on the main thread, so a fast double tap on this or any other bound
    // button reaches MyOnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Each button forwards to the same MyOnClick with the clicked view p0, so telling the
        // buttons apart is left to that method.
        target.MyOnClick(p0);
      }
    });
    // The cancel button is wired the same way as save; the field name cancelBtnl is used as it
    // stands in the dialog.
    view = Utils.findRequiredView(source, R.id.setting_cancel, "field 'cancelBtnl' and method 'MyOnClick'");
    target.cancelBtnl = Utils.castView(view, R.id.setting_cancel, "field 'cancelBtnl'", Button.class);
    view7f08013b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.MyOnClick(p0);
      }
    });
    // The four but_set_* buttons that follow are bound identically, each with its own stored view
    // for unbind.
    view = Utils.findRequiredView(source, R.id.but_set_cash, "field 'but_set_cash' and method 'MyOnClick'");
    target.but_set_cash = Utils.castView(view, R.id.but_set_cash, "field 'but_set_cash'", Button.class);
    view7f080058 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.MyOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.but_set_ip, "field 'but_set_ip' and method 'MyOnClick'");
    target.but_set_ip = Utils.castView(view, R.id.but_set_ip, "field 'but_set_ip'", Button.class);
    view7f080059 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.MyOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.but_set_paparameter, "field 'but_set_paparameter' and method 'MyOnClick'");
    target.but_set_paparameter = Utils.castView(view, R.id.but_set_paparameter, "field 'but_set_paparameter'", Button.class);
    view7f08005a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.MyOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.but_set_camera, "field 'but_set_camera' and method 'MyOnClick'");
    target.but_set_camera = Utils.castView(view, R.id.but_set_camera, "field 'but_set_camera'", Button.class);
    view7f080057 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.MyOnClick(p0);
      }
    });
    // Container views are bound only as typed fields, with no listeners, so unbind just clears
    // their fields.
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.cl_banknotes = Utils.findRequiredViewAsType(source, R.id.cl_banknotes, "field 'cl_banknotes'", ConstraintLayout.class);
    target.cl_paparameter = Utils.findRequiredViewAsType(source, R.id.cl_paparameter, "field 'cl_paparameter'", ConstraintLayout.class);
    target.cl_camera = Utils.findRequiredViewAsType(source, R.id.cl_camera, "field 'cl_camera'", ConstraintLayout.class);
    // Checkboxes get no listeners here; the dialog has to read their checked state itself, for
    // example when a save button's click reaches MyOnClick.
    target.ck_banknotes = Utils.findRequiredViewAsType(source, R.id.ck_banknotes, "field 'ck_banknotes'", CheckBox.class);
    target.ck_invoice = Utils.findRequiredViewAsType(source, R.id.ck_invoice, "field 'ck_invoice'", CheckBox.class);
    target.ck_five = Utils.findRequiredViewAsType(source, R.id.ck_five, "field 'ck_five'", CheckBox.class);
    target.ck_ten = Utils.findRequiredViewAsType(source, R.id.ck_ten, "field 'ck_ten'", CheckBox.class);
    target.ck_twenty = Utils.findRequiredViewAsType(source, R.id.ck_twenty, "field 'ck_twenty'", CheckBox.class);
    target.ck_fifty = Utils.findRequiredViewAsType(source, R.id.ck_fifty, "field 'ck_fifty'", CheckBox.class);
    target.ck_hundred = Utils.findRequiredViewAsType(source, R.id.ck_hundred, "field 'ck_hundred'", CheckBox.class);
    // A plain TextView field; a wrong view type under this id also fails the constructor, not only
    // a missing id.
    target.tv_info_show = Utils.findRequiredViewAsType(source, R.id.tv_info_show, "field 'tv_info_show'", TextView.class);
    // From here on, button bindings alternate with plain field lookups; the order does not matter
    // to the result, because every lookup searches the same source view.
    view = Utils.findRequiredView(source, R.id.but_print_test, "field 'but_print_test' and method 'MyOnClick'");
    target.but_print_test = Utils.castView(view, R.id.but_print_test, "field 'but_print_test'", Button.class);
    view7f080054 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.MyOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.but_banknotes_test, "field 'but_banknotes_test' and method 'MyOnClick'");
    target.but_banknotes_test = Utils.castView(view, R.id.but_banknotes_test, "field 'but_banknotes_test'", Button.class);
    view7f08004e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.MyOnClick(p0);
      }
    });
    // Count and banknote edit texts come in pairs per amount (sun, hundred, fifty, twenty, ten,
    // five); each is an independent required lookup.
    target.edit_count_sun = Utils.findRequiredViewAsType(source, R.id.edit_count_sun, "field 'edit_count_sun'", EditText.class);
    target.edit_banknotes_sun = Utils.findRequiredViewAsType(source, R.id.edit_banknotes_sun, "field 'edit_banknotes_sun'", EditText.class);
    target.edit_count_hundred = Utils.findRequiredViewAsType(source, R.id.edit_count_hundred, "field 'edit_count_hundred'", EditText.class);
    target.edit_banknotes_hundred = Utils.findRequiredViewAsType(source, R.id.edit_banknotes_hundred, "field 'edit_banknotes_hundred'", EditText.class);
    target.edit_count_fifty = Utils.findRequiredViewAsType(source, R.id.edit_count_fifty, "field 'edit_count_fifty'", EditText.class);
    target.edit_banknotes_fifty = Utils.findRequiredViewAsType(source, R.id.edit_banknotes_fifty, "field 'edit_banknotes_fifty'", EditText.class);
    target.edit_count_twenty = Utils.findRequiredViewAsType(source, R.id.edit_count_twenty, "field 'edit_count_twenty'", EditText.class);
    target.edit_banknotes_twenty = Utils.findRequiredViewAsType(source, R.id.edit_banknotes_twenty, "field 'edit_banknotes_twenty'", EditText.class);
    target.edit_count_ten = Utils.findRequiredViewAsType(source, R.id.edit_count_ten, "field 'edit_count_ten'", EditText.class);
    target.edit_banknotes_ten = Utils.findRequiredViewAsType(source, R.id.edit_banknotes_ten, "field 'edit_banknotes_ten'", EditText.class);
    target.edit_count_five = Utils.findRequiredViewAsType(source, R.id.edit_count_five, "field 'edit_count_five'", EditText.class);
    target.edit_banknotes_five = Utils.findRequiredViewAsType(source, R.id.edit_banknotes_five, "field 'edit_banknotes_five'", EditText.class);
    view = Utils.findRequiredView(source, R.id.but_banknotes_save, "field 'but_banknotes_save' and method 'MyOnClick'");
    target.but_banknotes_save = Utils.castView(view, R.id.but_banknotes_save, "field 'but_banknotes_save'", Button.class);
    view7f08004d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.MyOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.but_banknotes_canl, "field 'but_banknotes_canl' and method 'MyOnClick'");
    target.but_banknotes_canl = Utils.castView(view, R.id.but_banknotes_canl, "field 'but_banknotes_canl'", Button.class);
    view7f08004c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.MyOnClick(p0);
      }
    });
    // but_quzheng is separate from but_coin_quzheng below; both still call the same MyOnClick.
    view = Utils.findRequiredView(source, R.id.but_quzheng, "field 'but_quzheng' and method 'MyOnClick'");
    target.but_quzheng = Utils.castView(view, R.id.but_quzheng, "field 'but_quzheng'", Button.class);
    view7f080055 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.MyOnClick(p0);
      }
    });
    // Coin and camera input fields are bound without listeners, like the other EditText fields.
    target.edit_count_clear_sun = Utils.findRequiredViewAsType(source, R.id.edit_count_clear_sun, "field 'edit_count_clear_sun'", EditText.class);
    target.et_set7_camip = Utils.findRequiredViewAsType(source, R.id.et_set7_camip, "field 'et_set7_camip'", EditText.class);
    target.edit_coin_zms = Utils.findRequiredViewAsType(source, R.id.edit_coin_zms, "field 'edit_coin_zms'", EditText.class);
    target.edit_count_0_five = Utils.findRequiredViewAsType(source, R.id.edit_count_0_five, "field 'edit_count_0_five'", EditText.class);
    target.edit_coin_one = Utils.findRequiredViewAsType(source, R.id.edit_coin_one, "field 'edit_coin_one'", EditText.class);
    target.edit_0_5_coin_cz_mei = Utils.findRequiredViewAsType(source, R.id.edit_0_5_coin_cz_mei, "field 'edit_0_5_coin_cz_mei'", EditText.class);
    target.edit_1_coin_cz_mei = Utils.findRequiredViewAsType(source, R.id.edit_1_coin_cz_mei, "field 'edit_1_coin_cz_mei'", EditText.class);
    // The three coin action buttons below share the same wiring pattern and handler.
    view = Utils.findRequiredView(source, R.id.but_coin_clear, "field 'but_coin_clear' and method 'MyOnClick'");
    target.but_coin_clear = Utils.castView(view, R.id.but_coin_clear, "field 'but_coin_clear'", Button.class);
    view7f08004f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.MyOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.but_coin_cunling, "field 'but_coin_cunling' and method 'MyOnClick'");
    target.but_coin_cunling = Utils.castView(view, R.id.but_coin_cunling, "field 'but_coin_cunling'", Button.class);
    view7f080050 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.MyOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.but_coin_quzheng, "field 'but_coin_quzheng' and method 'MyOnClick'");
    target.but_coin_quzheng = Utils.castView(view, R.id.but_coin_quzheng, "field 'but_coin_quzheng'", Button.class);
    view7f080051 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.MyOnClick(p0);
      }
    });
    // The checkbox, the two radio buttons and their RadioGroup are bound separately, so the dialog
    // can reach the group and each button directly.
    target.ck_coin = Utils.findRequiredViewAsType(source, R.id.ck_coin, "field 'ck_coin'", CheckBox.class);
    target.rb_ybzl = Utils.findRequiredViewAsType(source, R.id.rb_ybzl, "field 'rb_ybzl'", RadioButton.class);
    target.rb_dzzl = Utils.findRequiredViewAsType(source, R.id.rb_dzzl, "field 'rb_dzzl'", RadioButton.class);
    target.rg1 = Utils.findRequiredViewAsType(source, R.id.rg1, "field 'rg1'", RadioGroup.class);
    // The coin test button is one of the sixteen listener-bearing views released in unbind.
    view = Utils.findRequiredView(source, R.id.but_coin_test, "field 'but_coin_test' and method 'MyOnClick'");
    target.but_coin_test = Utils.castView(view, R.id.but_coin_test, "field 'but_coin_test'", Button.class);
    view7f080052 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.MyOnClick(p0);
      }
    });
    // Spinners come in groups of three per device (connection type, device list, baud rate); this
    // group is for the coin device.
    target.sp_connect_type_coin = Utils.findRequiredViewAsType(source, R.id.sp_connect_type_coin, "field 'sp_connect_type_coin'", Spinner.class);
    target.sp_device_list_coin = Utils.findRequiredViewAsType(source, R.id.sp_device_list_coin, "field 'sp_device_list_coin'", Spinner.class);
    target.sp_baud_rate_coin = Utils.findRequiredViewAsType(source, R.id.sp_baud_rate_coin, "field 'sp_baud_rate_coin'", Spinner.class);
    // The hard print test button is the last listener-bearing view bound; its stored view is the
    // last one cleared in unbind.
    view = Utils.findRequiredView(source, R.id.but_hard_print_test, "field 'but_hard_print_test' and method 'MyOnClick'");
    target.but_hard_print_test = Utils.castView(view, R.id.but_hard_print_test, "field 'but_hard_print_test'", Button.class);
    view7f080053 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.MyOnClick(p0);
      }
    });
    // Second spinner triple, for the hard printer; the ids use "herd_print" for the connection
    // type and "hard_print" for the other two, and both must exist in the layout as written.
    target.sp_connect_type_herd_print = Utils.findRequiredViewAsType(source, R.id.sp_connect_type_herd_print, "field 'sp_connect_type_herd_print'", Spinner.class);
    target.sp_device_list_hard_print = Utils.findRequiredViewAsType(source, R.id.sp_device_list_hard_print, "field 'sp_device_list_hard_print'", Spinner.class);
    target.sp_baud_rate_hard_print = Utils.findRequiredViewAsType(source, R.id.sp_baud_rate_hard_print, "field 'sp_baud_rate_hard_print'", Spinner.class);
    // The last two spinner triples have no suffix and a "_print" suffix; all six spinners are
    // bound only as fields.
    target.sp_connect_type = Utils.findRequiredViewAsType(source, R.id.sp_connect_type, "field 'sp_connect_type'", Spinner.class);
    target.sp_device_list = Utils.findRequiredViewAsType(source, R.id.sp_device_list, "field 'sp_device_list'", Spinner.class);
    target.sp_baud_rate = Utils.findRequiredViewAsType(source, R.id.sp_baud_rate, "field 'sp_baud_rate'", Spinner.class);
    target.sp_connect_type_print = Utils.findRequiredViewAsType(source, R.id.sp_connect_type_print, "field 'sp_connect_type_print'", Spinner.class);
    target.sp_device_list_print = Utils.findRequiredViewAsType(source, R.id.sp_device_list_print, "field 'sp_device_list_print'", Spinner.class);
    target.sp_baud_rate_print = Utils.findRequiredViewAsType(source, R.id.sp_baud_rate_print, "field 'sp_baud_rate_print'", Spinner.class);
  }

  /**
   * Releases the dialog and every widget reference so the dialog can be garbage-collected; call it
   * at most once, after the dialog no longer needs its widgets.
   */
  @Override
  public void unbind() {
    SettingInch17Dialog target = this.target;
    // A second call finds target already null and fails loudly rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the widget fields, so the binding itself stops referencing the dialog even
    // though the local copy is still used below.
    this.target = null;

    // Every field set in the constructor is reset to null, so any dialog code that touches a
    // widget after unbind gets a NullPointerException.
    target.ipEditText = null;
    target.idEditText = null;
    target.portEditText = null;
    target.xintiaoEditText = null;
    target.edit_log_time = null;
    target.edit_text_size = null;
    target.sp_voice = null;
    target.saveBtn = null;
    target.cancelBtnl = null;
    target.but_set_cash = null;
    target.but_set_ip = null;
    target.but_set_paparameter = null;
    target.but_set_camera = null;
    target.ll_content = null;
    target.cl_banknotes = null;
    target.cl_paparameter = null;
    target.cl_camera = null;
    target.ck_banknotes = null;
    target.ck_invoice = null;
    target.ck_five = null;
    target.ck_ten = null;
    target.ck_twenty = null;
    target.ck_fifty = null;
    target.ck_hundred = null;
    target.tv_info_show = null;
    target.but_print_test = null;
    target.but_banknotes_test = null;
    target.edit_count_sun = null;
    target.edit_banknotes_sun = null;
    target.edit_count_hundred = null;
    target.edit_banknotes_hundred = null;
    target.edit_count_fifty = null;
    target.edit_banknotes_fifty = null;
    target.edit_count_twenty = null;
    target.edit_banknotes_twenty = null;
    target.edit_count_ten = null;
    target.edit_banknotes_ten = null;
    target.edit_count_five = null;
    target.edit_banknotes_five = null;
    target.but_banknotes_save = null;
    target.but_banknotes_canl = null;
    target.but_quzheng = null;
    target.edit_count_clear_sun = null;
    target.et_set7_camip = null;
    target.edit_coin_zms = null;
    target.edit_count_0_five = null;
    target.edit_coin_one = null;
    target.edit_0_5_coin_cz_mei = null;
    target.edit_1_coin_cz_mei = null;
    target.but_coin_clear = null;
    target.but_coin_cunling = null;
    target.but_coin_quzheng = null;
    target.ck_coin = null;
    target.rb_ybzl = null;
    target.rb_dzzl = null;
    target.rg1 = null;
    target.but_coin_test = null;
    target.sp_connect_type_coin = null;
    target.sp_device_list_coin = null;
    target.sp_baud_rate_coin = null;
    target.but_hard_print_test = null;
    target.sp_connect_type_herd_print = null;
    target.sp_device_list_hard_print = null;
    target.sp_baud_rate_hard_print = null;
    target.sp_connect_type = null;
    target.sp_device_list = null;
    target.sp_baud_rate = null;
    target.sp_connect_type_print = null;
    target.sp_device_list_print = null;
    target.sp_baud_rate_print = null;

    // Removing each listener matters because the anonymous listeners capture target, so a view
    // that outlives the dialog would otherwise keep the dialog reachable; these calls cannot see
    // null, because a constructor that returned has set all sixteen views.
    view7f08013c.setOnClickListener(null);
    view7f08013c = null;
    view7f08013b.setOnClickListener(null);
    view7f08013b = null;
    view7f080058.setOnClickListener(null);
    view7f080058 = null;
    view7f080059.setOnClickListener(null);
    view7f080059 = null;
    view7f08005a.setOnClickListener(null);
    view7f08005a = null;
    view7f080057.setOnClickListener(null);
    view7f080057 = null;
    view7f080054.setOnClickListener(null);
    view7f080054 = null;
    view7f08004e.setOnClickListener(null);
    view7f08004e = null;
    view7f08004d.setOnClickListener(null);
    view7f08004d = null;
    view7f08004c.setOnClickListener(null);
    view7f08004c = null;
    view7f080055.setOnClickListener(null);
    view7f080055 = null;
    view7f08004f.setOnClickListener(null);
    view7f08004f = null;
    view7f080050.setOnClickListener(null);
    view7f080050 = null;
    view7f080051.setOnClickListener(null);
    view7f080051 = null;
    view7f080052.setOnClickListener(null);
    view7f080052 = null;
    view7f080053.setOnClickListener(null);
    // After this, the binding holds no views and no dialog.
    view7f080053 = null;
  }
}
