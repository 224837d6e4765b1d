/*
 * Coordinates a two-way audio/video talk session and some board I/O for the InchView screen. A
 * bound VideoIntercomService does the media work. talkbackBegin chooses the AliRtc cloud path when
 * DeviceUtils.isRemoteMode() is true and the Zego path otherwise, registers this class's listeners
 * and logs into a room; those listeners then publish, play or end the session as room and channel
 * events arrive. Results and requests go out as PacketParseUtil packets through the UdpClient
 * singleton, and MyApplication.videoIntercomState is shared app-wide: exitRoom tears down only
 * when it is 1, and failure paths reset it to 0. bindService's connection must have arrived before
 * any talk method runs, because videoIntercomService is only set in onServiceConnected.
 */
package com.talleza.lcd.presenter;

import android.app.ActivityManager;
import android.app.smdt.SmdtManager;
import android.app.smdt.SmdtManagerNew;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.IBinder;
import android.view.TextureView;
import android.widget.LinearLayout;

import com.alivc.rtc.AliRtcEngine;
import com.alivc.rtc.AliRtcEngineEventListener;
import com.alivc.rtc.AliRtcEngineNotify;
import com.talleza.lcd.MyApplication.MyApplication;
import com.talleza.lcd.activity.InchView;
import com.talleza.lcd.conn.UdpClient;
import com.talleza.lcd.model.MsgTips;
import com.talleza.lcd.model.entity.EventBusMessageString;
import com.talleza.lcd.service.CheckCarService;
import com.talleza.lcd.service.CheckCarService3566X;
import com.talleza.lcd.service.CheckCarService40X;
import com.talleza.lcd.service.VideoIntercomService;
import com.talleza.lcd.utils.DeviceUtils;
import com.talleza.lcd.utils.Inc;
import com.talleza.lcd.utils.LogUtil;
import com.talleza.lcd.utils.Logs;
import com.talleza.lcd.utils.PacketParseUtil;

import im.zego.zegoexpress.callback.IZegoEventHandler;
import im.zego.zegoexpress.constants.ZegoPlayerState;
import im.zego.zegoexpress.constants.ZegoPublisherState;
import im.zego.zegoexpress.constants.ZegoRoomStateChangedReason;
import im.zego.zegoexpress.constants.ZegoStreamQualityLevel;
import im.zego.zegoexpress.constants.ZegoUpdateType;
import im.zego.zegoexpress.entity.ZegoStream;
import im.zego.zegoexpress.entity.ZegoUser;

