/*
 * Shows a startup checklist while it starts services and peripherals, then opens the activity that
 * matches the screen size. onCreate registers a local broadcast receiver and EventBus, builds
 * MyHander on the main thread and starts initView on a worker thread. initView runs the steps in a
 * fixed order and posts each checklist line to MyHander through sendMsg. It also blocks in polling
 * loops until the receiver sets isConn and sysConfig is loaded, while the receiver adds status
 * lines that the serial-port services report. A two-minute watchdog relaunches this activity if
 * MyApplication.isRunMainActivity is still 0, and each wait loop checks isDestroyed so the
 * replaced instance's worker stops.
 */
package com.talleza.lcd.activity;

import android.Manifest;
import android.app.smdt.NetworkInfoData;
import android.app.smdt.SmdtManager;
import android.app.smdt.SmdtManagerNew;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.talleza.lcd.MyApplication.MyApplication;
import com.talleza.lcd.R;
import com.talleza.lcd.base.BaseActivity;
import com.talleza.lcd.comm.MyConstants;
import com.talleza.lcd.conn.UdpClient;
import com.talleza.lcd.dialog.SettingInch7Dialog;
import com.talleza.lcd.enums.CmdE;
import com.talleza.lcd.model.DeviceSetting;
import com.talleza.lcd.model.MsgTips;
import com.talleza.lcd.model.entity.BanknotesNotification;
import com.talleza.lcd.model.entity.BanknotesSave;
import com.talleza.lcd.model.entity.BanknotesSetting;
import com.talleza.lcd.model.entity.BanknotesSubmit;
import com.talleza.lcd.model.entity.ChangeCoinMessage;
import com.talleza.lcd.model.entity.CloudSetting;
import com.talleza.lcd.model.entity.DetectionDeviceSave;
import com.talleza.lcd.model.entity.Info1210;
import com.talleza.lcd.presenter.MainPresenter;
import com.talleza.lcd.presenter.SplashPresenter;
import com.talleza.lcd.service.BanknotesSerialPortService;
import com.talleza.lcd.service.CoinSerialPortService;
import com.talleza.lcd.service.LogService;
import com.talleza.lcd.service.PollingService;
import com.talleza.lcd.service.PrintSerialPortService;
import com.talleza.lcd.service.RequestXinTiaoService;
import com.talleza.lcd.service.ServerService;
import com.talleza.lcd.service.SpeechService;
import com.talleza.lcd.utils.ByteUtil;
import com.talleza.lcd.utils.DBSharedPreferences;
import com.talleza.lcd.utils.DateUtils;
import com.talleza.lcd.utils.DeviceUtils;
import com.talleza.lcd.utils.IflySpeech;
import com.talleza.lcd.utils.Inc;
import com.talleza.lcd.utils.LogUtil;
import com.talleza.lcd.utils.Logs;
import com.talleza.lcd.utils.SDCardUtils;
import com.talleza.lcd.utils.StrUtil;
import com.talleza.lcd.utils.SysUtil;
import com.talleza.lcd.utils.ToastUtils;

import java.net.InetAddress;
import java.net.SocketException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements both presenter view interfaces so MainPresenter and SplashPresenter can attach. Most
 * callbacks are empty, because this screen calls MainPresenter only to read banknote storage and
 * to save and report device states.
 */
public class SplashActivity extends BaseActivity implements IMianActivityView, ISplashActivityView {
    /**
     * Success, failure and warning icons that MyHander puts on the last checklist line for message
     * codes 2, 3 and 4.
     */
    private   Drawable dwSuccess, dwFail, dwWarn;
    /**
     * Built in onCreate on the main thread, so messages sent from the initView worker are handled
     * on the UI thread. It must exist before that worker starts.
     */
    private MyHander myHander;
    /**
     * Time of the last back press that showed the exit toast. It starts at 0, so the first press
     * always only shows the toast.
     */
    private long mExitTime;
    MainPresenter mainPresenter;
    SplashPresenter splashPresenter;
    DeviceSetting setting;

