/*
 * Shows a settings dialog for a cash-handling device. It edits device fields, banknote and coin
 * options, and the serial connections of four peripherals. onStart fills the network fields from
 * stored preferences, attaches a presenter that delivers banknote totals and peripheral settings
 * through loadInfo, builds the spinners, and registers for EventBus events. loadInfo hands its
 * data to MyHandler, which writes it into the views and checkboxes. Spinner choices are copied
 * into fields by onItemSelected, and MyOnClick reads those fields when saving, testing a port or
 * starting a coin operation. Coin operations run on worker threads that sleep between steps and
 * post CoinOperationEventMessage events; port test results come back as String events.
 */
package com.talleza.lcd.dialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import android_serialport_api.SerialPortFinder;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.talleza.lcd.R;
import com.talleza.lcd.activity.ISetting17DialogView;
import com.talleza.lcd.base.BaseDialog;
import com.talleza.lcd.comm.MyConstants;
import com.talleza.lcd.model.DeviceSetting;
import com.talleza.lcd.model.entity.BanknotesSave;
import com.talleza.lcd.model.entity.BanknotesSetting;
import com.talleza.lcd.model.entity.CoinOperationEventMessage;
import com.talleza.lcd.presenter.Setting17DialogPresenter;
import com.talleza.lcd.utils.DBSharedPreferences;
import com.talleza.lcd.utils.DataUtils;
import com.talleza.lcd.utils.LogUtil;
import com.talleza.lcd.utils.Logs;
import com.talleza.lcd.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the presenter's view, and as the selection and checked-change listener for its own
 * spinners and checkboxes, so one onItemSelected and one onCheckedChanged tell sources apart by
 * view id.
 */
public class SettingInch17Dialog extends BaseDialog implements ISetting17DialogView,AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener, MyConstants {

    Button saveBtn;
    Button cancelBtnl;
    Button but_banknotes_save;
    Button but_banknotes_canl;
    Button but_banknotes_test;
    Button but_quzheng;
    Button but_coin_quzheng;
    Button but_coin_cunling;
    Button but_coin_test;
    Button but_print_test;
    Button but_hard_print_test;
    Button but_coin_clear;
    Button but_set_cash;
    Button but_set_ip;
    Button but_set_paparameter;
    Button but_set_camera;
    EditText idEditText;
    EditText ipEditText;
    EditText portEditText;
    EditText xintiaoEditText;
    EditText edit_log_time;
    EditText edit_text_size;
    /**
     * Device settings read from preferences in onStart; initData also reads it to restore the
     * voice choice, so it must be loaded before initData runs.
     */
    DeviceSetting setting;
    private Unbinder unbinder;
    ProgressDialog waitingDialog;
    EditText edit_banknotes_five;
    EditText edit_count_five;
    EditText edit_banknotes_ten;
    EditText edit_count_ten;
    EditText edit_banknotes_twenty;
    EditText edit_count_twenty;
    EditText edit_banknotes_fifty;
    EditText edit_count_fifty;
    EditText edit_banknotes_hundred;
    EditText edit_count_hundred;
    EditText edit_banknotes_sun;
    EditText edit_count_sun;
    EditText edit_count_clear_sun;
    EditText edit_coin_zms;
    EditText edit_count_0_five;
    EditText edit_coin_one;
    EditText edit_0_5_coin_cz_mei;
    EditText edit_1_coin_cz_mei;
    /**
     * Posts loadInfo results to the thread that created it, which is where the views are updated.
     */
    MyHandler handler;
    CheckBox ck_fifty;
    CheckBox ck_hundred;
    CheckBox ck_five;
    CheckBox ck_ten;
    CheckBox ck_twenty;
    CheckBox ck_banknotes;
    CheckBox ck_invoice;
    CheckBox ck_coin;
    TextView tv_info_show;
    Spinner sp_voice;
    EditText et_set7_camip;
    RadioGroup rg1;
    RadioButton rb_dzzl;
    RadioButton rb_ybzl;
    int changType=0;
    /**
     * Peripheral and denomination settings last delivered by the presenter; null until loadInfo
     * runs, and the coin buttons refuse to act while it is null.
     */
    BanknotesSetting banknotesSetting;
    LinearLayout ll_content;
    ConstraintLayout cl_banknotes;
    ConstraintLayout cl_paparameter;
    ConstraintLayout cl_camera;
    Setting17DialogPresenter setting17DialogPresenter;
    /**
     * Current spinner choices for each peripheral, filled only by onItemSelected; they stay null
     * or 0 until a selection callback arrives for that spinner.
     */
    private String banknotes_connect_type;
    private String banknotes_device_list;
    private int banknotes_baud_rate;
    private String print_connect_type;
    private String print_device_list;
    private int print_baud_rate;

    private String hardPint_connect_type;
    private String hardPint_device_list;
    private int hardPint_baud_rate;
    private String coin_connect_type;
    private String coin_device_list;
    private int coin_baud_rate;
    private String[] connect_type_string;
    /**
     * Starts as a resource array, but initData replaces it with the serial device paths found at
     * run time; MyHandler matches stored ports against this final list.
     */
    private String[] mSerialportList;//串口路径数组
    /**
     * Stored banknote and coin totals from the presenter; the coin take-out and clear paths read
     * the stored counts from it.
     */
    BanknotesSave banknotesSave;
    /**
     * Running count of checked denomination boxes, changed in onCheckedChanged; saving with cash
     * enabled requires it to be from 1 to 3.
     */
    int count = 0;
    private String[] baud_rate_string;
    private int[] baud_rate_int;
    private String[] serial_flow;
    /**
     * Position chosen in the voice spinner; it is saved as the voice value as-is and restored
     * later with setSelection.
     */
    private int selectVoice;
    Spinner sp_connect_type;
    Spinner sp_device_list;
    Spinner sp_baud_rate;
    Spinner sp_connect_type_print;
    Spinner sp_device_list_print;
    Spinner sp_baud_rate_print;
    Spinner sp_connect_type_coin;
    Spinner sp_device_list_coin;
    Spinner sp_baud_rate_coin;
    Spinner sp_connect_type_herd_print;
    Spinner sp_device_list_hard_print;
    Spinner sp_baud_rate_hard_print;
    private String[] select_pm_voice;
    private DataUtils dataUtils;
    Context context;

