/*
 * Runs the main kiosk screen. It loops downloaded ad videos or pictures, turns local broadcasts
 * from the heartbeat and server services into error dialogs or command handling, and drives cash
 * fee payment for a vehicle identified by plate number. Command JSON from the ss_receive_message
 * broadcast is parsed into MsgTips in showTips and dispatched by CmdE. On the payment path, x9014
 * stores the bill and starts the cash services, x9016 confirms the payment and prints a receipt
 * when invoices are off, and x9018 prints the invoice receipt. The banknote, printer and coin
 * serial port services are reached only through fields filled by three ServiceConnection
 * callbacks, so each must be bound before any path that calls it. EventBus subscribers handle
 * acceptor input, coin settlement, device self-check results, cash extraction receipts and status
 * strings, while MainPresenter stores, reports and settles, then calls back through the view
 * methods at the end.
 */
package com.talleza.lcd.activity;

import android.Manifest;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageSwitcher;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.talleza.lcd.MyApplication.MyApplication;
import com.talleza.lcd.R;
import com.talleza.lcd.base.BaseActivity;
import com.talleza.lcd.comm.AdPicPlay;
import com.talleza.lcd.comm.AdVideoPlay;
import com.talleza.lcd.comm.EventListeners;
import com.talleza.lcd.comm.MyConstants;
import com.talleza.lcd.conn.UdpServer;
import com.talleza.lcd.dialog.BanknotesPaymentDialog;
import com.talleza.lcd.dialog.SettingInch17Dialog;
import com.talleza.lcd.dialog.SystemErrDialog;
import com.talleza.lcd.dialog.TipsDialog;
import com.talleza.lcd.enums.CmdE;
import com.talleza.lcd.model.DeviceSetting;
import com.talleza.lcd.model.MsgTips;
import com.talleza.lcd.model.entity.BanknotesExtract;
import com.talleza.lcd.model.entity.BanknotesNotification;
import com.talleza.lcd.model.entity.BanknotesSave;
import com.talleza.lcd.model.entity.BanknotesSetting;
import com.talleza.lcd.model.entity.BanknotesSubmit;
import com.talleza.lcd.model.entity.ChangeCoinMessage;
import com.talleza.lcd.model.entity.CloudSetting;
import com.talleza.lcd.model.entity.DetectionDeviceSave;
import com.talleza.lcd.model.entity.ReceiveBanknotesEventMessage;
import com.talleza.lcd.presenter.BanknotesExtractPresenter;
import com.talleza.lcd.presenter.MainPresenter;
import com.talleza.lcd.service.BanknotesSerialPortService;
import com.talleza.lcd.service.CoinSerialPortService;
import com.talleza.lcd.service.LogService;
import com.talleza.lcd.service.PollingService;
import com.talleza.lcd.service.PrintSerialPortService;
import com.talleza.lcd.service.ResultTokenService;
import com.talleza.lcd.service.SerialPortService;
import com.talleza.lcd.service.ServerService;
import com.talleza.lcd.service.SpeechService;
import com.talleza.lcd.service.XinTiaoService;
import com.talleza.lcd.utils.DBSharedPreferences;
import com.talleza.lcd.utils.DeviceUtils;
import com.talleza.lcd.utils.DownFileUtil;
import com.talleza.lcd.utils.IflySpeech;
import com.talleza.lcd.utils.Inc;
import com.talleza.lcd.utils.LogUtil;
import com.talleza.lcd.utils.Logs;
import com.talleza.lcd.utils.PermissionUtil;
import com.talleza.lcd.utils.SysUtil;
import com.talleza.lcd.utils.ToastUtils;

import java.io.File;
import java.net.InetAddress;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Main screen and view side of MainPresenter. Fields set by the presenter callbacks, the service
 * connections and the command branches are read later by the print and polling paths, so the order
 * in which those callbacks arrive matters.
 */
public class MainActivity extends BaseActivity implements IMianActivityView {

    /**
     * Static flag read by the coinOutTime runnable on every tick. While it is true, the runnable
     * neither reposts itself nor reports a timeout.
     */
    public static boolean isCoinOutEnd = false;
    public static boolean isCoinSerialPortService = false;

    /**
     * Current bill. It is replaced by the x9014 branch through the presenter or by
     * setBanknotesNotification, handed to the payment dialog and printed on receipts.
     */
    public BanknotesNotification banknotesNotification;
    /**
     * Change code from the latest x9016 message. Null means no code was issued, and the value is
     * reused when x9018 prints the invoice receipt.
     */
    private String changCode;
    private AdPicPlay adPicPlay;
    private AdVideoPlay adVideoPlay;
    private Unbinder unbinder;
    private IntentFilter filter;
    NotificationManager manager;
    /**
     * Time of the last back press. It starts at 0, so the first press always exceeds the 2,000 ms
     * window and only shows the toast.
     */
    private long mExitTime;
    private SystemErrDialog sysErrDialog;
    private MainPresenter mainPresenter;
    private TipsDialog tipsDialog;
    BanknotesPaymentDialog banknotesPaymentDialog;
    @BindView(R.id.is_adPic)
    ImageSwitcher isAdPic;
    @BindView(R.id.vv_adVideo)
    VideoView vAdVideo;
    @BindView(R.id.tv_ip)
    TextView tvIp;

