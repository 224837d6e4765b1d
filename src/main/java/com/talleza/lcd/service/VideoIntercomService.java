/*
 * Runs as a bound Android service that polls a hardware intercom button and wraps two real-time
 * audio/video engines, ZegoExpressEngine when DeviceUtils.isRemoteMode() is false and AliRtcEngine
 * when it is true. onCreate calls init, which picks a polling scheme from Build.MODEL and starts a
 * GPIO poll. Each poll sorts a press into long or short from the shared fields longTime, beginTime
 * and endTime. It then posts an EventBus string message whose text depends on
 * MyApplication.videoIntercomState. Bound clients get the instance through MyBinder and must call
 * createEngine or setCloudEventHandler before the matching room and stream methods. A static
 * helper builds a SHA-256 hex token.
 */
package com.talleza.lcd.service;

import android.app.Service;
import android.app.smdt.SmdtManager;
import android.app.smdt.SmdtManagerNew;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.view.SurfaceView;
import android.widget.LinearLayout;

import com.alivc.rtc.AliRtcAuthInfo;
import com.alivc.rtc.AliRtcEngine;
import com.alivc.rtc.AliRtcEngineEventListener;
import com.alivc.rtc.AliRtcEngineNotify;
import com.talleza.lcd.MyApplication.MyApplication;
import com.talleza.lcd.model.MsgTips;
import com.talleza.lcd.model.entity.EventBusMessageString;
import com.talleza.lcd.model.entity.VideoIntercomSetting;
import com.talleza.lcd.utils.DBSharedPreferences;
import com.talleza.lcd.utils.DeviceUtils;
import com.talleza.lcd.utils.Inc;
import com.talleza.lcd.utils.LogUtil;
import com.talleza.lcd.utils.Logs;
import com.lztek.toolkit.Lztek;
import com.ixriRio.Viper.Cdi.Gpio.GpioManager;

import im.zego.zegoexpress.ZegoExpressEngine;
import im.zego.zegoexpress.callback.IZegoEventHandler;
import im.zego.zegoexpress.callback.IZegoRoomLoginCallback;
import im.zego.zegoexpress.callback.IZegoRoomLogoutCallback;
import im.zego.zegoexpress.constants.ZegoScenario;
import im.zego.zegoexpress.entity.ZegoEngineProfile;
import im.zego.zegoexpress.entity.ZegoUser;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 类的功能描述：视频对讲服务
 * 1.处理视频对讲过程中带来的问题
 */
public class VideoIntercomService extends Service {

    //=====即构=======
    private ZegoExpressEngine engine;
    private String publishStreamID;
    private String PlayingStreamID;
    //=========


    Thread threadPolling;
    /**
     * Built in init and reused by seltctScheme, so the instance that gets scheduled is the one
     * init created.
     */
    RunnablePolling3566X runnablePolling3566X;
    private Lztek lztek;
    GpioManager gpioManager;
    /**
     * Volatile because onDestroy writes it while the polling loops on other threads read it as
     * their exit condition.
     */
    private volatile boolean isStop = false;
    //服务和活性交互的
    MyBinder myBinder = new MyBinder();
    //这是40X 3566X（对讲）的
    private SmdtManager mSmdtManager;
    private SmdtManagerNew smdtManagerNew;
    /**
     * The pin that the 40X and 3566X runnables read on every poll.
     */
    private int gpio = 3;
    private boolean buttonStat = false;
    /**
     * beginTime holds the time of the last accepted short press. endTime holds the time of the
     * last rejected one and is reset to 0 when a press is accepted. Both start at 0.
     */
    private long beginTime;
    private long endTime;
    private long newTime;
    /**
     * Counts consecutive polls that saw the button held. It is shared by the polling runnables and
     * set back to 0 on release.
     */
    private int longTime;
    //这是云相关
    private AliRtcEngine mAliRtcEngine;
    AliRtcEngine.AliRtcVideoCanvas canvas;

    VideoIntercomSetting videoIntercomSetting;

    @Override
    public void onCreate() {
        super.onCreate();
        init();
        LogUtil.i("onCreate=-VideoIntercomService服务");
    }