    /**
     * Keeps the context so adapters, progress dialogs and presenter calls can use it.
     */
    public SettingInch17Dialog(Context context) {
        super(context);
        // showLoadDialog reaches the UI thread through the owner activity set here, so this dialog
        // expects to be built with an Activity.
        if (context instanceof Activity) {// 如果当前context是activity，则将这个activity传递给 dialog
            setOwnerActivity((Activity) context);
        }
        Logs.e("SettingInch17Dialog-------------------");
        this.context=context;
        handler = new MyHandler();
    }




    @Override
    protected void onStart() {
        Logs.e("SettingInch17Dialog------------onStart-------");
        super.onStart();
        // When nothing is stored, the network fields keep whatever the layout shows.
        setting = DBSharedPreferences.getDeviceSetting();
        if (setting != null) {
            ipEditText.setText(setting.getIp());
            idEditText.setText(setting.getId());
            // Concatenating with an empty string turns the numeric port and heartbeat into text
            // for setText.
            portEditText.setText("" + setting.getPort());
            xintiaoEditText.setText("" + setting.getXintiao());
            edit_log_time.setText(setting.getLogTime() + "");
            edit_text_size.setText(setting.getTexSize() + "");
        }

        // A new presenter is attached on each start before loadInfo, so the view is in place when
        // the presenter calls back with data.
        setting17DialogPresenter = new Setting17DialogPresenter();
        setting17DialogPresenter.attachView(this);
        setting17DialogPresenter.loadInfo();
        // Replaces the handler from the constructor; if the presenter answered loadInfo
        // synchronously, that message went through the earlier handler, which updates the same
        // dialog fields.
        handler = new MyHandler();
        // Runs after the preferences read because it uses setting to select the stored voice.
        initData();
        // Registration here pairs with the unregister call in dismiss, so String result events
        // reach EventBusCallback only while the dialog is shown.
        EventBus.getDefault().register(this);
        isSetting17=true;
    }
    void setLayout() {
        setContentView(R.layout.dialog_setting_inch17);
    }

    /**
     * Static flag that is true between onStart and dismiss, readable from other classes without a
     * reference to the dialog.
     */
    public static boolean isSetting17=false;

    @Override
    public void dismiss() {
        super.dismiss();
        EventBus.getDefault().unregister(this);
        isSetting17=false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logs.e("SettingInch17Dialog-------------onCreate------");
        // The layout must be set before ButterKnife binds, because binding looks up views in the
        // inflated content.
        setLayout();
        unbinder = ButterKnife.bind(this);

        // Only logs each stage of a text change in the camera IP field; it does not change or
        // check the text.
        et_set7_camip.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Logs.e("1--------------------------");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Logs.e("2--------------------------");
            }

