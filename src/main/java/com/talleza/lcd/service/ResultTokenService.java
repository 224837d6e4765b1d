/*
 * Sends periodic UDP packets from its own thread and, in remote mode, listens for a token reply.
 * The thread waits 1000 ms between sends in local mode, or the configured value times 1000 in
 * remote mode, and stops once isStop is set. When a parsed 0x0001 reply long enough to hold an
 * address and port arrives, the callback stores the token, address and port in MyApplication,
 * restarts XinTiaoService and stops this service. onDestroy then stops the thread, closes the
 * client and asks RestartServiceReceiver for a restart.
 */
package com.talleza.lcd.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.talleza.lcd.MyApplication.MyApplication;
import com.talleza.lcd.broadcast.RestartServiceReceiver;
import com.talleza.lcd.comm.MyConstants;
import com.talleza.lcd.conn.Callback;
import com.talleza.lcd.conn.PackData;
import com.talleza.lcd.conn.UdpClient;
import com.talleza.lcd.conn.UdpServer;
import com.talleza.lcd.utils.ByteUtil;
import com.talleza.lcd.utils.DBSharedPreferences;
import com.talleza.lcd.utils.DeviceUtils;
import com.talleza.lcd.utils.Inc;
import com.talleza.lcd.utils.LogUtil;
import com.talleza.lcd.utils.Logs;
import com.talleza.lcd.utils.PacketParseUtil;

import java.io.IOException;
import java.net.SocketException;
import java.net.UnknownHostException;

/**
 * Description:请求Token结果出来运行此服务
 */
public class ResultTokenService extends Service {
    private static final String TAG = "ResultTokenService";
    private UdpClient mUdpClient;
    private PacketParseUtil ppUtils;
    Thread thread;
    /**
     * Set by a token reply or by onDestroy. The send loop checks it before each pass.
     */
    private volatile boolean isStop = false;
    public static final int NOTIFICATION_ID = android.os.Process.myPid() + 3;

    public ResultTokenService() {
    }


    @Override
    public void onCreate() {
        super.onCreate();
        Logs.e("ResultTokenService---------------");
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getBaseContext());
        ppUtils = new PacketParseUtil(localBroadcastManager);

        isStop = false;
        // Each instance starts with a shared failure count of zero.
        MyConstants.Build.xtFailCount = 0;
        try {
            UdpClient.resetup();
            mUdpClient = UdpClient.getInstance();
        } catch (SocketException e) {
            // If the client cannot be set up, no thread starts and no callback is registered.
            return;
        }