    @BindView(R.id.ll_box)
    LinearLayout llBox;
    /**
     * Written by the broadcast receiver on the main thread and polled by the initView worker,
     * hence volatile. initView cannot pass the server-connection step until this is true.
     */
    volatile boolean isConn = false;
    private SmdtManagerNew smdtManager;
    private boolean isInitBanknotes = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.i("onCreate");
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);  //绑定ButterKnife
        MyApplication.LogTagIndex = 0;
        MyApplication.LogTagTime = "0";
        DeviceUtils.alarm(this);
        if (MyApplication.fixedThreadUtils == null) {
            LogUtil.e("MyApplication.fixedThreadUtils================================nlll");
        } else {
            LogUtil.e("MyApplication.fixedThreadUtils=========================1=======nlll");
        }
        // Permission requests are asynchronous, so the setup below goes on without waiting for the
        // user's answer.
        checkPermissions();

        /*网络订阅*/
        EventBus.getDefault().register(this);

        // Bounds are set here because setCompoundDrawables draws each drawable with its own
        // bounds, and an icon with empty bounds would not show.
        dwSuccess = ContextCompat.getDrawable(context, R.mipmap.ic_success);
        dwSuccess.setBounds(0, 0, dwSuccess.getIntrinsicWidth(), dwSuccess.getIntrinsicHeight());

        dwFail = ContextCompat.getDrawable(context, R.mipmap.ic_fail);
        dwFail.setBounds(0, 0, dwFail.getIntrinsicWidth(), dwFail.getIntrinsicHeight());

        dwWarn = ContextCompat.getDrawable(context, R.mipmap.ic_warn);
        dwWarn.setBounds(0, 0, dwWarn.getIntrinsicWidth(), dwWarn.getIntrinsicHeight());

        // Actions sent by other services of the app. The receiver below turns each one into a
        // checklist line or a change to isConn.
        filter = new IntentFilter();
        filter.addAction("com.talleza.lcd.xt.socket_create_fail");
        filter.addAction("com.talleza.lcd.xt.receive_success");
        filter.addAction("com.talleza.lcd.ss_receive_message");
        filter.addAction("com.check.banknotes.lose");
        filter.addAction("com.check.banknotes.susseed");
        filter.addAction("com.print.connect.lose");
        filter.addAction("com.print.connect.succeed");
        filter.addAction("com.print.state.succeed");
        filter.addAction("com.check.coin.lose");
        filter.addAction("com.check.coin.susseed");
        filter.addAction("com.check.coin.zl.lose");
        filter.addAction("com.check.coin.zl.susseed");
        LocalBroadcastManager.getInstance(context).registerReceiver(myBroadcast, filter);
        myHander = new MyHander();
        // Screen size decides the settings dialog for the tap listener. Sizes 7 and 12 pass their
        // own size, 17 reuses size 7, and any other size, such as 32, attaches no dialog.
        int pmSize = SysUtil.getPingMuSize();
        switch (pmSize) {
            case 7:
            case 12:
                initTapListener(findView(R.id.root), new SettingInch7Dialog(this, pmSize));
                break;
            case 17:
                initTapListener(findView(R.id.root), new SettingInch7Dialog(this, 7));
                break;
        }
        mainPresenter = new MainPresenter();
        mainPresenter.attachView(this);
        splashPresenter = new SplashPresenter();
        splashPresenter.attachView(this);
        this.smdtManager = SmdtManagerNew.getInstance(this);
        // initView blocks on sleeps and wait loops, so it runs on its own thread and sends its UI
        // changes through the myHander built above.
        new Thread(new Runnable() {
            @Override
            public void run() {
                initView();
            }
        }).start();


    }

    Runnable runnableInitView = new Runnable() {
        @Override
        public void run() {
            initView();
        }
    };



    /**
     * Runs the checklist on the worker thread. Each step adds a code 0 line and later marks it
     * with code 2 or 4, with pauses so the lines appear one by one. Any exception ends the
     * sequence in the catch, which adds a red failure line carrying the exception message. An
     * early return (no SD card, or this activity destroyed) leaves the screen as it is and opens
     * no next activity.
     */
    private void initView() {
        LogUtil.e( "address=" + DateUtils.getTracesLogFileName());
        LogUtil.e("加载页面初始化数据线程:" + Thread.currentThread().getName());
        // Watchdog posted before any waiting. After 60 * 1000 * 2 = 120000 ms, if
        // MyApplication.isRunMainActivity is still 0, it resets UdpClient and starts a fresh
        // SplashActivity with NEW_TASK and CLEAR_TASK, which removes this instance from the task.
        // A SocketException from the reset is ignored, so the relaunch still happens.
        myHandler.postDelayed(new Runnable() {



            @Override
            public void run() {
                if (MyApplication.isRunMainActivity == 0) {
                    LogUtil.i("长时间无法连接服务器，正在重启---");
                    //没有进入mainActivity  重启 操作
                    try {
                        UdpClient.resetup();
                    } catch (SocketException e) {
                    }

                    Intent intent = new Intent(context, SplashActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startActivity(intent);
                    Log.i("andy", " restart splash");
                }
            }
        },60 * 1000 * 2);
        // Reset to 0 each time setup starts; onBackPressed sets it to 1 on a deliberate exit.
        PollingService.isBackEixt = 0;
        startPollingService();
        // Loaded before the try so the cash and coin section further down can read it; null skips
        // that whole section.
        banknotesSetting = DBSharedPreferences.getBanknotesSetting();

        try {
            if (Build.MODEL.equals("3566X")) {
                LogUtil.e("型号=========11==+====="+Build.MODEL);
            }
            LogUtil.e("型号================"+Build.DEVICE);
            // setting may be null. The device ID line is then skipped, the voice step repeats the
            // previous text, and remote mode throws on setting.getIp() into the catch.
            setting = DBSharedPreferences.getDeviceSetting();
            int pmSize = SysUtil.getPingMuSize();
            String appVersion = SysUtil.getAppVersionName();
            String msg = getString(R.string.init_appVersion) + appVersion;
            sendMsg(0, msg);
            Inc.sleep(500);
            LogUtil.i(msg);
            msg = getString(R.string.init_fbl) + SysUtil.getWidth() + "*" + SysUtil
                    .getHeight();
            sendMsg(0, msg);
            Inc.sleep(500);
            LogUtil.i(msg);
            msg = getString(R.string.init_IP) + SysUtil.getHostIP();
            sendMsg(0, msg);
            Inc.sleep(500);
            LogUtil.i(msg);
            if (setting!=null){
                msg = "设备ID："+setting.getId();
                sendMsg(0, msg);
                Inc.sleep(500);
            }

            LogUtil.e("msg-------------------------------------1");
             msg = getString(R.string.init_assembly);

            sendMsg(0, msg);
            LogUtil.e("msg-------------------------------------2");
            initAssembly();
            // initAssembly runs between adding the line and marking it, so code 2 with empty text
            // ticks that same line and keeps its text.
            sendMsg(2, "");
            Inc.sleep(500);
            LogUtil.e("msg-------------------------------------3");

            msg = getString(R.string.init_check_disk);
            sendMsg(0, msg);
            // With no SD card the line gets the SD failure text and the worker returns. No later
            // step runs and no next activity opens.
            if (!SDCardUtils.getSDStatus()) {
                sendMsg(2, getString(R.string.init_check_disk_sd_fail));
                return;
            }
            LogUtil.e("msg-------------------------------------4");
            // A non-empty warning value for either store counts as a warning. Both warnings are
            // joined with a full-width semicolon and shown as a code 4 mark; with no warning the
            // line gets a success mark.
            String sd_size = SDCardUtils.getWarningValue(SDCardUtils.getSDAvailableSize());
            String os_size = SDCardUtils.getWarningValue(SDCardUtils.getSystemAvailableSize());
            StringBuffer sb = new StringBuffer();
            if (StrUtil.isNotEmpty(os_size)) {
                sb.append(getString(R.string.init_check_disk_os_space));
                sb.append(os_size);
            }
            LogUtil.e("msg-------------------------------------5");
            if (StrUtil.isNotEmpty(sd_size)) {
                if (sb.toString().length() > 0) {
                    sb.append("；");
                }
                sb.append(getString(R.string.init_check_disk_sd_space));
                sb.append(sd_size);
            }
            if (sb.toString().length() > 0) {
                sendMsg(4, sb.toString());
            } else {
                sendMsg(2, "");
            }
            Inc.sleep(500);
            LogUtil.e("msg-------------------------------------6");
            CloudSetting cloudSetting = DBSharedPreferences.getCloudSetting();//
            // Only cloud setups add this line, and any hardware version other than 0 is reported
            // as V87.
            if (cloudSetting != null && cloudSetting.isCloud()) {//如果是云平台摸底判断当前相机是哪个版本
                if (cloudSetting.getHardwareVersion() == 0)
                {
                    msg = "当前相机硬件版本为V82";
                } else {
                    msg = "当前相机硬件版本为V87";
                }
                sendMsg(0, msg);
                Inc.sleep(500);
            }
            LogUtil.e("msg-------------------------------------7");
            // With a null setting msg keeps its earlier text, so that text is added again as a new
            // line.
            if (setting != null) {
                msg = setting.getVoice() == 0 ? "当前所选播放音色为女声" : "当前所选播放音色为男声";
            }

            sendMsg(0, msg);
            Inc.sleep(500);
            // BS mode starts ServerService here. Remote mode instead stores the saved server IP
            // and port in MyConstants.Build.
            if (!DeviceUtils.isRemoteMode()) { //BS模式
                LogUtil.e("BS模式-----------------------------------");
                sendMsg(0, getString(R.string.init_create_server));

                startService(ServerService.class);// 启动服务器相关代码
            } else { //云平台模式
                LogUtil.e("云平台模式-----------------------------------");
                // Each dotted part becomes one address byte. Parts above 127 are narrowed with a
                // cast because Byte.parseByte rejects them: 192 becomes (byte)192 = -64, which
                // InetAddress reads back as 192. An empty value, the text "null", or a count of
                // parts other than four leaves the stored address and port unchanged. A
                // non-numeric part throws into the catch.
                byte[] bytes = new byte[4];
                String s = setting.getIp();
                if (!TextUtils.isEmpty(s) && !s.equals("null")) {
                    String[] strings = s.split("\\.");
                    if (strings.length == 4) {
                        for (int i = 0; i < 4; i++) {
                            int b = Integer.parseInt(strings[i]);
                            if (b > 127) {
                                bytes[i] = (byte) b;
                            } else {
                                bytes[i] = Byte.parseByte(strings[i]);
                            }
                        }
                        MyConstants.Build.udpServerAddress = InetAddress.getByAddress(bytes);
                        MyConstants.Build.udpServerPort = setting.getPort();
                    }

                }
            }

            // Started in both modes. isConn becomes true only through the receiver, from an
            // xt.receive_success or ss_receive_message broadcast.
            startService(RequestXinTiaoService.class);
            //启动心跳服务
            sendMsg(0, getString(R.string.init_conn_server));
            // Waits with no time limit, checking every half second. A socket_create_fail broadcast
            // marks the line failed but the loop keeps waiting, so only the watchdog relaunch or
            // destruction ends a connection that never comes.
            while (!isConn) {
                if (isDestroyed()) return;
                Inc.sleep(500);
            }
            sendMsg(2, "");
            Inc.sleep(500);

            // When nothing is stored yet, the worker waits until sysConfig is set elsewhere, for
            // example by the receiver reloading it when an x9003 command arrives.
            MyConstants.Build.sysConfig = DBSharedPreferences.getSysConfig();
            if (MyConstants.Build.sysConfig == null) {
                sendMsg(0, getString(R.string.init_sysconfig));
                while (MyConstants.Build.sysConfig == null) {
                    if (isDestroyed()) return;
                    Inc.sleep(500);
                }
                Inc.sleep(500);
                sendMsg(2, "");
            }

            // This section runs only when banknote settings exist and isCash is true. It starts
            // the print and banknote serial services, whose success or failure comes back later as
            // receiver broadcasts, not through this thread.
            if (banknotesSetting != null) LogUtil.e(banknotesSetting.toString());
            //纸币设备初始化
            if (banknotesSetting != null && banknotesSetting.isCash()) {
                //打印串口
                Intent intent = new Intent();
                intent.setClass(SplashActivity.this, PrintSerialPortService.class);
                startService(intent);

                //纸币串口异步初始化
                Intent intent2 = BanknotesSerialPortService.getParamIntent(1);
                intent2.setClass(SplashActivity.this, BanknotesSerialPortService.class);
                startService(intent2);

                // The stored note count sets the report type: below 500 gives 2 (normal), 500 to
                // 589 gives 4, and 590 or more gives 5. For example, 560 notes report type 4 with
                // the nearly-full text. No stored record counts as normal.
                int msgType = 0;
                String msg2 = "纸币存储空间正常...";
                BanknotesSave banknotesSave = mainPresenter.selectBanknotesSave();
                if (banknotesSave != null) {
                    int num = banknotesSave.getBanknotes_count();
                    if (num < 500) {
                        msgType = 2;
                    } else if (500 <= num && num < 590) {
                        msgType = 4;
                        msg2 = "纸币存储空间即将存满...";
                    } else {
                        msgType = 5;
                        msg2 = "纸币存储空间存满...";
                    }
                } else {
                    msgType = 2;
                }

                // op picks the coin service mode. Coin enabled with change type 1 gives 1, change
                // type 1 without coin gives 5, and coin enabled with another change type keeps the
                // field's initial 3. The service starts on a separate thread that reads op when it
                // runs.
                boolean one = banknotesSetting.isCoin();
                int coinChang = banknotesSetting.getChangType();
                if (one || coinChang == 1) {
                if (one && coinChang==1){

                    op = 1;
                }else if (!one && coinChang==1){
                    op = 5;
                }
                Logs.e("Splash=====op===="+op+",isCoin===="+banknotesSetting.isCoin()+",getChangType====="+banknotesSetting.getChangType());
                new Thread(new Runnable() {
                    @Override
                        public void run() {
                        Intent intent2 = CoinSerialPortService.getParamIntent(op);
                        intent2.setClass(SplashActivity.this, CoinSerialPortService.class);
                        startService(intent2);
                    }
                }).start();



                    // The banknote storage line and its device report are made only inside the
                    // coin or change-type-1 branch, so a cash setup without either reports no
                    // banknote state here.
                    sendMsg(0, msg2);
                    Inc.sleep(100);
                    // Device 1 on /dev/ttyXRUSB3 is saved locally and then reported. Its timestamp
                    // is the current time plus 8 * 60 * 60 * 1000 = 28800000 ms.
                    DetectionDeviceSave detectionDeviceSave = new DetectionDeviceSave(
                            1, "/dev/ttyXRUSB3",
                            System.currentTimeMillis()+8 * 60 * 60 * 1000, 3, msgType);
                    Logs.e("开机时纸币器自检=" + detectionDeviceSave.toString());
                    mainPresenter.addDetectionDeviceSave(detectionDeviceSave);
                    mainPresenter.reportedDeviceState(detectionDeviceSave);
                    if (banknotesSetting.getChangType()==1 || banknotesSetting.isCoin()) {
                        // The checks run in order and either coin count can trigger them. Any
                        // count at or below 40 gives 6; otherwise any count from 41 to 100 gives
                        // 7; both counts from 101 to 499 keep 2; any count from 500 to 549 gives
                        // 4; anything else gives 5. For example, one=200 and five=520 fail the
                        // both-normal test and give 4, while one=80 and five=600 already stop at
                        // 7.
                        int msgType2 = 2;
                        String msg3= "硬币存储空间正常...";
                        if (banknotesSave != null) {
                            int oneCoinNum = banknotesSave.getOne_banknotes_count();
                            int fiveCoinNum = banknotesSave.getFiveMao_banknotes_count();
                            if (oneCoinNum <= 40 || fiveCoinNum <= 40) {
                                msg3 = "硬币找零不足...";
                                msgType2 = 6;
                            } else if ((40 < oneCoinNum && oneCoinNum <= 100) || (40 < fiveCoinNum && fiveCoinNum <= 100)) {
                                msg3 = "硬币找零即将用尽...";
                                msgType2 = 7;
                            } else if ((100 < oneCoinNum && oneCoinNum < 500) && (100 < fiveCoinNum && fiveCoinNum < 500)) {
                                // 两种硬币数量都在正常范围内，保持正常状态
                            } else if ((500  <= oneCoinNum && oneCoinNum < 550) || (500 <= fiveCoinNum && fiveCoinNum < 550)) {//硬币即将存满状态
                                msg3= "硬币存储空间即将存满...";
                                msgType2 = 4;
                            } else {
                                msg3 = "硬币存储空间存满...";
                                msgType2 = 5;
                            }
                        } else {
                            msgType2 = 2;
                        }
                        sendMsg(0, msg3);
                        Inc.sleep(100);
                        // Device 3 on /dev/ttyXRUSB0 gets the same 28800000 ms timestamp offset as
                        // the banknote record.
                        DetectionDeviceSave detectionDeviceSave2 = new DetectionDeviceSave(
                                3, "/dev/ttyXRUSB0",
                                System.currentTimeMillis()+8 * 60 * 60 * 1000, 3, msgType2);
                        Logs.e("硬币器存币=" + detectionDeviceSave2.toString());
                        mainPresenter.addDetectionDeviceSave(detectionDeviceSave2);
                        mainPresenter.reportedDeviceState(detectionDeviceSave2);
                    }
                }

            }


            msg = getString(R.string.initialization_success);
            sendMsg(0, msg);
            // Keeps the finished checklist on screen for 5 seconds before the next activity is
            // chosen.
            Inc.sleep(5000);
            LogUtil.i(msg);

             LogUtil.e("pmSize=========="+pmSize);
            // Screen size picks the next activity: 7 and 12 open Inch7Activity, 17 opens
            // MainActivity, and 32 opens Inch32Activity. Any other size starts nothing. A splash
            // that the watchdog replaced starts nothing either.
            if (isDestroyed()) {
                return;
            }
            if (pmSize == 12) {
                startAcF(Inch7Activity.class, pmSize);
            } else if (pmSize == 7) {
                startAcF(Inch7Activity.class, pmSize);
            } else if (pmSize == 17) {
                startAcF(MainActivity.class, pmSize);
            } else if (pmSize == 32) {
                startAcF(Inch32Activity.class, pmSize);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            sendMsg(1, ex.getMessage());
            LogUtil.e( "报错提示："+ex);
        }

    }

    /**
     * Posts to MyHander so the worker thread never touches views. what selects the action in
     * handleMessage, and obj carries the line text.
     */
    private void sendMsg(int what, String obj) {
        Message msg = new Message();
        msg.what = what;
        msg.obj = obj;
        myHander.sendMessage(msg);
    }


    /**
     * Applies checklist updates on the UI thread. Code 0 adds a plain line and 1 adds a red
     * failure line with the text appended. Codes 2, 3 and 4 put the success, failure or warning
     * icon on whatever line is last in llBox and replace its text only when the new text is not
     * empty. Each mark must therefore follow the line it belongs to, and any other code is
     * ignored.
     */
    private class MyHander extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                // A null obj makes toString throw, and the catch below drops that message. For
                // example, sendMsg(1, null) from an exception without a message shows nothing.
                String txt = msg.obj.toString();
                TextView textView;
                switch (msg.what) {
                    case 2:
                        textView = ((TextView) llBox.getChildAt(llBox.getChildCount() - 1));
                        textView.setCompoundDrawables(null, null, dwSuccess, null);
                        if (StrUtil.isNotEmpty(txt)) textView.setText(txt);
                        LogUtil.i(textView.getText().toString()+"\t （成功）");
                        break;
                    case 3:
                        textView = ((TextView) llBox.getChildAt(llBox.getChildCount() - 1));
                        textView.setCompoundDrawables(null, null, dwFail, null);
                        if (StrUtil.isNotEmpty(txt)) textView.setText(txt);
                        LogUtil.i(textView.getText().toString() +"\t （失败）");
                        break;
                    case 4:
                        textView = ((TextView) llBox.getChildAt(llBox.getChildCount() - 1));
                        textView.setCompoundDrawables(null, null, dwWarn, null);
                        if (StrUtil.isNotEmpty(txt)) textView.setText(txt);
                        LogUtil.i(textView.getText().toString() +"\t （警告）");
                        break;
                    case 1:
                        textView = createTView();
                        textView.setText(R.string.initialization_fail);
                        textView.setTextColor(ContextCompat.getColor(context, R.color.red));
                        textView.setText(textView.getText() + "：\n" + txt);
                        llBox.addView(textView);
                        LogUtil.i(textView.getText().toString());
                        break;
                    case 0:
                        textView = createTView();
                        textView.setText(txt);
                        llBox.addView(textView);
                        break;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    protected void onPause() {
        LogUtil.e("sp--------------onPause-----------");
        super.onPause();
    }

    /**
     * Builds one wrap-content checklist line. The dp_10 top margin is also used as the gap between
     * the text and its status icon.
     */
    private TextView createTView() {
        TextView textView = new TextView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = getResources().getDimensionPixelOffset(R.dimen.dp_10);
        textView.setLayoutParams(params);
        textView.setTextColor(ContextCompat.getColor(context, R.color.black));
        textView.setTextSize(getResources().getDimension(R.dimen.sp_30));
        textView.setCompoundDrawablePadding(params.topMargin);
        return textView;
    }

   /**
    * Starts LogService, initializes IflySpeech with this activity and then starts SpeechService,
    * in that order, on the initView worker.
    */
   private void initAssembly() {
        LogUtil.e("msg-------------------------------------2-1");
        LogUtil.e("msg-------------------------------------2-4");
            startService(LogService.class);
        LogUtil.e("msg-------------------------------------2-5");
            IflySpeech.initIflySpeech(activity);
        LogUtil.e("msg-------------------------------------2-6");
            startService(SpeechService.class);
        LogUtil.e("msg-------------------------------------2-7");
    }

    /**
     * Coin service mode passed to CoinSerialPortService.getParamIntent; it stays 3 unless initView
     * sets it to 1 or 5.
     */
    int op = 3;
    /**
     * When bound, unwraps PrintSerialPortService.MyBinder and stores the service instance. A
     * disconnect leaves the stored reference unchanged.
     */
    ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            PrintSerialPortService.MyBinder binder = (PrintSerialPortService.MyBinder) iBinder;
            printSerialPortService = binder.getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
        }
    };
    PrintSerialPortService printSerialPortService;

    /**
     * 测试函数
     */
    public void test1() {
        // Passes a fixed 16-byte frame through ByteUtil.F5orFA2 and logs the result as spaced hex;
        // it changes no state.
        byte[] frame = new byte[]{
                (byte) 0xf5, (byte) 0xfa,
                (byte) 0x05, (byte) 0xd2,
                (byte) 0x00, (byte) 0x0e,
                (byte) 0x71,
                (byte) 0x4a, (byte) 0x77, (byte) 0x4d, (byte) 0x00,
                (byte) 0x00, (byte) 0x11, (byte) 0x00,
                (byte) 0x02, (byte) 0x68
        };

        String str = ByteUtil.byteToHexSpace(ByteUtil.F5orFA2(frame));
        Logs.e("str====+shuju===="+str);


    }


    @Override
    public void onBackPressed() {
        // Two presses within 2000 ms exit. For example, presses at 10000 and 11500 ms are 1500 ms
        // apart and exit, while a press more than 2000 ms after mExitTime only shows the toast and
        // starts a new window.
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            ToastUtils.show("再点击一次退出程序！");
            mExitTime = System.currentTimeMillis();
        } else {
            // Exiting sets the flag, releases this screen through exit(), stops the service for
            // the current mode, shuts down the shared thread pool and ends the process with
            // System.exit(0).
            PollingService.isBackEixt = 1;
            LogUtil.e("连续点击两次返回键退出---");
            exit();
            if (!DeviceUtils.isRemoteMode()) { // BS 模式
                stopService(ServerService.class);
            } else { //云平台模式
                stopService(RequestXinTiaoService.class);
            }
            MyApplication.fixedThreadUtils.shutDownNow();
            finish();
            System .exit(0);
        }

    }

    @Override
    protected void onDestroy() {
        // Also runs when the watchdog's relaunch clears this instance, so the receiver, presenters
        // and serial services are released then too.
        LogUtil.e("destrot-SplashActivity");
        exit();
        super.onDestroy();
    }

    /**
     * Unregisters the local receiver, detaches both presenters, stops the print, banknote and coin
     * serial services, and drops pending MyHander messages so no queued line reaches the views
     * after teardown.
     */
    public void exit(){
        LocalBroadcastManager.getInstance(context).unregisterReceiver(myBroadcast);
        mainPresenter.detachView();
        splashPresenter.detachView();
        stopService(PrintSerialPortService.class);
        stopService(BanknotesSerialPortService.class);
        stopService(CoinSerialPortService.class);
        myHander.removeCallbacksAndMessages(null);

    }

    private IntentFilter filter;
    private BanknotesSetting banknotesSetting;
    /**
     * Runs on the main thread through LocalBroadcastManager. socket_create_fail marks the last
     * line failed and clears isConn. receive_success and every ss_receive_message set isConn, and
     * ss_receive_message also reloads sysConfig when the parsed MsgTips carries CmdE.x9003. The
     * other actions each add a status line for the printer, the banknote reader or the coin units.
     */
    private BroadcastReceiver myBroadcast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                switch (intent.getAction()) {
                    case "com.talleza.lcd.xt.socket_create_fail": //心跳连接失败广播
                        ToastUtils.show(context, R.string.init_xt_fail);
                        // Code 3 marks whichever line is last, usually the connecting line that
                        // initView is waiting on.
                        sendMsg(3, getString(R.string.init_xt_fail));
                        isConn = false;
                        break;
                    case "com.talleza.lcd.xt.receive_success":
                        Log.i("andy","xt_receive_success isConn true");
                        isConn = true;
                        break;
                    case "com.talleza.lcd.ss_receive_message":
                        isConn = true;
                        String jsonStr = intent.getStringExtra("json");
                        MsgTips msgTips = JSON.parseObject(jsonStr, MsgTips.class);
                        // Reloading here is one way the initView worker can leave its sysConfig
                        // wait loop when nothing was stored at startup.
                        if (msgTips.getCmdE() == CmdE.x9003) {
                            MyConstants.Build.sysConfig = DBSharedPreferences.getSysConfig();
                        }
                        break;
                    case "com.check.banknotes.lose":
                        Logs.e("msg=================纸币器初始化失败...");
                        sendMsg(0, "纸币器初始化失败...");
                        Inc.sleep(300);
                        break;
                    case "com.check.banknotes.susseed":
                        Logs.e("msg=================纸币器初始化成功...");
                        sendMsg(0, "纸币器初始化成功...");
                        Inc.sleep(300);
                        break;
                    case "com.print.connect.succeed":
                        Logs.e("\u7968\u636e\u6253\u5370\u673a\u521d\u59cb\u5316\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002");
                        sendMsg(0, "票据打印机初始化成功...");
                        Inc.sleep(300);
                        break;
                    case "com.print.connect.lose":
                        sendMsg(0, "票据打印机初始化失败...");
                        Inc.sleep(300);
                        break;
                    case "com.print.state.succeed":
                        // A missing state extra is shown as normal.
                        String state = intent.getStringExtra("state");
                        if (state == null) {
                            state = "正常";
                        }
                        sendMsg(0, "票据打印机状态" + state + "...");
                        Inc.sleep(300);
                        break;
                    case "com.check.coin.lose":
                        sendMsg(0, "硬币接收器初始化失败...");
                        Inc.sleep(300);
                        break;
                    case "com.check.coin.susseed":
                        sendMsg(0, "硬币接收器初始化成功...");
                        Inc.sleep(300);
                        break;
                    case "com.check.coin.zl.susseed":
                        sendMsg(0, "硬币找零器初始化成功...");
                        Inc.sleep(300);
                        break;
                    case "com.check.coin.zl.lose":
                        sendMsg(0, "硬币找零器初始化失败...");
                        Inc.sleep(300);
                        break;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                LogUtil.e("错误提示:" + ex);
            }
        }
    };

    //判断是否获得了权限
    public void checkPermissions() {
        // On API 23 and later, each permission not yet granted gets its own asynchronous request,
        // with request codes 101, 1, 2, 3 and 4. WRITE_EXTERNAL_STORAGE can therefore be requested
        // twice. Nothing in this method waits for or reads the answers, and below API 23 it does
        // nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] perStr = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
            //对权限状态进行循环判断
            for (int i=0; i<perStr.length ; i++){
                int permissionState = this.checkSelfPermission(perStr[i]);      //判断是否授予了权限
                if (permissionState !=PackageManager.PERMISSION_GRANTED){
                    //请求设置权限
                    ActivityCompat.requestPermissions(this, perStr, 101);    //参数（上下文，权限数组，请求码）
                }

            }
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                LogUtil.e( "对讲-----1--------" + "请求相机权限");
                // 申请CAMERA权限
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission
                        .CAMERA}
                        , 1);
            } else {
                LogUtil.e( "对讲-----1--------" + "权限已经被授予，可以继续执行相机操作");
            }


            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                LogUtil.e( "对讲----2---------" + "请求WRITE_EXTERNAL_STORAGE权限");
                // 申请WRITE_EXTERNAL_STORAGE权限
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission
                        .WRITE_EXTERNAL_STORAGE}
                        , 2);
            } else {
                LogUtil.e( "对讲------2-------" + "WRITE_EXTERNAL_STORAGE权限已经被授予，可以继续执行相机操作");
            }


            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO)
                    != PackageManager.PERMISSION_GRANTED) {
                LogUtil.e( "对讲-----3--------" + "请求RECORD_AUDIO权限");
                // 申请RECORD_AUDIO权限
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission
                        .RECORD_AUDIO}
                        , 3);
            } else {
                LogUtil.e( "对讲------3-------" + "RECORD_AUDIO权限已经被授予，可以继续执行相机操作");
            }

            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                LogUtil.e( "对讲------4-------" + "请求READ_EXTERNAL_STORAGE权限");
                // 申请READ_EXTERNAL_STORAGE权限
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission
                        .READ_EXTERNAL_STORAGE}
                        , 4);
            } else {
                LogUtil.e( "对讲------4-------" + "READ_EXTERNAL_STORAGE权限已经被授予，可以继续执行相机操作");
            }

            ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_SETTINGS);

        }
    }

    /***
     * 启动轮询服务
     */
    public void startPollingService() {
        // The watchdog relaunch calls this again. startService on a running service delivers a new
        // start to it instead of creating a second instance.
        Intent intent = new Intent(this, PollingService.class);
        startService(intent);
    }

    /**
     * Presenter view callbacks that this screen does not act on; getContext returns null.
     */
    @Override
    public void showErr() {

    }

    @Override
    public void setBanknotesNotification(BanknotesNotification banknotesNotification) {

    }

    @Override
    public void setBanknotesSubmit(BanknotesSubmit banknotesSubmit) {

    }

    @Override
    public void printBanknotes(int op, int status, BanknotesNotification banknotesNotification, String qrUrl, String visuCode) {

    }

    @Override
    public void showLoadDialog(int loadMsg) {

    }

    @Override
    public void dismissLoadDialog() {

    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public Context getContext() {
        return null;
    }

    @Override
    public void coinOutTime(ChangeCoinMessage coinMessage) {

    }


    /**
     * Acts on a network configuration event only when its MAC equals MyApplication.MACstr. On
     * model A40I it also checks the device MAC ignoring case, then sets the Ethernet IP, mask,
     * gateway and first DNS through SmdtManager. On 3566X it keeps the current eth0 DNS servers
     * and sets the IP, mask and gateway with network mode 1 through SmdtManagerNew. Both paths
     * then finish this activity, and other models only log.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void info1210(Info1210 info1210) {
        if (info1210.getMac().equals(MyApplication.MACstr)) {
            LogUtil.e("------------info1210---------------当前IP--------" + info1210.toString());


            if (Build.MODEL.equals("A40I")) {
                if (SysUtil.getMAC(this).equalsIgnoreCase(info1210.getMac())) { //判断是否为本机程序
                    SmdtManager.create(this).smdtSetEthIPAddress(info1210.getIp(), info1210.getMask(), info1210.getGate(), info1210.getDns1());
                    finish();
                }
            } else if (Build.MODEL.equals("3566X")) {
                SmdtManagerNew smdtManager = SmdtManagerNew.getInstance(this);
                NetworkInfoData info = smdtManager.net_getNetWorkInf("eth0");
                String dns1 = info.getDns1();
                String dns2 = info.getDns2();
                Logs.e("网络信息:dns==" + dns1 + ",dns2==" + dns2 + "," + info1210.toString());
                smdtManager.net_setNetWorkModel("eth0", 1, info1210.getIp(), info1210.getMask(), info1210.getGate(), dns1, dns2);
                finish();
            } else {
                LogUtil.e("更改----------------------");
            }

        }
    }




}