            @Override
            public void afterTextChanged(Editable s) {
                Logs.e("3--------------------------");
            }
        });
    }

    /**
     * Enables or disables all twelve connection spinners together: connection type, device path
     * and baud rate for the banknote, print, coin and hard-print devices.
     */
    public void setSpinnerEnabled(boolean enabled){

        if (!enabled) {
            sp_connect_type_coin.setEnabled(false);
            sp_connect_type_print.setEnabled(false);
            sp_connect_type.setEnabled(false);
            sp_connect_type_herd_print.setEnabled(false);
            sp_device_list_coin.setEnabled(false);
            sp_device_list_print.setEnabled(false);
            sp_device_list.setEnabled(false);
            sp_device_list_hard_print.setEnabled(false);
            sp_baud_rate.setEnabled(false);
            sp_baud_rate_hard_print.setEnabled(false);
            sp_baud_rate_print.setEnabled(false);
            sp_baud_rate_coin.setEnabled(false);
        } else {
            sp_connect_type_print.setEnabled(true);
            sp_connect_type_coin.setEnabled(true);
            sp_connect_type.setEnabled(true);
            sp_connect_type_herd_print.setEnabled(true);
            sp_device_list_print.setEnabled(true);
            sp_device_list_coin.setEnabled(true);
            sp_device_list_hard_print.setEnabled(true);
            sp_device_list.setEnabled(true);
            sp_baud_rate.setEnabled(true);
            sp_baud_rate_hard_print.setEnabled(true);
            sp_baud_rate_print.setEnabled(true);
            sp_baud_rate_coin.setEnabled(true);
        }
    }


    protected void initData() {
        // Spinner state follows the cash checkbox before any listener is attached; later changes
        // come through onCheckedChanged.
        setSpinnerEnabled(ck_banknotes.isChecked());
        // Only the cash box and the five denomination boxes get this listener, so only they reach
        // onCheckedChanged and change count.
        ck_banknotes.setOnCheckedChangeListener(this);
        ck_fifty.setOnCheckedChangeListener(this);
        ck_five.setOnCheckedChangeListener(this);
        ck_ten.setOnCheckedChangeListener(this);
        ck_twenty.setOnCheckedChangeListener(this);
        ck_hundred.setOnCheckedChangeListener(this);
        dataUtils = DataUtils.getInstance(context);
        connect_type_string = DataUtils.getStringArr(R.array.connect_type_string);
        mSerialportList = DataUtils.getStringArr(R.array.serial_port_list);
        baud_rate_string = DataUtils.getStringArr(R.array.baud_rate_string);
        baud_rate_int = DataUtils.getIntegerArr(R.array.baud_rate);
        serial_flow = DataUtils.getStringArr(R.array.serial_flow);
        // One adapter with the connection type names is shared by all four connection-type
        // spinners, so they always list the same choices.
        ArrayAdapter adapter = new ArrayAdapter(context,
                android.R.layout.simple_spinner_dropdown_item,//spinner样式
                connect_type_string);
        /**
         * 第一个参数为当前的上下文，第二个参数为spinner下拉选中样式，第三个参数为一个字符数组（字符串数组）
         */
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_connect_type.setAdapter(adapter);
        sp_connect_type.setVisibility(View.VISIBLE);
        sp_connect_type_print.setAdapter(adapter);
        sp_connect_type_print.setVisibility(View.VISIBLE);
        sp_connect_type_coin.setAdapter(adapter);
        sp_connect_type_coin.setVisibility(View.VISIBLE);
        sp_connect_type_herd_print.setAdapter(adapter);
        sp_connect_type_herd_print.setVisibility(View.VISIBLE);

        SerialPortFinder mSerialPortFinder;//端口实例
        mSerialPortFinder = new SerialPortFinder();
        // Lists the device paths present on this system; when none are found, the list becomes a
        // single "NONE" entry so the device spinners are never empty.
        mSerialportList = mSerialPortFinder.getAllDevicesPath();
        if (mSerialportList.length <= 0) {
            mSerialportList = new String[]{"NONE"};
        }
        // 串口适配器adapter
        ArrayAdapter adapter_2 = new ArrayAdapter(context,
                android.R.layout.simple_spinner_item, mSerialportList);
        adapter_2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_device_list.setAdapter(adapter_2);
        // Default positions in the device list are 2 for the banknote, print and hard-print
        // spinners and 1 for the coin spinner; MyHandler later moves them to any stored port that
        // matches.
        sp_device_list.setSelection(2);
        sp_device_list.setVisibility(View.VISIBLE);
        sp_device_list_print.setAdapter(adapter_2);
        sp_device_list_print.setSelection(2);
        sp_device_list_print.setVisibility(View.VISIBLE);
        sp_device_list_coin.setAdapter(adapter_2);
        sp_device_list_coin.setSelection(1);
        sp_device_list_coin.setVisibility(View.VISIBLE);
        sp_device_list_hard_print.setAdapter(adapter_2);
        sp_device_list_hard_print.setSelection(2);
        sp_device_list_hard_print.setVisibility(View.VISIBLE);
        // 波特率适配器
        ArrayAdapter adapter_3 = new ArrayAdapter(context,
                android.R.layout.simple_spinner_item, baud_rate_string);
        adapter_3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_baud_rate.setAdapter(adapter_3);
        // Default baud positions are 6 for banknote, coin and hard print, and 8 for the print
        // device, until stored rates replace them.
        sp_baud_rate.setSelection(6,true);
        sp_baud_rate.setVisibility(View.VISIBLE);
        sp_baud_rate_print.setAdapter(adapter_3);
        sp_baud_rate_print.setSelection(8);
        sp_baud_rate_print.setVisibility(View.VISIBLE);
        sp_baud_rate_coin.setAdapter(adapter_3);
        sp_baud_rate_coin.setSelection(6,true);
        sp_baud_rate_coin.setVisibility(View.VISIBLE);
        sp_baud_rate_hard_print.setAdapter(adapter_3);
        sp_baud_rate_hard_print.setSelection(6,true);
        sp_baud_rate_hard_print.setVisibility(View.VISIBLE);
        // Listeners are attached after the default selections are made, so the selection fields
        // are filled only when a selection callback arrives.
        sp_baud_rate.setOnItemSelectedListener(this);
        sp_device_list.setOnItemSelectedListener(this);
        sp_connect_type.setOnItemSelectedListener(this);
        sp_connect_type_print.setOnItemSelectedListener(this);
        sp_baud_rate_print.setOnItemSelectedListener(this);
        sp_device_list_print.setOnItemSelectedListener(this);
        sp_connect_type_coin.setOnItemSelectedListener(this);
        sp_connect_type_herd_print.setOnItemSelectedListener(this);
        sp_baud_rate_coin.setOnItemSelectedListener(this);
        sp_baud_rate_hard_print.setOnItemSelectedListener(this);
        sp_device_list_coin.setOnItemSelectedListener(this);
        sp_device_list_hard_print.setOnItemSelectedListener(this);
        // Shows the neutral prompt only when count is already within 1 to 3.
        if (count < 4 && count > 0) {
            tv_info_show.setText("消息提示");
        }

        /**
         * 语音设置
         */
        select_pm_voice = DataUtils.getStringArr(R.array.select_pm_voice);
        ArrayAdapter adapter_voice = new ArrayAdapter(context,
                android.R.layout.simple_spinner_dropdown_item,//spinner样式
                select_pm_voice);
        /**
         * 第一个参数为当前的上下文，第二个参数为spinner下拉选中样式，第三个参数为一个字符数组（字符串数组）
         */
        adapter_voice.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_voice.setAdapter(adapter_voice);
        sp_voice.setSelection(0);
        sp_voice.setOnItemSelectedListener(this);
        if(setting!=null)
        sp_voice.setSelection(setting.getVoice());
    }

    /**
     * Builds and shows an indeterminate, cancelable progress dialog on the UI thread, since the
     * coin workers call this from background threads. The dialog is stored in waitingDialog, and
     * the worker that asked for it dismisses it when done.
     */
    public void showLoadDialog(final String title, final String msg) {
        getOwnerActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                waitingDialog = new ProgressDialog(context);
                waitingDialog.setTitle(title);
                waitingDialog.setMessage(msg);
                waitingDialog.setIndeterminate(true);
                waitingDialog.setCancelable(true);
                waitingDialog.show();
            }
        });
    }

    /**
     * Dispatches by the clicked view's id; each case checks its own preconditions and returns
     * early with a toast when they fail.
     */
    public void MyOnClick(View v) {
        switch (v.getId()) {
            // The four tab buttons pass 1 to 4 to setButton, which shows the matching panel and
            // highlights that button.
            case R.id.but_set_cash:
                setButton(1);
                break;
            case R.id.but_set_ip:
                setButton(2);
                break;

            case R.id.but_set_paparameter:
                Logs.e("33333333333333333");
                setButton(3);
                break;

            case R.id.but_set_camera:
                Logs.e("4444444444444444444");
                setButton(4);
                break;
            // Closes the dialog and detaches the presenter so it no longer calls back into this
            // view.
            case R.id.setting_cancel:
                dismiss();
                setting17DialogPresenter.detachView();
                handler.removeCallbacks(null);
                break;
            // Saves only the device settings through save(); the dialog stays open.
            case R.id.setting_save:
                Logs.e("11111111111111111111");
                save();
                break;
            // Runs the same checks as save(), stores the device settings, then builds and stores
            // the peripheral settings, restarts the app and closes the dialog.
            case R.id.but_banknotes_save:
                Logs.e("22222222222222222222");
                if (ipEditText.getText().toString().isEmpty()) {
                    ToastUtils.show("IP不能为空");
                    return;
                }
                if (portEditText.getText().toString().isEmpty()) {
                    ToastUtils.show("port不能为空");
                    return;
                }

                // 日志保存时长只能输入1-30的数字
                String log10 = edit_log_time.getText().toString().trim();
                String str_text_size = edit_text_size.getText().toString().trim();
                if (log10.isEmpty()) {
                    ToastUtils.show("日志存储时长不可为空");
                    return;
                }
                // Log time must be from 1 to 30: "0" and "31" are rejected with a toast, while "7"
                // passes on.
                int log1 = Integer.parseInt(log10);
                if (log1 == 0) {
                    ToastUtils.show("日志存储时长设置范围1-30");
                    return;
                }
                if (log1 > 30) {
                    ToastUtils.show("日志存储时长设置范围1-30");
                    return;
                }
                DeviceSetting deviceSetting10 = new DeviceSetting();
                deviceSetting10.setId(idEditText.getText().toString());
                deviceSetting10.setIp(ipEditText.getText().toString());
                deviceSetting10.setLogTime(Integer.parseInt(log10));
                // Text size, port and heartbeat are parsed in turn, and the first one that is not
                // a number stops the save with its own toast.
                try {
                    deviceSetting10.setTexSize(Integer.parseInt(str_text_size));
                } catch (NumberFormatException e) {
                    ToastUtils.show("字体大小输入错误");
                    LogUtil.e("字体大小输入错误提示:"+e);
                    return;
                }
                try {
                    deviceSetting10.setPort(Integer.parseInt(portEditText.getText().toString()));
                } catch (NumberFormatException e) {
                    ToastUtils.show("port输入错误");
                    LogUtil.e("port输入错误提示:"+e);
                    return;
                }
                try {
                    deviceSetting10.setXintiao(Integer.parseInt(xintiaoEditText.getText().toString()));
                } catch (NumberFormatException e) {
                    ToastUtils.show("心跳时间输入错误");
                    LogUtil.e("心跳时间输入错误提示:"+e);
                    return;
                }
                deviceSetting10.setVoice(selectVoice);
                // The device settings are stored here, before the denomination check below, so a
                // rejection by that check still leaves them saved.
                DBSharedPreferences.saveDeviceSetting(deviceSetting10);
                boolean checked = false;
                boolean checked_invoice = false;
                boolean checked_coin = false;
                boolean ck_five1 = false;
                boolean ck_ten1 = false;
                boolean ck_twenty1 = false;
                boolean ck_fifty1 = false;
                boolean ck_hundred1 = false;
                boolean checked_dzzl = false;
                boolean checked_ybzl = false;
                checked = ck_banknotes.isChecked();
                checked_invoice = ck_invoice.isChecked();
                checked_coin = ck_coin.isChecked();
                ck_five1 = ck_five.isChecked();
                ck_ten1 = ck_ten.isChecked();
                ck_twenty1 = ck_twenty.isChecked();
                ck_fifty1 = ck_fifty.isChecked();
                ck_hundred1 = ck_hundred.isChecked();
                checked_dzzl = rb_dzzl.isChecked();
                checked_ybzl = rb_ybzl.isChecked();

                // The change type is 1 only when rb_ybzl is checked and rb_dzzl is not; both
                // checked, or neither, gives 0.
                int changeType;
                if (!checked_dzzl && checked_ybzl) {
                    changeType = 1;
                } else {
                    changeType = 0;
                }
                // With cash payment enabled, between one and three denominations must be selected;
                // for example, count 4 shows the at-most-three toast and stores no peripheral
                // settings.
                if (checked) {
                    if (count > 3) {
                        ToastUtils.show(context, "最多只能设置三种币种");
                        return;
                    } else if (count < 1) {
                        ToastUtils.show(context, "最少需要设置一种币种");
                        return;
                    }
                }
                // The banknote and print connection values come from the fields filled by
                // onItemSelected, and the coin connection is set separately just below.
                BanknotesSetting banknotesSetting1 = new BanknotesSetting(checked, checked_invoice, checked_coin, checked_ybzl, changeType, banknotes_connect_type, banknotes_device_list, banknotes_baud_rate, print_connect_type, print_device_list, print_baud_rate, ck_five1, ck_ten1, ck_twenty1, ck_fifty1, ck_hundred1);
                banknotesSetting1.setCoinRate(coin_baud_rate);
                banknotesSetting1.setCoinPort(coin_device_list);
                banknotesSetting1.setCoinPortType(coin_connect_type);
                Logs.e(banknotesSetting1.toString());
                // Stores the settings first, then asks the presenter to restart the app, then
                // closes and detaches, so the restart request goes out while the presenter is
                // still attached.
                setting17DialogPresenter.saveBanknotesSetting(banknotesSetting1);
                setting17DialogPresenter.RestartApp();
                dismiss();
                setting17DialogPresenter.detachView();
                handler.removeCallbacks(null);
                Logs.e("配置信息保存:"+banknotesSetting1.toString());
                break;
            case R.id.but_banknotes_canl:
                dismiss();
                setting17DialogPresenter.detachView();
                handler.removeCallbacks(null);
                break;
            // Clearing coins needs a loaded setting with coin output enabled; the presenter's
            // coinClear runs the callback to carry out the operation.
            case R.id.but_coin_clear:
                if (banknotesSetting != null) {
                    if (banknotesSetting.isOutCoin()) {
                        setting17DialogPresenter.coinClear(context, banknotesSave, new Setting17DialogPresenter.CoinOperationCallBanck() {
                            @Override
                            public void callBanck() {
                                // Runs on a new thread because it sleeps: it shows progress,
                                // connects the coin device, waits 5 s, posts a message with every
                                // stored 5-mao and 1-yuan coin, waits 5 s more, then records
                                // cashbox operation 3 with those same counts.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            showLoadDialog("硬币清空", "正在出币，请稍等...");
                                            setting17DialogPresenter.coinOperationConnect(context, banknotesSetting);
                                            Thread.sleep(5000);
                                            CoinOperationEventMessage coinMessage1 = new CoinOperationEventMessage();
                                            coinMessage1.setFiveMCount(banknotesSave.getFiveMao_banknotes_count());
                                            coinMessage1.setOneCount(banknotesSave.getOne_banknotes_count());
                                            Logs.e("callBanck-----------------");
                                            EventBus.getDefault().post(coinMessage1);
                                            Thread.sleep(5000);
                                            setting17DialogPresenter.operationCashbox(banknotesSave, 3, banknotesSave.getFiveMao_banknotes_count(),banknotesSave.getOne_banknotes_count());
                                            waitingDialog.dismiss();
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                            LogUtil.e("错误提示:"+e);
                                        }
                                    }
                                }).start();
                            }
                        });
                    } else {
                        ToastUtils.show("需要开启硬币找零功能！");
                    }
                } else {
                    ToastUtils.show("需要开启硬币找零功能！");
                }
                break;
            // Adding coins requires a loaded setting with cash payment on. An empty count field
            // counts as 0, and each new total must stay at or below 550.
            case R.id.but_coin_cunling:
                if (banknotesSetting != null) {
                    if (banknotesSetting.isCash()) {
                        int fiveMCount = 0;
                        int oneCount = 0;
                        String str5m_count = edit_0_5_coin_cz_mei.getText().toString().trim();
                        if (!str5m_count.isEmpty()) {
                            fiveMCount = Integer.parseInt(str5m_count);
                        }
                        String str1_count = edit_1_coin_cz_mei.getText().toString().trim();
                        if (!str1_count.isEmpty()) {
                            oneCount = Integer.parseInt(str1_count);
                        }

                        // Current totals are read back from the fields MyHandler filled from
                        // banknotesSave, not from banknotesSave itself.
                        int coinOneSum = Integer.parseInt(edit_coin_one.getText().toString());
                        int count5MaoCoin = Integer.parseInt(edit_count_0_five.getText().toString());

                        // For example, 500 stored plus 60 added gives 560, which is over 550, so
                        // the request is refused.
                        if((coinOneSum+oneCount)>550){
                            ToastUtils.show("存零错误，一元硬币总存数量已超过550！");
                            return;
                        }

                        if((count5MaoCoin+fiveMCount)>550){
                            ToastUtils.show("存零错误，五毛硬币总存数量已超过550！");
                            return;
                        }
                        // Copies into new locals because the anonymous classes below can capture
                        // only effectively final variables, and the counts were reassigned above.
                        int finalFiveMCount = fiveMCount;
                        int finalOneCount = oneCount;
                        setting17DialogPresenter.coinPut(context, new Setting17DialogPresenter.CoinOperationCallBanck() {
                            @Override
                            public void callBanck() {
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            // Shows progress, waits one second, records cashbox
                                            // operation 1 with the added counts, then closes the
                                            // progress dialog.
                                            showLoadDialog("硬币存零", "正在打印凭条，请稍等...");
                                            Thread.sleep(1000);
                                            setting17DialogPresenter.operationCashbox(banknotesSave, 1, finalFiveMCount, finalOneCount);
                                            waitingDialog.dismiss();
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                            LogUtil.e("错误提示:"+e);
                                        }
                                    }
                                }).start();
                            }
                        });
                    } else {
                        ToastUtils.show("需要开启现金收费功能！");
                    }
                } else {
                    ToastUtils.show("需要开启现金收费功能！");
                }
                break;
            // Taking coins out needs coin output enabled, and each requested count must not be
            // more than the count stored in banknotesSave.
            case R.id.but_coin_quzheng:
                if (banknotesSetting != null) {
                    if (banknotesSetting.isOutCoin()) {
                        String str_5m_count = edit_0_5_coin_cz_mei.getText().toString().trim();
                        int fiveMaoCount = 0;
                        int oneCount = 0;
                        if (!str_5m_count.isEmpty()) {
                            fiveMaoCount = Integer.parseInt(str_5m_count);
                        }
                        String str1_count = edit_1_coin_cz_mei.getText().toString().trim();
                        if (!str1_count.isEmpty()) {
                            oneCount = Integer.parseInt(str1_count);
                        }
                        int fiveMaoSum = banknotesSave.getFiveMao_banknotes_count();
                        int oneSum = banknotesSave.getOne_banknotes_count();
                        // For example, asking for 25 five-mao coins when 20 are stored is refused;
                        // an empty field asks for 0 and always passes.
                        if (fiveMaoCount > fiveMaoSum) {
                            ToastUtils.show("5毛取整数量不能大于存储量！ ");
                            return;
                        }
                        if (oneCount > oneSum) {
                            ToastUtils.show("一元取整数量不能大于存储量！ ");
                            return;
                        }

                        int finalFiveMaoCount = fiveMaoCount;
                        int finalOneCount = oneCount;
                        setting17DialogPresenter.coinGet(context, new Setting17DialogPresenter.CoinOperationCallBanck() {
                            @Override
                            public void callBanck() {
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            // Connects the coin device, waits 5 s, posts a message
                                            // with the requested counts, waits 13 s, then records
                                            // cashbox operation 2 and closes the progress dialog.
                                            showLoadDialog("硬币取整", "正在出币中，请稍等...");
                                            setting17DialogPresenter.coinOperationConnect(context, banknotesSetting);
                                            Thread.sleep(5000);
                                            CoinOperationEventMessage coinMessage = new CoinOperationEventMessage();
                                            coinMessage.setFiveMCount(finalFiveMaoCount);
                                            coinMessage.setOneCount(finalOneCount);
                                            Logs.e("callBanck-----------------");
                                            EventBus.getDefault().post(coinMessage);
                                            Thread.sleep(13000);
                                            setting17DialogPresenter.operationCashbox(banknotesSave, 2, finalFiveMaoCount, finalOneCount);
                                            waitingDialog.dismiss();
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                            LogUtil.e("错误提示:"+e);
                                        }
                                    }
                                }).start();
                            }
                        });
                    } else {
                        ToastUtils.show("需要开启硬币找零功能！");
                    }
                } else {
                    ToastUtils.show("需要开启硬币找零功能！");
                }
                break;
            // The port and baud rate under test are set on the stored setting, which the presenter
            // saves for the service to read. The result comes back as a String event in
            // EventBusCallback.
            case R.id.but_banknotes_test:
                if (ck_banknotes.isChecked()) {
                    Logs.e("banknotes_device_list===========" + banknotes_device_list);
                    // When a setting was loaded, the same object gets the chosen port and rate, so
                    // later uses of banknotesSetting in this dialog see the tested values.
                    BanknotesSetting banknotesSetting22 = banknotesSetting != null ? banknotesSetting : new BanknotesSetting();
                    banknotesSetting22.setBanknotesBaudRate(banknotes_baud_rate);
                    banknotesSetting22.setBanknotesPort(banknotes_device_list);
                    setting17DialogPresenter.banknotesPortConnectTest(context, banknotesSetting22);
                } else {
                    ToastUtils.show("未启动现金收费！");
                }
                break;
            case R.id.but_print_test:
                if (ck_banknotes.isChecked()) {
                    BanknotesSetting banknotesSetting34 = banknotesSetting != null ? banknotesSetting : new BanknotesSetting();
                    banknotesSetting34.setPrintBaudRate(print_baud_rate);
                    banknotesSetting34.setPrintPort(print_device_list);
                    setting17DialogPresenter.printPortConnectTest(context, banknotesSetting34);
                } else {
                    ToastUtils.show("未启动现金收费！");
                }
                break;
            case R.id.but_coin_test:
                // The coin test needs both cash payment and coin acceptance checked; each missing
                // one has its own toast.
                if (ck_banknotes.isChecked()) {
                    if (ck_coin.isChecked()) {
                        BanknotesSetting banknotesSetting35 = banknotesSetting != null ? banknotesSetting : new BanknotesSetting();
                        banknotesSetting35.setCoinRate(coin_baud_rate);
                        banknotesSetting35.setCoinPort(coin_device_list);
                        Logs.e("coin_baud_rate=="+coin_baud_rate+",coin_device_list=="+coin_device_list);
                        setting17DialogPresenter.coinPortConnectTest(context, banknotesSetting35);
                    } else {
                        ToastUtils.show("未启动硬币接收！");
                    }
                } else {
                    ToastUtils.show("未启动现金收费！");
                }
                break;
            case R.id.but_quzheng:
                // Passes the current stored totals to the presenter, with no checks in this
                // dialog.
                setting17DialogPresenter.banknotesExtract(context, banknotesSave);
                break;
            default:
                break;
        }
    }

    /**
     * Highlights one of the four tab buttons and shows only its panel: 1 banknotes, 2 ll_content,
     * 3 cl_paparameter, 4 cl_camera. Any other value changes nothing.
     */
    public void setButton(int i) {
        switch (i) {
            case 1:
                but_set_cash.setBackgroundResource(R.mipmap.bg_set_dialog17_yes);
                but_set_ip.setBackgroundResource(R.mipmap.bg_set_dialog17_no);
                but_set_paparameter.setBackgroundResource(R.mipmap.bg_set_dialog17_no);
                but_set_camera.setBackgroundResource(R.mipmap.bg_set_dialog17_no);
                cl_banknotes.setVisibility(View.VISIBLE);
                ll_content.setVisibility(View.GONE);
                cl_paparameter.setVisibility(View.GONE);
                cl_camera.setVisibility(View.GONE);
                break;
            case 2:
                but_set_ip.setBackgroundResource(R.mipmap.bg_set_dialog17_yes);
                but_set_cash.setBackgroundResource(R.mipmap.bg_set_dialog17_no);
                but_set_paparameter.setBackgroundResource(R.mipmap.bg_set_dialog17_no);
                but_set_camera.setBackgroundResource(R.mipmap.bg_set_dialog17_no);
                ll_content.setVisibility(View.VISIBLE);
                cl_banknotes.setVisibility(View.GONE);
                cl_paparameter.setVisibility(View.GONE);
                cl_camera.setVisibility(View.GONE);
                break;
            case 3:
                but_set_ip.setBackgroundResource(R.mipmap.bg_set_dialog17_no);
                but_set_cash.setBackgroundResource(R.mipmap.bg_set_dialog17_no);
                but_set_paparameter.setBackgroundResource(R.mipmap.bg_set_dialog17_yes);
                but_set_camera.setBackgroundResource(R.mipmap.bg_set_dialog17_no);
                ll_content.setVisibility(View.GONE);
                cl_banknotes.setVisibility(View.GONE);
                cl_paparameter.setVisibility(View.VISIBLE);
                cl_camera.setVisibility(View.GONE);
                break;
            case 4:
                but_set_ip.setBackgroundResource(R.mipmap.bg_set_dialog17_no);
                but_set_cash.setBackgroundResource(R.mipmap.bg_set_dialog17_no);
                but_set_paparameter.setBackgroundResource(R.mipmap.bg_set_dialog17_no);
                but_set_camera.setBackgroundResource(R.mipmap.bg_set_dialog17_yes);
                ll_content.setVisibility(View.GONE);
                cl_banknotes.setVisibility(View.GONE);
                cl_paparameter.setVisibility(View.GONE);
                cl_camera.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Checks and stores only the device settings. Each check returns at its first failure with a
     * toast, so nothing is written unless all pass.
     */
    private void save() {
        if (ipEditText.getText().toString().isEmpty()) {
            ToastUtils.show("IP不能为空");
            return;
        }
        if (portEditText.getText().toString().isEmpty()) {
            ToastUtils.show("port不能为空");
            return;
        }

        // 日志保存时长只能输入1-30的数字
        String log1 = edit_log_time.getText().toString().trim();
        String str_text_size =edit_text_size.getText().toString().trim();
        if (log1.isEmpty()) {
            ToastUtils.show("日志存储时长不可为空");
            return;
        }
        // Log time "0" is rejected as zero, and "45" is rejected as above 30.
        int logtime = Integer.parseInt(log1);
        if (logtime == 0) {
            ToastUtils.show("日志存储时长不可为0");
            return;
        }
        if (logtime > 30) {
            ToastUtils.show("日志存储时长不可大于30");
            return;
        }

        // A new DeviceSetting is built from the fields rather than from the stored setting, so
        // only the values set below come from this dialog.
        DeviceSetting deviceSetting = new DeviceSetting();
        deviceSetting.setId(idEditText.getText().toString());
        deviceSetting.setIp(ipEditText.getText().toString());
        deviceSetting.setLogTime(Integer.parseInt(log1));
        try {
            deviceSetting.setTexSize(Integer.parseInt(str_text_size));
        } catch (NumberFormatException e) {
            ToastUtils.show("字体大小输入错误");
            LogUtil.e("字体大小输入错误提示:"+e);
            return;
        }
        try {
            deviceSetting.setPort(Integer.parseInt(portEditText.getText().toString()));
        } catch (NumberFormatException e) {
            ToastUtils.show("port输入错误");
            LogUtil.e("port输入错误提示:"+e);
            return;
        }
        try {
            deviceSetting.setXintiao(Integer.parseInt(xintiaoEditText.getText().toString()));
        } catch (NumberFormatException e) {
            ToastUtils.show("心跳时间输入错误");
            LogUtil.e("心跳时间输入错误提示:"+e);
            return;
        }
        Logs.e("selectVoice============" + selectVoice);
        deviceSetting.setVoice(selectVoice);
        DBSharedPreferences.saveDeviceSetting(deviceSetting);
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * The presenter's error and toast callbacks do nothing in this dialog.
     */
    @Override
    public void showErr() {
    }

    @Override
    public void showToast(String str) {
    }

    /**
     * Lets the presenter reset the totals display through the shared clearInfo.
     */
    @Override
    public void clearBanknotesSaveinfo() {
        clearInfo();
    }

    /**
     * Sets all sixteen total and count fields to "0"; MyHandler also calls it when no save record
     * was delivered.
     */
    public void clearInfo() {
        edit_banknotes_five.setText("0");
        edit_count_five.setText("0");
        edit_banknotes_ten.setText("0");
        edit_count_ten.setText("0");
        edit_banknotes_twenty.setText("0");
        edit_count_twenty.setText("0");
        edit_banknotes_sun.setText("0");
        edit_count_sun.setText("0");
        edit_banknotes_fifty.setText("0");
        edit_count_fifty.setText("0");
        edit_banknotes_hundred.setText("0");
        edit_count_hundred.setText("0");
        edit_count_clear_sun.setText("0");
        edit_coin_zms.setText("0");
        edit_count_0_five.setText("0");
        edit_coin_one.setText("0");
    }

    @Override
    public void loadInfo(BanknotesSave banknotesSave, BanknotesSetting banknotesSetting) {
        this.banknotesSave = banknotesSave;
        this.banknotesSetting = banknotesSetting;
        handler.sendEmptyMessage(300001);
    }

    /**
     * Inner class, so it reads banknotesSave, banknotesSetting and the views of the enclosing
     * dialog each time a message is handled.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 300001:
                    if (banknotesSave != null) {
                        // Note sums are shown in whole units through integer division by 100, so
                        // 2550 becomes "25" and the remainder is dropped.
                        edit_banknotes_five.setText(String.valueOf(banknotesSave.getFive_banknotes_sun() / 100));
                        edit_count_five.setText(String.valueOf(banknotesSave.getFive_banknotes_count()));
                        edit_banknotes_ten.setText(String.valueOf(banknotesSave.getTen_banknotes_sun() / 100));
                        edit_count_ten.setText(String.valueOf(banknotesSave.getTen_banknotes_count()));
                        edit_banknotes_twenty.setText(String.valueOf(banknotesSave.getTwenty_banknotes_sun() / 100));
                        edit_count_twenty.setText(String.valueOf(banknotesSave.getTwenty_banknotes_count()));
                        edit_banknotes_fifty.setText(String.valueOf(banknotesSave.getFifty_banknotes_sun() / 100));
                        edit_count_fifty.setText(String.valueOf(banknotesSave.getFifty_banknotes_count()));
                        edit_banknotes_hundred.setText(String.valueOf(banknotesSave.getHundred_banknotes_sun() / 100));
                        edit_count_hundred.setText(String.valueOf(banknotesSave.getHundred_banknotes_count()));
                        edit_banknotes_sun.setText(String.valueOf(banknotesSave.getBanknotes_sun() / 100));
                        edit_count_sun.setText(String.valueOf(banknotesSave.getBanknotes_count()));
                        // The coin sum is divided by 100f to keep fractions, so 150 is shown as
                        // "1.5".
                        edit_count_clear_sun.setText(String.valueOf(banknotesSave.getCoin_sun() / 100f));
                        edit_coin_zms.setText(String.valueOf(banknotesSave.getCoin_count()));
                        edit_count_0_five.setText(String.valueOf(banknotesSave.getFiveMao_banknotes_count()));
                        edit_coin_one.setText(String.valueOf(banknotesSave.getOne_banknotes_count()));
                    } else {
                        clearInfo();
                    }
                    if (banknotesSetting != null) {
                        // setChecked calls onCheckedChanged only when the state actually changes.
                        // If every box starts unchecked and the stored setting has cash, five and
                        // ten on, ck_banknotes changing resets count to 0 and checks five and ten
                        // (count 2). The following calls then change nothing.
                        ck_banknotes.setChecked(banknotesSetting.isCash());
                        ck_invoice.setChecked(banknotesSetting.isInvoice());
                        ck_five.setChecked(banknotesSetting.isFiveChecked());
                        ck_ten.setChecked(banknotesSetting.isTenChecked());
                        ck_twenty.setChecked(banknotesSetting.isTwentyChecked());
                        ck_fifty.setChecked(banknotesSetting.isFiftyChecked());
                        ck_hundred.setChecked(banknotesSetting.isHundredChecked());
                        ck_coin.setChecked(banknotesSetting.isCoin());
                        ck_invoice.setChecked(banknotesSetting.isInvoice());

                        if (banknotesSetting != null) {
                            // Each stored port path is compared with every discovered path, and a
                            // later match overrides an earlier one; with no match, the default
                            // position from initData stays.
                            for (int i = 0; i < mSerialportList.length; i++) {
                                if (banknotesSetting.getHardPrintPort() != null && banknotesSetting.getHardPrintPort().equals(mSerialportList[i])) {
                                    sp_device_list_hard_print.setSelection(i);
                                }
                                if (banknotesSetting.getCoinPort() != null && banknotesSetting.getCoinPort().equals(mSerialportList[i])) {
                                    sp_device_list_coin.setSelection(i);
                                }
                                if (banknotesSetting.getBanknotesPort() != null && banknotesSetting.getBanknotesPort().equals(mSerialportList[i])) {
                                    sp_device_list.setSelection(i);
                                }
                                if (banknotesSetting.getPrintPort() != null && banknotesSetting.getPrintPort().equals(mSerialportList[i])) {
                                    sp_device_list_print.setSelection(i);
                                }
                            }
                            // Stored rates of 0 are skipped, so those spinners keep their default
                            // positions.
                            for (int i = 0; i < baud_rate_string.length; i++) {
                                if (banknotesSetting.getHardPrintRate() != 0 && banknotesSetting.getHardPrintRate() == Integer.parseInt(baud_rate_string[i])) {
                                    sp_baud_rate_hard_print.setSelection(i);
                                }
                                if (banknotesSetting.getCoinRate() != 0 && banknotesSetting.getCoinRate() == Integer.parseInt(baud_rate_string[i])) {
                                    sp_baud_rate_coin.setSelection(i);
                                }
                                if (banknotesSetting.getBanknotesBaudRate() != 0 && banknotesSetting.getBanknotesBaudRate() == Integer.parseInt(baud_rate_string[i])) {
                                    sp_baud_rate.setSelection(i);
                                }
                                if (banknotesSetting.getPrintBaudRate() != 0 && banknotesSetting.getPrintBaudRate() == Integer.parseInt(baud_rate_string[i])) {
                                    sp_baud_rate_print.setSelection(i);
                                }
                            }
                            // Restores the connection type of the hard-print, banknote and print
                            // spinners by matching the stored type names.
                            for (int i = 0; i < connect_type_string.length; i++) {
                                if (banknotesSetting.getHardPrintPortType() != null && banknotesSetting.getHardPrintPortType().equals(connect_type_string[i])) {
                                    sp_connect_type_herd_print.setSelection(i);
                                }
                                if (banknotesSetting.getBanknotesPortType() != null && banknotesSetting.getBanknotesPortType().equals(connect_type_string[i])) {
                                    sp_connect_type.setSelection(i);
                                }
                                if (banknotesSetting.getPrintPortType() != null && banknotesSetting.getPrintPortType().equals(connect_type_string[i])) {
                                    sp_connect_type_print.setSelection(i);
                                }
                            }
                        }
                    } else {
                        // Without a setting, the cash box and invoice box are unchecked;
                        // unchecking cash also clears the denomination boxes through
                        // onCheckedChanged.
                        ck_banknotes.setChecked(false);
                        ck_invoice.setChecked(false);
                    }
                    break;
            }
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The chosen item's text is stored in the field for the spinner that fired, matched by its
        // view id.
        String temp = parent.getItemAtPosition(position).toString();
        switch (parent.getId()) {
            case R.id.sp_device_list:
                banknotes_device_list = temp;
                break;
            case R.id.sp_baud_rate:
                // Baud entries are parsed to int here, so a non-numeric entry in the baud list
                // would throw on selection.
                banknotes_baud_rate = Integer.parseInt(temp);
                break;
            case R.id.sp_connect_type:
                banknotes_connect_type = temp;
                break;
            case R.id.sp_connect_type_coin:
                coin_connect_type = temp;
                break;
            case R.id.sp_connect_type_herd_print:
                hardPint_connect_type = temp;
                break;
            case R.id.sp_connect_type_print:
                print_connect_type = temp;
                break;
            case R.id.sp_baud_rate_print:
                print_baud_rate = Integer.parseInt(temp);
                break;
            case R.id.sp_device_list_print:
                print_device_list = temp;
                break;
            case R.id.sp_baud_rate_hard_print:
                hardPint_baud_rate = Integer.parseInt(temp);
                break;
            case R.id.sp_device_list_hard_print:
                hardPint_device_list = temp;
                break;
            case R.id.sp_baud_rate_coin:
                coin_baud_rate = Integer.parseInt(temp);
                break;
            case R.id.sp_device_list_coin:
                coin_device_list = temp;
                break;
            case R.id.sp_voice:
                // The voice value is the spinner position, not the item text.
                selectVoice = position;
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // True for every box except the cash box, so only the denomination boxes change count.
        boolean ck_pay_banknotes = true;
        switch (buttonView.getId()) {
            case R.id.ck_banknotes:
                // count restarts at 0 whenever the cash box toggles, and then the denomination
                // boxes are set from the stored setting or from defaults.
                count = 0;
                setSpinnerEnabled(isChecked);
                if (isChecked) {
                    rb_dzzl.setEnabled(true);
                    rb_ybzl.setEnabled(true);
                    ck_coin.setEnabled(true);
                    ck_invoice.setEnabled(true);
                    if (banknotesSetting != null) {
                        ck_five.setChecked(banknotesSetting.isFiveChecked());
                        ck_ten.setChecked(banknotesSetting.isTenChecked());
                        ck_twenty.setChecked(banknotesSetting.isTwentyChecked());
                        ck_fifty.setChecked(banknotesSetting.isFiftyChecked());
                        ck_hundred.setChecked(banknotesSetting.isHundredChecked());
                        if (banknotesSetting.getChangType() == 0) {
                            rb_dzzl.setChecked(true);
                        } else {
                            rb_ybzl.setChecked(true);
                        }
                    }else{
                        // With no stored setting, turning cash on checks 5, 10 and 20 and selects
                        // rb_dzzl.
                        ck_five.setChecked(true);
                        ck_ten.setChecked(true);
                        ck_twenty.setChecked(true);
                        rb_dzzl.setChecked(true);
                    }
                } else {
                    ck_five.setChecked(false);
                    ck_ten.setChecked(false);
                    ck_twenty.setChecked(false);
                    ck_fifty.setChecked(false);
                    ck_hundred.setChecked(false);
                    rb_dzzl.setEnabled(false);
                    rb_ybzl.setEnabled(false);
                    rg1.setEnabled(false);
                    ck_coin.setEnabled(false);
                    ck_invoice.setEnabled(false);
                }
                ck_pay_banknotes = false;
                break;
            case R.id.ck_fifty:
                Logs.e("ck_fifty-----------------");
                break;
        }
        // Checking a box adds one and unchecking subtracts one. For example, checking a fourth
        // denomination raises count to 4, and the prompt shows the at-most-three message.
        if (ck_pay_banknotes) {
            if (isChecked) {
                count++;
            } else {
                count--;
            }
            if (count < 1) {
                tv_info_show.setText("最少设置一种币种");
            }else if(count>3){
                tv_info_show.setText("最多设置三种币种");
            }
        }
    }

    /**
     * Runs on the main thread for every String posted on the bus while the dialog is registered.
     * It shows the matching test result, then stops the banknote and coin connection tests
     * whatever the string was.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBusCallback(String info) {
        if (info.equals("connect.banknotes.test.sesseed")) {
            tv_info_show.setText("纸币器连接成功！");
        } else if (info.equals("connect.banknotes.test.lose")) {
            tv_info_show.setText("纸币器连接失败！");
        }

        if (info.equals("connect.print.test.sesseed")) {
            tv_info_show.setText("票据打印机连接成功！");
        } else if (info.equals("connect.print.test.lose")) {
            tv_info_show.setText("票据打印机连接失败");
        } else if (info.equals("connect.coin.test.sesseed")) {
            tv_info_show.setText("硬币器连接成功！");
        } else if (info.equals("connect.coin.test.lose")) {
            tv_info_show.setText("硬币器连接失败");
        }
        setting17DialogPresenter.stopBanknotesPortConnectTest(context);
        setting17DialogPresenter.stopCoinPortConnectTest(context);
    }
}