        int timeInterval = 1000;
        if (DeviceUtils.isRemoteMode()) {
            // There is no fallback here, so the setting must exist in remote mode. For example, 25
            // gives 25000 ms.
            timeInterval = DBSharedPreferences.getDeviceSetting().getXintiao() * 1000;
        }
        final int sleepMs = timeInterval;
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!isStop) {
                    try {
                        Log.i("andy", "while isStop:" + isStop);
                        if (DeviceUtils.isRemoteMode()) {
                            mUdpClient.sendXintiaoNewToken();

                        } else {
                            // Local mode asks UdpServer for a remote IP, waits 500 ms once if none
                            // is known, then sends regardless.
                            if (UdpServer.getInstance().getRemoteIp() == null) {
                                Inc.sleep(500);
                            }
                            mUdpClient.sendXintiao();
                        }
                        boolean isInterrupt = Inc.sleep(sleepMs);
                        Log.i("andy", "interrupt2:" + isInterrupt);
                        if (isInterrupt) break;
                    } catch (SocketException e) {
                        LogUtil.d("UdpClient未找到服务器：" + e.toString());
                        receiveTimeOut(1);
                        e.printStackTrace();
                    } catch (UnknownHostException e) {
                        LogUtil.d("UdpClient未连接到服务器");
                        receiveTimeOut(1);
                        e.printStackTrace();
                    } catch (IOException e) {
                        LogUtil.d("UdpClient消息未发送成功");
                        receiveTimeOut(2);
                        e.printStackTrace();
                    }

                }
                LogUtil.i("while over");
            }
        });
        thread.start();

        if (DeviceUtils.isRemoteMode()) {
            mUdpClient.setCallback(new Callback() {
                @Override
                public void onSuccess(byte[] packet) {
                    LogUtil.d("收到的完整数据包-:" + ByteUtil.byteToHexSpace(packet));
                    super.onSuccess(packet);
                    PackData packData = new PackData();
                    packData.bCmd = false;
                    packData.ReceiveSpecifySize(packet, packet.length);
                    // Accepts only a parsed 0x0001 packet long enough for the address at offset 15
                    // and the port at offset 19. With a 4-byte IP array and a 2-byte port array,
                    // the packet needs at least 21 bytes.
                    if ((packData.bCmd) && (packData.cmd == 0x0001)
                            && packet.length >= 15 + MyApplication.IP.length
                            && packet.length >= 19 + MyApplication.port.length) {
                        Logs.e("0x0001---------------------------");
                        // Stops the send loop at its next check.
                        ResultTokenService.this.isStop = true;
                        byte[] tempToken = new byte[4];
                        // The token comes straight from raw packet bytes 5 to 8, not from parsed
                        // fields.
                        System.arraycopy(packet, 5, tempToken, 0, 4);
                        MyApplication.TOKEN = ByteUtil.byteToString(tempToken);

                        System.arraycopy(packet, 15, MyApplication.IP, 0, MyApplication.IP.length);
                        System.arraycopy(packet, 19, MyApplication.port, 0, MyApplication.port.length);
                        MyApplication.IPToken = ByteUtil.byteToInt10(MyApplication.IP[0]) + "." + ByteUtil.byteToInt10(MyApplication.IP[1]) + "." + ByteUtil.byteToInt10(MyApplication.IP[2]) + "." + ByteUtil.byteToInt10(MyApplication.IP[3]);
                        MyApplication.portToken = ByteUtil.byteToInt10(MyApplication.port);

                        Intent intentXT = new Intent(ResultTokenService.this, XinTiaoService.class);
                        // XinTiaoService stopped its heartbeat loop but still runs: a new instance starts it again.
                        ResultTokenService.this.stopService(intentXT);
                        ResultTokenService.this.startService(intentXT);
                        // stopSelf leads to onDestroy, which closes mUdpClient and sends the
                        // restart broadcast.
                        stopSelf();
                    }

                }
            });
            mUdpClient.startListenToken();
        }

    }


    /**
     * Counts the same way as RequestXinTiaoService, without logging: a failure beyond xtFailMax
     * triggers one local broadcast and resets the count.
     */
    private void receiveTimeOut(int type) {
        MyConstants.Build.xtFailCount++;
        if (MyConstants.Build.xtFailCount > MyConstants.Build.xtFailMax) {
            MyConstants.Build.xtFailCount = MyConstants.Build.xtFailMax;
            if (type == 1) {
                sendBroadcast("com.talleza.lcd.xt.socket_create_fail");
            } else
                sendBroadcast("com.talleza.lcd.xt.receive_timeout");
            MyConstants.Build.xtFailCount = 0;
        }
    }

    private void sendBroadcast(String action) {
        Intent intent = new Intent(action);
        LocalBroadcastManager.getInstance(getBaseContext()).sendBroadcast(intent);
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public boolean stopService(Intent name) {
        return super.stopService(name);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("andy", "onDestory:" + getClass().getName());
        isStop = true;
        // Interrupts the sending thread as well as setting isStop, then closes the client.
        if (thread != null) thread.interrupt();
        Log.i("andy", "onDestory:" + isStop);
        if (mUdpClient != null) mUdpClient.close();
        stopForeground(true);
        // Uses Context.sendBroadcast with an explicit intent to RestartServiceReceiver, not the
        // local helper above, so this is a system broadcast rather than a local one.
        Intent sevice = new Intent(getApplicationContext(), RestartServiceReceiver.class);
        sevice.setAction("talleza.restart.xintiao.service");
        sendBroadcast(sevice);
    }
}