    ProgressDialog waitingDialog;
    ProgressDialog errorDialog;
    /**
     * Passed to printBanknotes as settlementType. x9016 sets it to 1 when change is owed and to 0
     * otherwise, and x9018 recomputes it with its own rule.
     */
    private int changType = 1;
    BanknotesSetting banknotesSetting;
    BanknotesSubmit banknotesSubmit;
    /**
     * Null until the matching ServiceConnection callback stores the bound instance. Every call on
     * these three service fields depends on that binding having completed.
     */
    BanknotesSerialPortService banknotesSerialPortService;
    CoinSerialPortService coinSerialPortService;
    PrintSerialPortService printSerialPortService;
    CloudSetting cloudSetting;
    /**
     * Self-check flags set by onRunCheck. They persist between events so the three results can
     * arrive in any order, and they are reset together once all three are true.
     */
    boolean isRunBanknotes = false;
    boolean isRunPintInit = false;
    boolean isRunBanknotesDevice = false;
    private BanknotesExtractPresenter extractPresenter;

    /**
     * Registering with EventBus here delivers any sticky ReceiveBanknotesEventMessage or
     * BanknotesExtract already posted to its handler at once, on the main thread, before the rest
     * of this method has run.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("MainActivity", "onCreate--------------------");
        Log.i("andy", "MainActivity oncreate");
        setContentView(R.layout.activity_main);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Sets window brightness to 1/255, about 0.0039 of full, the lowest non-zero step on a
        // 0–255 scale. The value applies only while this window is shown.
        lp.screenBrightness = 1.0f / 255.0f;
        window.setAttributes(lp);
        EventBus.getDefault().register(this);
        unbinder = ButterKnife.bind(this);
        PermissionUtil.storagePermission(this);
        manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        mainPresenter = new MainPresenter();
        mainPresenter.attachView(this);
        // Read once. Nothing in this class reassigns banknotesSetting, and a null value makes the
        // delayed start in initView skip all cash services.
        banknotesSetting = DBSharedPreferences.getBanknotesSetting();

        cloudSetting = DBSharedPreferences.getCloudSetting();

        extractPresenter = new BanknotesExtractPresenter();

        initView();
    }

    /**
     * Resets the back-exit marker, flags the main screen as running, starts video ads when any
     * exist and pictures otherwise, picks the speech voice, registers the broadcast receiver, and
     * schedules service startup 5,000 ms later.
     */
    private void initView() {
        PollingService.isBackEixt = 0;
        MyApplication.isRunMainActivity = 1;
        Log.i("andy", "MainActivity initView");
        adPicPlay = new AdPicPlay(context, isAdPic);
        adVideoPlay = new AdVideoPlay(context, vAdVideo);
        if (adVideoPlay.isHasAdVideo()) {
            adVideoPlay.startPlay();
            vAdVideo.setVisibility(View.VISIBLE);
            isAdPic.setVisibility(View.GONE);
        } else {
            adPicPlay.startPlay();
            isAdPic.setVisibility(View.VISIBLE);
            vAdVideo.setVisibility(View.GONE);
        }
        //设置语音
        DeviceSetting setting = DBSharedPreferences.getDeviceSetting();
        // Voice 1 selects one local voicer. Any other value, or no stored setting, selects the
        // other.
        if (setting != null && setting.getVoice() == 1) {
            IflySpeech.voicerLocal = "xiaofeng";
        } else {
            IflySpeech.voicerLocal = "xiaoyan";
        }
        // Seven actions are registered, but the receiver maps only the first five to handling. The
        // two check actions reach onReceive and fall through with eventType -1.
        filter = new IntentFilter();
        filter.addAction("com.talleza.lcd.xt.socket_create_fail");
        filter.addAction("com.talleza.lcd.xt.receive_timeout");
        filter.addAction("com.talleza.lcd.xt.receive_success");
        filter.addAction("com.talleza.lcd.ss_receive_start_fail");
        filter.addAction("com.talleza.lcd.ss_receive_message");
        filter.addAction("com.check.banknotes.lose");
        filter.addAction("com.check.banknotes.susseed");
        LocalBroadcastManager.getInstance(context).registerReceiver(myBroadcast, filter);
        //延时启动服务和扫描枪串口


        myHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //远程模式下不启动ServerService
                if (!DeviceUtils.isRemoteMode()) {
                    startService(ServerService.class);
                }

                openScanSerialPort();

                //现金缴费
                if (null != banknotesSetting && banknotesSetting.isCash()) {
                    mainPresenter.StartService(MainActivity.this, serviceConnection, serviceConnection1, banknotesSetting);
                    if (banknotesSetting.isCoin()) {
                        mainPresenter.startCoinService(MainActivity.this, coinServiceConnection, banknotesSetting);
                    }
                }

            }
        }, 5000);

        //17寸屏设置
        initTapListener(findView(R.id.root), new SettingInch17Dialog(this));
        // On API 23 and above this requests each missing storage or location permission.
        initPermission();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Joins the app version name and host IP with a full-width semicolon. It is refreshed on
        // every resume, so an address change shows after the screen returns to the front.
        String ip = SysUtil.getAppVersionName() + "；" + SysUtil.getHostIP();
        tvIp.setText(ip);
        Log.i("MainActivity", "onResume--------------------");
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.i("MainActivity", "onStart--------------------");
    }

    /**
     * onStop pauses the ads, so this restarts them with the same video-first choice that initView
     * makes.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        Log.i("MainActivity", "onRestart--------------------");
        //恢复视频、图片轮播
        if (adVideoPlay.isHasAdVideo()) {
            adVideoPlay.startPlay();
            vAdVideo.setVisibility(View.VISIBLE);
            isAdPic.setVisibility(View.GONE);
        } else {
            adPicPlay.startPlay();
            isAdPic.setVisibility(View.VISIBLE);
            vAdVideo.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.i("MainActivity", "onPause--------------------");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.i("MainActivity", "onStop--------------------");
        // Pairs with onRestart. Playback is stopped whenever the screen is no longer visible.
        pauseAd();
    }


    /**
     * 显示系统异常窗口
     */
    private void showSystemErr() {
        if (sysErrDialog == null) {
            sysErrDialog = new SystemErrDialog(activity);
        }
        if (!sysErrDialog.isShowing()) {
            LogUtil.i("无服务连接");
            sysErrDialog.show();
        }
        pauseAd();
        dismissTips();
    }

    /**
     * Resumes the ads only when it actually dismissed the dialog, so a success heartbeat received
     * with no error showing does not restart playback.
     */
    private void dismissSystemErr() {
        if (sysErrDialog != null && sysErrDialog.isShowing()) {
            sysErrDialog.dismiss();
            resumeAd();
        }
    }

    private void pauseAd() {
        adVideoPlay.pauseVideo();
        adPicPlay.pausePlay();
    }

    /**
     * Posts to myHandler so the work runs on the main thread even when called from a dialog
     * callback. It does nothing while a tips dialog is showing, which keeps the ads paused under
     * tips.
     */
    private void resumeAd() {
        myHandler.post(new Runnable() {
            @Override
            public void run() {
                if (tipsDialog != null && tipsDialog.isShowing())
                    return;
                int videoSize = adVideoPlay.getADSize();
                int picSize = adPicPlay.getADSize();
                if (adVideoPlay.isHasAdVideo()) {
                    // A video player with loaded ads resumes where it paused. A player with none
                    // starts from scratch. Pictures always resume.
                    if (videoSize > 0) {
                        adVideoPlay.resumeVideo();
                    } else {
                        adVideoPlay.startPlay();
                    }

                    vAdVideo.setVisibility(View.VISIBLE);
                    isAdPic.setVisibility(View.GONE);
                } else {
                    adPicPlay.resumePlay();

                    vAdVideo.setVisibility(View.GONE);
                    isAdPic.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    /**
     * Maps each action to an eventType first, then acts on it. An unmatched action leaves -1 and
     * nothing happens. A null action, or a JSON or dispatch error inside showTips, is caught and
     * logged, so the receiver never throws.
     */
    private BroadcastReceiver myBroadcast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String action = intent.getAction();
                int eventType = -1;
                switch (action) {
                    case "com.talleza.lcd.xt.socket_create_fail":
                        eventType = 0;
                        break;
                    case "com.talleza.lcd.xt.receive_timeout":
                        eventType = 1;
                        break;
                    case "com.talleza.lcd.xt.receive_success":
                        eventType = 2;
                        break;
                    case "com.talleza.lcd.ss_receive_start_fail":
                        eventType = 3;
                        break;
                    case "com.talleza.lcd.ss_receive_message":
                        eventType = 4;
                        break;
                }
                // Types 0, 1 and 3 show the system error dialog, type 2 (heartbeat success) clears
                // it, and type 4 dispatches the JSON command.
                switch (eventType) {
                    case 0://网络异常
                        showSystemErr();
                        LogUtil.d("无网络...");
                        break;
                    case 1://连接超时
                        showSystemErr();
                        LogUtil.d("心跳服务Timeout");
                        break;
                    case 2:
                        dismissSystemErr();
                        break;
                    case 4:
                        String json = intent.getStringExtra("json");
                        showTips(json);
                        break;
                    case 3://服务无法启动
                        ToastUtils.show(context, R.string.init_ss_fail);
                        showSystemErr();
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.d("接收消息广播出错", e);
            }
        }
    };

    /**
     * Parses the JSON and branches on CmdE. Each branch handles one command, and any code not
     * matched before the final else, including x9019, is shown in the tips dialog.
     */
    private void showTips(String json) {
        MsgTips msgTips = JSON.parseObject(json, MsgTips.class);
        LogUtil.i("MainActivity showTips,json:" + msgTips.getCmdE().getCmd());
        if (msgTips.getCmdE() == CmdE.x3002) {

        } else if (msgTips.getCmdE() == CmdE.x9003) {//远程刷新车道
            // Reloads the stored system configuration into the shared static before reopening the
            // scan serial port, so the reopen uses the refreshed lane settings.
            MyConstants.Build.sysConfig = DBSharedPreferences.getSysConfig();
            openScanSerialPort();
        } else if (msgTips.getCmdE() == CmdE.x9006) {
            playSplash(msgTips.getMsg());
        } else if (msgTips.getCmdE() == CmdE.x9024) {
            // Sets the speech voice from the message before speaking, so this and later speech use
            // it.
            IflySpeech.voice = msgTips.getVoice();
            playSplash(msgTips.getMsg());
        } else if (msgTips.getCmdE() == CmdE.x9010) {
            appUpgrade(msgTips.getMsg());
        } else if (msgTips.getCmdE() == CmdE.x9011) {
            parseAd(msgTips);
        } else if (msgTips.getCmdE() == CmdE.x9012) {
            uploadLogger(msgTips);
        } else if (msgTips.getCmdE() == CmdE.x9014) {//计费-显示缴费信息
            // Stores the bill, asks the presenter to start the cash services, then polls the
            // acceptor and connects the printer. Both service fields are set only by their
            // ServiceConnection callbacks, so they must already be bound, for example by the
            // delayed start in initView.
            banknotesNotification = mainPresenter.SetBanknotesNotification(msgTips);
            //启动现金收费服务
            mainPresenter.StartService(this, serviceConnection, serviceConnection1, banknotesSetting);
            banknotesSerialPortService.poll0x331();
            printSerialPortService.connectPrint();
            if (banknotesSetting.isCoin()) {
                mainPresenter.startCoinService(this,coinServiceConnection,banknotesSetting);
            }
        } else if (msgTips.getCmdE() == CmdE.x9015) {//删除对象
            // Deletes the stored extraction record whose id matches the message's operation time.
            extractPresenter.deleteByIdBanknotesExtract(msgTips.getOperationTime());
        } else if (msgTips.getCmdE() == CmdE.x9016) {//缴费信息确认
            // Requires banknotesSubmit to be set through setBanknotesSubmit first. With no change
            // code, the amount of change owed is zeroed and is_all_change becomes 2.
            changCode = msgTips.getChangCode();
            if (null == changCode) {
                banknotesSubmit.setShould_change_money(0);
                banknotesSubmit.setIs_all_change(2);
            }
            // For example, change_money 350 gives changType 1 and change_money 0 gives 0. Only
            // change_money is tested, not the amount zeroed above.
            if (banknotesSubmit.getChange_money() > 0) {
                changType = 1;
            } else {
                changType = 0;
            }
            // Adds 28,800,000 ms (8 × 3,600,000), so the stored time is shifted eight hours ahead
            // of System.currentTimeMillis(). The x9018 branch deletes the record by its id.
            banknotesSubmit.setDate_time(System.currentTimeMillis() + 28800000);
            // The record is reported and stored before printing, so a print failure does not lose
            // it. x9018 later deletes it by id.
            mainPresenter.reportedBanknotesInfo(banknotesSubmit);
            //添加已提交的入口集合
            mainPresenter.insertBanknotesSubmit(banknotesSubmit);
            // With invoices enabled nothing is printed here. The x9018 branch prints the receipt
            // with the invoice code.
            if (!banknotesSetting.isInvoice()) {
                //打印车票凭证
                printBanknotes(changType, 0, banknotesNotification, changCode, null);
            }
        } else if (msgTips.getCmdE() == CmdE.x9017) {//缴费-缴费失败

        } else if (msgTips.getCmdE() == CmdE.x9018) {//缴费成功发票提示
            //删除已缴费的数据库存
            mainPresenter.deleteBanknotesSubmit(banknotesSubmit.getId());
            if (banknotesSubmit.getIs_print_invoice() == 0) {
                return;
            }
            //是否应该找零
            if (banknotesSubmit.getChange_money() > 0) {
                //班长找零-打印
                if (banknotesSubmit.getChange_type() == 1 && (banknotesSubmit.getIs_all_change() == 0 || banknotesSubmit.getIs_all_change() == 3 || banknotesSubmit.getIs_all_change() == 4)) {
                    changType = 0;
                } else {
                    changType = 1;
                }
            } else {
                changType = 0;
            }
            //打印车票凭证
            printBanknotes(changType, 1, banknotesNotification, changCode, msgTips.getInvoiceCode());
        } else {
            Logs.e("CmdE.x9019-------------------------=");
            // An x9019 message is dropped while the 17-inch settings dialog is open or the tips
            // dialog reports it is busy, so it never interrupts those screens. Other commands
            // always reach the dialog.
            if (msgTips.getCmdE() == CmdE.x9019 && (SettingInch17Dialog.isSetting17 || !TipsDialog.isLeisure)) {
                return;
            }
            dismissSystemErr();
            pauseAd();
            // A visible dialog is reused and only its content changes. A new one is built with a
            // dismiss callback that resumes the ads, and it also receives the cash setting.
            if (tipsDialog != null && tipsDialog.isShowing()) {
                tipsDialog.showTips(msgTips);
            } else {
                tipsDialog = new TipsDialog(activity, new EventListeners.DialogDismissCallBack() {
                    @Override
                    public void onDialogDismiss() {
                        resumeAd();
                    }
                });
                tipsDialog.showTips(msgTips);

                tipsDialog.setBanknotesSetting(banknotesSetting);
                tipsDialog.show();
            }
        }
    }

    /**
     * Stores the bound coin service. The disconnect callback does nothing, so the field keeps the
     * last reference.
     */
    ServiceConnection coinServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            CoinSerialPortService.MyBinder binder = (CoinSerialPortService.MyBinder) service;
            coinSerialPortService = binder.getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    /**
     * Stores the bound banknote acceptor service. The data.error handler also passes this
     * connection to unbindService.
     */
    ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            BanknotesSerialPortService.MyBinder binder = (BanknotesSerialPortService.MyBinder) service;
            banknotesSerialPortService = binder.getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    /**
     * Stores the bound receipt printer service used by both print paths.
     */
    ServiceConnection serviceConnection1 = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            PrintSerialPortService.MyBinder binder = (PrintSerialPortService.MyBinder) service;
            printSerialPortService = binder.getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    /**
     * Sticky, so the last posted event is also delivered on registration. Only a make of
     * ReceiveBanknotes is handled. The payment dialog is created if it is not showing, the tips
     * dialog is closed, and in both paths the banknote type is reposted after the dialog is up.
     */
    @Subscribe(sticky = true,
            threadMode = ThreadMode.MAIN)//ThreadMode可选，表示 onEvent的执行线程
    public void onReceiveBanknotes(ReceiveBanknotesEventMessage event) {
        if (event.getMake().equals("ReceiveBanknotes")) {
            if (null != banknotesPaymentDialog && banknotesPaymentDialog.isShowing()) {
                EventBus.getDefault().post(event.getBanknotesType());
            } else {
                banknotesPaymentDialog = new BanknotesPaymentDialog(MainActivity.this, banknotesNotification, new EventListeners.DialogEventDisposeCallBack() {
                    @Override
                    public void settlementCallBack(BanknotesNotification banknotesNotification, int is_print_invoice, int type) {
                        mainPresenter.Settlement(banknotesNotification, is_print_invoice, type);
                    }

                });
                banknotesPaymentDialog.show();
                dismissTips();
                EventBus.getDefault().post(event.getBanknotesType());
            }
        }
    }

    /**
     * Triggered by any BanknotesSubmit posted to the default bus. BACKGROUND mode keeps the
     * presenter work off the main thread. The parameter shadows the field, so this handler leaves
     * the stored banknotesSubmit unchanged.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)//ThreadMode可选，表示 onEvent的执行线程
    public void onCoinSettlement(BanknotesSubmit banknotesSubmit) {
        Logs.e("硬币结算------------------------------");
        mainPresenter.coinSettlement(banknotesSubmit);
    }

    /**
     * Receives every String posted to the default bus, including the con.run.checked strings that
     * onRunCheck posts. Those strings match none of the checks here and pass through unhandled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)//ThreadMode可选，表示 onEvent的执行线程
    public void onReceiveBanknotes(String msg) {
        if (msg.equals("data.error")) {
            stopService(BanknotesSerialPortService.class);
            unbindService(serviceConnection);
        } else if (msg.equals("tipsDialog.outTime.disappear")) {//收费界面超时，停止收币
            Logs.e("收费界面超时等待，关闭收币---");
            banknotesSerialPortService.pollStop0x34();
        }

        // The three checks are independent, so one message can match at most one of them, and each
        // exact string selects its own action.
        if (msg.equals("playSplash.true")) {//播放开始收费
            Inc.sleep(2000);
            playSplash("本机支持现金收费");
        } else if (msg.equals("playSplash.false")) {
            Logs.e("本机不支持现金收费---------------1");

            Logs.e("本机不支持现金收费---------------2");
        }

        // Each 47.error builds a new cancelable error dialog and overwrites errorDialog.
        if (msg.equals("47.error")) {
            errorDialog = new ProgressDialog(MainActivity.this);
            errorDialog.setTitle("错误提示");
            errorDialog.setMessage("纸币器故障，请联系管理员！");
            errorDialog.setIndeterminate(true);
            errorDialog.setCancelable(true);
            errorDialog.show();
        }
    }

    /**
     * Prints a receipt for a cash extraction or deposit. Amounts are in cents, so an
     * extrac_banknotes_sun of 12550 prints 125.5. printSerialPortService must already be bound.
     */
    @Subscribe(sticky = true,
            threadMode = ThreadMode.MAIN)//ThreadMode可选，表示 onEvent的执行线程
    public void EventBusCallback(BanknotesExtract banknotesExtract) {
        int five_banknotes_count = banknotesExtract.getFive_banknotes_count();
        int ten_banknotes_count = banknotesExtract.getTen_banknotes_count();
        int twenty_banknotes_count = banknotesExtract.getTwenty_banknotes_count();
        int fifty_banknotes_count = banknotesExtract.getFifty_banknotes_count();
        int hundred_banknotes_count = banknotesExtract.getHundred_banknotes_count();
        int operationType = banknotesExtract.getOperationType();
        int fiveMao_banknotes_count = banknotesExtract.getFiveMao_banknotes_count();
        int one_banknotes_count = banknotesExtract.getOne_banknotes_count();
        float realityMoney = banknotesExtract.getExtrac_banknotes_sun() / 100.0f;

        // Formats data_time in the device's default time zone without the eight-hour offset that
        // printBanknotes subtracts.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String costTime = format.format(new Date(banknotesExtract.getData_time()));

        StringBuilder sb = new StringBuilder();

        String orderType = null;
        String tips = "";
        // Type 0 lists banknote counts above zero for 5 to 100. Type 1 is a coin deposit, and
        // every other type is listed as a coin take. Types 2 and 3 set a title, while any other
        // type leaves orderType null.
        if (operationType == 0) {
            orderType = "纸币取整票据";
            sb.append("取币总金额：" + realityMoney + "元" + "\n");
            if (five_banknotes_count > 0) {
                sb.append("取5元纸币数量：" + five_banknotes_count + "张" + "\n");
            }
            if (ten_banknotes_count > 0) {
                sb.append("取10元纸币数量：" + ten_banknotes_count + "张" + "\n");
            }
            if (twenty_banknotes_count > 0) {
                sb.append("取20元纸币数量：" + twenty_banknotes_count + "张" + "\n");
            }
            if (fifty_banknotes_count > 0) {
                sb.append("取50元纸币数量：" + fifty_banknotes_count + "张" + "\n");
            }
            if (hundred_banknotes_count > 0) {
                sb.append("取100元纸币数量：" + hundred_banknotes_count + "张" + "\n");
            }
        } else {
            if (operationType == 1) {
                orderType = "硬币存零票据";
                sb.append("存币总金额" + realityMoney + "元" + "\n");
                tips = "存";
            } else {
                if (operationType == 2) {
                    orderType = "硬币取整票据";
                } else if (operationType == 3) {
                    orderType = "硬币清空票据";
                }
                sb.append("取币总金额" + realityMoney + "元" + "\n");
                tips = "取";
            }
            // Coin counts use != 0, so only zero counts are omitted, and the 5-mao and 1-yuan
            // lines are prefixed with the take or deposit verb.
            if (fiveMao_banknotes_count != 0) {
                sb.append(tips + "5毛硬币数量" + fiveMao_banknotes_count + "枚" + "\n");
            }
            if (one_banknotes_count != 0) {
                sb.append(tips + "1元硬币数量" + one_banknotes_count + "枚" + "\n");
            }
        }
        printSerialPortService.PrintText(0, 0, orderType, costTime, sb.toString(), null, null);
    }

    //eventBus 消息订阅方法接收
    @Subscribe(threadMode = ThreadMode.MAIN)//在主线程执行
    public void onRunCheck(DetectionDeviceSave detectionDeviceSave) {
        int result = detectionDeviceSave.getResult();
        int device_type = detectionDeviceSave.getDevice_type();
        int event = detectionDeviceSave.getEvent();
        Logs.i("onRunCheck----------device_type=" + device_type + ",event=" + event + ",result=" + result);
        if (device_type == 1 && event == 1) {
            if (result == 0) {
                isRunBanknotes = true;
                String message = "con.run.checked.sesseed";
                BanknotesSave banknotesSave = mainPresenter.selectBanknotesSave();
                int resultState = 2;
                if (banknotesSave != null) {
                    int banknotes_count = banknotesSave.getBanknotes_count();
                    // Stock levels, as on the splash screen: below 500, or no saved record, keeps
                    // resultState 2 and passes. 500 to 589 gives 4 and still passes. 590 and above
                    // gives 5 and fails the check.
                    if (banknotes_count >= 500) {//库存不少于500
                        if (500 <= banknotes_count && banknotes_count < 590) {//库存在500-590之间
                            resultState = 4;
                        } else {//库存不少于590
                            resultState = 5;
                            message = "con.run.checked.lose";
                            isRunBanknotes = false;
                        }
                    }
                }
                // The saved record carries the stock-derived resultState and the same
                // eight-hour-shifted time used by x9016.
                DetectionDeviceSave detectionDevice = new DetectionDeviceSave(1, "/dev/ttyXRUSB3", System.currentTimeMillis() + 28800000, 3, resultState);
                mainPresenter.addDetectionDeviceSave(detectionDevice);
                InetAddress inetAddress = UdpServer.getInstance().getRemoteIp();
                int port = UdpServer.getInstance().getRemotePort();
                // Reports only in remote mode when the UDP peer address is known and its port is
                // non-zero. It sends the incoming event, not the record saved above.
                if (DeviceUtils.isRemoteMode() && inetAddress != null && port != 0) {
                    mainPresenter.reportedDeviceState(detectionDeviceSave);
                }
                EventBus.getDefault().post(message);
            } else {
                isRunBanknotes = false;
                EventBus.getDefault().post("con.run.checked.lose");
            }
            Logs.i("设备类型为纸币器，事件为初始化" + isRunBanknotes);
        }
        if (device_type == 2 && event == 1) {
            if (result == 0) {
                isRunPintInit = true;
                EventBus.getDefault().post("con.run.checked.sesseed");
            } else {
                isRunPintInit = false;
                EventBus.getDefault().post("con.run.checked.lose");
            }
            Logs.i("设备类型为票据打印机，事件为初始化" + isRunPintInit);
        }
        if (device_type == 2 && event == 2) {
            // Results 1 and 5 fail the device check. Any other value, 0 included, passes.
            if (result == 1 || result == 5) {
                isRunBanknotesDevice = false;
                EventBus.getDefault().post("con.run.checked.lose");
            } else {
                isRunBanknotesDevice = true;
                EventBus.getDefault().post("con.run.checked.sesseed");
            }
            Logs.i("设备类型为票据打印机，事件为设备检测" + isRunBanknotesDevice);
        }

        // Polling starts only when all three checks have passed since the last reset, with 0x34
        // before 0x33. Clearing the flags means the next start needs a fresh set of three results.
        if (isRunBanknotes && isRunBanknotesDevice && isRunPintInit) {
            Logs.d("设备自检通过---------------");
            banknotesSerialPortService.poll0x34();
            banknotesSerialPortService.poll0x33();
            isRunBanknotes = false;
            isRunPintInit = false;
            isRunBanknotesDevice = false;
        } else {
            Logs.i("poll0x33-------------------null");
        }
    }

    private void dismissTips() {
        if (tipsDialog != null && tipsDialog.isShowing()) {
            tipsDialog.dismiss();
        }
    }

    /**
     * Downloads run on a new thread, and all UI changes are posted back to myHandler. Remote mode
     * uses the pipe-separated URL format, and any other mode hands the message to the players' own
     * parsers.
     */
    private void parseAd(final MsgTips msgTips) {
        // The flag blocks overlapping updates. It is set here, before the thread starts. It is
        // cleared on an empty message, by the runnables posted after a download, or by the catch
        // below when an exception escapes.
        if (MyConstants.Build.isUpdateAdIng) {
            return;
        }
        MyConstants.Build.isUpdateAdIng = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (DeviceUtils.isRemoteMode()) {
                        parseAdThreadNew(msgTips);
                    } else {
                        parseAdThread(msgTips);
                    }
                } catch (Exception e) {
                    LogUtil.e("解析广告发生错误", e);
                    e.printStackTrace();
                    MyConstants.Build.isUpdateAdIng = false;
                }
            }
        }).start();
    }

    /**
     * Deletes the current ad files before parsing, so an empty message removes every ad. Entries
     * are split on "|", the first character selects the type ('1' picture, '2' video) and the rest
     * is the URL. For example, "1a.jpg|2b.mp4|" yields picture a.jpg and video b.mp4, and the
     * trailing empty piece is skipped.
     */
    private synchronized void parseAdThreadNew(MsgTips msgTips) {
        String msg = msgTips.getMsg();
        deleteFile();
        if (TextUtils.isEmpty(msg)) {
            MyConstants.Build.isUpdateAdIng = false;
            return;
        }
        Log.i("andy", "msg:" + msg);
        List<String> listPic = new ArrayList<>();
        List<String> listVideo = new ArrayList<>();
        String[] urlArray = msg.split("\\|");
        for (String f : urlArray) {
            if (!TextUtils.isEmpty(f)) {
                Log.i("andy", "f:" + f);
                char fileType = f.charAt(0);//文件类型，1-图片；2-视频
                String url = f.substring(1);
                Logs.e("url:" + url);
                // Entries starting with any other character are ignored.
                if (fileType == '1') {
                    listPic.add(url);
                } else if (fileType == '2') {
                    listVideo.add(url);
                }
            }
        }
        //下载图片
        if (!listPic.isEmpty()) {
            String path = Inc.getAdPicDir();
            int size = new DownFileUtil().downAd(listPic, path);
            Log.i("andy", "下载成功 ：" + size + "个图片");
        }
        //下载视频
        if (!listVideo.isEmpty()) {
            String path = Inc.getAdVideoDir();
            int size = new DownFileUtil().downAd(listVideo, path);
            Log.i("andy", "下载成功 ：" + size + "个视频");
        }
        // Video mode is chosen whenever any video URL was listed, whatever the download count was.
        play(!listVideo.isEmpty());
    }

    /**
     * Clears the update flag on the main thread before checking the tips dialog, so a later update
     * can still start while a tips dialog blocks this refresh. The video path pauses pictures, and
     * the picture path clears the video list.
     */
    private void play(final boolean isVideo) {
        if (isVideo) {
            myHandler.post(new Runnable() {
                @Override
                public void run() {
                    MyConstants.Build.isUpdateAdIng = false;
                    LogUtil.e("3、视频广告刷新");
                    if (tipsDialog == null || !tipsDialog.isShowing()) {
                        adVideoPlay.replay();
                        adPicPlay.pausePlay();
                        vAdVideo.setVisibility(View.VISIBLE);
                        isAdPic.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            myHandler.post(new Runnable() {
                @Override
                public void run() {
                    MyConstants.Build.isUpdateAdIng = false;
                    LogUtil.e("3、图片广告刷新");
                    if (tipsDialog == null || !tipsDialog.isShowing()) {
                        adVideoPlay.clearData();
                        adPicPlay.rePlay();
                        vAdVideo.setVisibility(View.GONE);
                        isAdPic.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    /**
     * File.delete reports failure by returning false, so only thrown exceptions reach the log.
     * Only the picture list is cleared afterwards.
     */
    private void deleteFile() {
        List<String> files = new ArrayList<>();
        files.addAll(adPicPlay.getData());
        files.addAll(adVideoPlay.getData());
        for (String f : files) {
            File file = new File(f);
            if (file.exists()) {
                try {
                    file.delete();
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.e("删除广告文件失败【" + f + "】", e);
                }
            }
        }
        adPicPlay.clearData();
    }

    /**
     * Old paths are captured before parsePic and parseVideo, so the delete loop targets the files
     * held before this update. A video count above zero selects video mode, and anything else
     * switches to pictures.
     */
    private synchronized void parseAdThread(final MsgTips msgTips) {
        String msg = msgTips.getMsg();
        LogUtil.e("1、开始广告下载：" + msg);
        List<String> listOldAd = new ArrayList<>();
        listOldAd.addAll(adPicPlay.getData());
        listOldAd.addAll(adVideoPlay.getData());
        int picCount = adPicPlay.parsePic(msg);
        int videoCount = adVideoPlay.parseVideo(msg);
        //删除旧的广告
        for (String f : listOldAd) {
            File file = new File(f);
            if (file.exists()) {
                try {
                    file.delete();
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.e("删除广告文件失败【" + f + "】", e);
                }
            }
        }
        adPicPlay.clearData();
        LogUtil.e("2、广告下载完毕！" + picCount + "张图片，" + videoCount + "个视频");
        if (videoCount > 0) {
            myHandler.post(new Runnable() {
                @Override
                public void run() {
                    MyConstants.Build.isUpdateAdIng = false;
                    LogUtil.e("3、视频广告刷新");
                    if (tipsDialog == null || !tipsDialog.isShowing()) {
                        adVideoPlay.replay();
                        adPicPlay.pausePlay();
                        vAdVideo.setVisibility(View.VISIBLE);
                        isAdPic.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            myHandler.post(new Runnable() {
                @Override
                public void run() {
                    MyConstants.Build.isUpdateAdIng = false;
                    LogUtil.e("3、图片广告刷新");
                    if (tipsDialog == null || !tipsDialog.isShowing()) {
                        adVideoPlay.clearData();
                        adPicPlay.rePlay();
                        vAdVideo.setVisibility(View.GONE);
                        isAdPic.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }


    /**
     * A second press within 2,000 ms exits. For example, presses at t and t+1,500 exit, while a
     * press at t+2,500 shows the toast again and restarts the window. The back-exit marker is set
     * before the activity finishes.
     */
    @Override
    public void onBackPressed() {//双击返回键退出
        Logs.e("点击返回键---");
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            ToastUtils.show("再点击一次退出程序！");
            mExitTime = System.currentTimeMillis();
        } else {
            PollingService.isBackEixt = 1;
            Logs.e("连续点击两次返回键退出---");
            super.onBackPressed();
        }
    }

    /**
     * Tears down everything onCreate and initView set up. It releases the handler, clears the
     * running flag, closes tips, unbinds views, unregisters from EventBus, detaches the presenter,
     * cancels the heartbeat and server notifications, stops the ads, unregisters the receiver, and
     * stops eight services.
     */
    public void exit() {
        myHandler = null;
        MyApplication.isRunMainActivity = 0;
        if (tipsDialog != null && tipsDialog.isShowing()) {
            tipsDialog.dismiss();
        }
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
        mainPresenter.detachView();
        LogUtil.i("主界面已销毁-");
        manager.cancel(XinTiaoService.NOTIFICATION_ID);
        manager.cancel(ServerService.NOTIFICATION_ID);
        adPicPlay.stopPlay();
        adVideoPlay.stopVideo();
        LocalBroadcastManager.getInstance(context).unregisterReceiver(myBroadcast);
        stopService(LogService.class);
        stopService(SerialPortService.class);
        stopService(SpeechService.class);
        stopService(XinTiaoService.class);
        stopService(ServerService.class);
        stopService(BanknotesSerialPortService.class);
        stopService(PrintSerialPortService.class);
        stopService(ResultTokenService.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, so all teardown happens once the activity is already marked
        // destroyed.
        exit();
    }

    /**
     * Builds a new cancelable progress dialog on each call and replaces waitingDialog.
     * runOnUiThread makes it callable from the background coin settlement path. Type 0 means paid
     * and printing, 10 means giving change, and any other value means underpaid and re-settling.
     */
    @Override
    public void showLoadDialog(final int settlementType) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                String title = "不足额缴费,请等待！";
                String msg = "重新结算中...";
                if (settlementType == 0) {
                    title = "缴费完成,请取票据出场！";
                    msg = "正在打印票据...";
                } else if (settlementType == 10) {
                    title = "正在找零，请等待！";
                    msg = "正在打印票据...";
                }
                waitingDialog = new ProgressDialog(MainActivity.this);
                waitingDialog.setTitle(title);
                waitingDialog.setMessage(msg);
                waitingDialog.setIndeterminate(true);
                waitingDialog.setCancelable(true);
                waitingDialog.show();
            }
        });
    }

    /**
     * Expects waitingDialog and banknotesPaymentDialog to have been created by showLoadDialog and
     * onReceiveBanknotes.
     */
    @Override
    public void dismissLoadDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                waitingDialog.dismiss();
                banknotesPaymentDialog.dismiss();
            }
        });
    }

    @Override
    public void setBanknotesNotification(BanknotesNotification banknotesNotification) {
        this.banknotesNotification = banknotesNotification;

    }

    @Override
    public void setBanknotesSubmit(BanknotesSubmit banknotesSubmit) {
        this.banknotesSubmit = banknotesSubmit;
    }

    /**
     * Builds and prints the cash receipt, then stops acceptor polling and closes both dialogs. It
     * needs banknotesSubmit, both dialogs and the banknote and printer services in place. Money is
     * in cents, so should_money 1500 prints 15.0, and with settlementType 0 and is_all_pay 1 a
     * change of 300 is printed as 0.0 under the not-fully-paid label.
     */
    @Override
    public void printBanknotes(int settlementType, int s, BanknotesNotification banknotesNotification, String changCode, String invoiceCode) {
        Logs.e("准备开始打印票据----" + "是否足额找零：" + banknotesSubmit.getIs_all_change() + ",是否足额缴费:" + banknotesSubmit.getIs_all_pay());
        Inc.sleep(1500);
        String is_all_pay = "已足额缴费";
        float changMoney = banknotesSubmit.getChange_money();
        if (settlementType == 0) {
            if (banknotesSubmit.getIs_all_pay() == 1) {
                changMoney = 0;
                is_all_pay = "未足额缴费";
            } else {
                Logs.e("changMoney============" + banknotesSubmit.getChange_money());
            }
        } else if (settlementType == 110) {
            coinSerialPortService.setIsRn(false);
        }
        if (banknotesSetting.isCoin()) {
            coinSerialPortService.setIsRn(false);
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String printTime = format.format(new Date());
        // Subtracts the same 28,800,000 ms that the command paths add, turning the stored entry
        // time back into the device's own clock.
        String costTime = format.format(banknotesNotification.getTime() - 28800000L);
        float realityMoney = banknotesNotification.getReality_money();

        String plateNumber = "车牌号：" + banknotesNotification.getPlate_number() + "\n";
        String startTime = "入场时间：" + costTime + "\n";
        String shouldCharge = "应收金额：" + banknotesNotification.getShould_money() / 100.0 + "元\n";
        String realCharge = "实收金额：" + realityMoney / 100.0 + "元\n";
        String isPay = is_all_pay + "\n";
        String isChange = "找零金额：" + changMoney / 100.0f + "元";

        String orderInfo = plateNumber + startTime + shouldCharge + realCharge + isPay + isChange;
        printSerialPortService.PrintText(settlementType, s, "现金收费票据", printTime, orderInfo, changCode, invoiceCode);
        banknotesSerialPortService.pollStop0x34();
        waitingDialog.dismiss();
        banknotesPaymentDialog.dismiss();
    }

    //6.0及以上申请存储和定位权限
    private void initPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int gotPermission = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int gotPermission2 = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION);
            int gotPermission3 = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION);

            if (gotPermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }
            if (gotPermission2 != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
            }
            if (gotPermission3 != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
            }
        }
    }

    /**
     * 找零超时
     */
    int coinOutTiemeCount = 0;

    /**
     * Checks every 5,000 ms, first after 5,000 ms. While isCoinOutEnd stays false, ticks 1 to 4
     * show the change dialog if it is hidden and repost, and tick 5, about 25 s after the call,
     * reports the timeout to the presenter and closes the dialog. If the flag becomes true, the
     * loop stops silently. waitingDialog must already exist.
     */
    @Override
    public void coinOutTime(ChangeCoinMessage changeCoinMessage) {
        coinOutTiemeCount = 0;
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                coinOutTiemeCount++;
                if (!isCoinOutEnd) {
                    if (coinOutTiemeCount < 5) {
                        if (!waitingDialog.isShowing()) {
                            showLoadDialog(10);
                        }
                        myHandler.postDelayed(this, 5000);
                    } else {
                        mainPresenter.coinOutTime(changeCoinMessage);
                        if (waitingDialog.isShowing()) {
                            waitingDialog.dismiss();
                        }
                    }
                }

            }
        };
        myHandler.postDelayed(runnable, 5000);
    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void showErr() {

    }

    @Override
    public Context getContext() {
        return null;
    }

    String sss = "l";
}
