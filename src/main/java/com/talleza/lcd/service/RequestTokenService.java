/*
 * onCreate rebuilds the UdpClient singleton and keeps it in a field. Each onStartCommand clears
 * the stop flag and calls sendData when the client exists and no request thread is alive. sendData
 * starts the request loop, then installs the receive callback and starts listening on the same
 * client. The loop, onStartCommand and onDestroy share the isStop flag, the thread field and the
 * setting the thread loads. onDestroy sets the flag, interrupts the thread and, for a cloud
 * setting, asks RestartServiceReceiver for a restart when XinTiaoService is not running.
 */
package com.talleza.lcd.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.talleza.lcd.broadcast.RestartServiceReceiver;
import com.talleza.lcd.conn.Callback;
import com.talleza.lcd.conn.PackData;
import com.talleza.lcd.conn.UdpClient;
import com.talleza.lcd.model.DeviceSetting;
import com.talleza.lcd.presenter.InchPresenter;
import com.talleza.lcd.utils.ByteUtil;
import com.talleza.lcd.utils.DBSharedPreferences;
import com.talleza.lcd.utils.Inc;
import com.talleza.lcd.utils.IpUtils;
import com.talleza.lcd.utils.LogUtil;
import com.talleza.lcd.utils.Logs;
import com.talleza.lcd.utils.PacketParseUtil;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;

/**
 * Sends a token request over UDP every 10 seconds on a worker thread until stopped, and hands each
 * received packet to PackData; the token reply starts ResultTokenService and stops this service.
 */
public class RequestTokenService extends Service {
    private DatagramPacket receivePacket;
    private DatagramPacket sendPacket;
    private static final int LEN_HEADER = 15;  //数据包头长度
    private PacketParseUtil ppUtils;
    private DatagramSocket socket;
    /**
     * volatile, so a stop set by onDestroy on the main thread is seen by the loop on the worker
     * thread at its next check.
     */
    private volatile boolean isStop = false;
    LocalBroadcastManager localBroadcastManager;
    private UdpClient mUdpClient;
    /**
     * Loaded by the request thread and read by onDestroy to decide on the restart broadcast, so it
     * stays null if no thread has run.
     */
    DeviceSetting setting;

    public RequestTokenService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The broadcast manager and the parser are made once per instance; later starts reuse
        // them.
        if (localBroadcastManager == null) {
            localBroadcastManager = LocalBroadcastManager.getInstance(getBaseContext());
            ppUtils = new PacketParseUtil(localBroadcastManager);
        }

        // isStop is cleared before sendData, so a new start runs the loop again after an earlier
        // stop; a request thread that still runs goes on and no second one starts.
        isStop = false;
        if (mUdpClient != null && (thread == null || !thread.isAlive())) {
            sendData();
        } else if (mUdpClient == null) {
            LogUtil.e("mUdpClient is null, sendData skipped");
        }
        Logs.e("RequestTokenService----------onStartCommand-------");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onCreate() {

        Logs.e("RequestTokenService----------onCreate-------");
        super.onCreate();

        try {
            // If resetup throws SocketException, it is logged and mUdpClient keeps its previous
            // value.
            UdpClient.resetup();
            mUdpClient = UdpClient.getInstance();
        } catch (SocketException e) {
            LogUtil.e("UdpClient setup failed: " + e.toString());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        isStop = true;

        // Setting isStop on its own ends the loop only at its next check, so the running thread is
        // also interrupted.
        if (thread != null) {
            thread.interrupt();
        }

        LogUtil.i("RequestTokenService--onDestroy");

        // A restart is asked for only when the thread has loaded a cloud setting and no service
        // with XinTiaoService's class name is found running.
        if (setting != null && setting.isCloud()) {
            if(!new InchPresenter(this).isServiceRunning(this, XinTiaoService.class.getName())){
                Intent intent = new Intent(getApplicationContext(), RestartServiceReceiver.class);
                intent.setAction("talleza.restart.test.service");
                sendBroadcast(intent);
            }
        }
    }


    Thread thread;

    public void sendData() {

        /**
         * 使用多线程的方式发包收包
         */
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                isStop = false;
                // 将设置从数据库转成类对象
                setting = DBSharedPreferences.getDeviceSetting();
                if (setting == null) {
                    LogUtil.e("device setting is null");
                    return;
                }
                final String ip = setting.getIp();
                final int port = setting.getPort();
                setting.getId();
                Log.e("RequestTokenService", "ip========" + ip + ",port================" + port);

                // Resolved once per thread; if it is null or port is 0, each pass logs the failure
                // and still waits before the next pass.
                InetAddress inetAdress = IpUtils.getInetAddress(ip);

                while (!isStop) {
                    try {
                        if (setting != null) {
                            // When the device id is empty, no request is sent in that pass.
                            if (!TextUtils.isEmpty(setting.getId())) {
                                //线程名字
                                String name = Thread.currentThread().getName();
                                if (inetAdress != null && port != 0) { //检查IP和端口号

                                    LogUtil.i("开始申请Token----" + name);
                                    if (mUdpClient == null) {
                                        Logs.e("mUdpClient====================null");
                                    } else {
                                        Logs.e("mUdpClient====================!null");

                                    }

                                    // The client is set up again before every send, and the
                                    // request carries the thread name.
                                    UdpClient.resetup();
                                    mUdpClient.sendRequestToken(name, ip, port);

                                } else {
                                    LogUtil.e("获取IP或者端口号失败！");
                                }
                                // A true return from Inc.sleep ends the loop; otherwise the next
                                // request follows about 10 s later, i.e. 6 requests per minute
                                // while no reply arrives.
                                if (Inc.sleep(10 * 1000)) {
                                    break;
                                }
                            }
                        }
                    } catch (SocketTimeoutException e) {
                        //未收到服务器回应时超时
                        LogUtil.e("超时：" + e.toString());
                    } catch (IOException e) {
                        // SocketTimeoutException is a subclass of IOException and is caught first,
                        // so a timeout is only logged; other IO errors end the thread, without the
                        // end log, when the setting is not a cloud setting.
                        LogUtil.e("连接错误-IO--" + e.toString());

                        //非云版本连接出错时结束线程
                        if (setting != null && !setting.isCloud()) {
                            return;
                        }
                        e.printStackTrace();
                    } catch (Exception e) {
                        LogUtil.e("连接错误---" + e.toString());
                    }

                }

                LogUtil.i("RequestTokenService while over");
            }
        });

        thread.start();
        // The callback is set after the thread starts and replaces any earlier callback on the
        // shared client; startListen is called again each time sendData runs.
        mUdpClient.setCallback(new Callback() {
            @Override
            public void onSuccess(byte[] bytes) {
                super.onSuccess(bytes);
                String receivedData = ByteUtil.byteToHexSpace(bytes);
                LogUtil.d("收到的完整数据包-:" + receivedData);

                PackData byteHelper = new PackData();
                // bCmd is cleared before parsing, so a true value after ReceiveSpecifySize comes
                // from this packet.
                byteHelper.bCmd = false;
                byteHelper.ReceiveSpecifySize(bytes, bytes.length);
                // The token reply: ResultTokenService takes the token and starts the heartbeat again.
                if (byteHelper.bCmd && byteHelper.cmd == 0x0001) {
                    // stopSelf leads to onDestroy, which stops the request loop now that the token
                    // reply has arrived.
                    startService(new Intent(RequestTokenService.this, ResultTokenService.class));
                    stopSelf();
                }
            }
        });
        mUdpClient.startListen();


    }
}
