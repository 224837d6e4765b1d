/*
 * Runs the device's UDP command listener. onCreate resets the UdpServer singleton and builds a
 * PacketParseUtil bound to the local broadcast manager. A background thread then registers a
 * callback and starts the server. Each datagram is decoded by PackData: small 0x7001 search
 * packets get a device-info reply from fun0x7001, and every other command goes to onParseData.
 * onDestroy closes the server and sends a broadcast to RestartServiceReceiver.
 */
package com.talleza.lcd.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.talleza.lcd.broadcast.RestartServiceReceiver;
import com.talleza.lcd.conn.Callback;
import com.talleza.lcd.conn.PackData;
import com.talleza.lcd.conn.UdpServer;
import com.talleza.lcd.utils.ByteUtil;
import com.talleza.lcd.utils.IpUtils;
import com.talleza.lcd.utils.LogUtil;
import com.talleza.lcd.utils.Logs;
import com.talleza.lcd.utils.PacketParseUtil;

import java.net.InetAddress;
import java.net.SocketException;

public class ServerService extends Service {

    public static final int NOTIFICATION_ID = android.os.Process.myPid();

    private PacketParseUtil ppUtils;

    private LocalBroadcastManager localBroadcastManager;

    /**
     * Replaced in onCreate after UdpServer.reset, so the instance fetched at construction is not
     * the one that gets started.
     */
    UdpServer udpServer = UdpServer.getInstance();

    @Override
    public void onCreate() {
        super.onCreate();
        UdpServer.reset();
        //创建服务器端口
        udpServer = UdpServer.getInstance();
        // Assigned before the listener thread starts, so the failure broadcast in that thread's
        // catch block has a manager to use.
        localBroadcastManager = LocalBroadcastManager.getInstance(getBaseContext());
        ppUtils = new PacketParseUtil(localBroadcastManager);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Logs.i("搜索设备信息(0x7001)：-------------------2--------------------");
                    udpServer.setCallback(new Callback() {
                        @Override
                        public void onSuccess(byte[] bData) {
                            super.onSuccess(bData);
                            Logs.i("搜索设备信息(0x7001)：---------------------------------------");
                            PackData packData = new PackData();
                            // bCmd is cleared first, so after ReceiveSpecifySize it shows only
                            // whether this datagram parsed as a command.
                            packData.bCmd = false;
                            packData.ReceiveSpecifySize(bData,bData.length);
                            if(packData.bCmd){
                                //对于搜索包，广播本机设备信息
                                if(packData.cmd == 0x7001 && bData.length < 25) {
                                    Logs.i("搜索设备信息(0x7001)：--" + ByteUtil.byteToHexSpace(bData));
                                    byte[] info = ppUtils.fun0x7001(ServerService.this);
                                    // Setting lcd.discovery ("host:port") points the reply elsewhere than the LAN broadcast.
                                    String[] to = System.getProperty("lcd.discovery", "255.255.255.255:15800").split(":");
                                    InetAddress ip = IpUtils.getInetAddress(to[0]);
                                    udpServer.broadcast(info, ip, Integer.parseInt(to[1]));
                                }else{
                                    ppUtils.onParseData(packData.cmd, packData.buf, packData.dataLen);
                                }
                            }else{
                                LogUtil.d( "解析数据包失败...");
                            }
                        }
                    });
                    udpServer.startServer();

                } catch (SocketException e) {
                    e.printStackTrace();
                    // A SocketException is reported through a local broadcast; other exceptions
                    // are only logged.
                    sendBroadcast("com.talleza.lcd.ss_receive_start_fail");
                    LogUtil.e("错误提示:"+e);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.e("错误提示:"+e);
                }
            }
        }).start();
        Logs.e("启动ServerService---------------");
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logs.e("ServerService--------onStartCommand-------");

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * These overloads send through LocalBroadcastManager, so only receivers registered with it in
     * this process see them. The two-argument form adds the payload under the "json" extra.
     */
    private void sendBroadcast(String action) {
        Intent intent = new Intent(action);
        localBroadcastManager.sendBroadcast(intent);
    }

    private void sendBroadcast(String action, String data) {
        Intent intent = new Intent(action);
        intent.putExtra("json", data);
        localBroadcastManager.sendBroadcast(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        udpServer.close();
        Log.i("andy", "onDestory:" + getClass().getName());
        stopForeground(true);
        //发送自定义广播
        Intent intent = new Intent(getApplicationContext(),RestartServiceReceiver.class);
        intent.setAction("talleza.restart.server.service");
        // This is Context.sendBroadcast with an explicit receiver class, not the local overloads
        // above, so RestartServiceReceiver gets it through the system.
        sendBroadcast(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
