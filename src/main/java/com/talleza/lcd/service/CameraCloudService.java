package com.talleza.lcd.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;

import com.alibaba.fastjson.JSON;
import com.talleza.lcd.activity.Inch7Activity;
import com.talleza.lcd.model.entity.CloudSetting;
import com.talleza.lcd.model.entity.DevregEntity;
import com.talleza.lcd.model.entity.DevregResponseEntity;
import com.talleza.lcd.model.entity.HeartbeatEntity;
import com.talleza.lcd.model.entity.HeartbeatResponseEntity;
import com.talleza.lcd.model.entity.IoInputEntity;
import com.talleza.lcd.model.entity.IoInputResponseEntity;
import com.talleza.lcd.model.entity.IoOutputEntity;
import com.talleza.lcd.model.entity.IoOutputResponseEntity;
import com.talleza.lcd.model.entity.ListDelectAllEntity;
import com.talleza.lcd.model.entity.ListDelectAllResponseEntity;
import com.talleza.lcd.model.entity.ListDelectEntity;
import com.talleza.lcd.model.entity.ListDelectResponseEntity;
import com.talleza.lcd.model.entity.ListModifyEntity;
import com.talleza.lcd.model.entity.ListModifyResponseEntity;
import com.talleza.lcd.model.entity.ListQueryEntity;
import com.talleza.lcd.model.entity.ListQueryResponseEntity;
import com.talleza.lcd.model.entity.ListaddEntity;
import com.talleza.lcd.model.entity.ListaddResponseEntity;
import com.talleza.lcd.model.entity.RS485Entity;
import com.talleza.lcd.model.entity.RS485ResponseEntity;
import com.talleza.lcd.model.entity.ResultEntity;
import com.talleza.lcd.model.entity.ResultResponseEntity;
import com.talleza.lcd.model.entity.SftriggerEntity;
import com.talleza.lcd.model.entity.SftriggerResponseEntity;
import com.talleza.lcd.utils.DBSharedPreferences;
import com.talleza.lcd.utils.DateUtils;
import com.talleza.lcd.utils.LogUtil;
import com.talleza.lcd.utils.Logs;
import com.talleza.lcd.utils.ToastUtils;

import java.net.URI;
import java.util.Calendar;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONException;
import org.json.JSONObject;

public class CameraCloudService extends Service {
    /**
     *  通知ID
     */
    public static final int NOTIFICATION_ID = android.os.Process.myPid() + 10002;

    /**
     * Current socket. It is null between closeConnect and the next BeginConnect, and it can be
     * swapped from another thread, so every sender checks both that it is non-null and isOpen.
     */
    CloudSocket client;
    MyBinder myBinder = new MyBinder();
    /**
     * Static, set only from a devreg_rsp whose status is "ok", and copied into every heartbeat; it
     * stays null until the first successful registration.
     */
    public static String token;
    Handler handler;
    /**
     * Written by the connect thread and by the socket callbacks; onClose and onError combine it
     * with outTimeCount to decide whether to start a reconnect.
     */
    public boolean isConnect;      //是否连接成功
    private CloudSetting setting;
    private volatile boolean isStop = false;
    /**
     * Cleared on every successful registration reply.
     */
    volatile boolean isHeartbeatStop;    //心跳是否停止
    /**
     * Goes up by one per heartbeat, down by one per "ok" heartbeat_rsp, and back to 0 on a
     * successful registration, so it tracks heartbeats still unanswered.
     */
    volatile int outTimeCount;     //超时次数计数
    @Override
    public IBinder onBind(Intent intent) {
        // Returns the binder so an in-process client can reach this instance and call the send
        // methods directly.
        return myBinder;
    }
    @Override
    public void onCreate() {
        super.onCreate();
        // setting is assigned only here, so this instance keeps the values read at creation;
        // BeginConnect does nothing when this is null.
        setting = DBSharedPreferences.getCloudSetting();
        LogUtil.e("启动CameraCloudService-----------");
        //是否启动相机与云平台业务处理服务,未启动需要启动该服务
        if (!Inch7Activity.isCameraToCloudTransferService) {
            startService(new Intent(this, CameraToCloudTransferService.class));
            LogUtil.e("重启相机与云平台业务处理服务");
        }
        if (handler == null)
            handler = new Handler();
        BeginConnect();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Marks this service as running for other components; onDestroy clears the flag again.
        Inch7Activity.isCameraCloudService = true;
        LogUtil.e("CameraCloudService-onStartCommand--");
        return super.onStartCommand(intent, flags, startId);
    }


