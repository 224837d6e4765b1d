/*
 * Shows a tabbed settings dialog for the 7-inch screen, loads the stored device, cloud-platform
 * and video-intercom settings into its widgets, and writes edited values back through
 * DBSharedPreferences. onCreate loads the device setting, picks a layout from it, binds views and
 * then runs init, which fills the spinners and fields and wires the listeners. The checkbox
 * listeners enable or disable whole groups of inputs, and the spinner listener records chosen
 * indexes in fields that save later reads. save checks the input in stages, stores each setting
 * group as it passes, then broadcasts a restart and closes the dialog.
 */
package com.talleza.lcd.dialog;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.talleza.lcd.R;
import com.talleza.lcd.activity.Inch7Activity;
import com.talleza.lcd.base.BaseDialog;
import com.talleza.lcd.model.DeviceSetting;
import com.talleza.lcd.model.entity.CloudSetting;
import com.talleza.lcd.model.entity.VideoIntercomSetting;
import com.talleza.lcd.utils.DBSharedPreferences;
import com.talleza.lcd.utils.DataUtils;
import com.talleza.lcd.utils.LogUtil;
import com.talleza.lcd.utils.Logs;
import com.talleza.lcd.utils.ToastUtils;

/**
 * Acts as its own spinner and checkbox listener, so both callbacks switch on the widget id to tell
 * the sources apart.
 */
