/*
 * Runs a display screen that rotates advertisement pictures, shows a clock, and reacts to messages
 * from background services and hardware keys. onCreate loads stored settings, binds views, does
 * per-model hardware setup and calls initView, which starts the ad player, registers a local
 * broadcast receiver and starts services after a 5 second delay. Local broadcasts show or hide a
 * system error dialog, or pass server JSON to showTips, which dispatches on the command code.
 * Intercom calls are driven by key events through EventBus and by showTips, sharing
 * MyApplication.videoIntercomState: 2 while a call request is pending, 1 after talkbackBegin, 0
 * otherwise. exit() stops every service and receiver this class started and then ends the whole
 * process.
 */
package com.talleza.lcd.activity;

import android.Manifest;
import android.app.NotificationManager;
import android.app.smdt.SmdtManager;
import android.app.smdt.SmdtManagerNew;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.ImageSwitcher;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.talleza.lcd.MyApplication.MyApplication;
import com.talleza.lcd.R;
import com.talleza.lcd.base.BaseActivity;
import com.talleza.lcd.comm.AdPicPlay;
import com.talleza.lcd.comm.EventBusMessage;
import com.talleza.lcd.comm.EventListeners;
import com.talleza.lcd.comm.MyConstants;
import com.talleza.lcd.dialog.Inch7TipsDialog;
import com.talleza.lcd.dialog.SettingInch7Dialog;
import com.talleza.lcd.dialog.SystemErrDialog;
import com.talleza.lcd.enums.CmdE;
import com.talleza.lcd.model.DeviceSetting;
import com.talleza.lcd.model.MsgTips;
import com.talleza.lcd.model.entity.CloudSetting;
import com.talleza.lcd.model.entity.EventBusMessageString;
import com.talleza.lcd.model.entity.VideoIntercomSetting;
import com.talleza.lcd.presenter.InchPresenter;
import com.talleza.lcd.service.CameraToCloudTransferService;
import com.talleza.lcd.service.LogService;
import com.talleza.lcd.service.PollingService;
import com.talleza.lcd.service.RequestXinTiaoService;
import com.talleza.lcd.service.SerialPortService;
import com.talleza.lcd.service.ServerService;
import com.talleza.lcd.service.SpeechService;
import com.talleza.lcd.service.XinTiaoService;
import com.talleza.lcd.utils.DBSharedPreferences;
import com.talleza.lcd.utils.DateUtils;
import com.talleza.lcd.utils.DeviceUtils;
import com.talleza.lcd.utils.DownFileUtil;
import com.talleza.lcd.utils.IflySpeech;
import com.talleza.lcd.utils.Inc;
import com.talleza.lcd.utils.LogUtil;
import com.talleza.lcd.utils.Logs;
import com.talleza.marqueetext.MathExtend;
import com.talleza.lcd.utils.PermissionUtil;
import com.talleza.lcd.utils.SysUtil;
import com.talleza.lcd.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Inch7Activity extends BaseActivity implements InchView {

    // 是否已经启动此Activity了
    public static boolean isInch7ActivityStart = false;

    /**
     * Created only when the stored intercom setting is open; it plays the hang-up sound and is
     * released in exit.
     */
    MediaPlayer mediaPlayer;
    NotificationManager manager;

    private IntentFilter filter;
    /**
     * Loaded from shared preferences in initView; it may be null, and every read below checks it
     * first.
     */
    DeviceSetting setting;
    String devicesID;
    @BindView(R.id.llv)
    LinearLayout llv;
    private SmdtManager smdtManager;
    private InchPresenter inchPresenter;
    private SmdtManagerNew smdtManagerNew;
    @BindView(R.id.is_adPic)
    ImageSwitcher isAdPic;
    @BindView(R.id.ll_TimeBox)
    LinearLayout llTimeBox;
    @BindView(R.id.tv_Date)
    TextView tvDate;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_ip7)
    TextView tvIp;
    /**
     * Read from the launching intent's "size" extra, defaulting to 0, and handed to the settings
     * dialog opened by the tap listener.
     */
    int size;
    private String GPIO_NAME;
    private SystemErrDialog sysErrDialog;
    private Inch7TipsDialog tipsDialog;
    private AdPicPlay adPicPlay;
    private Unbinder unbinder;
    CloudSetting cloudSetting;
    /**
     * Static service-state flags that survive across activity instances in the same process, which
     * is why onCreate resets all three to false.
     */
    public static boolean isCameraDiscernService=false;
    public static boolean isCameraToCloudTransferService=false;
    public static boolean isCameraCloudService=false;
    VideoIntercomSetting videoIntercomSetting;
    private long mExitTime;
    /**
     * Requested as one group whenever either camera or record-audio permission is missing, so
     * storage write permission is asked for at the same time.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Created in onCreate only when the intercom setting is open.
     */
    private Timer timer;//定时计时器
    private TimerTask timerTask;//定时计时器执行Task

    private int timerOutCount;
    int test = 1;

    /**
     * Routes in-process broadcasts from the heartbeat and server services: connection failures and
     * timeouts raise the error dialog, a heartbeat success clears it, and server messages go to
     * showTips.
     */
    private BroadcastReceiver myBroadcast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String action = intent.getAction();
                // A switch on a null String throws NullPointerException, so a missing action is
                // mapped to the empty string, which falls to default.
                if (action == null) {
                    action = "";
                }
                switch (action) {
                    // A socket failure and a receive timeout both show the error dialog, which
                    // also pauses ads and closes any tips dialog.
                    case "com.talleza.lcd.xt.socket_create_fail":
                        showSystemErr();
                        LogUtil.d("无网络...");
                        break;
                    case "com.talleza.lcd.xt.receive_timeout":
                        showSystemErr();
                        LogUtil.d("心跳服务Timeout");
                        break;
                    case "com.talleza.lcd.xt.receive_success":
                        dismissSystemErr();
                        break;
                    case "com.talleza.lcd.ss_receive_start_fail":
                        ToastUtils.show(context, R.string.init_ss_fail);
                        LogUtil.d("通讯服务创建失败");
                        showSystemErr();
                        break;
                    // The "json" extra is parsed by showTips; a malformed payload throws there and
                    // is caught below, so one bad message does not break the receiver.
                    case "com.talleza.lcd.ss_receive_message":
                        showTips(intent.getStringExtra("json"));
                        break;
                    case "com.talleza.lcd.ss_connect_camera":
                        ToastUtils.show(intent.getStringExtra("result"));
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.d("接收消息广播出错", e);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.i("onCreate-inch7--");
        setContentView(R.layout.activity_inch7);
        // Registered before any events can arrive, because the two @Subscribe methods below drive
        // the intercom and the check-car status.
        EventBus.getDefault().register(this);
        unbinder = ButterKnife.bind(this);
        PermissionUtil.storagePermission(this);
        cloudSetting=DBSharedPreferences.getCloudSetting();
        videoIntercomSetting=DBSharedPreferences.getVideoIntercomSetting();
        if (videoIntercomSetting!=null)
        {
            Logs.e("视频videoIntercomSetting===="+videoIntercomSetting.toString());
        }
        // Static flags keep their values from an earlier instance in the same process, so they are
        // cleared before the delayed startup reads them.
        isCameraDiscernService=false;
        isCameraToCloudTransferService=false;
        isCameraCloudService=false;
        isInch7ActivityStart = true;
        // The presenter must exist before initView, which may call startCheckCarService on it.
        inchPresenter = new InchPresenter(this);
        inchPresenter.attachView(this);
        // Only the A40I and 3566X models get GPIO setup, each through its own manager; on any
        // other model both managers stay null.
        if (Build.MODEL.equals("A40I")) {
            smdtManager = SmdtManager.create(this);
            smdtManager.smdtSetGpioDirection(4, 1, 0);
        }
        else if (Build.MODEL.equals("3566X")) {
            smdtManagerNew = SmdtManagerNew.getInstance(this);
            smdtManagerNew.sys_setGpioDirection(4, 1, 0);
        }
        // Intercom extras are set up only when a stored intercom setting exists and is open;
        // without them the hang-up sound player is never created.
        if (videoIntercomSetting!=null&&videoIntercomSetting.isOpen())
        {
            mediaPlayer = MediaPlayer.create(this, R.raw.phone_end);
            inchPresenter.bindService(this);
            if (Build.MODEL.equals("A40I"))
            {
                // Opens camera 0 and releases it at once; if the camera cannot be opened, the
                // RuntimeException is logged and a toast is shown instead of crashing onCreate.
                try{
                    int number=Camera.getNumberOfCameras();
                    Camera mCamera = Camera.open(0);
                    mCamera.release();
                }catch (RuntimeException e){
                    LogUtil.e(e.toString());
                    ToastUtils.show("打开摄像头失败");
                }
            }
            if (timer==null)
            {
                timer= new Timer();
            }
        }
        registerListener();
        manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // initView uses the ButterKnife-bound views and the presenter, so it runs after both are
        // ready.
        initView();
        size = getIntent().getIntExtra("size", 0);
        // The settings dialog is built with size, so size has to be read first.
        initTapListener(findView(R.id.root), new SettingInch7Dialog(this, size));
    }
    /**
     * Builds a default intercom setting: open, GPIO 3, time-out 300, video type 0. With the 10
     * second call tick below, a 300 time-out hangs up an unanswered call after about 300 s.
     */
    VideoIntercomSetting initVideoIntercomSetting()
    {
        VideoIntercomSetting videoIntercomSetting=new VideoIntercomSetting();
        videoIntercomSetting.setOpen(true);
        videoIntercomSetting.setGpio(3);
        videoIntercomSetting.setOutTime(300);
        videoIntercomSetting.setVideoType(0);
        return videoIntercomSetting;

    }
    @Override
    protected void onResume() {
        // The system bottom UI is hidden each time the screen returns to the front.
        MyApplication.hideBottomUIMenu(this);
        super.onResume();
        LogUtil.i("onResume----------------------------");
        // Ads resume only when the error dialog is not showing, so they stay paused behind that
        // dialog.
        if (sysErrDialog == null || !sysErrDialog.isShowing()) {
            resumeAd();
        }

        // devicesID keeps its previous value if setting is null, and it stays null if it was never
        // set, so the label then shows "null".
        if(setting != null){
            devicesID = setting.getId();
        }

        // The label text is the app version, host IP and device id, separated by semicolons.
        String str =SysUtil.getAppVersionName()+"；"+SysUtil.getHostIP()+"; "+devicesID;
        Logs.e("str========="+str);
        tvIp.setText(str);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Places the label 50 px from the left and 50 px above the bottom edge; for example, a
        // 1280 px tall display gives y = 1230.
        float y = (float) MathExtend.subtract(metrics.heightPixels, 50.0);
        tvIp.setX(50);
        tvIp.setY(y);
    }

    private void initView() {
        // Resets app-wide state: the back-exit flag, intercom state 0 (no call), and the
        // main-activity flags.
        PollingService.isBackEixt = 0;
        MyApplication.videoIntercomState = 0;
        MyApplication.isBack = false;
        MyApplication.isRunMainActivity=1;
        setting = DBSharedPreferences.getDeviceSetting();
        //创建播放广告对象
        adPicPlay = new AdPicPlay(context, isAdPic);
        // 申请Camera、录音权限，若已经申请，申请无效
        checkOrRequestPermission(101);
        // Voice setting 1 selects one local speech voice; any other value, or a missing setting,
        // selects the other.
        if (setting!=null&&setting.getVoice()==1) {
            IflySpeech.voicerLocal = "xiaofeng";

        } else {
            IflySpeech.voicerLocal = "xiaoyan";
        }

        // Screen types 1 and 3 use the landscape default picture and 0 and 2 use another; anything
        // else, including a null setting, falls back to the 7-inch default picture.
        if(setting!=null&&(setting.getSelectScreen()==1||setting.getSelectScreen()==3)){
            Logs.e("getSelectScreen=============="+setting.getSelectScreen());
            int[] listDefAdPic = new int[]{ R.mipmap.landscape12_1};
            adPicPlay.setListDefAdPic(listDefAdPic);
        }else if(setting!=null&&(setting.getSelectScreen()==0||setting.getSelectScreen()==2)){
            int[] listDefAdPic = new int[]{ R.mipmap.def_ad_1_10_12c};
            adPicPlay.setListDefAdPic(listDefAdPic);
        }else {
            int[] listDefAdPic = new int[]{R.mipmap.def_ad_1_7c};
            adPicPlay.setListDefAdPic(listDefAdPic);
        }

        // The check-car service starts only when the stored setting asks for it; exit stops it
        // through the presenter.
        if (setting != null && setting.isCheck()) {
            inchPresenter.startCheckCarService(this);
        }
        // Playback starts with the default picture set chosen above until an ad update replaces
        // it.
        adPicPlay.startPlay();
        filter = new IntentFilter();
        filter.addAction("com.talleza.lcd.xt.socket_create_fail");
        filter.addAction("com.talleza.lcd.xt.receive_timeout");
        filter.addAction("com.talleza.lcd.xt.receive_success");
        filter.addAction("com.talleza.lcd.ss_receive_start_fail");
        filter.addAction("com.talleza.lcd.ss_receive_message");
        filter.addAction("com.talleza.lcd.ss_connect_camera");
        // Registered with LocalBroadcastManager, so only broadcasts sent inside this app reach
        // myBroadcast; exit unregisters it the same way.
        LocalBroadcastManager.getInstance(context).registerReceiver(myBroadcast, filter);
        // Delays service startup by 5 s. The cloud transfer service starts only if cloud is
        // enabled, the activity is still running and the service flag is false. ServerService
        // starts only outside remote mode, and the scan serial port is opened last.
        myHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (cloudSetting!=null) {
                    if (cloudSetting.isCloud()) {
                        LogUtil.e("已经勾选Cloud设置");
                        if(isInch7ActivityStart&&!isCameraToCloudTransferService) {
                            LogUtil.e("准备启动CameraToCloudTransferService服务---");
                            startService(CameraToCloudTransferService.class);
                        }
                    }else {
                        LogUtil.e("没有勾选Cloud设置");
                    }
                }else {
                    LogUtil.e("cloudSetting==null");
                }
                if (!DeviceUtils.isRemoteMode()) {
                    startService(ServerService.class);
                }
                openScanSerialPort();
            }
        }, 5000);
        initTime();

    }
    /**
     * Writes the clock once right away so the fields are not blank, then starts a thread that
     * refreshes them every second.
     */
    private void initTime() {
        llTimeBox.setY(100);
        String currentDateTime5 = DateUtils.getCurrentDateTime5();
        if (currentDateTime5!=null) tvTime.setText(currentDateTime5);
        String curDayAndWd = DateUtils.getCurDayAndWd();
        if (curDayAndWd!=null) tvDate.setText(curDayAndWd);

      // The worker thread only sleeps and posts; the TextView updates run on the main thread
      // through myHandler, and the loop ends once exit clears isInch7ActivityStart.
      new Thread(new Runnable() {
          @Override
          public void run() {
              Logs.e("初始化时间线程:" + Thread.currentThread().getName());
              while (isInch7ActivityStart) {
                  myHandler.post(new Runnable() {
                      @Override
                      public void run() {
                          String currentDateTime5 = DateUtils.getCurrentDateTime5();
                          // The flag is checked again inside the posted runnable, because a post
                          // queued just before exit can run after the activity has stopped.
                          if (currentDateTime5 != null&&isInch7ActivityStart) tvTime.setText(currentDateTime5);
                          String curDayAndWd = DateUtils.getCurDayAndWd();
                          if (curDayAndWd != null&&isInch7ActivityStart) tvDate.setText(curDayAndWd);

                      }
                  });
                  Inc.sleep(1000);
              }
          }
      }).start();
    }
    /**
     * Runnable form of the clock logic in initTime: it sets the clock fields once and then loops,
     * posting a refresh each second while the start flag is true. The first three view writes run
     * on whichever thread runs it.
     */
    class MyRunnableinitTime implements  Runnable{
        @Override
        public void run() {
                    llTimeBox.setY(100);
                    String currentDateTime5 = DateUtils.getCurrentDateTime5();
                    if (currentDateTime5!=null) tvTime.setText(currentDateTime5);
                    String curDayAndWd = DateUtils.getCurDayAndWd();
                    if (curDayAndWd!=null) tvDate.setText(curDayAndWd);

            Logs.e("初始化时间线程:" + Thread.currentThread().getName());
            while (isInch7ActivityStart) {
                myHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        String currentDateTime5 = DateUtils.getCurrentDateTime5();
                        if (currentDateTime5 != null&&isInch7ActivityStart) tvTime.setText(currentDateTime5);
                        String curDayAndWd = DateUtils.getCurDayAndWd();
                        if (curDayAndWd != null&&isInch7ActivityStart) tvDate.setText(curDayAndWd);
                    }
                });
                Inc.sleep(1000);
            }

        }
    }


    /**
     * Returns true below Android 6.0, or when both camera and record-audio permissions are
     * granted. Otherwise it requests all three permissions with the given code and returns false;
     * the user's answer arrives asynchronously through the framework.
     */
    public boolean checkOrRequestPermission(int code) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(this,
                            Manifest.permission.RECORD_AUDIO)
                            != PackageManager.PERMISSION_GRANTED) {//判断是否有相机和录音权限

                requestPermissions(PERMISSIONS_STORAGE,
                        code);//请求录音、相机权限
                return false;
            } else {//有相机和录音权限
                return true;
            }
        } else {//系统不高于6.0直接执行
            return true;
        }
    }

    /**
     * A lost connection while a call is pending (2) or active (1) leaves the room, resets the
     * state to 0 and announces the disconnect before the error dialog is shown.
     */
    private void showSystemErr() {
        if(MyApplication.videoIntercomState==1||MyApplication.videoIntercomState==2) {
            inchPresenter.exitRoom();
            MyApplication.videoIntercomState = 0;
            playSplash("对讲已断开，请重新呼叫");
        }
        // The dialog is created once and reused, and it is shown only if not already visible, so
        // repeated failure broadcasts do not stack dialogs.
        if (sysErrDialog == null)
            sysErrDialog = new SystemErrDialog(activity);
        if (!sysErrDialog.isShowing()) {
            LogUtil.i("无服务连接");
            sysErrDialog.show();

        }
        // Ads pause and the tips dialog closes, so the error dialog is the only thing on screen.
        pauseAd();
        dismissTips();
    }

    /**
     * Ads resume only if the dialog was actually showing, so repeated success broadcasts do not
     * call resumeAd each time.
     */
    private void dismissSystemErr() {
        if (sysErrDialog == null)
            return;
        if (sysErrDialog.isShowing()) {
            sysErrDialog.dismiss();
            resumeAd();
        }
    }

    /**
     * Tears down in order: the sound player, the flags that stop the clock thread, every pending
     * handler task (startup delay, call ticks, 15 minute call limits), view bindings,
     * notifications, presenter work, services, receivers and the ad player. System.exit then ends
     * the whole process.
     */
    public void exit(){
        if(mediaPlayer!=null){
            mediaPlayer.release();
            mediaPlayer = null;
        }
        MyApplication.isRunMainActivity=0;
        isInch7ActivityStart = false;
        myHandler.removeCallbacksAndMessages(null);
        unbinder.unbind();
        manager.cancel(XinTiaoService.NOTIFICATION_ID);
        manager.cancel(ServerService.NOTIFICATION_ID);
        inchPresenter.stopCheckCarService(this);
        inchPresenter.detachView();
        stopService(LogService.class);
        stopService(SerialPortService.class);
        stopService(SpeechService.class);
        // Mirrors startup: ServerService runs outside remote mode, and the heartbeat request
        // service is stopped in remote mode.
        if (!DeviceUtils.isRemoteMode()) {
            stopService(ServerService.class);
        } else {
            stopService(RequestXinTiaoService.class);
        }
        if (cloudSetting!=null&&cloudSetting.isCloud()) {
            stopService(CameraToCloudTransferService.class);
        }
        if (videoIntercomSetting!=null&&videoIntercomSetting.isOpen())
        {
            inchPresenter.unBindService(this);
        }
        MyApplication.fixedThreadUtils.shutDownNow();
        unregisterListener();
        adPicPlay.stopPlay();
        LocalBroadcastManager.getInstance(context).unregisterReceiver(myBroadcast);
        System.exit(0);
    }
    /**
     * Destroying the activity calls exit, so closing this screen also ends the process.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.e("界面已onDestroy--");
        exit();
    }

    private void pauseAd() {
        adPicPlay.pausePlay();
    }

    /**
     * Posts to the main thread so that receivers and dialog callbacks can call it from anywhere;
     * playback is not resumed while the tips dialog is open.
     */
    private void resumeAd() {
        myHandler.post(new Runnable() {
            @Override
            public void run() {
                if (tipsDialog != null && tipsDialog.isShowing())
                    return;
                adPicPlay.resumePlay();
            }
        });
    }

    /**
     * Runs on an EventBus background thread. A long press during a call hangs up with a tone, and
     * a long press while waiting resets the state to 0 with a tone. A short press ends any active
     * call and then places a new call request.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void videoEventBusMessageStringCallBack(EventBusMessageString messageString){
        String messageIsRn = messageString.getMessageIsRn();
        if(messageIsRn.equals("com.video.pollingio.connect_end_long")){
            //对讲中，按键长按挂断
            inchPresenter.talkbackEnd(Inch7Activity.this,true);
            LogUtil.i("对讲中状态，按键长按触发挂断");
            mediaPlayer.start();
            return;
        }
        if(messageIsRn.equals("com.video.pollingio.wait_end_long")){
            MyApplication.videoIntercomState=0;
            LogUtil.i("对讲等待状态，按键长按触发挂断");
            mediaPlayer.start();
            return;
        }
        // When the state is 1, the call is ended and the state set to 0, so execution falls
        // through and immediately places a new call request.
        if(messageIsRn.equals("com.video.pollingio")||messageIsRn.equals("com.video.pollingio.connect_end")){
            if (MyApplication.videoIntercomState == 1) {
                // 结束语音聊天，断开连接
                inchPresenter.talkbackEnd(Inch7Activity.this,true);
                playSplash("呼叫已挂断");
                LogUtil.i("对讲中状态，按键触发挂断，准备再次呼叫");
                MyApplication.videoIntercomState = 0;
            }
            // The time-out is read from preferences on every press, so a changed setting applies
            // from the next call.
            outTime =  DBSharedPreferences.getVideoIntercomSetting().getOutTime();
            Logs.e("视频对讲超时时间:"+outTime);
            // State 2 means a request is already pending, so a repeated press is ignored.
            if (MyApplication.videoIntercomState == 2) {
                return;
            }
            MyApplication.videoIntercomState = 2;
            // Without a network connection the state goes back to 0 and no request is sent.
            if (!inchPresenter.isOpenNetwork(this)) {
                playSplash("网络异常，无法呼叫");
                LogUtil.i("网络异常，无法呼叫");
                MyApplication.videoIntercomState = 0;
                return;
            }

            // numCount restarts at 1 for each request; the tick runnable posted next runs on the
            // main thread and re-posts itself every 10 s.
            numCount = 1;
            inchPresenter.talkbackRequest();
            myHandler.post(new Runnable() {
                @Override
                public void run() {
                    if(MyApplication.videoIntercomState==2){
                        Logs.e("视频numCount======"+numCount+",outTime="+outTime);
                        // Each tick is 10 seconds, so with outTime 300 the check first passes when
                        // numCount reaches 31, on the tick 300 s after the call started. numCount
                        // starts at 1 with each call request.
                        if(numCount*(10)>outTime){
                            MyApplication.videoIntercomState = 0;
                            numCount=1;
                            myHandler.removeCallbacks(this);
                            playSplash("呼叫超时，已挂断");
                            LogUtil.i("呼叫超时，已挂断");
                            return;
                        }
                        playSplash("正在呼叫中心,请稍后");
                        myHandler.postDelayed(this,10*1000);
                        numCount = numCount+1;
                    }else {
                        myHandler.removeCallbacks(this);
                    }
                }
            });
        }
    }

    /**
     * volatile because the background EventBus thread resets it while the main-thread tick reads
     * and increments it.
     */
    volatile int numCount = 1;
    /**
     * Only messages with identification 0 are forwarded, as the check-car status; all others are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBusMessageCallBack(EventBusMessage message) {
        if (message.getIdentification() == 0) {
            inchPresenter.putCheckCarStatus(message.getStatus());
        }
    }
    /**
     * Parses the server JSON into MsgTips and dispatches on its command code; unlisted codes fall
     * through to the tips dialog at the end.
     */
    private void showTips(String json) {
        MsgTips msgTips = JSON.parseObject(json, MsgTips.class);
        // x3002 passes the message text to calibrationTime.
        if (msgTips.getCmdE() == CmdE.x3002) {
            LogUtil.i("MainActivity0x3002:");
            calibrationTime(msgTips.getMsg());

        } else if (msgTips.getCmdE() == CmdE.x9003) {
            // x9003 reloads the system config into MyConstants, then reopens the scan serial port;
            // both model branches make the same call.
            MyConstants.Build.sysConfig = DBSharedPreferences.getSysConfig();//数据更新
            if(Build.MODEL.equals("3566X")){
                openScanSerialPort();
            }else {
                openScanSerialPort();
            }
        } else if (msgTips.getCmdE() == CmdE.x9006) {
            LogUtil.i("MainActivity0x9006");
            // Voice prompts from x9006 and x9024 play only when no call is pending or active, so
            // they never talk over an intercom call.
            if (MyApplication.videoIntercomState == 0) {
                playSplash(msgTips.getMsg());
            }
        } else if (msgTips.getCmdE() == CmdE.x9024) {
            LogUtil.i("MainActivity0x9024");
            if (MyApplication.videoIntercomState == 0) {
                IflySpeech.voice = msgTips.getVoice();
                playSplash(msgTips.getMsg());
            }
        } else if (msgTips.getCmdE() == CmdE.x9010) {
            LogUtil.i("MainActivity0x9010");
            appUpgrade(msgTips.getMsg());
        } else if (msgTips.getCmdE() == CmdE.x9011) {
            LogUtil.i("MainActivity0x9011");

            //解析广告
            parseAd(msgTips);
        } else if (msgTips.getCmdE() == CmdE.x9012) {
            LogUtil.i("MainActivity0x9012");
            uploadLogger(msgTips);
        } else if (msgTips.getCmdE() == CmdE.x9022) {
            LogUtil.i("MainActivity0x9022"
                    + "-id:" + msgTips.getDeviceID()
                    + ",roomId:" + msgTips.getRoomID());
            // x9022 starts a call: the state becomes 1, video type 1 selects video and any other
            // type selects audio only.
            MyApplication.videoIntercomState = 1;
            if (videoIntercomSetting.getVideoType() == 1) {
                inchPresenter.talkbackBegin(msgTips,true,this);
            } else {
                inchPresenter.talkbackBegin(msgTips,false,this);
            }
            // 900000 ms is 15 minutes; if the call is still in state 1 then, it is ended with an
            // announcement, and otherwise the runnable only removes itself.
            myHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (MyApplication.videoIntercomState == 1) {
                        // 结束语音聊天，断开连接
                        inchPresenter.talkbackEnd(Inch7Activity.this,true);
                        MyApplication.videoIntercomState = 0;
                        playSplash("单次通话时限已到，已挂断，可按键重新呼叫");
                        LogUtil.i("单次通话时限已到，已挂断");
                    } else {
                        myHandler.removeCallbacks(this);
                    }

                }
            }, 900000);


        } else if (msgTips.getCmdE() == CmdE.x9026) {
            // x9026 works like x9022, but first gives the presenter the llv container for the call
            // view.
            MyApplication.videoIntercomState = 1;
            inchPresenter.setLL(llv);
            if (videoIntercomSetting.getVideoType() == 1) {
                inchPresenter.talkbackBegin(msgTips,true,this);
            } else {
                inchPresenter.talkbackBegin(msgTips,false,this);
            }
            myHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (MyApplication.videoIntercomState == 1) {
                        // 结束语音聊天，断开连接
                        inchPresenter.talkbackEnd(Inch7Activity.this,true);
                        MyApplication.videoIntercomState = 0;
                        playSplash("单次通话时限已到，已挂断，可按键重新呼叫");
                        LogUtil.i("单次通话时限已到，已挂断");
                    } else {
                        myHandler.removeCallbacks(this);
                    }

                }
            }, 900000);


        } else if (msgTips.getCmdE() == CmdE.x9023) {
            //关闭对话语音聊天
            LogUtil.i("MainActivity0x9023:"+MyApplication.videoIntercomState);
            // x9023 is a hang-up from the other side; talkbackEnd is called with false, unlike the
            // local hang-ups, and the hang-up tone plays.
            inchPresenter.talkbackEnd(this,false);
            mediaPlayer.start();
        } else {
            LogUtil.i("MainActivity=" + msgTips.getCmdE());
            // x9019 is dropped while the settings dialog is open or the tips dialog reports it is
            // busy; every other unlisted code is always shown.
            if(msgTips.getCmdE() == CmdE.x9019&&(SettingInch7Dialog.isSetting7||!Inch7TipsDialog.isLeisure)) {
                Logs.e("isLeisure==========="+Inch7TipsDialog.isLeisure);
                return;
            }

            // Any shown tip clears the error dialog and pauses ads first.
            dismissSystemErr();
            pauseAd();
            // An open tips dialog is reused with the new message; otherwise a new one is created
            // whose dismiss callback resumes ads.
            if (tipsDialog != null && tipsDialog.isShowing()) {
                tipsDialog.showTips(msgTips);
            } else {
                Logs.e("tipsDialog==========null" );
                Logs.e("in7-------------------1");
                tipsDialog = new Inch7TipsDialog(activity, new EventListeners.DialogDismissCallBack() {
                    @Override
                    public void onDialogDismiss() {
                        resumeAd();
                    }
                });
                Logs.e("in7-------------------2");
                tipsDialog.showTips(msgTips);
                tipsDialog.show();
            }
        }
    }

    /**
     * Safe to call before any tips dialog exists; it only dismisses one that is showing.
     */
    private void dismissTips() {
        if (tipsDialog == null)
            return;
        if (tipsDialog.isShowing()) {
            tipsDialog.dismiss();
        }
    }

    /**
     * The shared isUpdateAdIng flag allows one ad update at a time. It is set here, cleared on the
     * main thread when the update finishes, and cleared in the catch if the worker throws.
     */
    private void parseAd(MsgTips msgTips) {
        if (MyConstants.Build.isUpdateAdIng) {
            Logs.e("MyConstants.Build.isUpdateAdIng=="+MyConstants.Build.isUpdateAdIng);
            return;
        }
        MyConstants.Build.isUpdateAdIng = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Logs.e("In7-广告更新:" + Thread.currentThread().getName());
                try {
                    // Remote mode uses the '|'-separated picture/video format; other modes pass
                    // the message to adPicPlay.parsePic.
                    if (!DeviceUtils.isRemoteMode()) {
                        parseAdThread(msgTips);
                    } else {
                        parseAdThreadNew(msgTips);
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
     * InchView callback that dismisses the tips dialog; it needs tipsDialog to have been created
     * already.
     */
    @Override
    public void Destry() {
        tipsDialog.dismiss();
    }

    /**
     * Copies the current picture paths before parsePic downloads the new set (parsePic returns the
     * picture count), then deletes the copied files and clears the player's data. The replay and
     * the clearing of isUpdateAdIng are posted to the main thread.
     */
    private synchronized void parseAdThread(MsgTips msgTips) {
        String msg = msgTips.getMsg();
        LogUtil.e("1、开始广告下载："+msg);

        List<String> temp = new ArrayList<>();
        temp.addAll(adPicPlay.getData());
        //下载广告，解析图片数量
        int num = adPicPlay.parsePic(msg);

        //删除旧广告图片
        for (String s : temp) {
            // File.delete reports most failures through its return value; the catch handles
            // exceptions such as SecurityException, so one undeletable file does not stop the
            // loop.
            File file = new File(s);
            if (file.exists()) {
                try {
                    file.delete();
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.e("删除广告文件失败【" + s + "】", e);
                }
            }
        }
        //清空旧广告图片数据
        adPicPlay.clearData();

        LogUtil.e("2、广告下载完毕！"+num+"张图片");
        myHandler.post(new Runnable() {
            @Override
            public void run() {

                MyConstants.Build.isUpdateAdIng = false;
                LogUtil.e("3、图片广告刷新");
                // Replay waits if a tips dialog is open; ads then resume from that dialog's
                // dismiss callback.
                if (tipsDialog == null || !tipsDialog.isShowing()) {
                    adPicPlay.rePlay();
                }
            }
        });
    }

    /**
     * Old ad files are deleted before parsing, so an empty message leaves the player with no ad
     * data and only clears the update flag.
     */
    private synchronized void parseAdThreadNew(MsgTips msgTips) {
        String msg = msgTips.getMsg();


        //删除旧广告文件
        deleteFile();
        if (TextUtils.isEmpty(msg)) {
            MyConstants.Build.isUpdateAdIng = false;
            return;
        }
        // 每项首字符标明类型：'1' 图片，'2' 视频
        List<String> picUrls = new ArrayList<>();
        List<String> videoUrls = new ArrayList<>();
        // split takes a regex, so the pipe is escaped. For example, "1a.jpg|2b.mp4" gives picUrls
        // ["a.jpg"] and videoUrls ["b.mp4"].
        String[] res = msg.split("\\|");
        for (String s : res) {
            // Empty segments, such as those from "||" or a trailing '|', are skipped, which also
            // keeps charAt(0) from throwing; items starting with any other character are dropped.
            if (TextUtils.isEmpty(s)) continue;
            char head = s.charAt(0);
            String body = s.substring(1);
            if (head == '1') {
                picUrls.add(body);
            } else if (head == '2') {
                videoUrls.add(body);
            }
        }

        //图片广告
        if (!picUrls.isEmpty()) {
            // Pictures and videos download into separate directories, each only when its list has
            // entries.
            String picDir = Inc.getAdPicDir();
            new DownFileUtil().downAd(picUrls, picDir);
        }

        //视频广告
        if (!videoUrls.isEmpty()) {
            String videoDir = Inc.getAdVideoDir();
            new DownFileUtil().downAd(videoUrls, videoDir);
        }
        // Any video entry makes play() pause the picture player; otherwise pictures are replayed.
        boolean isEmpty = videoUrls.isEmpty();
        play(!isEmpty);
    }

    /**
     * Both branches run on the main thread, clear isUpdateAdIng, and leave playback alone while
     * the tips dialog is open.
     */
    private void play(final boolean b) {
        if (b) {
            myHandler.post(new Runnable() {
                @Override
                public void run() {

                    MyConstants.Build.isUpdateAdIng = false;
                    LogUtil.e("3、视频广告刷新");
                    if (tipsDialog == null || !tipsDialog.isShowing()) {
                        adPicPlay.pausePlay();

                    }
                }
            });
        } else {
            myHandler.post(new Runnable() {
                @Override
                public void run() {
                    MyConstants.Build.isUpdateAdIng = false;
                    LogUtil.e("图片广告刷新");
                    if (tipsDialog == null || !tipsDialog.isShowing()) {
                        adPicPlay.rePlay();
                    } else {
                        LogUtil.i("tipsDialog != null || tipsDialog.isShowing()");
                    }
                }
            });
        }

    }

    /**
     * Same deletion as in parseAdThread: the path list is copied first, each existing file is
     * deleted, then the player's data is cleared.
     */
    private void deleteFile() {
        List<String> temp = new ArrayList<>();
        temp.addAll(adPicPlay.getData());
        //删除旧广告图片
        for (String s : temp) {
            File file = new File(s);
            if (file.exists()) {
                try {
                    file.delete();
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.e("删除广告文件失败【" + s + "】", e);
                }
            }
        }
        //清空旧广告图片数据
        adPicPlay.clearData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtil.i("onStart--------------------");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtil.i("onRestart--------------------");
        // Restarts the picture rotation when the activity comes back from stopped; onPause pauses
        // it through pauseAd.
        adPicPlay.startPlay();
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.i("onPause--------------------");
        pauseAd();
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtil.i("onStop--------------------");
    }

    /**
     * Screen on, off and unlock broadcasts are only logged; registerListener runs in onCreate and
     * unregisterListener in exit.
     */
    ScreenBroadcastReceiver mScreenReceiver = new ScreenBroadcastReceiver();

    private class ScreenBroadcastReceiver extends BroadcastReceiver {
        private String action = null;
        @Override
        public void onReceive(Context context, Intent intent) {
            action = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(action)) {               // 开屏
                LogUtil.d("开屏-------------------------");

            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {       // 锁屏
                LogUtil.d("锁屏-------------------------");

            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {     // 解锁
                LogUtil.d("解锁-------------------------");

            }
        }
    }

    /**
     * Uses the context's registerReceiver rather than the local manager, because screen-state
     * actions are system broadcasts.
     */
    private void registerListener() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        registerReceiver(mScreenReceiver, filter);
    }

    public void unregisterListener() {
        unregisterReceiver(mScreenReceiver);
    }


    /**
     * Repeats a "please wait" prompt every 5 s while the state is 2. count grows by 5 per run, so
     * with a time-out of 300 the prompt plays at count 0, 5 … 300 (61 times) and then stops.
     */
    public void playVoiceHint() {
        Runnable r = new Runnable() {
            int count = 0;

            @Override
            public void run() {

                if (MyApplication.videoIntercomState != 2) {
                    return;
                }
                playSplash("正在呼请稍等");
                if (count >= videoIntercomSetting.getOutTime()) {
                    return;
                }
                myHandler.postDelayed(this, 5000);
                count += 5;

            }
        };
        myHandler.post(r);
    }
    int anInt=0;
    /**
     * volatile because the EventBus background thread writes it and the main-thread call tick
     * reads it.
     */
    volatile int outTime=0;

    @Override
    public void onBackPressed() {
        // Two back presses within 2000 ms exit; mExitTime starts at 0, so the first press only
        // shows a toast. For example, presses at t and t+1500 ms exit.
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            ToastUtils.show("再点击一次退出程序！");
            mExitTime = System.currentTimeMillis();
        } else {
            // The back-exit flag is set to 1 before exit, which stops services and ends the
            // process.
            PollingService.isBackEixt = 1;
            Logs.e("连续点击两次返回键退出---");
            exit();
            finish();
            System.exit(0);
            super.onBackPressed();
        }

    }

    /**
     * InchView callback that returns this activity as the context.
     */
    @Override
    public Context getContext() {
        return this;
    }

    /**
     * InchView callbacks with empty bodies: presenter calls to showErr, showToast and onSucceed do
     * nothing on this screen.
     */
    @Override
    public void showErr() {
    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void onSucceed() {

    }

}