    class MyRunble implements Runnable {

        @Override
        public void run() {
        }
    }


    /**
     * 发送IO信号采集信息
     */
    public void IoInput(final IoInputEntity ioInputEntity) {
        // The send runs on a new thread so a caller on the main thread never waits on the network;
        // when the socket is closed the message is dropped with no retry or queue.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String ioinput_rsp = JSON.toJSONString(ioInputEntity);
                if (client != null && client.isOpen()) {
                    client.send(ioinput_rsp);
                    LogUtil.e("向云平台发送IO状态输入信息：" + ioinput_rsp);
                }

            }
        }).start();

    }
    /**
     * 发送IO开闸应答
     */
    public void IoInput(final IoOutputResponseEntity ioInputEntity) {
        // Overload of the method above for IO open-gate answers; Java picks the overload from the
        // argument's static type.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String ioinput_rsp = JSON.toJSONString(ioInputEntity);
                if (client != null && client.isOpen()) {
                    client.send(ioinput_rsp);
                    LogUtil.e("向云平台发送IO开闸应答信息：" + ioinput_rsp);
                }

            }
        }).start();

    }


    /**
     * 发送车辆识别结果信息
     */
    public void result(final ResultEntity resultEntity) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String resultStr = JSON.toJSONString(resultEntity);
                if (client != null && client.isOpen()) {
                    client.send(resultStr);
                    // The picture fields are replaced with a placeholder only after the send,
                    // because resultStr already holds the full JSON; this keeps picture data out
                    // of the log but changes the caller's entity too.
                    if(!resultEntity.getFull_pic().isEmpty()){
                        resultEntity.setFull_pic("省略...");
                    }
                    if(!resultEntity.getPlate_pic().isEmpty()){
                        resultEntity.setPlate_pic("省略...");
                    }
                    LogUtil.e("向云平台发送车辆识别信息：" + JSON.toJSONString(resultEntity));
                } else
                    Logs.e("client为空-------------");
            }
        }).start();

    }

    /**
     * 发送心跳
     */
    public void heartbeat() {
        // Unlike the other send methods, this one serializes and sends on the calling thread.
        Logs.e(",heartbeat：" + outTimeCount);

        // With a countMax of 3 and no replies, heartbeats go out at counts 0, 1, 2 and 3; at count
        // 4 the else branch reconnects instead.
        if (outTimeCount <= setting.getCountMax()) {
            HeartbeatEntity heartbeat = new HeartbeatEntity();
            // One Calendar instance feeds the message id and both timestamps, so they all describe
            // the same instant.
            Calendar ca = Calendar.getInstance(Locale.CHINA);
            String msgId = DateUtils.getMessageId(ca);
            long utc_ts = DateUtils.getUtcTime(ca);
            String date = DateUtils.getLocalTime(ca);
            heartbeat.setCmd("heartbeat");
            heartbeat.setMsg_id(msgId);
            heartbeat.setToken(token);
            // Dividing by 1000 turns milliseconds into seconds before the int cast; for example,
            // 12,345,000 ms becomes 12,345.
            heartbeat.setUtc_ts((int) (utc_ts / 1000));
            heartbeat.setInterval(setting.getHeartbeat());
            String heartbeatStr = JSON.toJSONString(heartbeat);
            if (client != null && client.isOpen()) {
                client.send(heartbeatStr);
            }

            LogUtil.e(outTimeCount +",向云平台发送心跳信息：" + heartbeatStr);
            // The counter rises even when nothing was sent because the socket was closed, so a
            // dead link still reaches the reconnect threshold.
            outTimeCount++;
        } else {
            LogUtil.e("与云平台已断开连接----将重试重连！");
            // closeConnect must run first: it sets client to null, which makes BeginConnect build
            // a fresh CloudSocket instead of reusing the old one. outTimeCount is not reset here;
            // only a successful registration reply resets it.
            closeConnect();
            BeginConnect();
        }
    }

    public void RS485Response(final RS485ResponseEntity rs485ResponseEntity) {
        // Logged on the caller's thread before the background send starts.
        LogUtil.i("处理相机传过来的RS485透传应答");
        new Thread(new Runnable() {
            @Override
            public void run() {
                String rs485_Response = JSON.toJSONString(rs485ResponseEntity);
                if (client != null && client.isOpen()) {
                    client.send(rs485_Response);
                    LogUtil.e("向云平台发送RS485透传应答信息：" + rs485_Response);
                }

            }
        }).start();

    }

    /**
     * 发送软触发信息
     * @param listaddEntity
     */
    public void Sftrigger(final SftriggerResponseEntity listaddEntity) {
        // Same send pattern as the other response methods: serialize, then send only if the socket
        // is open.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String listadd_rsp = JSON.toJSONString(listaddEntity);
                if (client != null && client.isOpen()) {
                    client.send(listadd_rsp);
                    LogUtil.e("向云平台发送软触发应答信息：" + listadd_rsp);
                }

            }
        }).start();

    }

    /**
     * 发送黑白名单增加信息
     *
     * @param listaddEntity
     */
    public void ListaddResponse(final ListaddResponseEntity listaddEntity) {
        // Answers to list add, delete, clear, query and modify requests use this same pattern,
        // each logging under its own label after a successful send.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String listadd_rsp = JSON.toJSONString(listaddEntity);
                if (client != null && client.isOpen()) {
                    client.send(listadd_rsp);
                    LogUtil.e("向云平台发送黑白名单增加应答信息：" + listadd_rsp);
                }

            }
        }).start();

    }
    /**
     * 发送黑白名单删除信息
     *
     * @param listaddEntity
     */
    public void ListDeleteResponse(final ListDelectResponseEntity listaddEntity) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String listadd_rsp = JSON.toJSONString(listaddEntity);
                if (client != null && client.isOpen()) {
                    client.send(listadd_rsp);
                    LogUtil.e("向云平台发送黑白名单删除应答信息：" + listadd_rsp);
                }

            }
        }).start();

    }
    /**
     * 发送黑白名单清空信息
     *
     * @param listaddEntity
     */
    public void ListDeleteAllResponse(final ListDelectAllResponseEntity listaddEntity) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String listadd_rsp = JSON.toJSONString(listaddEntity);
                if (client != null && client.isOpen()) {
                    client.send(listadd_rsp);
                    LogUtil.e("向云平台发送黑白名单清空应答信息：" + listadd_rsp);
                }

            }
        }).start();

    }
    /**
     * 发送黑白名单查询信息
     *
     * @param listaddEntity
     */
    public void ListQueryEntityResponse(final ListQueryResponseEntity listaddEntity) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String listadd_rsp = JSON.toJSONString(listaddEntity);
                if (client != null && client.isOpen()) {
                    client.send(listadd_rsp);
                    LogUtil.e("向云平台发送黑白名单查询应答信息：" + listadd_rsp);
                }

            }
        }).start();

    }
    /**
     * 发送黑白名单修改信息
     *
     * @param listaddEntity
     */
    public void ListModifyEntityResponse(final ListModifyResponseEntity listaddEntity) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String listadd_rsp = JSON.toJSONString(listaddEntity);
                if (client != null && client.isOpen()) {
                    client.send(listadd_rsp);
                    LogUtil.e("向云平台发送黑白名单修改应答信息：" + listadd_rsp);
                }

            }
        }).start();

    }


    /**
     * 注册
     */
    public void register() {
        // Called from onOpen on the socket's thread, so client is normally open at this point.
        DevregEntity devreg = new DevregEntity();
        Calendar ca = Calendar.getInstance(Locale.CHINA);
        String dateStr = DateUtils.getLocalTime(ca);
        long mTimestamp = ca.getTimeInMillis();
        long utc_ts = DateUtils.getUtcTime(ca);
        String msgId = DateUtils.getMessageId(ca);
        devreg.setCmd("devreg");
        devreg.setMsg_id(msgId);
        devreg.setMode(4);
        devreg.setUts_ts((int) (utc_ts / 1000));
        devreg.setLocal_ts((int) (mTimestamp / 1000));
        devreg.setLocal_time(dateStr);
        // The park id is taken from getPlateId, as the setting stores it.
        devreg.setPark_id(setting.getPlateId());
        devreg.setCam_id(setting.getCamId());
        devreg.setCam_ip(setting.getCamIp());
        devreg.setVersion("1.0");
        final String context = JSON.toJSONString(devreg);
        // If the socket is not open, registration is skipped, no token arrives, and heartbeats
        // keep counting toward a reconnect; the log below prints the JSON either way.
        if (client != null && client.isOpen()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    client.send(context);
                }
            }).start();

        } else
            Logs.e("注册Json===null");
        LogUtil.e("向云平台发送注册信息：" + context);
    }

    private void BeginConnect() {
        if (setting != null) {
            final StringBuffer sb = new StringBuffer();
            sb.append("ws://");
            sb.append(setting.getCloudIP());
            sb.append(":");
            sb.append(setting.getCloudPort());
            sb.append("/");
            sb.append(setting.getCloudPath());
            LogUtil.e("连接云平台的地址：" + sb.toString());
            // A socket is created only when none exists, so repeated calls reuse it. A malformed
            // address makes URI.create throw IllegalArgumentException, which shows a toast and
            // stops without retrying.
            if (client == null) {
                try {
                    URI uri = URI.create(sb.toString());
                    client = new CloudSocket(uri);
                } catch (IllegalArgumentException e) {
                    ToastUtils.show("域名输入有误！");
                    LogUtil.e("域名输入参数有误--" + e.toString());
                    e.printStackTrace();
                    return;
                }

            }
            if (!client.isOpen()) {
                // connectBlocking waits for the handshake to finish or fail, so the connect runs
                // off the calling thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Checked again because closeConnect on another thread may have
                            // cleared client since the check above.
                            if (client == null) {
                                try {
                                    URI uri = URI.create(sb.toString());
                                    client = new CloudSocket(uri);
                                } catch (IllegalArgumentException e) {
                                    ToastUtils.show("域名输入有误！");
                                    LogUtil.e("域名输入参数有误--" + e.toString());
                                    e.printStackTrace();
                                    return;
                                }

                            }
                            if (!client.isOpen()) {
                                // Returns true once the socket is open, and by then onOpen has
                                // started registration.
                                if (client.connectBlocking()) {
                                    LogUtil.e("通过webSocket连接云平台成功！");
                                    isConnect = true;
                                } else {
                                    LogUtil.e("通过webSocket连接云平台失败！");
                                    isConnect = false;
                                }

                            }
                        } catch (InterruptedException e) {
                            // On interruption, waits 5 seconds and then calls BeginConnect, which
                            // starts yet another connect thread.
                            LogUtil.e("连接云平台错误--:" + e.toString());
                            isConnect = false;
                            try {
                                // 5秒后重连
                                Thread.sleep(5000);
                            } catch (InterruptedException e1) {
                                e1.printStackTrace();
                            }
                            BeginConnect();
                        } catch (NullPointerException e) {
                            // A client cleared concurrently shows up here as a null dereference;
                            // the retry then starts at once, with no delay.
                            LogUtil.e("CloudSocket为null" + e.toString());
                            isConnect = false;
                            BeginConnect();
                        }
                    }
                }).start();

            }

        }
    }

    private void closeConnect() {
        // The field is cleared before closing, so senders see null straight away and a following
        // BeginConnect creates a new socket. The old socket is closed on a separate thread because
        // closeBlocking waits for the close handshake.
        final CloudSocket oldClient = client;
        client = null;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (oldClient != null) {
                        oldClient.closeBlocking();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        closeConnect();
        // Drops any callbacks still queued on the handler, so none runs after the service is gone.
        handler.removeCallbacksAndMessages(null);

        Inch7Activity.isCameraCloudService = false;

        LogUtil.e("连接原平台服务断开-----");
        //判断平台服务主界面是否开启,若开启则通过eventbus通知服务已停止
        if (Inch7Activity.isInch7ActivityStart) {
            // Tells the still-open main activity that the service stopped.
            EventBus.getDefault().post("com.camera.cloud.service.stop");
            LogUtil.e("重新开启平台服务断开-----");
        }

    }

    class CloudSocket extends WebSocketClient {
        public CloudSocket(URI serverUri) {
            super(serverUri);
        }

        @Override
        public void onOpen(ServerHandshake handshakedata) {
            // Registration is sent as soon as the handshake completes; everything later depends on
            // the token it returns.
            register();//注册
        }

        /**
         * 通信中
         *
         * @param message
         */
        @Override
        public void onMessage(final String message) {


            // Parsed on a new thread so the socket's reader thread is not held up. Invalid JSON or
            // a missing "cmd" throws JSONException, which is printed, and the message is dropped;
            // unknown commands are ignored.
            new Thread(new Runnable() {
                @Override
                public void run() {

                    try {
                        JSONObject object = new JSONObject(message);
                        String cmd_rsp = object.getString("cmd");
                        Logs.e("收到云平台命令cmd==" + cmd_rsp);
                        if (cmd_rsp.equals("devreg_rsp")) {  //注册消息应答
                            LogUtil.e("收到注册应答消息=" + message);
                            DevregResponseEntity devregResponseEntity = JSON.parseObject(message, DevregResponseEntity.class);
                            Logs.e("---------------------------------------kkk");
                            //是否启动相机与云平台业务处理服务,未启动需要启动该服务
                            if (!Inch7Activity.isCameraToCloudTransferService) {
                                Intent intent = new Intent(CameraCloudService.this,CameraToCloudTransferService.class);
                                startService(intent);
                                LogUtil.e("重启相机与云平台业务处理服务");
                            }
                            // A non-"ok" status changes nothing: the old token and counter remain.
                            // The sticky post lets subscribers that register later still receive
                            // the registration event.
                            if (devregResponseEntity.getStatus().equals("ok")) {
                                token = devregResponseEntity.getToken();
                                isHeartbeatStop = false;
                                outTimeCount = 0;
                                EventBus.getDefault().postSticky("devreg_rsp");
                            }

                        } else if (cmd_rsp.equals("heartbeat_rsp")) {  //心跳消息应答
                            HeartbeatResponseEntity heartbeatEntity = JSON.parseObject(message, HeartbeatResponseEntity.class);
                            if (heartbeatEntity.getStatus().equals("ok")) {
                                // Each "ok" reply cancels one sent heartbeat, which keeps the
                                // counter from reaching the reconnect threshold.
                                outTimeCount--;
                            }
                            heartbeatEntity.getUtc_tc();
                            LogUtil.e("收到云平台心跳应答消息=" + message);
                        } else if (cmd_rsp.equals("result_rsp")) {  //上传车辆识别结果应答
                            LogUtil.e("收到云平台上传车辆识别结果应答消息=" + message);
                            ResultResponseEntity resultResponseEntity = JSON.parseObject(message, ResultResponseEntity.class);
                        } else if (cmd_rsp.equals("ioinput_rsp")) {  //IO输入上报应答
                            LogUtil.e("收到云平台IO输入上报应答消息=" + message);
                            IoInputResponseEntity ioResponseEntity = JSON.parseObject(message, IoInputResponseEntity.class);
                        } else if (cmd_rsp.equals("iooutput")) {  //IO开闸控制消息
                            LogUtil.e("收到云平台IO开闸控制消息=" + message);
                            IoOutputEntity ioOutputEntity = JSON.parseObject(message, IoOutputEntity.class);
                            // Requests from the cloud are posted on EventBus for subscribers
                            // outside this class; this class sends no reply itself.
                            EventBus.getDefault().post(ioOutputEntity);
                        } else if (cmd_rsp.equals("rs485")) {  //RS485透传请求消息
                            LogUtil.e("收到云平台RS485透传请求消息=" + message);
                            RS485Entity rs485Entity = JSON.parseObject(message, RS485Entity.class);
                            EventBus.getDefault().post(rs485Entity);
                        } else if (cmd_rsp.equals("sftrigger")) {  //软触发请求消息
                            LogUtil.e("收到云平台软触发请求消息=" + message);
                            SftriggerEntity sftriggerEntity = JSON.parseObject(message, SftriggerEntity.class);
                            EventBus.getDefault().post(sftriggerEntity);
                        } else if (cmd_rsp.equals("listadd")) {  //名单增加请求消息
                            LogUtil.e("收到云平台名单增加请求消息=" + message);
                            ListaddEntity listaddEntity = JSON.parseObject(message, ListaddEntity.class);
                            EventBus.getDefault().post(listaddEntity);
                        } else if (cmd_rsp.equals("listdelete")) {  //名单删除请求消息
                            LogUtil.e("收到云平台名单删除请求消息=" + message);
                            ListDelectEntity listDelectEntity = JSON.parseObject(message, ListDelectEntity.class);
                            EventBus.getDefault().post(listDelectEntity);
                        } else if (cmd_rsp.equals("listdeleteall")) {  //名单清空请求消息
                            LogUtil.e("收到云平台名单清空消息=" + message);
                            ListDelectAllEntity listDelectAllEntity = JSON.parseObject(message, ListDelectAllEntity.class);
                            EventBus.getDefault().post(listDelectAllEntity);
                        } else if (cmd_rsp.equals("listmodify")) {
                            LogUtil.e("收到云平台名单修改请求消息=" + message);
                            ListModifyEntity listModifyEntity = JSON.parseObject(message, ListModifyEntity.class);
                            EventBus.getDefault().post(listModifyEntity);
                        } else if (cmd_rsp.equals("listquery")) {
                            LogUtil.e("收到云平台名单查询请求消息=" + message);
                            ListQueryEntity listQueryEntity = JSON.parseObject(message, ListQueryEntity.class);
                            EventBus.getDefault().post(listQueryEntity);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }).start();

        }

        @Override
        public void onClose(int code, final String reason, boolean remote) {
            // Runs on a new thread because it may sleep for 10 seconds. A normal close while
            // connected and within the heartbeat limit starts nothing here; recovery is then left
            // to heartbeat.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    LogUtil.e("连接云平台断开:" + reason);
                    if (outTimeCount > setting.getCountMax() || !isConnect) {
                        try {
                            // Setting isConnect to true before the wait means that a close or
                            // error arriving during the wait, while the counter is within range,
                            // does not start a second reconnect.
                            isConnect = true;
                            // 10秒后重连
                            Thread.sleep(10000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        closeConnect();
                        BeginConnect();
                    }
                }
            }).start();

        }

        @Override
        public void onError(Exception ex) {

            //通道断开检测
            if(isConnect){
                isConnect = false;
            }else {
                // When not connected, the same wait-then-reconnect sequence as onClose runs, with
                // isConnect set first so that a concurrent onClose skips its own reconnect.
                if (outTimeCount > setting.getCountMax() || !isConnect) {
                    try {
                        isConnect = true;
                        // 10秒后重连
                        Thread.sleep(10000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    closeConnect();
                    BeginConnect();
                }
            }
            LogUtil.e("连接云平台错误:" + ex.toString());

        }
    }

    public class MyBinder extends Binder {
        /**
         * Hands the bound client this service's instance; this only works for callers in the same
         * process.
         */
        public CameraCloudService getService() {
            return CameraCloudService.this;
        }
    }
}