import java.net.SocketException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class InchPresenter extends BasePresenter<InchView> {

    private CheckCarService checkCarService;

    /**
     * Used for the A40I model only; it is either injected through setSmdtManager or created lazily
     * and then cached by openIO.
     */
    SmdtManager mSmdtManager;
    /**
     * Set by the local path of talkbackBegin or by talkbackNotification, then passed to
     * startPublish in loginInit, so a room login must come before loginInit.
     */
    private String userName;
    private String roomId;
     TextureView textureView;
     LinearLayout layout;
    /**
     * Set only by the one-argument constructor; openIO passes it to the GPIO manager factories.
     */
    public Context mContext;
    AliRtcEngine mAliRtcEngine;
     /**
      * Null until onServiceConnected fires; every talk method and most listener callbacks call
      * through it.
      */
     VideoIntercomService videoIntercomService;
    /**
     * Used for the 3566X model only; created on the first openIO call and reused afterwards.
     */
    SmdtManagerNew smdtManagerNew;
    public InchPresenter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Handed to bindService and unbindService; its only job is to capture the service instance
     * from the binder.
     */
    ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            VideoIntercomService.MyBinder myBinder = (VideoIntercomService.MyBinder) service;
            // Only write to videoIntercomService; onServiceDisconnected leaves the old reference
            // in place.
            videoIntercomService = myBinder.getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    public InchPresenter() {

    }

    /**
     * Event handler for the local (non-remote) path, registered on the service by talkbackBegin
     * and talkbackNotification before loginRoom.
     */
    IZegoEventHandler iZegoEventHandler= new IZegoEventHandler() {
        // countNum counts consecutive online-count updates that report exactly one user; timeO and
        // timeT are not read in this handler.
        long timeO,timeT;int countNum=0;
        @Override
        public void onRoomStateChanged(String roomID, ZegoRoomStateChangedReason reason, int errorCode, JSONObject extendedData) {
            super.onRoomStateChanged(roomID, reason, errorCode, extendedData);
            Logs.e(reason+"====5---------------------"+errorCode+",jsonObject==="+extendedData.toString()+"roomID=="+roomID);
            if (reason==ZegoRoomStateChangedReason.LOGINING){ //正在登录房间
            }else if (reason==ZegoRoomStateChangedReason.LOGINED){ //房间登录成功
                // A successful login reports packet fun0x9022(0), unmutes and starts publishing
                // through loginInit.
                loginInit();
            }else if (reason==ZegoRoomStateChangedReason.LOGIN_FAILED){//房间登录失败
                switch (errorCode) {
                    // This one error code is handled the same as a successful login, so the
                    // session continues instead of failing.
                    case 1002001:
                        loginInit();
                        break;
                    default:
                        //通知服务端登录失败
                        try {
                            // Any other login failure clears the session state and reports
                            // fun0x9022(1), the same builder loginInit uses with 0; a
                            // SocketException is swallowed.
                            MyApplication.videoIntercomState=0;
                            byte[] buf9026 = PacketParseUtil.fun0x9022(1);
                            UdpClient udp = UdpClient.getInstance();
                            if (buf9026.length > 0) {
                                udp.send(buf9026, false);
                            }
                        } catch (SocketException e) {
                        }
                        break;
                }
            }else if (reason==ZegoRoomStateChangedReason.RECONNECTING){//房间重连中

                LogUtil.i("ZegoRoomStateChangedReason.RECONNECTING");
            }else if (reason==ZegoRoomStateChangedReason.RECONNECTED){//房间重连成功
                LogUtil.i("ZegoRoomStateChangedReason.RECONNECTED");
            } else if (reason == ZegoRoomStateChangedReason.RECONNECT_FAILED) { //房间重连失败
                LogUtil.i("房间重新连接失败");
                // A failed reconnect is only announced on the default EventBus; the room is not
                // left here.
                EventBus.getDefault().post(new EventBusMessageString("room_connect_error"));
            } else if (reason==ZegoRoomStateChangedReason.KICK_OUT){ //踢出房间
            }else if (reason==ZegoRoomStateChangedReason.LOGOUT){//主动退出房间
                LogUtil.i("ZegoRoomStateChangedReason.LOGOUT");

            }else if (reason==ZegoRoomStateChangedReason.LOGOUT_FAILED){//主动退出房间失败
                LogUtil.i("ZegoRoomStateChangedReason.LOGOUT_FAILED");
            }
        }
        @Override
        public void onRoomStreamUpdate(String roomID, ZegoUpdateType updateType, ArrayList<ZegoStream> streamList, JSONObject extendedData) {
            super.onRoomStreamUpdate(roomID, updateType, streamList, extendedData);
            Logs.e("4-------------------------");
            if (updateType== ZegoUpdateType.ADD){//新增流
                // Only the first stream in the added list is played; DELETE updates are ignored.
                String streamID = streamList.get(0).streamID;
                videoIntercomService.startPlaying(streamID);
            }
        }

        @Override
        public void onRoomOnlineUserCountUpdate(String roomID, int count) {
            Logs.e("对讲0x9022-当前房间号：" + roomID + ",当前房间人数:" + count+",countNum=="+countNum);
            super.onRoomOnlineUserCountUpdate(roomID, count);
            //房间内连续两次只剩自己时结束对讲
            if (count==1){
                countNum++;
                if (countNum>=2){
                    countNum=0;
                    // Passes a null context and true, so the room is left and fun0x9023(0) is
                    // sent.
                    talkbackEnd(null,true);
                }
            }else{
              countNum=0;
            }
        }

        @Override
        public void onPublisherStateUpdate(String streamID, ZegoPublisherState state, int errorCode, JSONObject extendedData) {
            super.onPublisherStateUpdate(streamID, state, errorCode, extendedData);
            Logs.e("onPublisherStateUpdate---state-"+state+",streamID="+streamID);
        }

        @Override
        public void onPlayerStateUpdate(String streamID, ZegoPlayerState state, int errorCode, JSONObject extendedData) {
            super.onPlayerStateUpdate(streamID, state, errorCode, extendedData);
            Logs.e("onPlayerStateUpdate-------------------------------------"+state);
        }

        @Override
        public void onNetworkQuality(String streamID, ZegoStreamQualityLevel upstreamQuality, ZegoStreamQualityLevel downstreamQuality) {
            super.onNetworkQuality(streamID, upstreamQuality, downstreamQuality);
            LogUtil.i("onNetworkQuality==");
        }

        @Override
        public void onRoomUserUpdate(String roomID, ZegoUpdateType updateType, ArrayList<ZegoUser> userList) {
            LogUtil.i("onRoomUserUpdate=arrayList="+userList.size());
            super.onRoomUserUpdate(roomID, updateType, userList);
        }
    };
    /**
     * Starts CheckCarService40X on A40I or CheckCarService3566X on 3566X; on any other model no
     * intent is built and nothing starts.
     */
    public void startCheckCarService(Context context){
        Intent intent=null;
        if (Build.MODEL.equals("A40I")) {
            intent = new Intent(context, CheckCarService40X.class);
        }else if(Build.MODEL.equals("3566X")) {
            intent = new Intent(context, CheckCarService3566X.class);
        }
        if (intent!=null) {
            context.startService(intent);
        }
    }
    /**
     * Uses the same model-to-class mapping as startCheckCarService, so it stops whichever service
     * that method started.
     */
    public void stopCheckCarService(Context context){
        Intent intent=null;
        if (Build.MODEL.equals("A40I")) {
            intent = new Intent(context, CheckCarService40X.class);
        }else if(Build.MODEL.equals("3566X")) {
            intent = new Intent(context, CheckCarService3566X.class);
        }
        if (intent!=null) {
            context.stopService(intent);
        }
    }

    public void putCheckCarStatus(int status){
        // Runs on the shared fixedThreadUtils pool, so the caller is not blocked by packet
        // building or the UDP send; a SocketException is dropped silently.
        MyApplication.fixedThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    byte[] buf9025 = PacketParseUtil.fun0x9025(status);
                    UdpClient udpClient = UdpClient.getInstance();
                    if (buf9025.length > 0) {
                        udpClient.send(buf9025, false);
                    }
                } catch (SocketException e) {
                }
            }
        });


    }

    public void clundLogin(){

    }
    /**
     * Reports fun0x9022(0), logs the current mute state, unmutes microphone and speaker, sets play
     * and publish volumes, then publishes under userName; the send happens on the calling thread.
     */
    public void loginInit(){
        try {
            byte[] buf9022 = PacketParseUtil.fun0x9022(0);
            UdpClient udpClient = UdpClient.getInstance();
            if (buf9022.length > 0) {
                udpClient.send(buf9022, false);
            }
        } catch (SocketException e) {
        }
        Logs.e("检查麦克风是否开启静音="+videoIntercomService.isMicrophoneMuted());
        Logs.e("检查音频输出是否为静音="+videoIntercomService.isMuteSpeaker());
        videoIntercomService.setMuteMicrophone(false);
        videoIntercomService.setMuteSpeaker(false);
        videoIntercomService.setPlayVolume(200);
        videoIntercomService.setPublishVolume(100);
        // userName comes from the last talkbackBegin (local path) or talkbackNotification call.
        videoIntercomService.startPublish(userName);
    }
    /**
     * Sends fun0x9021; unlike the other senders it catches every Exception, not only
     * SocketException.
     */
    public void talkbackRequest(){
        byte[] buf9021 = null;
        try {
            buf9021 = PacketParseUtil.fun0x9021();
            UdpClient udp = UdpClient.getInstance();
            if (buf9021.length > 0) {
                udp.send(buf9021, false);
            }
        } catch (Exception e) {
        }
    }
    public void setView(TextureView textureView){
        this.textureView=textureView;
    }
    /**
     * Must be called before a remote-mode talkbackBegin, which passes this layout to the service.
     */
    public void setLL(LinearLayout layout){
        this.layout=layout;
    }
    /**
     * Starts a session from a MsgTips request; the context argument is not read.
     */
    public void talkbackBegin(MsgTips msgTips, boolean isRemote, Context context){
        Logs.e("启动对讲-talkbackNotification");
        // Without a bound service the request fails at once and videoIntercomState is reset to 0.
        if (videoIntercomService==null){
            Logs.e("null............................");
            MyApplication.videoIntercomState=0;
            return;
        }
        // Cloud path: the service gets the layout and both AliRtc listeners before cloudLoginRoom;
        // userName and roomId are not updated here.
        if (DeviceUtils.isRemoteMode()){
            //启动云渠道信令
            videoIntercomService.setLL(layout);
            videoIntercomService.setCloudEventHandler(aliRtcEngineEventListener,mAliRtcEngineNotify);
            videoIntercomService.cloudLoginRoom(msgTips,isRemote);
        }else {
            // Local path: device ID and room ID from the message become the login identity, and
            // the engine is created before the handler is set and loginRoom is called.
            userName = msgTips.getDeviceID();
            roomId = msgTips.getRoomID();
            videoIntercomService.createEngine(isRemote);
            Logs.e("对讲9022-登录的房间号是:"+roomId+",userName:"+userName);
            videoIntercomService.setEventHandler(iZegoEventHandler);
            videoIntercomService.loginRoom(userName, roomId);
        }
    }

    /**
     * Same local login as talkbackBegin but with explicit values; it stores them even when the
     * service is missing, and it never changes videoIntercomState.
     */
    public void talkbackNotification(String ipaddress, String roomcode, boolean isRemote, Context context) {
        Logs.e("启动对讲-talkbackNotification");
        userName=ipaddress;
        roomId=roomcode;
        if (videoIntercomService==null){
            Logs.e("null............................");
            return;
        }
        videoIntercomService.createEngine(isRemote);
        videoIntercomService.setEventHandler(iZegoEventHandler);
        videoIntercomService.loginRoom(userName, roomId);
    }

    /**
     * Leaves the room first, then optionally reports fun0x9023(0); the context argument is not
     * read.
     */
    public void talkbackEnd(Context context,boolean isNotifyServer){
        exitRoom();
        if (isNotifyServer) {
            try {
                byte[] buf9023 = PacketParseUtil.fun0x9023(0);
                UdpClient udpClient = UdpClient.getInstance();
                if (buf9023.length > 0) {
                    udpClient.send(buf9023, false);
                }
            } catch (SocketException e) {
            }
        }


    }
    /**
     * Always binds, whether or not a running service matches by class name; the check is only
     * logged. videoIntercomService is assigned only in onServiceConnected.
     */
    public void bindService(Context context){
        LogUtil.e("启动对讲视频服务-");
        boolean isRun=isServiceRunning(context, VideoIntercomService.class.getName());
        Logs.e("isRun========="+isRun);
        Intent intent=new Intent(context, VideoIntercomService.class);
        context.bindService(intent,serviceConnection, Context.BIND_AUTO_CREATE);
    }
    public void unBindService(Context context){
        LogUtil.e("停止对讲视频服务-");
        context.unbindService(serviceConnection);
    }
    /**
     * Tears down whichever engine DeviceUtils.isRemoteMode() selects now, so the mode must match
     * the one in effect when talkbackBegin ran.
     */
    public void exitRoom(){
        if (DeviceUtils.isRemoteMode()){
            // The state check makes repeat calls harmless: after the first teardown the state is 0
            // and later calls do nothing.
            if (MyApplication.videoIntercomState==1){
                videoIntercomService.cloudExitRoom();
                //销毁
                videoIntercomService.cloudDestroy();
                MyApplication.videoIntercomState=0;
            }
        }else{
            // Local teardown order: stop publishing, stop playing, log out, then destroy the
            // engine.
            if (MyApplication.videoIntercomState==1){
                videoIntercomService.stopPublishingStream();
                videoIntercomService.stopPlayingStream();
                videoIntercomService.logoutRoom();
                videoIntercomService.destroy();
                MyApplication.videoIntercomState=0;
            }
        }
    }
    /**
     * Scans at most 30 entries from getRunningServices and matches the fully qualified class name
     * exactly; an empty list returns false.
     */
    public boolean isServiceRunning(Context mContext, String className) {
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceList
                = activityManager.getRunningServices(30);
        if (!(serviceList.size() > 0)) {
            return false;
        }
        for (int i = 0; i < serviceList.size(); i++) {
            if (serviceList.get(i).service.getClassName().equals(className)) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }
    /**
     * True only when an active network exists and reports itself connected; no active network
     * gives false.
     */
    public boolean isOpenNetwork(Context context){
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if(connManager.getActiveNetworkInfo() != null) {
            return connManager.getActiveNetworkInfo().isConnected();
        }
        return false;
    }
    public void setSmdtManager(SmdtManager smdtManager) {
        this.mSmdtManager = smdtManager;
    }

    /**
     * count 0 drives GPIO 4 on, waits with Inc.sleep(1000) on the calling thread, then drives it
     * off; 2 sets it on, 3 sets it off, and 1 or any other value does nothing.
     */
    public void openIO(int count) {
        if (Build.MODEL.equals("A40I")) {
            if (mSmdtManager==null){
                mSmdtManager = SmdtManager.create(mContext);
            }
            switch (count) {
                case 0:
                    mSmdtManager.smdtSetExtrnalGpioValue(4, true);
                    Inc.sleep(1000);
                    mSmdtManager.smdtSetExtrnalGpioValue(4, false);
                    break;
                case 1:
                    break;
                case 2:
                    mSmdtManager.smdtSetExtrnalGpioValue(4, true);
                    break;
                case 3:
                    mSmdtManager.smdtSetExtrnalGpioValue(4, false);
                    break;
            }
        }else if(Build.MODEL.equals("3566X")){
            LogUtil.e("3566X---------------------------------"+count);
            if (smdtManagerNew==null){
                smdtManagerNew = SmdtManagerNew.getInstance(mContext);
            }
            switch (count) {
                case 0:
                    smdtManagerNew.sys_setGpioDirection(4, 1, 1);
                    Inc.sleep(1000);
                    smdtManagerNew.sys_setGpioDirection(4, 1, 0);
                    break;
                case 1:
                    break;
                case 2:
                    smdtManagerNew.sys_setGpioDirection(4, 1, 1);
                    break;
                case 3:
                    smdtManagerNew.sys_setGpioDirection(4, 1, 0);
                    break;
            }
        }
    }
    /**
     * Listener for the cloud path, passed to the service in talkbackBegin together with
     * mAliRtcEngineNotify.
     */
    AliRtcEngineEventListener aliRtcEngineEventListener = new AliRtcEngineEventListener(){
        @Override
        public void onJoinChannelResult(int result, String channel, String userId, int elapsed) {
            super.onJoinChannelResult(result, channel, userId, elapsed);
            Logs.e("onJoinChannelResult-------------------------"+result);
            byte[] buf9026=null;
            // Join result 0 reports fun0x9026(0); any other result clears videoIntercomState and
            // reports fun0x9026(1). A send failure is only logged.
            if (result==0){
                buf9026 = PacketParseUtil.fun0x9026(0);
            }else{
                MyApplication.videoIntercomState=0;
                buf9026 = PacketParseUtil.fun0x9026(1);
            }
            try {
                UdpClient udp = UdpClient.getInstance();
                if (buf9026.length > 0) {
                    udp.send(buf9026, false);
                }
            } catch (SocketException e) {
                LogUtil.e("回复9026命令失败");
            }
        }

        @Override
        public void onConnectionStatusChange(AliRtcEngine.AliRtcConnectionStatus status, AliRtcEngine.AliRtcConnectionStatusChangeReason reason) {
            super.onConnectionStatusChange(status, reason);
            LogUtil.e("对讲-当前网络链接状态:");
            if (status == AliRtcEngine.AliRtcConnectionStatus.AliRtcConnectionStatusFailed) {
                LogUtil.e("对讲-当前网络链接状态:网络连接失败-");
            } else if (status == AliRtcEngine.AliRtcConnectionStatus.AliRtcConnectionStatusInit) {
                LogUtil.e("对讲-当前网络链接状态:初始化完成");
            } else if (status == AliRtcEngine.AliRtcConnectionStatus.AliRtcConnectionStatusDisconnected) {
                LogUtil.e("对讲-当前网络链接状态:网络连接断开");
            } else if (status == AliRtcEngine.AliRtcConnectionStatus.AliRtcConnectionStatusConnecting) {
                LogUtil.e("对讲-当前网络链接状态:建立网络连接中");
            } else if (status == AliRtcEngine.AliRtcConnectionStatus.AliRtcConnectionStatusConnected) {
                LogUtil.e("对讲-当前网络链接状态:网络已连接");
            } else if (status == AliRtcEngine.AliRtcConnectionStatus.AliRtcConnectionStatusReconnecting) {
                LogUtil.e("对讲-当前网络链接状态:重新建立网络连接中");
            }
        }

        @Override
        public void OnLocalDeviceException(AliRtcEngine.AliRtcEngineLocalDeviceType type, AliRtcEngine.AliRtcEngineLocalDeviceExceptionType exceptionType, String msg) {
            super.OnLocalDeviceException(type, exceptionType, msg);
        }

        @Override
        public void onAudioPublishStateChanged(AliRtcEngine.AliRtcPublishState oldState, AliRtcEngine.AliRtcPublishState newState, int elapseSinceLastState, String channel) {
            super.onAudioPublishStateChanged(oldState, newState, elapseSinceLastState, channel);
            LogUtil.e("对讲-音频推流变更回调-" );
        }

        @Override
        public void onAudioSubscribeStateChanged(String uid, AliRtcEngine.AliRtcSubscribeState oldState, AliRtcEngine.AliRtcSubscribeState newState, int elapseSinceLastState, String channel) {
            super.onAudioSubscribeStateChanged(uid, oldState, newState, elapseSinceLastState, channel);
            LogUtil.e("对讲-音频拉流状态通知-" );
        }

        @Override
        public void onVideoPublishStateChanged(AliRtcEngine.AliRtcPublishState oldState, AliRtcEngine.AliRtcPublishState newState, int elapseSinceLastState, String channel) {
            super.onVideoPublishStateChanged(oldState, newState, elapseSinceLastState, channel);
            LogUtil.e("对讲-视频推流变更回调-旧："+oldState+"新:"+newState);
            // select() runs on every video publish state change, whatever the old and new states
            // are.
            videoIntercomService.select();
        }

        @Override
        public void onVideoSubscribeStateChanged(String uid, AliRtcEngine.AliRtcSubscribeState oldState, AliRtcEngine.AliRtcSubscribeState newState, int elapseSinceLastState, String channel) {
            super.onVideoSubscribeStateChanged(uid, oldState, newState, elapseSinceLastState, channel);
            LogUtil.e("对讲-相机流订阅情况变更回调-");
        }

        @Override
        public void onLeaveChannelResult(int result, AliRtcEngine.AliRtcStats stats) {
            super.onLeaveChannelResult(result, stats);
            LogUtil.e("对讲-onLeaveChannelResult result="+result);

        }
    };
    /**
     * Remote-user callbacks for the cloud path; most only log, but online and video-mute notices
     * act on the local camera.
     */
    AliRtcEngineNotify mAliRtcEngineNotify =  new AliRtcEngineNotify() {
        @Override
        public void onRemoteUserOnLineNotify(String uid, int elapsed) {
            super.onRemoteUserOnLineNotify(uid, elapsed);
            LogUtil.e("对讲-远端用户上线通知onRemoteUserOnLineNotify uid="+uid+",elapsed="+elapsed);
            // setMuteLocalCamera is called whenever a remote user comes online.
            videoIntercomService.setMuteLocalCamera();
        }

        @Override
        public void onRemoteUserOffLineNotify(String uid, AliRtcEngine.AliRtcUserOfflineReason aliRtcUserOfflineReason) {
            super.onRemoteUserOffLineNotify(uid, aliRtcUserOfflineReason);
            LogUtil.e("对讲-远端用户离线通知onRemoteUserOnLineNotify uid="+uid+",aliRtcUserOfflineReason="+aliRtcUserOfflineReason);
        }

        @Override
        public void onRemoteTrackAvailableNotify(String uid, AliRtcEngine.AliRtcAudioTrack aliRtcAudioTrack, AliRtcEngine.AliRtcVideoTrack aliRtcVideoTrack) {
            super.onRemoteTrackAvailableNotify(uid, aliRtcAudioTrack, aliRtcVideoTrack);
            LogUtil.e("对讲-远端用户音视频流发生变化时回调onRemoteUserOnLineNotify uid="+uid+",aliRtcAudioTrack="+aliRtcAudioTrack+",aliRtcVideoTrack="+aliRtcVideoTrack);
        }

        @Override
        public void onAliRtcStats(AliRtcEngine.AliRtcStats aliRtcStats) {
            super.onAliRtcStats(aliRtcStats);
            Logs.e("对讲-实时数据="+aliRtcStats.toString());
        }

        @Override
        public void onUserVideoMuted(String uid, boolean isMute) {
            super.onUserVideoMuted(uid, isMute);
            Logs.e("对讲-对端用户发送视频黑帧数据发送通知==="+uid+","+isMute);
            // Also called for every video mute change, whether isMute is true or false.
            videoIntercomService.setMuteLocalCamera();
        }

        @Override
        public void onUserAudioMuted(String uid, boolean isMute) {
            super.onUserAudioMuted(uid, isMute);
            Logs.e("对讲-对端用户停止音频数据发送通知="+uid+",是否静音:"+isMute);
        }

        @Override
        public void onUserAudioInterruptedBegin(String s) {
            super.onUserAudioInterruptedBegin(s);
            Logs.e("对讲-用户音频被中断通知="+s);
        }

        @Override
        public void onUserAudioInterruptedEnded(String s) {
            super.onUserAudioInterruptedEnded(s);
            Logs.e("对讲-用户音频中断结束通知="+s);
        }
    };
}
