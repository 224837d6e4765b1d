/*
 * Binds views from the dialog's layout to fields on a SettingInch7Dialog and sends taps on five
 * buttons to its click method. The constructor finds each view by id inside the source view. A
 * view that is missing or of the wrong type makes the ButterKnife helper throw, so the layout and
 * the dialog's fields must match. The five button views are also kept here so that unbind can
 * remove their listeners. unbind clears every field on the dialog and may be called only once.
 */
package com.talleza.lcd.dialog;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talleza.lcd.R;

public class SettingInch7Dialog_ViewBinding implements Unbinder {
  /**
   * The dialog whose fields get filled in. It is set to null by unbind, and that null is how a
   * second unbind is detected.
   */
  private SettingInch7Dialog target;

  /**
   * This field and the four below keep the save, cancel, camera, ip and video buttons so unbind
   * can remove the listeners set on them. They are assigned in that order in the constructor.
   */
  private View view2131231036;

  private View view2131231035;

  private View view2131230806;

  private View view2131230809;

  private View view2131230811;

  /**
   * Searches from the dialog window's decor view, so the dialog's content view must already be set
   * or the required lookups below throw.
   */
  public SettingInch7Dialog_ViewBinding(SettingInch7Dialog target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup searches only inside source, so all ids below must exist in the view tree under
   * it.
   */
  public SettingInch7Dialog_ViewBinding(final SettingInch7Dialog target, View source) {
    this.target = target;

    // Reused for each of the five buttons, so the same object can be cast into the field, cached
    // and given a listener.
    View view;
    // The quoted description only appears in the exception message when the view is absent or of
    // the wrong class.
    target.cb_isOpenCloud = Utils.findRequiredViewAsType(source, R.id.cb_isOpenCloud, "field 'cb_isOpenCloud'", CheckBox.class);
    target.cb_isQRcode = Utils.findRequiredViewAsType(source, R.id.cb_isQRcode, "field 'cb_isQRcode'", CheckBox.class);
    target.et_QRcode = Utils.findRequiredViewAsType(source, R.id.et_QRcode, "field 'et_QRcode'", EditText.class);
    // The field name and the id differ here and in other lines, such as edit7_log_time for
    // edit_log_time. Only the id decides the lookup, so renaming a layout id means changing it in
    // this file.
    target.ipEditText = Utils.findRequiredViewAsType(source, R.id.edit_ip, "field 'ipEditText'", EditText.class);
    target.idEditText = Utils.findRequiredViewAsType(source, R.id.edit_id, "field 'idEditText'", EditText.class);
    target.portEditText = Utils.findRequiredViewAsType(source, R.id.edit_port, "field 'portEditText'", EditText.class);
    target.xintiaoEditText = Utils.findRequiredViewAsType(source, R.id.edit_xintiao_interval, "field 'xintiaoEditText'", EditText.class);
    target.edit_log_time = Utils.findRequiredViewAsType(source, R.id.edit7_log_time, "field 'edit_log_time'", EditText.class);
    target.edit_text_size = Utils.findRequiredViewAsType(source, R.id.edit_text_size, "field 'edit_text_size'", EditText.class);
    target.edit_qcode_time = Utils.findRequiredViewAsType(source, R.id.edit_qcode_time, "field 'edit_qcode_time'", EditText.class);
    target.et_set7_heartbeat = Utils.findRequiredViewAsType(source, R.id.et_set7_heartbeat, "field 'et_set7_heartbeat'", EditText.class);
    target.et_set7_out_time_count_max = Utils.findRequiredViewAsType(source, R.id.et_set7_out_time_count_max, "field 'et_set7_out_time_count_max'", EditText.class);
    target.et_set7_camid = Utils.findRequiredViewAsType(source, R.id.et_set7_camid, "field 'et_set7_camid'", EditText.class);
    target.et_set7_camip = Utils.findRequiredViewAsType(source, R.id.et_set7_camip, "field 'et_set7_camip'", EditText.class);
    target.et_set7_camport = Utils.findRequiredViewAsType(source, R.id.et_set7_camport, "field 'et_set7_camport'", EditText.class);
    target.et_set7_camloginname = Utils.findRequiredViewAsType(source, R.id.et_set7_camloginname, "field 'et_set7_camloginname'", EditText.class);
    target.et_set7_camloginpwd = Utils.findRequiredViewAsType(source, R.id.et_set7_camloginpwd, "field 'et_set7_camloginpwd'", EditText.class);
    target.et_set7_plateid = Utils.findRequiredViewAsType(source, R.id.et_set7_plateid, "field 'et_set7_plateid'", EditText.class);
    target.et_set7_ptym = Utils.findRequiredViewAsType(source, R.id.et_set7_ptym, "field 'et_set7_ptym'", EditText.class);
    target.et_set7_pt_path = Utils.findRequiredViewAsType(source, R.id.et_set7_pt_path, "field 'et_set7_pt_path'", EditText.class);
    target.et_set7_pt_port = Utils.findRequiredViewAsType(source, R.id.et_set7_pt_port, "field 'et_set7_pt_port'", EditText.class);
    target.ck_cam = Utils.findRequiredViewAsType(source, R.id.ck_cam, "field 'ck_cam'", CheckBox.class);
    target.cb_ischeck = Utils.findRequiredViewAsType(source, R.id.cb_ischeck, "field 'cb_ischeck'", CheckBox.class);
    target.ck_set7_IO = Utils.findRequiredViewAsType(source, R.id.ck_set7_IO, "field 'ck_set7_IO'", CheckBox.class);
    target.rb_set7_part = Utils.findRequiredViewAsType(source, R.id.rb_set7_part, "field 'rb_set7_part'", RadioButton.class);
    target.rb_set7_together = Utils.findRequiredViewAsType(source, R.id.rb_set7_together, "field 'rb_set7_together'", RadioButton.class);
    // The description names both the field and the click method, so an error for a missing view
    // points at both uses.
    view = Utils.findRequiredView(source, R.id.setting_save, "field 'saveBtn' and method 'click'");
    target.saveBtn = Utils.castView(view, R.id.setting_save, "field 'saveBtn'", Button.class);
    view2131231036 = view;
    // The debouncing listener ignores a tap that comes before the previous one has been posted
    // back to the main thread. That rule is shared by all such listeners, so a quick tap on
    // another of these buttons is dropped too.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five buttons call the same method, so the dialog's click must tell them apart from
        // the passed view.
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_cancel, "field 'cancelBtnl' and method 'click'");
    target.cancelBtnl = Utils.castView(view, R.id.setting_cancel, "field 'cancelBtnl'", Button.class);
    view2131231035 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.but_set_cam, "field 'but_set_cam' and method 'click'");
    target.but_set_cam = Utils.castView(view, R.id.but_set_cam, "field 'but_set_cam'", Button.class);
    view2131230806 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.but_set_ip, "field 'but_set_ip' and method 'click'");
    target.but_set_ip = Utils.castView(view, R.id.but_set_ip, "field 'but_set_ip'", Button.class);
    view2131230809 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.but_set_video, "field 'but_set_video' and method 'click'");
    target.but_set_video = Utils.castView(view, R.id.but_set_video, "field 'but_set_video'", Button.class);
    view2131230811 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // A failed lookup throws at once, so any field after it in this constructor stays unassigned.
    target.sp_pm = Utils.findRequiredViewAsType(source, R.id.sp_pm, "field 'sp_pm'", Spinner.class);
    target.sp_voice = Utils.findRequiredViewAsType(source, R.id.sp_voice, "field 'sp_voice'", Spinner.class);
    target.sp_work_type = Utils.findRequiredViewAsType(source, R.id.sp_work_type, "field 'sp_work_type'", Spinner.class);
    target.sp_camid_type = Utils.findRequiredViewAsType(source, R.id.sp_camid_type, "field 'sp_camid_type'", Spinner.class);
    target.sp_set_io_1 = Utils.findRequiredViewAsType(source, R.id.sp_set_io_1, "field 'sp_set_io_1'", Spinner.class);
    target.sp_set_io_2 = Utils.findRequiredViewAsType(source, R.id.sp_set_io_2, "field 'sp_set_io_2'", Spinner.class);
    target.sp_version = Utils.findRequiredViewAsType(source, R.id.sp_version, "field 'sp_version'", Spinner.class);
    target.sp_gpio = Utils.findRequiredViewAsType(source, R.id.sp_gpio, "field 'sp_gpio'", Spinner.class);
    target.sp_videoType = Utils.findRequiredViewAsType(source, R.id.sp_videoType, "field 'sp_videoType'", Spinner.class);
    target.ll_select_pm = Utils.findRequiredViewAsType(source, R.id.ll_select_pm, "field 'll_select_pm'", LinearLayout.class);
    target.ll_intent = Utils.findRequiredViewAsType(source, R.id.ll_intent, "field 'll_intent'", LinearLayout.class);
    // The layout must declare these two as the support ConstraintLayout class, or the cast check
    // throws.
    target.cl_cam = Utils.findRequiredViewAsType(source, R.id.cl_cam, "field 'cl_cam'", ConstraintLayout.class);
    target.cl_voide = Utils.findRequiredViewAsType(source, R.id.cl_voide, "field 'cl_voide'", ConstraintLayout.class);
    target.cb_isOpen = Utils.findRequiredViewAsType(source, R.id.cb_isOpen, "field 'cb_isOpen'", CheckBox.class);
    target.et_set7_outTime = Utils.findRequiredViewAsType(source, R.id.et_set7_outTime, "field 'et_set7_outTime'", EditText.class);
    target.cb_isOpenStarting = Utils.findRequiredViewAsType(source, R.id.cb_isOpenStarting, "field 'cb_isOpenStarting'", CheckBox.class);
    target.et_h = Utils.findRequiredViewAsType(source, R.id.et_h, "field 'et_h'", EditText.class);
    target.et_min = Utils.findRequiredViewAsType(source, R.id.et_min, "field 'et_min'", EditText.class);
  }

  @Override
  public void unbind() {
    SettingInch7Dialog target = this.target;
    // A second call finds target already null and fails here instead of touching a dialog whose
    // fields were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the dialog's references to its views. Any dialog code that still reads these fields
    // after unbind gets null.
    target.cb_isOpenCloud = null;
    target.cb_isQRcode = null;
    target.et_QRcode = null;
    target.ipEditText = null;
    target.idEditText = null;
    target.portEditText = null;
    target.xintiaoEditText = null;
    target.edit_log_time = null;
    target.edit_text_size = null;
    target.edit_qcode_time = null;
    target.et_set7_heartbeat = null;
    target.et_set7_out_time_count_max = null;
    target.et_set7_camid = null;
    target.et_set7_camip = null;
    target.et_set7_camport = null;
    target.et_set7_camloginname = null;
    target.et_set7_camloginpwd = null;
    target.et_set7_plateid = null;
    target.et_set7_ptym = null;
    target.et_set7_pt_path = null;
    target.et_set7_pt_port = null;
    target.ck_cam = null;
    target.cb_ischeck = null;
    target.ck_set7_IO = null;
    target.rb_set7_part = null;
    target.rb_set7_together = null;
    target.saveBtn = null;
    target.cancelBtnl = null;
    target.but_set_cam = null;
    target.but_set_ip = null;
    target.but_set_video = null;
    target.sp_pm = null;
    target.sp_voice = null;
    target.sp_work_type = null;
    target.sp_camid_type = null;
    target.sp_set_io_1 = null;
    target.sp_set_io_2 = null;
    target.sp_version = null;
    target.sp_gpio = null;
    target.sp_videoType = null;
    target.ll_select_pm = null;
    target.ll_intent = null;
    target.cl_cam = null;
    target.cl_voide = null;
    target.cb_isOpen = null;
    target.et_set7_outTime = null;
    target.cb_isOpenStarting = null;
    target.et_h = null;
    target.et_min = null;

    // Removing the listeners stops the button views from keeping the anonymous listeners, and
    // through them the dialog, reachable. Then the cached views are released.
    view2131231036.setOnClickListener(null);
    view2131231036 = null;
    view2131231035.setOnClickListener(null);
    view2131231035 = null;
    view2131230806.setOnClickListener(null);
    view2131230806 = null;
    view2131230809.setOnClickListener(null);
    view2131230809 = null;
    view2131230811.setOnClickListener(null);
    view2131230811 = null;
  }
}