public class SettingInch7Dialog extends BaseDialog implements AdapterView.OnItemSelectedListener
        , CompoundButton.OnCheckedChangeListener {

    private DataUtils dataUtils;//数据工具类接口
    private Unbinder unbinder;
    /**
     * True from onStart until dismiss, so other code can read it to see whether this dialog is
     * showing.
     */
    public static boolean isSetting7 = false;
    /**
     * Loaded in onCreate before setLayout, because the layout choice reads its selectScreen value,
     * and loaded again in init.
     */
    DeviceSetting setting;
    Context context;
    @BindView(R.id.edit_ip)
    EditText ipEditText;//ip地址
    @BindView(R.id.edit_id)
    EditText idEditText;//设备id
    @BindView(R.id.edit_port)
    EditText portEditText;//端口
    @BindView(R.id.setting_cancel)
    Button cancelBtnl;//返回按钮
    @BindView(R.id.setting_save)
    Button saveBtn;//保存按钮
    @BindView(R.id.edit_xintiao_interval)
    EditText xintiaoEditText;//心跳
    @BindView(R.id.sp_pm)
    Spinner sp_pm;//选择屏幕
    @BindView(R.id.sp_voice)
    Spinner sp_voice;//音量
    @BindView(R.id.sp_videoType)//摄像头方向
            Spinner sp_videoType;
    @BindView(R.id.sp_gpio)//GPIO端口号
            Spinner sp_gpio;
    @BindView(R.id.cb_ischeck)
    CheckBox cb_ischeck;
    /**
     * Screen-size code passed to the constructor; only the value 12 gets the resolution picker and
     * the possible landscape layout.
     */
    int size;
    private String[] select_pm_context;
    private String[] select_pm_voice;
    private String[] select_pm_video;
    private String[] select_pm_gpio;
    private String[] select_pm_work_type;
    private String[] select_pm_camid_type;
    private String[] select_pm_version;
    private String[] select_pm_sp_set_io_1;
    private String[] select_pm_sp_set_io_2;

    /**
     * The selectScreen, selectVideo, selectGpio, selectVoice and selectVersion fields below are
     * written only by onItemSelected and read by save, so they hold spinner indexes rather than
     * stored values.
     */
    private String select_pm;
    private int selectScreen;
    private int selectVideo;
    private int selectGpio;
    private int selectVoice;
    private int selectVersion;//云平台版本
    @BindView(R.id.cb_isOpen)
    CheckBox cb_isOpen;//是否开启视频对讲
    @BindView(R.id.cb_isOpenStarting)
    CheckBox cb_isOpenStarting;//是否开启定时启动
    @BindView(R.id.et_set7_outTime)
    EditText et_set7_outTime;//超时时间
    @BindView(R.id.cb_isOpenCloud)
    CheckBox cb_isOpenCloud;//是否开启云平台
    @BindView(R.id.cb_isQRcode)
    CheckBox cb_isQRcode;//是否开启二维码
    @BindView(R.id.et_set7_heartbeat)
    EditText et_set7_heartbeat;//云平台心跳
    @BindView(R.id.et_h)
    EditText et_h;//小时
    @BindView(R.id.et_min)
    EditText et_min;//分钟
    @BindView(R.id.et_QRcode)
    EditText et_QRcode;//二维码地址
    /**
     * Cloud-platform values read from storage in init; save builds a fresh CloudSetting in cs
     * rather than editing this one.
     */
    CloudSetting cloudSetting;//云平台配置CloudSetting

    @BindView(R.id.cl_cam)
    ConstraintLayout cl_cam;//显示摄像头参数的布局
    @BindView(R.id.cl_voide)
    ConstraintLayout cl_voide;//显示视频设置的的布局
    @BindView(R.id.ll_intent)
    LinearLayout ll_intent;//显示ip设置的的布局
    @BindView(R.id.but_set_ip)
    Button but_set_ip;//ip
    @BindView(R.id.but_set_cam)
    Button but_set_cam;//cam
    @BindView(R.id.but_set_video)
    Button but_set_video;//视频

    @BindView(R.id.ck_cam)
    CheckBox ck_cam;//云平台开关
    @BindView(R.id.ck_set7_IO)
    CheckBox ck_set7_IO;//RS声明开关
    @BindView(R.id.et_set7_camid)
    EditText et_set7_camid;//相机ID
    @BindView(R.id.et_set7_camip)
    EditText et_set7_camip;//相机ip
    @BindView(R.id.et_set7_camport)
    EditText et_set7_camport;//相机接口
    @BindView(R.id.et_set7_camloginname)
    EditText et_set7_camloginname;//相机用户
    @BindView(R.id.et_set7_camloginpwd)
    EditText et_set7_camloginpwd;//相机密码
    @BindView(R.id.et_set7_out_time_count_max)
    EditText et_set7_out_time_count_max;//最大重发次数
    @BindView(R.id.et_set7_plateid)
    EditText et_set7_plateid;//停车场ID
    @BindView(R.id.et_set7_ptym)
    EditText et_set7_ptym;//平台域名
    @BindView(R.id.et_set7_pt_path)
    EditText et_set7_pt_path;//平台路径
    @BindView(R.id.et_set7_pt_port)
    EditText et_set7_pt_port;//平台请求地址端口号

    @BindView(R.id.rb_set7_part)
    RadioButton rb_set7_part;//分段上传
    @BindView(R.id.rb_set7_together)
    RadioButton rb_set7_together;//同步上传
    @BindView(R.id.sp_work_type)
    Spinner sp_work_type;//工作方式
    @BindView(R.id.sp_camid_type)
    Spinner sp_camid_type;//相机ID来源
    @BindView(R.id.sp_version)
    Spinner sp_version;//硬件版本切换
    @BindView(R.id.sp_set_io_1)
    Spinner sp_set_io_1;//声明1对应的功能
    @BindView(R.id.sp_set_io_2)
    Spinner sp_set_io_2;//声明2对应的功能
    @BindView(R.id.edit_qcode_time)
    EditText edit_qcode_time;//扫码模块初始化时间
    @BindView(R.id.edit7_log_time)
    EditText edit_log_time;//日志存储最大
    @BindView(R.id.edit_text_size)
    EditText edit_text_size;//字体大小
    @BindView(R.id.ll_select_pm)
    LinearLayout ll_select_pm;//分辨率选择布局
    /**
     * Built in save from the timeout, video-type index and 1-based GPIO number just before it is
     * stored.
     */
    VideoIntercomSetting vs;
    VideoIntercomSetting videoIntercomSetting;
    CloudSetting cs;

    /**
     * The context is kept so init can build adapters and get the DataUtils instance with it.
     */
    public SettingInch7Dialog(Context context, int site) {
        super(context);
        this.context = context;
        size = site;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be loaded before setLayout, whose choice between the portrait and landscape 12-size
        // layouts depends on it.
        setting = DBSharedPreferences.getDeviceSetting();
        setLayout();
        // Binding has to follow setContentView inside setLayout, or the @BindView fields would
        // find no views.
        ButterKnife.bind(this);
        init();
    }

    /**
     * 数据配置
     */
    void init() {
        // Reads all three setting groups fresh, so each opening of the dialog shows what was last
        // saved; any group may be null and is then left at the widget defaults.
        cloudSetting = DBSharedPreferences.getCloudSetting();
        setting = DBSharedPreferences.getDeviceSetting();
        //查询视频对讲配置
        videoIntercomSetting = DBSharedPreferences.getVideoIntercomSetting();
        if (videoIntercomSetting != null) {
            Logs.e("videoIntercomSetting=" + videoIntercomSetting.toString());
        }
        dataUtils = DataUtils.getInstance(context);
        //屏幕分辨率下拉菜单
        select_pm_context = DataUtils.getStringArr(R.array.select_pm_context);
        ArrayAdapter adapter = new ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, select_pm_context);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_pm.setAdapter(adapter);
        // Index 2 is only a default and is replaced below by the stored screen index when the
        // picker is visible and a device setting exists.
        sp_pm.setSelection(2);
        sp_pm.setOnItemSelectedListener(this);
        // This test reads the visibility that ll_select_pm has in the inflated layout, because the
        // size-based visibility is only set at the end of init.
        if (setting!=null&&ll_select_pm.getVisibility()==View.VISIBLE) {
            sp_pm.setSelection(setting.getSelectScreen());
        }

        //音量下拉菜单
        select_pm_voice = DataUtils.getStringArr(R.array.select_pm_voice);
        ArrayAdapter adapter1 = new ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, select_pm_voice);
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_voice.setAdapter(adapter1);
        sp_voice.setSelection(0);
        // Registering the listener means onItemSelected receives the current position when the
        // spinner lays out, which is how selectVoice gets a value even if the user never touches
        // it.
        sp_voice.setOnItemSelectedListener(this);
        if (setting != null) {
            sp_voice.setSelection(setting.getVoice());
        }
        //视频类型下拉菜单
        select_pm_video = DataUtils.getStringArr(R.array.select_pm_video);
        ArrayAdapter adapterVideo = new ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, select_pm_video);
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_videoType.setAdapter(adapterVideo);
        sp_videoType.setSelection(0);
        sp_videoType.setOnItemSelectedListener(this);
        // The stored video type is used directly as a spinner index, so its values must match the
        // order of the select_pm_video array.
        if (videoIntercomSetting != null) {
            sp_videoType.setSelection(videoIntercomSetting.getVideoType());
        }
        //GPIO下拉菜单
        select_pm_gpio = DataUtils.getStringArr(R.array.select_pm_gpio);
        ArrayAdapter adapterGpio = new ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, select_pm_gpio);
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_gpio.setAdapter(adapterGpio);
        sp_gpio.setSelection(2);
        sp_gpio.setOnItemSelectedListener(this);
        if (videoIntercomSetting != null) {
            // GPIO numbers are stored 1-based while spinner positions are 0-based; a stored GPIO
            // of 3 selects position 2, and save adds the 1 back.
            sp_gpio.setSelection(videoIntercomSetting.getGpio() - 1);
        }
        //工作方式下拉菜单
        select_pm_work_type = DataUtils.getStringArr(R.array.select_pm_set7_work_type);
        ArrayAdapter adapterWorkType = new ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, select_pm_work_type);
        adapterWorkType.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_work_type.setAdapter(adapterWorkType);
        // The work-type, camera-ID-source and both IO spinners get listeners, but onItemSelected
        // keeps nothing from them, so their choices are not saved.
        sp_work_type.setOnItemSelectedListener(this);
        //相机ID来源方式下拉菜单
        select_pm_camid_type = DataUtils.getStringArr(R.array.select_pm_set7_camid_type);
        ArrayAdapter adapterCamIdType = new ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, select_pm_camid_type);
        adapterCamIdType.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_camid_type.setAdapter(adapterCamIdType);
        sp_camid_type.setOnItemSelectedListener(this);
        //硬件版本切换
        select_pm_version = DataUtils.getStringArr(R.array.select_pm_version);
        ArrayAdapter adapterVersionType = new ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, select_pm_version);
        adapterVersionType.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_version.setAdapter(adapterVersionType);
        sp_version.setOnItemSelectedListener(this);
        //声明占用IO切换
        select_pm_sp_set_io_1 = DataUtils.getStringArr(R.array.select_pm_set7_set_io_type);
        ArrayAdapter adapterSpSetIO1 = new ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, select_pm_sp_set_io_1);
        adapterSpSetIO1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_set_io_1.setAdapter(adapterSpSetIO1);
        sp_set_io_1.setOnItemSelectedListener(this);
        //声明占用IO切换
        select_pm_sp_set_io_2 = DataUtils.getStringArr(R.array.select_pm_set7_set_io_type);
        ArrayAdapter adapterSpSetIO2 = new ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, select_pm_sp_set_io_2);
        adapterSpSetIO2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_set_io_2.setAdapter(adapterSpSetIO2);
        sp_set_io_2.setOnItemSelectedListener(this);

        // Listeners are attached before the stored states are applied below, so a setChecked that
        // changes a box also runs onCheckedChanged and toggles its input group.
        ck_cam.setOnCheckedChangeListener(this);//云平台开关
        cb_ischeck.setOnCheckedChangeListener(this);
        cb_isOpen.setOnCheckedChangeListener(this);
        cb_isOpenStarting.setOnCheckedChangeListener(this);

        // With no stored cloud setting the cloud inputs stay empty and are disabled through
        // setInitData(0).
        if (cloudSetting != null) {
            boolean isCloud = cloudSetting.isCloud();//云平台开关
            ck_cam.setChecked(isCloud);
            et_set7_heartbeat.setText(String.valueOf(cloudSetting.getHeartbeat()));
            et_set7_out_time_count_max.setText(String.valueOf(cloudSetting.getCountMax()));
            et_set7_plateid.setText(cloudSetting.getPlateId());
            et_set7_camid.setText(cloudSetting.getCamId());
            et_set7_camip.setText(cloudSetting.getCamIp());
            et_set7_camport.setText(String.valueOf(cloudSetting.getCamPost()));
            et_set7_camloginname.setText(cloudSetting.getLongName());
            et_set7_camloginpwd.setText(cloudSetting.getPwd());
            et_set7_ptym.setText(cloudSetting.getCloudIP());
            et_set7_pt_path.setText(cloudSetting.getCloudPath());
            et_set7_pt_port.setText(String.valueOf(cloudSetting.getCloudPort()));
            // Upload type 0 means synchronous upload; any other stored value checks the segmented
            // button, matching save, which writes 1 when segmented is checked and 0 otherwise.
            if (cloudSetting.getUploadType() == 0) {
                rb_set7_together.setChecked(true);//同步
            } else {
                rb_set7_part.setChecked(true);//分段
            }
            ck_set7_IO.setChecked(cloudSetting.isIo());//RS声明
            // Called explicitly as well as through the listener, because setChecked does not fire
            // onCheckedChanged when the box already has that state.
            if (isCloud) {
                setInitData(1);
            } else {
                setInitData(0);
            }
            // Only versions 0 and 1 are applied; any other stored value leaves sp_version at its
            // first item, so selectVersion becomes 0 through onItemSelected.
            if (cloudSetting.getHardwareVersion() == 0) {
                sp_version.setSelection(0);
                selectVersion = 0;
            } else if (cloudSetting.getHardwareVersion() == 1) {
                sp_version.setSelection(1);
                selectVersion = 1;
            }
        } else {
            setInitData(0);
        }

        if (setting != null) {
            // The auto-check box is shown only on the A40I and 3566X models; on others it is
            // hidden, and save never reads it.
            if (Build.MODEL.equals("A40I") || Build.MODEL.equals("3566X")) {
                cb_ischeck.setVisibility(View.VISIBLE);
            } else {
                cb_ischeck.setVisibility(View.GONE);
            }
            boolean ischeck = setting.isCheck();
            cb_ischeck.setChecked(ischeck);
            ipEditText.setText(setting.getIp());
            idEditText.setText(setting.getId());
            portEditText.setText("" + setting.getPort());
            xintiaoEditText.setText("" + setting.getXintiao());
            edit_log_time.setText("" + setting.getLogTime());
            edit_text_size.setText("" + setting.getTexSize());
            //查询开机启动时间
            boolean openStarting = setting.isOpenStarting();
            cb_isOpenStarting.setChecked(openStarting);
            // The stored off time is read as "hour:minute", the form save writes, for example
            // "8:30" giving 8 and 30 in the two boxes.
            if (cb_isOpenStarting.isChecked()) {
                et_h.setEnabled(true);
                et_min.setEnabled(true);
                String off = setting.getOff();
                String[] s = off.split(":");
                et_h.setText(s[0]);
                et_min.setText(s[1]);
            } else {
                et_h.setEnabled(false);
                et_min.setEnabled(false);
            }

            if (setting.isCloud()) {
                cb_isOpenCloud.setChecked(true);
            } else {
                cb_isOpenCloud.setChecked(false);
            }

            if (setting.isQRcode()) {
                cb_isQRcode.setChecked(true);
            } else {
                cb_isQRcode.setChecked(false);
            }

            et_QRcode.setText(setting.getQRcodePath());
        }
        // The intercom fields are filled only when intercom is on; otherwise the timeout box keeps
        // its layout text and the intercom inputs are disabled.
        if (videoIntercomSetting != null && videoIntercomSetting.isOpen()) {
            cb_isOpen.setChecked(videoIntercomSetting.isOpen());
            //超时
            et_set7_outTime.setText(videoIntercomSetting.getOutTime() + "");
            sp_videoType.setSelection(videoIntercomSetting.getVideoType());
            sp_gpio.setSelection(videoIntercomSetting.getGpio() - 1);
        } else {
            setVideoInitData(0);
        }
        // The resolution picker is shown only for size 12, matching the layouts setLayout can
        // choose for that size.
        if (size == 12) {
            //设置屏幕分辨率选择布局可见
            ll_select_pm.setVisibility(View.VISIBLE);
        } else {
            ll_select_pm.setVisibility(View.GONE);
        }
    }

    /**
     * 是否开启视频对讲
     *
     * @param type 0:false;1:true
     */
    public void setVideoInitData(int type) {
        // Any type other than 0 enables the timeout, GPIO and video-type inputs; 0 disables all
        // three without clearing them.
        if (type == 0) {//屏蔽
            //超时时间
            et_set7_outTime.setEnabled(false);
            //GPIO
            sp_gpio.setEnabled(false);
            //视频类型
            sp_videoType.setEnabled(false);
        } else {//激活
            //超时时间
            et_set7_outTime.setEnabled(true);
            //GPIO
            sp_gpio.setEnabled(true);
            //视频类型
            sp_videoType.setEnabled(true);
        }
    }

    /**
     * 是否开启定时启动
     *
     * @param type 0:false;1:true
     */
    public void setOpenStarting(int type) {
        // Any type other than 0 enables the hour and minute boxes; 0 disables them and keeps their
        // text.
        if (type == 0) {
            et_min.setEnabled(false);//分钟
            et_h.setEnabled(false);//小时
        } else {
            et_min.setEnabled(true);//分钟
            et_h.setEnabled(true);//小时
        }
    }

    /**
     * Enables or disables every cloud-platform input together; type 0 also forces the work-type
     * spinner to position 3 before disabling it, and any other type enables them without changing
     * any selection.
     */
    public void setInitData(int type) {
        if (type == 0) {
            //工作方式
            sp_work_type.setSelection(3);
            sp_work_type.setEnabled(false);
            //相机ID来源
            sp_camid_type.setEnabled(false);
            //心跳
            et_set7_heartbeat.setEnabled(false);
            //最大重发次数
            et_set7_out_time_count_max.setEnabled(false);
            //停车场ID
            et_set7_plateid.setEnabled(false);
            //相机ID
            et_set7_camid.setEnabled(false);
            //相机IP
            et_set7_camip.setEnabled(false);
            //相机密码
            et_set7_camloginpwd.setEnabled(false);
            //相机用户名
            et_set7_camloginname.setEnabled(false);
            //相机端口号
            et_set7_camport.setEnabled(false);
            //云平台域名
            et_set7_ptym.setEnabled(false);
            //云平台端口号
            et_set7_pt_port.setEnabled(false);
            //云平台请求地址
            et_set7_pt_path.setEnabled(false);
            //分段上传
            rb_set7_part.setEnabled(false);
            //同步上传
            rb_set7_together.setEnabled(false);
            //RS声明IO开关
            ck_set7_IO.setEnabled(false);
            //硬件版本
            sp_version.setEnabled(false);
        } else {
            //工作方式
            sp_work_type.setEnabled(true);
            //相机ID来源
            sp_camid_type.setEnabled(true);
            //心跳
            et_set7_heartbeat.setEnabled(true);
            //最大重发次数
            et_set7_out_time_count_max.setEnabled(true);
            //停车场ID
            et_set7_plateid.setEnabled(true);
            //相机ID
            et_set7_camid.setEnabled(true);
            //相机IP
            et_set7_camip.setEnabled(true);
            //相机密码
            et_set7_camloginpwd.setEnabled(true);
            //相机用户名
            et_set7_camloginname.setEnabled(true);
            //相机端口号
            et_set7_camport.setEnabled(true);
            //云平台域名
            et_set7_ptym.setEnabled(true);
            //云平台端口号
            et_set7_pt_port.setEnabled(true);
            //云平台请求地址
            et_set7_pt_path.setEnabled(true);
            //分段上传
            rb_set7_part.setEnabled(true);
            //同步上传
            rb_set7_together.setEnabled(true);
            //RS声明IO开关
            ck_set7_IO.setEnabled(true);
            //硬件版本
            sp_version.setEnabled(true);
        }
    }

    /**
     * For size 12 a stored screen index of 1 or 3 gives the landscape layout, and every other
     * case, including a missing setting, gives the standard layout.
     */
    void setLayout() {
        if (size == 12) {
            if (setting != null && (setting.getSelectScreen() == 1 || setting.getSelectScreen() == 3)) {
                setContentView(R.layout.dialog_setting_inch712_1_landscape);
            } else {
                setContentView(R.layout.dialog_setting_inch7);
            }
        } else {
            setContentView(R.layout.dialog_setting_inch7);
        }
    }

    /**
     * 设置切换按钮状态
     */
    public void setButton(int poi) {
        // Each case highlights one tab button, dims the other two and shows only that tab's panel:
        // 1 for network, 2 for camera and cloud, 3 for video; any other value changes nothing.
        switch (poi) {
            case 1:
                but_set_ip.setBackgroundResource(R.mipmap.bg_set_dialog17_yes);
                but_set_cam.setBackgroundResource(R.mipmap.bg_set_dialog17_no);
                but_set_video.setBackgroundResource(R.mipmap.bg_set_dialog17_no);
                ll_intent.setVisibility(View.VISIBLE);
                cl_cam.setVisibility(View.GONE);
                cl_voide.setVisibility(View.GONE);
                break;
            case 2:
                but_set_cam.setBackgroundResource(R.mipmap.bg_set_dialog17_yes);
                but_set_ip.setBackgroundResource(R.mipmap.bg_set_dialog17_no);
                but_set_video.setBackgroundResource(R.mipmap.bg_set_dialog17_no);
                cl_voide.setVisibility(View.GONE);
                ll_intent.setVisibility(View.GONE);
                cl_cam.setVisibility(View.VISIBLE);
                break;
            case 3:
                but_set_cam.setBackgroundResource(R.mipmap.bg_set_dialog17_no);
                but_set_ip.setBackgroundResource(R.mipmap.bg_set_dialog17_no);
                but_set_video.setBackgroundResource(R.mipmap.bg_set_dialog17_yes);
                cl_voide.setVisibility(View.VISIBLE);
                ll_intent.setVisibility(View.GONE);
                cl_cam.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * ButterKnife routes the cancel, save and three tab buttons here; cancel closes without saving
     * anything.
     */
    @OnClick({R.id.setting_cancel, R.id.setting_save,
            R.id.but_set_ip, R.id.but_set_cam, R.id.but_set_video})
    void click(View view) {
        switch (view.getId()) {
            case R.id.setting_cancel:
                dismiss();
                break;
            case R.id.setting_save:
                save();
                break;
            case R.id.but_set_ip:
                setButton(1);
                break;
            case R.id.but_set_cam:
                setButton(2);
                break;
            case R.id.but_set_video:
                setButton(3);
                break;
        }
    }

    /**
     * Validation runs in stages and each stage returns on the first error after a toast: device
     * fields are stored first, then the cloud setting, then the intercom setting, and only when
     * all three pass does the restart broadcast go out.
     */
    private void save() {
        cs = new CloudSetting();
        String s1 = ipEditText.getText().toString();
        // The IP is only checked for being empty here; no address format is checked.
        if (s1.isEmpty()) {
            ToastUtils.show("IP不能为空");
            return;
        }
        String s2 = portEditText.getText().toString();
        if (s2.isEmpty()) {
            ToastUtils.show("port不能为空");
            return;
        }
        String log_time = edit_log_time.getText().toString().trim();
        String text_size = edit_text_size.getText().toString().trim();
        // Log storage time must be from 1 to 30; 0 and anything above 30 are rejected, so 31 fails
        // and 30 passes.
        if (log_time.isEmpty()){
            ToastUtils.show("日志存储时长不可为空");
            return;
        }else {
            int i = Integer.parseInt(log_time);
            if (i==0||i>30){
                ToastUtils.show("日志存储时长设置范围1-30");
                return;
            }

        }

        // A new DeviceSetting replaces the stored one, so anything not set here is not carried
        // over from the old setting.
        DeviceSetting deviceSetting = new DeviceSetting();
        deviceSetting.setId(idEditText.getText().toString());
        deviceSetting.setIp(ipEditText.getText().toString());
        deviceSetting.setLogTime(Integer.parseInt(log_time));
        // Text size, port and heartbeat each use their own try block so the toast can name the
        // field that failed to parse.
        try {
            deviceSetting.setTexSize(Integer.parseInt(text_size));
        } catch (NumberFormatException e) {
            ToastUtils.show("字体大小输入错误");
            LogUtil.e("字体大小错误提示:" + e);
            return;
        }
        try {
            deviceSetting.setPort(Integer.parseInt(portEditText.getText().toString().trim()));
        } catch (NumberFormatException e) {
            ToastUtils.show("port输入错误");
            LogUtil.e("port错误提示:" + e);
            return;
        }

        try {
            deviceSetting.setXintiao(Integer.parseInt(xintiaoEditText.getText().toString()));//心跳
        } catch (NumberFormatException e) {
            ToastUtils.show("心跳时间输入错误");
            LogUtil.e("心跳时间错误提示:" + e);
            return;
        }
        // These indexes come from onItemSelected, so they reflect the spinner positions at the
        // moment save runs.
        deviceSetting.setSelectScreen(selectScreen);
        deviceSetting.setVoice(selectVoice);
        // The off time keeps the hour and minute text as typed; only the minute is parsed, and
        // only to build the on time.
        if (cb_isOpenStarting.isChecked()) {
            deviceSetting.setOpenStarting(true);
            StringBuilder stringBuilder = new StringBuilder();
            String start = et_h.getText().toString();
            String end = et_min.getText().toString();

            stringBuilder.append(start + ":" + end);
            deviceSetting.setOff(stringBuilder.toString());
            stringBuilder.setLength(0);//清空里面的数据
            //开机由关机获得
            int endnum;
            try {
                endnum = Integer.parseInt(end);
            } catch (NumberFormatException e) {
                ToastUtils.show("定时启动时间输入错误");
                LogUtil.e("定时启动时间错误提示:" + e);
                return;
            }
            // The on time is the off time with the minute raised by one, so an off time of "8:30"
            // gives an on time of "8:31".
            stringBuilder.append(start + ":" + (endnum + 1));
            deviceSetting.setOnline(stringBuilder.toString());
        } else {
            deviceSetting.setOpenStarting(false);
        }
        if (cb_isOpenCloud.isChecked()) {
            deviceSetting.setCloud(true);
        } else {
            deviceSetting.setCloud(false);
        }

        String s = et_QRcode.getText().toString().trim();
        // When the QR-code option is on, its path must not be empty; when it is off, whatever path
        // is typed is still saved.
        if (cb_isQRcode.isChecked()) {
            if (s.isEmpty()) {
                ToastUtils.show("二维码地址不可为空！");
                return;
            }
            deviceSetting.setQRcode(true);
        } else {
            deviceSetting.setQRcode(false);
        }
        // The auto-check flag is written only on the two models that show the box.
        if (Build.MODEL.equals("A40I") || Build.MODEL.equals("3566X")) {
            boolean isCheck = cb_ischeck.isChecked();
            Logs.e("isCheck========================" + isCheck);
            deviceSetting.setCheck(isCheck);
        }
        deviceSetting.setQRcodePath(s);
        // The device setting is written here, before the cloud and intercom checks run.
        DBSharedPreferences.saveDeviceSetting(deviceSetting);

        // The cloud flag is always set, but the other cloud values are only filled when the switch
        // is on; when it is off, cs is stored with just the flag and its defaults.
        boolean ischeck = ck_cam.isChecked();
        cs.setCloud(ischeck);
        if (ischeck) {
            String heartbeat = et_set7_heartbeat.getText().toString().trim();
            if (heartbeat.isEmpty()) {
                ToastUtils.show("参数错误！心跳不可为空");
                return;
            }
            // Heartbeat and retry count are parsed as soon as they are known to be non-empty,
            // because the range checks below need them as numbers.
            int s_heartbeat = Integer.parseInt(heartbeat);
            String out_time_count_max = et_set7_out_time_count_max.getText().toString().trim();
            if (out_time_count_max.isEmpty()) {
                ToastUtils.show("参数错误！最大重发次数不可为空");
                return;
            }
            int s_out_time_count_max = Integer.parseInt(out_time_count_max);
            String plateid = et_set7_plateid.getText().toString();
            String camid = et_set7_camid.getText().toString();
            String camip = et_set7_camip.getText().toString();
            String pt_ym = et_set7_ptym.getText().toString();
            String ptPath = et_set7_pt_path.getText().toString();
            String camport = et_set7_camport.getText().toString();
            String camloginname = et_set7_camloginname.getText().toString();
            String camloginpwd = et_set7_camloginpwd.getText().toString();
            String ptPort = et_set7_pt_port.getText().toString();
            // Upload type is 1 when segmented upload is checked and 0 otherwise, the same coding
            // init reads back.
            int s_cb_set7_part_ischeck =rb_set7_part.isChecked()?1:0;
            if (camloginname.isEmpty()) {
                ToastUtils.show("参数错误！相机用户名不能为空");
                return;
            } else if (camloginpwd.isEmpty()) {
                ToastUtils.show("参数错误！相机密码不能为空");
                return;
            } else if (!(s_out_time_count_max >= 1 && s_out_time_count_max <= 3)) {
                ToastUtils.show("参数错误！重发次数设置范围(1-3)");
                return;
            } else if (!(s_heartbeat >= 1 && s_heartbeat <= 300)) {
                ToastUtils.show("参数错误！心跳设置范围(0-300)");
                return;
            } else if (plateid.isEmpty()) {
                ToastUtils.show("参数错误！停车场ID不能为空");
                return;
            } else if (camid.isEmpty()) {
                ToastUtils.show("参数错误！相机ID不能为空");
                return;
            } else if (camip.isEmpty()) {
                ToastUtils.show("参数错误！相机IP不能为空");
                return;
            } else if (camport.isEmpty()) {
                ToastUtils.show("参数错误！相机端口号不能为空");
                return;
            } else {
                // The camera port is parsed only after all the earlier checks pass, and the
                // platform port is parsed once it is known to be non-empty.
                int camprot = Integer.parseInt(camport);
                if (ptPort.isEmpty()) {
                    ToastUtils.show("参数错误！云平台口号不能为空");
                    return;
                }
                int i_ptPort = Integer.parseInt(ptPort);
                if (pt_ym.isEmpty()) {
                    ToastUtils.show("参数错误！云平台域名不能为空");
                    return;
                } else if (ptPath.isEmpty()) {
                    ToastUtils.show("参数错误！云平台路径不能为空");
                    return;
                } else {
                    // Values are copied into cs only once every cloud check has passed, so a
                    // rejected entry returns before saveCloudSetting runs.
                    cs.setCamId(camid);
                    cs.setCamIp(camip);
                    cs.setCamPost(camprot);
                    cs.setLongName(camloginname);
                    cs.setPwd(camloginpwd);
                    cs.setHeartbeat(s_heartbeat);
                    cs.setCountMax(s_out_time_count_max);
                    cs.setCloudIP(pt_ym);
                    cs.setPlateId(plateid);
                    cs.setCloudPath(ptPath);
                    cs.setCloudPort(i_ptPort);
                    cs.setUploadType(s_cb_set7_part_ischeck);
                    cs.setIo(ck_set7_IO.isChecked());
                    cs.setHardwareVersion(selectVersion);
                }
            }
        }
        // Runs for both switch states, so turning the cloud switch off still overwrites the stored
        // cloud setting.
        DBSharedPreferences.saveCloudSetting(cs);

        String outTime = et_set7_outTime.getText().toString();
        if (outTime.isEmpty()) {
            ToastUtils.show("参数错误！超时不可为空");
            return;
        } else {
            // The intercom timeout must be from 60 to 300, checked whether or not intercom is
            // switched on.
            int i_outTime = Integer.parseInt(outTime);
            if (i_outTime < 60 || i_outTime > 300) {
                ToastUtils.show("参数错误！超时设置范围60~300");
                return;
            }
        }
        // The GPIO index is turned back into a 1-based number here, so position 0 is stored as
        // GPIO 1.
        vs = new VideoIntercomSetting(Integer.parseInt(outTime), selectVideo, selectGpio + 1);
        if (cb_isOpen.isChecked()) {
            vs.setOpen(true);
        } else {
            vs.setOpen(false);
        }
        Logs.e("videoIntercomSetting=" + vs.toString());
        DBSharedPreferences.saveVideoIntercomSetting(vs);
        // The intent names the receiver component explicitly, so only that receiver in the app
        // gets the restart request.
        Intent mintent = new Intent();
        mintent.setComponent(new ComponentName("com.talleza.lcd",
                "com.talleza.lcd.broadcast.RestartAppReceiver"));
        getContext().sendBroadcast(mintent);
        ToastUtils.show("send reboot");
        // Clearing this static flag lets code that reads it treat the 7-inch activity as not
        // started, ahead of the restart.
        Inch7Activity.isInch7ActivityStart = false;
        dismiss();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Marks the dialog as showing; dismiss clears the flag again.
        isSetting7 = true;
    }

    @Override
    public void dismiss() {
        // Every way the dialog closes here goes through this override, both cancel and a finished
        // save, so isSetting7 is always reset.
        super.dismiss();
        Logs.e("------------dismiss-----7-----------");
        isSetting7 = false;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // The item text is read for logging and for select_pm; the stored fields keep only the
        // index i.
        String select = adapterView.getItemAtPosition(i).toString();
        switch (adapterView.getId()) {
            case R.id.sp_pm:
                select_pm = select;
                Logs.e("选择的内容===============" + select + ",选择的索引==" + i);
                selectScreen = i;
                break;
            case R.id.sp_voice:
                Logs.e("选择的内容========sp_voice=======" + select);
                selectVoice = i;
                break;
            // Stores the 0-based position; save adds 1 to turn it into the GPIO number.
            case R.id.sp_gpio:
                selectGpio = i;
                break;
            // Choices in these spinners are accepted but not stored.
            case R.id.sp_work_type:
                break;
            case R.id.sp_camid_type:
                break;
            case R.id.sp_version:
                Logs.e("选择的内容========ve=======" + select + ",选择的索引==" + i);
                selectVersion = i;
                break;
            case R.id.sp_videoType:
                selectVideo = i;
                break;
            case R.id.sp_set_io_1:
                break;
            case R.id.sp_set_io_2:
                break;
        }
    }

    /**
     * Nothing needs to happen when a spinner loses its selection, so the last stored index is
     * kept.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Each box toggles its own group of inputs; the check comes from the widget rather than the b
     * parameter, and the two agree when the callback fires.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        switch (compoundButton.getId()) {
            // Turning the cloud switch off also moves the work-type spinner to position 3 through
            // setInitData(0).
            case R.id.ck_cam:
                if (ck_cam.isChecked()) {
                    setInitData(1);
                } else {
                    setInitData(0);
                }
                break;
            case R.id.cb_isOpen:
                if (cb_isOpen.isChecked()) {
                    setVideoInitData(1);
                } else {
                    setVideoInitData(0);
                }
                break;
            case R.id.cb_isOpenStarting:
                if (cb_isOpenStarting.isChecked()) {
                    setOpenStarting(1);
                } else {
                    setOpenStarting(0);
                }
                break;
            // On models other than A40I and 3566X the box is hidden, so this toast only shows if
            // its state changes there, for example through init's setChecked.
            case R.id.cb_ischeck:
                if (!Build.MODEL.equals("A40I") && !Build.MODEL.equals("3566X")) {
                    ToastUtils.show("当前型号不支持该功能！");
                }
                break;
        }
    }
}