    @Override
    public IBinder onBind(Intent intent) {
        Logs.e("IBinder-------------------");
        return myBinder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.i("onStartCommand=-VideoIntercomService服务");
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Called from onCreate. Only the model strings "A40I" and "3566X" start polling; any other
     * model starts none.
     */
    public void init() {
        if (runnablePolling3566X == null) {
            runnablePolling3566X = new RunnablePolling3566X();
        }
        videoIntercomSetting = DBSharedPreferences.getVideoIntercomSetting();
        if (videoIntercomSetting != null) {
            gpio = videoIntercomSetting.getGpio();
        }
        //最终固定使用 GPIO 3
        gpio = 3;
        // For example, on an "A40I" board this chooses 60002, which reads the pin through
        // SmdtManager; on "3566X" it chooses 60001, which uses SmdtManagerNew.
        if (android.os.Build.MODEL.equals("A40I")) {
            seltctScheme(60002);
        } else if (Build.MODEL.equals("3566X")) {
            seltctScheme(60001);
        }
    }

    /**
     * Every case except 60003 stores its code in MyApplication.scheme_z. The polling runnables
     * read that value to decide which manager reads the pin and whether a press reads as 1 or 0.
     */
    public void seltctScheme(int sheme) {
        switch (sheme) {
            case 60000://数特软件  直接发送消息出来
                MyApplication.scheme_z = 60000;
                // The callback posts only when it reports isUp false while videoIntercomState is
                // 0, so presses during a call or a wait are ignored.
                GpioManager.getIn(new VideoEventBack() {
                    @Override
                    public void eventBack(boolean isUp) {
                        if (!isUp && MyApplication.videoIntercomState == 0) {
                            //发送消息
                            EventBus.getDefault().post(new EventBusMessageString("com.video.pollingio"));
                        }
                    }
                }).start();
                break;
            case 60003:// 3566X要用到
                lztek = Lztek.create(VideoIntercomService.this);
                // The looping LZuan poller is submitted only when isShutDown() returns true.
                if (MyApplication.fixedThreadUtils.isShutDown()) {
                    RunnablePollingLZuan runnablePollingLZuan = new RunnablePollingLZuan();
                    MyApplication.fixedThreadUtils.execute(runnablePollingLZuan);
                }
                break;
            case 60002:// SMT  40x 3566X用的是同一个
                MyApplication.scheme_z = 60002;
                Logs.e("SMeiTai_40X----------------");
                if (mSmdtManager == null) {
                    mSmdtManager = SmdtManager.create(VideoIntercomService.this);
                }
                // The pin is configured and its external value is set before the first scheduled
                // read.
                mSmdtManager.smdtSetGpioDirection(gpio, 0, 1);
                mSmdtManager.smdtSetExtrnalGpioValue(gpio, false);
                if (!MyApplication.scheduledThreadUtils.isShutDown()) {
                    if (runnablePolling3566X == null)
                        runnablePolling3566X = new RunnablePolling3566X();
                    // Runs every 1000 ms with no initial delay, so each tick of longTime is about
                    // one second of holding the button.
                    MyApplication.scheduledThreadUtils.scheduleWithFixedRate(runnablePolling3566X, 0L, 1000L, TimeUnit.MILLISECONDS);
                }
                break;
            case 60001: //3566X
                MyApplication.scheme_z = 60001;
                Logs.e("SMeiTai_3566X----------------");
                smdtManagerNew = SmdtManagerNew.getInstance(VideoIntercomService.this);// 3566X用的这个
                if (!MyApplication.scheduledThreadUtils.isShutDown()) {
                    if (runnablePolling3566X == null)
                        runnablePolling3566X = new RunnablePolling3566X();
                    MyApplication.scheduledThreadUtils.scheduleWithFixedRate(runnablePolling3566X, 0L, 1000L, TimeUnit.MILLISECONDS);
                }
                break;
            default:
                break;
        }
    }

    //====即构----
    public void createEngine(boolean isHandlePublished) {
        // Must run in local mode before any of the ZegoExpressEngine wrappers below, because they
        // all use the engine field that this sets.
        Logs.e("createEngine-------------------+" + isHandlePublished);
        if (!DeviceUtils.isRemoteMode()) {
            ZegoEngineProfile zegoEngineProfile = new ZegoEngineProfile();
            zegoEngineProfile.appID = 0L;
            zegoEngineProfile.appSign = "YOUR_APP_SIGN";
            zegoEngineProfile.scenario = ZegoScenario.GENERAL;
            zegoEngineProfile.application = getApplication();
            engine = ZegoExpressEngine.createEngine(zegoEngineProfile, null);
            // Passing true stops sending local video on the publish stream; audio publishing is
            // not touched by this call.
            engine.mutePublishStreamVideo(isHandlePublished);//是否关闭视频推流
        } else {
            mAliRtcEngine = AliRtcEngine.getInstance(VideoIntercomService.this);
        }

    }

    /**
     * 设置接口监听
     *
     * @param zegoEventHandler
     */
    public void setEventHandler(IZegoEventHandler zegoEventHandler) {
        Logs.e("setEventHandler------------------");
        // Needs createEngine to have run in local mode, or engine is still null.
        engine.setEventHandler(zegoEventHandler);
    }


    /**
     * Holds the last room-login error code, with -1 standing for none yet.
     */
    int num = -1;

    /**
     * 登录房间
     *
     * @param userID
     * @param roomID
     */
    public int loginRoom(String userID, String roomID) {
        ZegoUser user = new ZegoUser(userID);
        // Reset first so an earlier call's code is not returned.
        num = -1;
        engine.loginRoom(roomID, user, null, new IZegoRoomLoginCallback() {
            @Override
            public void onRoomLoginResult(int errorCode, JSONObject extendedData) {
                num = errorCode;
            }
        });
        // Returns whatever num holds at this moment, which is -1 unless the callback has already
        // stored the login result.
        return num;
    }

    /**
     * 退出房间
     */
    public void logoutRoom() {
        LogUtil.e("退出房间");
        // The logout result is only logged, and the method returns before it arrives.
        engine.logoutRoom(new IZegoRoomLogoutCallback() {
            @Override
            public void onRoomLogoutResult(int errorCode, JSONObject extendedData) {
                LogUtil.e("退出房间状态-" + errorCode);
            }
        });
    }

    /**
     * 开始推流
     *
     * @param publishStreamID
     */
    public void startPublish(String publishStreamID) {
        Logs.e("开始推流-----------------");
        engine.startPublishingStream(publishStreamID);
    }

    public void startPlaying(String playStreamID) {
        engine.startPlayingStream(playStreamID);
    }

    /**
     * 停止推流
     *
     */
    public void stopPublishingStream() {
        LogUtil.e("停止推流-");
        engine.stopPublishingStream();
    }

    /**
     * 停止拉流
     */
    public void stopPlayingStream() {
        LogUtil.e("停止拉流-");
    }

    /**
     * 是否麦克风静音
     */
    public boolean isMicrophoneMuted(){
        return engine.isMicrophoneMuted();
    }

    /**
     * 扬声器是否静音
     */
    public boolean isMuteSpeaker(){
        return engine.isSpeakerMuted();
    }

    /**
     * 设置麦克风
     */
    public void setMuteMicrophone(boolean status) {
        engine.muteMicrophone(status);
    }

    /**
     * 设置扬声器
     */
    public void setMuteSpeaker(boolean status) {
        engine.muteSpeaker(status);
    }

    /**
     * 调节声音大小-本地声音
     */
    public void setPublishVolume(int value) {
        // The value goes to the engine unchanged; no range is checked here.
        engine.setCaptureVolume(value);
    }

    /**
     * 播放时声音
     */
    public void setPlayVolume(int value){
        engine.setAllPlayStreamVolume(value);
    }

    public void getPublishVolume() {

    }


    /**
     * 销毁
     */
    public void destroy() {
        LogUtil.e("销毁释放资源-");
        // Frees the engine made by createEngine through the static call, so createEngine must run
        // again before the Zego wrappers are used.
        ZegoExpressEngine.destroyEngine(null);
    }

    //===即构======

    //===cloud的======
    public void setCloudEventHandler(AliRtcEngineEventListener eventListener, AliRtcEngineNotify rtcEngineNotify) {
        // Compatibility mode is set before getInstance and the listeners so that the instance is
        // obtained after the mode change.
        AliRtcEngine.setH5CompatibleMode(1);
        LogUtil.i("设置监听");
        // Takes the instance from the application context and replaces any reference stored
        // earlier by createEngine.
        mAliRtcEngine = AliRtcEngine.getInstance(MyApplication.getContext());
        mAliRtcEngine.setRtcEngineEventListener(eventListener);
        mAliRtcEngine.setRtcEngineNotify(rtcEngineNotify);
    }

    private void initEngineBeforeJoin(boolean isHandlePublished) {
        // Called only from cloudLoginRoom, so the channel profile, role, audio and video settings
        // are in place before joinChannel.
        mAliRtcEngine.setChannelProfile(AliRtcEngine.AliRTCSdkChannelProfile.AliRTCSdkInteractiveLive);
        // 设置为互动用户
        mAliRtcEngine.setClientRole(AliRtcEngine.AliRTCSdkClientRole.AliRTCSdkInteractive);
        // 高质量双声道语音模式
        mAliRtcEngine.setAudioProfile(AliRtcEngine.AliRtcAudioProfile.AliRtcEngineStereoHighQualityMode, AliRtcEngine.AliRtcAudioScenario.AliRtcSceneMusicMode);
        // 编码方向设置为固定横屏
        AliRtcEngine.AliRtcVideoEncoderConfiguration configuration = new AliRtcEngine.AliRtcVideoEncoderConfiguration();
        configuration.orientationMode = AliRtcEngine.AliRtcVideoEncoderOrientationMode.AliRtcVideoEncoderOrientationModeFixedLandscape;
        mAliRtcEngine.setVideoEncoderConfiguration(configuration);
        mAliRtcEngine.switchCamera();//切换摄像头
        mAliRtcEngine.setAudioOnlyMode(isHandlePublished);
        mAliRtcEngine.enableLocalVideo(true);//开启本地视频
        mAliRtcEngine.setAudioOnlyMode(false);
        mAliRtcEngine.publishLocalAudioStream(true);//推音频流
        mAliRtcEngine.publishLocalVideoStream(true);//推视频流
        // Default subscription to every remote stream lets the other side's audio and video arrive
        // without a per-user subscribe call.
        mAliRtcEngine.setDefaultSubscribeAllRemoteVideoStreams(true);//订阅远端视频流
        mAliRtcEngine.setDefaultSubscribeAllRemoteAudioStreams(true);//订阅远端音频流

    }

    /**
     * 设置远端视图的配置
     *
     * @param uID
     * @param type
     */
    public void setRemoteViewConfigt(String uID, AliRtcEngine.AliRtcVideoTrack type) {
        Logs.e("对讲-----设置远端显示的画面-------------");
        // Each call creates a new render view for the given uID; a view from an earlier call is
        // not reused.
        AliRtcEngine.AliRtcVideoCanvas aliRtcVideoCanvas = new AliRtcEngine.AliRtcVideoCanvas();
        SurfaceView mRemoteView = mAliRtcEngine.createRenderSurfaceView(this);
        if (null != mRemoteView) {
            // Putting the surface on top and over media keeps the remote picture from being hidden
            // behind other surfaces in the window.
            mRemoteView.setZOrderOnTop(true);
            mRemoteView.setZOrderMediaOverlay(true);
        }
        aliRtcVideoCanvas.view = mRemoteView;
        //远端轨道固定为 AliRtcVideoTrackNo，不使用传入的 type
        mAliRtcEngine.setRemoteViewConfig(aliRtcVideoCanvas, uID, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackNo);
        Logs.e("对讲-----设置远端显示的画面----x---------");
    }


    /**
     * 设置本地摄像头为不静音
     */
    public void setMuteLocalCamera() {
        // Unmutes the camera track and logs the engine's return code for that call.
        Logs.e("对讲============黑帧====" + mAliRtcEngine.muteLocalCamera(false, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera));
    }

    /**
     * 云登录房间
     *
     * @param msgTips
     */
    public void cloudLoginRoom(MsgTips msgTips, boolean isHandlePublished) {
        // An existing call is left first, so the new settings and join apply to a fresh session.
        if (mAliRtcEngine.isInCall()) {
            mAliRtcEngine.leaveChannel();
        }
        initEngineBeforeJoin(isHandlePublished);
        AliRtcAuthInfo aliRtcAuthInfo = new AliRtcAuthInfo();
        // Every auth field is copied straight from the MsgTips message, so a wrong timestamp or
        // token there makes the join fail inside the engine.
        aliRtcAuthInfo.setAppId(msgTips.getAppID());
        aliRtcAuthInfo.setChannelId(msgTips.getRoomID());
        aliRtcAuthInfo.setUserId(msgTips.getDeviceID());
        aliRtcAuthInfo.setTimestamp(msgTips.getTimeStamp());
        aliRtcAuthInfo.setToken(msgTips.getToken());
        // Joins with a fixed string as the second argument. The role is set again afterwards so
        // that it stays interactive after the join.
        mAliRtcEngine.joinChannel(aliRtcAuthInfo, "LCD009");
        //重新确定是互动
        mAliRtcEngine.setClientRole(AliRtcEngine.AliRTCSdkClientRole.AliRTCSdkInteractive);
    }

    public void select() {
        // Only logs the engine's publish, speaker, camera and direction state; nothing is changed.
        Logs.e("对讲-查询当前是否推音频流===================" + mAliRtcEngine.isLocalAudioStreamPublished());
        // 查询当前是否发布视频流。
        Logs.e("对讲-查询当前是否发布视频流。===================" + mAliRtcEngine.isLocalVideoStreamPublished());
        //获取当前音频输出为听筒还是扬声器
        Logs.e("对讲获取当前音频输出为听筒还是扬声器================" + mAliRtcEngine.isSpeakerOn());
        //获取相机是否打开
        if (mAliRtcEngine.isCameraOn()) {
            Logs.e("对讲相机是否打开================" + true);
        } else {
            Logs.e("对讲相机是否打开================" + false);
        }
        //获取当前摄像头方向
        Logs.e("对讲获取当前摄像头方向================" + mAliRtcEngine.getCurrentCameraDirection());
    }

    /**
     * 退出房间
     */
    public void cloudExitRoom() {
        LogUtil.i("离开对讲频道-");
       // Leaves the channel but keeps the engine, so cloudLoginRoom can join again without
       // setCloudEventHandler.
       mAliRtcEngine.leaveChannel();
    }

    /**
     * 销毁引擎
     */
    public void cloudDestroy() {
        LogUtil.i("销毁对讲引擎-");
        // After the field is nulled, each cloud method needs setCloudEventHandler or a remote-mode
        // createEngine first, or it throws NullPointerException.
        mAliRtcEngine.destroy();
        mAliRtcEngine = null;
    }
    //===cloud的======


    LinearLayout layout;

    public void setLL(LinearLayout ll) {
        // Stores the layout given by the bound client.
        this.layout = ll;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the while loops of RunnablePollingSMT40XAnd3566X and RunnablePollingLZuan after
        // their current iteration.
        isStop = true;
        LogUtil.e("onDestroy-VideoIntercomService");
    }

    /**
     * 40X 和 3566X 的 GPIO 循环轮询
     */
    public class RunnablePollingSMT40XAnd3566X implements Runnable {
        @Override
        public void run() {
            // Loops on its own thread with a 500 ms sleep, so the long-press limit of 5 polls is
            // about 2.5 s here. The same hold counts as about 5 s in the scheduled version.
            while (!isStop) {
                try {
                    boolean isOn = false;
                    if (MyApplication.scheme_z == 60002) {
                        Logs.e(gpio + "，获取GPIO电平状态=" + mSmdtManager.smdtReadGpioValue(gpio) + "==MyApplication.videoIntercomState==" + MyApplication.videoIntercomState);
                        int gpioState = mSmdtManager.smdtReadExtrnalGpioValue(gpio);//1为按下
                        if (gpioState == 1) {
                            isOn = true;
                        } else {
                            isOn = false;
                        }
                    } else if (MyApplication.scheme_z == 60001) {
                        Logs.e(Thread.currentThread().getName() + "," + gpio + "，获取GPIO电平状态%==" + smdtManagerNew.sys_getGpioValue(gpio) + ",获取外部GPIO的电平状态=" + smdtManagerNew.sys_getExGpioValue(gpio) + "==MyApplication.videoIntercomState==" + MyApplication.videoIntercomState);
                        int gpioState = smdtManagerNew.sys_getGpioValue(gpio);//0为按下
                        if (gpioState == 0) {
                            isOn = true;
                        } else {
                            isOn = false;
                        }
                    }
                    // While the button is held, only the count grows. The press is classified only
                    // on the first poll that sees it released.
                    if (isOn) {//一直未释放
                        longTime++;
                        Logs.d("计数=====对讲========" + longTime);
                    } else {
                        if (longTime > 0) {
                            if (longTime >= 5) {//长按事件
                                if (MyApplication.videoIntercomState == 0) {//如果等待状态，则进入房间
                                    //发送消息
                                    EventBus.getDefault().post(new EventBusMessageString("com.video.pollingio"));
                                } else if (MyApplication.videoIntercomState == 1) {//如果在对讲中，且是长按事件，则结束对讲
                                    EventBus.getDefault().post(new EventBusMessageString("com.video.pollingio.connect_end_long"));
                                } else if (MyApplication.videoIntercomState == 2) {//如果等待接听中，且是长按事件，则结束等待
                                    EventBus.getDefault().post(new EventBusMessageString("com.video.pollingio.wait_end_long"));
                                }
                            } else {//短按事件
                                newTime = System.currentTimeMillis();
                                Logs.e("对讲beginTime===========" + beginTime + ";,newTime=========" + newTime + ";,endTime===========" + endTime);
                                // Trace with beginTime at 0: a first press at t=10000 passes, sets
                                // beginTime=10000 and endTime=0, then posts. A press at t=12000
                                // fails, since 2000 is not over 3000, and sets endTime=12000. A
                                // press at t=14000 also fails, since 14000-12000=2000, and moves
                                // endTime on again. In state 2 every short press goes to the else
                                // branch.
                                if ((newTime - beginTime > 3000) && (endTime <= 0 || newTime - endTime > 3000) && MyApplication.videoIntercomState != 2) {//等待接听状态
                                    Logs.d("对讲-----------------22222---------------dd");
                                    beginTime = newTime;//记录进入时间
                                    endTime = 0;
                                    if (MyApplication.videoIntercomState == 0) { //如果等待状态，则进入房间
                                        Logs.d("对讲-----------------333333---------------dd");
                                        //发送消息
                                        EventBus.getDefault().post(new EventBusMessageString("com.video.pollingio"));
                                    } else if (MyApplication.videoIntercomState == 1) {//推流中 如果短按事件，则结束对讲
                                        Logs.d("对讲-----------------4444---------------dd");
                                        EventBus.getDefault().post(new EventBusMessageString("com.video.pollingio.connect_end"));//接听状态
                                    }
                                } else {
                                    Logs.d("对讲---------------------11111-----------dd");
                                    // A rejected press moves the 3000 ms window forward, so rapid
                                    // tapping keeps being ignored.
                                    endTime = newTime;
                                }
                            }
                        }
                        // Cleared after every release, long or short, so the next press counts
                        // from zero.
                        longTime = 0;
                    }
                    mSmdtManager.smdtReadExtrnalGpioValue(4);
                    Inc.sleep(500);
                } catch (Exception e) {

                }
            }
        }
    }

    //==这个会间隔触发

    public class RunnablePolling3566X implements Runnable {
        @Override
        public void run() {
            // Takes one sample per scheduled run and keeps press state in the outer fields between
            // runs. Exceptions are caught inside run so that a failed read does not escape the
            // task.
            try {
                boolean isOn = false;
                if (MyApplication.scheme_z == 60002) {
                    Logs.e(gpio + "，获取GPIO电平状态=" + mSmdtManager.smdtReadGpioValue(gpio) + "==MyApplication.videoIntercomState==" + MyApplication.videoIntercomState);
                    int gpioState = mSmdtManager.smdtReadExtrnalGpioValue(gpio);//1为按下
                    if (gpioState == 1) {
                        isOn = true;
                    } else {
                        isOn = false;
                    }
                } else if (MyApplication.scheme_z == 60001) {
                    Logs.e(Thread.currentThread().getName() + "," + gpio + "，3566X获取GPIO电平状态%==" + smdtManagerNew.sys_getGpioValue(gpio) + ",获取外部GPIO的电平状态=" + smdtManagerNew.sys_getExGpioValue(gpio) + "==MyApplication.videoIntercomState==" + MyApplication.videoIntercomState);
                    int gpioState = smdtManagerNew.sys_getGpioValue(gpio);//0为按下
                    if (gpioState == 0) {
                        isOn = true;
                    } else {
                        isOn = false;
                    }
                }
                if (isOn) {//一直未释放
                    longTime++;
                } else {
                    if (longTime > 0) {
                        // At a 1000 ms period, 5 ticks means the button was held for about five
                        // seconds before release.
                        if (longTime >= 5) {//长按事件
                            if (MyApplication.videoIntercomState == 0) {//如果等待状态，则进入房间
                                //发送消息
                                EventBus.getDefault().post(new EventBusMessageString("com.video.pollingio"));
                            } else if (MyApplication.videoIntercomState == 1) {//如果在对讲中，且是长按事件，则结束对讲
                                EventBus.getDefault().post(new EventBusMessageString("com.video.pollingio.connect_end_long"));
                            } else if (MyApplication.videoIntercomState == 2) {//如果等待接听中，且是长按事件，则结束等待
                                EventBus.getDefault().post(new EventBusMessageString("com.video.pollingio.wait_end_long"));
                            }
                        } else {//短按事件
                            newTime = System.currentTimeMillis();
                            Logs.e("对讲beginTime===========" + beginTime + ";,newTime=========" + newTime + ";,endTime===========" + endTime);
                            // Uses the same 3000 ms window as the looping version. For example,
                            // beginTime=20000 and a press at 22500 gives 2500, so the press is
                            // rejected and endTime becomes 22500.
                            if ((newTime - beginTime > 3000) && (endTime <= 0 || newTime - endTime > 3000) && MyApplication.videoIntercomState != 2) {//等待接听状态
                                beginTime = newTime;//记录进入时间
                                endTime = 0;
                                if (MyApplication.videoIntercomState == 0) { //如果等待状态，则进入房间
                                    //发送消息
                                    EventBus.getDefault().post(new EventBusMessageString("com.video.pollingio"));
                                } else if (MyApplication.videoIntercomState == 1) {//推流中 如果短按事件，则结束对讲
                                    EventBus.getDefault().post(new EventBusMessageString("com.video.pollingio.connect_end"));//接接听状态
                                }
                            } else {
                                endTime = newTime;
                            }
                        }
                    }
                    // Cleared on every released poll; when nothing was pressed, it just stays 0.
                    longTime = 0;
                }
                mSmdtManager.smdtReadExtrnalGpioValue(4);
            } catch (Exception e) {

            }
        }
    }

    /**
     * LZ 的 3566 用到了
     */
    public class RunnablePollingLZuan implements Runnable {
        @Override
        public void run() {
            while (!isStop) {
                try {
                    // Posts on every 500 ms iteration while pin 3 reads 0 in state 0. A 2 s hold
                    // therefore posts about four times, unless videoIntercomState changes first.
                    if (lztek.getGpioValue(3) == 0 && MyApplication.videoIntercomState == 0) {
                        EventBus.getDefault().post(new EventBusMessageString("com.video.pollingio"));
                    }
                    Inc.sleep(500);
                } catch (Exception e) {
                }
            }
        }
    }


    //============云相关给到的=====================

    /**
     * 依次拼接 appid、appGroup、channel、deviceid 和固定 key 后取 SHA-256。
     */

    public static String createToken(String appid, String appGroud, String channel, String deviceid) {
        // The digest covers the plain concatenation with no separators, so the same text split
        // differently among the arguments gives the same token. The result is 64 hex characters.
        String appKey = "YOUR_APP_KEY";
        String text = appid + appGroud + channel + deviceid + appKey;
        String s = getSHA256(text);
        return s;
    }

    /**
     * returns the hash result: hash
     */
    public static String getSHA256(String token) {
        // Stays empty if the algorithm or charset is missing, so callers get "" rather than an
        // exception.
        String hash = "";
        MessageDigest messageDigest;
        try {
            // 通过SHA-256算法获取token
            messageDigest = MessageDigest.getInstance("SHA-256");
            // Uses UTF-8 encoding so that non-ASCII input gives the same bytes, and so the same
            // hash, on every device.
            messageDigest.update(token.getBytes("UTF-8"));

            // 通过byte2hex方法获得哈希之后的token值
            hash = byte2Hex(messageDigest.digest());
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return hash;
    }

    /**
     * transform byte to hexadecimal.
     */
    private static String byte2Hex(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        String temp;
        for (byte aByte : bytes) {
            // Masking turns the signed byte into 0..255; for example, byte -16 becomes 240, which
            // is "f0".
            temp = Integer.toHexString(aByte & 0xFF); // 数字0-255之间，表示一个字节。0xff 二进制是8个1

            // Pads single-digit values so that each byte is always two characters; for example,
            // byte 5 becomes "05", not "5".
            if (temp.length() == 1) {
                builder.append("0");//如果转之后的Hex值只有1个长度，在builder.append(temp);之前，
                //首先给builder添加一个“0”字符
            }
            builder.append(temp);
        }
        return builder.toString();
    }


    public class MyBinder extends Binder {
        /**
         * onBind returns this same binder to every client, so all bound clients share one service
         * and engine state.
         */
        public VideoIntercomService getService() {
            return VideoIntercomService.this;
        }
    }
}
