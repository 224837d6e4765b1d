/*
 * Keeps a UDP heartbeat running for the life of the service. onCreate resets the UdpClient
 * singleton, then starts a thread that sends a heartbeat, sleeps and repeats until isStop is set
 * or the sleep reports true. In remote mode the interval comes from the stored device setting, and
 * a callback on the same client parses incoming packets, passes them to PacketParseUtil and
 * answers handled ones with a 15-byte notice. The static count links the two sides: the loop
 * raises it after each send and a 0x1100 packet clears it, so three sends without such a packet
 * hand over to RequestTokenService. Send failures feed a shared failure counter that broadcasts
 * locally once it passes its maximum.
 */
package com.talleza.lcd.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.talleza.lcd.comm.MyConstants;
import com.talleza.lcd.conn.Callback;
import com.talleza.lcd.conn.PackData;
import com.talleza.lcd.conn.UdpClient;
import com.talleza.lcd.conn.UdpServer;
import com.talleza.lcd.utils.ByteUtil;
import com.talleza.lcd.utils.CRC16Util;
import com.talleza.lcd.utils.DBSharedPreferences;
import com.talleza.lcd.utils.DeviceUtils;
import com.talleza.lcd.utils.Inc;
import com.talleza.lcd.utils.LogUtil;
import com.talleza.lcd.utils.Logs;
import com.talleza.lcd.utils.PacketParseUtil;

import java.io.IOException;
import java.net.SocketException;
import java.net.UnknownHostException;

public class XinTiaoService  extends Service {
    private static final String TAG = "XinTiaoService";
    public static final int NOTIFICATION_ID = android.os.Process.myPid() + 1;
    private PacketParseUtil ppUtils ;
    private UdpClient mUdpClient ;
    /**
     * Loop flag, volatile so that a write from onDestroy, the packet callback or the helper thread
     * is seen by the heartbeat thread at its next check.
     */
    private volatile boolean isStop = false ;
    /**
     * Sends since the last 0x1100 packet, shared between the heartbeat thread and the receive
     * callback. Example: with a 5 s interval and no 0x1100 arriving, it reaches 3 after the third
     * send and sleep, about 15 s, and triggers the token request.
     */
    public static volatile int count = 0;
    Thread thread ;
    int reserved = 0 ;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        setRebootAlarm();
        Logs.e("启动XinTiaoService");
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getBaseContext());
        ppUtils = new PacketParseUtil(localBroadcastManager) ;
        isStop = false ;
        // The failure counter is shared static state, so it is cleared here to make a newly
        // created service count from zero.
        MyConstants.Build.xtFailCount = 0;
        try {
            // resetup runs before getInstance so that the loop and the listener both use the
            // freshly set up client. If it throws SocketException, the service returns here
            // without starting the heartbeat thread or the listener.
            UdpClient.resetup();
            mUdpClient = UdpClient.getInstance() ;
        } catch (SocketException e) {
            return ;
        }

        int sleepTime = 1000 ;// 1秒
        if(DeviceUtils.isRemoteMode()) { //远程连接
            // The setting is in seconds, so 10 gives a sleepTime of 10000 ms. Local mode keeps the
            // 1000 ms default.
            int sec = DBSharedPreferences.getDeviceSetting().getXintiao();
            sleepTime = sec * 1000 ;
        }
        // Copied into a final local so the anonymous Runnable can capture it.
        final int finalSleepTime = sleepTime;
        // 定时发送心跳包
        thread =  new Thread(new Runnable() {
            @Override
            public void run() {
                String tname= Thread.currentThread().getName();
                while(!isStop) {
                    try {

                        // The mode is re-read on every pass, so the send path follows a mode
                        // change while the interval chosen in onCreate does not.
                        if (DeviceUtils.isRemoteMode()) { //远程连接
                            mUdpClient.sendXintiaoNew(tname);
                        }else{//本地连接
                            //远程IP没有值时先等待500毫秒
                            if(UdpServer.getInstance().getRemoteIp() == null) {
                                Inc.sleep(500);
                            }
                            mUdpClient.sendXintiao() ;
                        }
                        // Marks a successful send, so the IOException handler prints only the
                        // first stack trace of a run of failures and then clears the flag.
                        isRunTtue = true ;
                        count++ ;
                        // A true result ends the loop through the break below. onDestroy both
                        // interrupts this thread and sets isStop, so the loop exits either way.
                        boolean interrupt = Inc.sleep(finalSleepTime) ;

                        if(DeviceUtils.isRemoteMode() && count >= 3){ //3次心跳还未收到恢复，重新请求Token认证
                               // isStop is set from a separate short-lived thread, so this pass
                               // still finishes its logging, and the loop ends at the next isStop
                               // check.
                               new Thread(new Runnable() {
                                   @Override
                                   public void run() {
                                       isStop = true ;
                                       LogUtil.e("连续3次未收到心跳恢复,重新请求Token认证-");
                                       Intent intent = new Intent(XinTiaoService.this, RequestTokenService.class) ;
                                       startService(intent) ;
                                   }
                               }).start();
                        }
                        Log.i("devlog", "while isStop:" + isStop);
                        Log.i("devlog","interrupt2:"+interrupt );
                        if(interrupt){
                            break ;
                        }
                    }catch (SocketException ex){
                        LogUtil.d("UdpClient未找到服务器："+ex.toString()) ;
                        receiveTimeOut(1) ;
                        ex.printStackTrace();
                    }catch (UnknownHostException ex){
                        LogUtil.d("UdpClient未连接到服务器"+ex.toString());
                        receiveTimeOut(1) ;
                        ex.printStackTrace() ;
                    }catch (IOException ex){
                        if(isRunTtue){
                            ex.printStackTrace() ;
                            isRunTtue = false ;
                        }
                        // Any other I/O failure reports type 2, which leads to the receive_timeout
                        // broadcast.
                        receiveTimeOut(2) ;
                    }
                }
                LogUtil.i("while over"+Thread.currentThread().getName()) ;
            }
        }) ;
        thread.start();

        if(DeviceUtils.isRemoteMode()) {
            //监听 ，接收数据包
            mUdpClient.setCallback(new Callback() {
                @Override
                public void onSuccess(byte[] data) {
                    String resultStr = ByteUtil.byteToHexSpace(data);
                    super.onSuccess(data);
                    PackData packData = new PackData();
                    // bCmd is cleared first, so afterwards it reflects only whether
                    // ReceiveSpecifySize parsed this packet as a command.
                    packData.bCmd = false;
                    packData.ReceiveSpecifySize(data, data.length);
                    LogUtil.d("收到的完整数据包-(0x" + ByteUtil.numToHex4(packData.cmd) + ")：" + resultStr);
                    if (packData.bCmd) {
                        // The length check keeps a short packet from being read for protocol
                        // fields. A 0x1100 packet resets count so the send loop does not request a
                        // token, while FState 0x68 on it stops the loop and starts
                        // RequestTokenService directly.
                        if (packData.cmd == 0x1100 && data.length >= 15) {
                            count = 0 ;
                            if(packData.astruPROTOCOLs.FState == 0x68){
                                isStop = true ;
                                LogUtil.e("Token失效，需要重新获取---");
                                Intent intent = new Intent(XinTiaoService.this, RequestTokenService.class) ;
                                startService(intent) ;
                            }
                        }

                        // onParseData gets the command, the payload and the payload length, and
                        // its result decides whether a notice is sent back.
                        boolean bHandle = ppUtils.onParseData(packData.cmd, packData.buf, packData.dataLen);
                        //远程连接，解析成功且不是排除的命令时，才回复通知
                        if (DeviceUtils.isRemoteMode() && bHandle && packData.cmd != 0x1100 && packData.cmd != 0x9004 && packData.cmd != 0x9015 && packData.cmd != 0x9016 && packData.cmd != 0x9017 && packData.cmd != 0x9018) {
                            // The notice echoes the received header in fixed positions, copying
                            // only the first two bytes of each intToHex4Tobyte result.
                            byte[] to = new byte[15];
                            to[0] = (byte) 0xF5;
                            to[3] = 0;
                            to[4] = 14;
                            byte[] SourceObject = ByteUtil.intToHex4Tobyte(packData.astruPROTOCOLs.SourceObject);
                            to[5] = SourceObject[0];
                            to[6] = SourceObject[1];
                            byte[] FObjectAdd = ByteUtil.intToHex4Tobyte(packData.astruPROTOCOLs.FObjectAdd);
                            to[7] = FObjectAdd[0];
                            to[8] = FObjectAdd[1];
                            byte[] FSequence = ByteUtil.intToHex4Tobyte(packData.astruPROTOCOLs.FSequence);
                            to[9] = FSequence[0];
                            to[10] = FSequence[1];
                            byte[] cmd = ByteUtil.intToHex4Tobyte(packData.cmd);
                            to[11] = cmd[0];
                            to[12] = cmd[1];
                            to[13] = 2;
                            to[14] = 0;
                            // The CRC covers the 12 bytes from index 3 through 14, so it is
                            // computed only after all of them are filled. Its two result bytes are
                            // stored swapped into positions 1 and 2.
                            byte[] tmpHeadCrc16 = new byte[12];
                            System.arraycopy(to, 3, tmpHeadCrc16, 0, 12);
                            byte[] tmpCrc16 = CRC16Util.crc16_ccitt_xmodem(tmpHeadCrc16, 0, tmpHeadCrc16.length);
                            to[1] = tmpCrc16[1];
                            to[2] = tmpCrc16[0];
                            // The finished frame passes through ByteUtil.F5orFA before sending. A
                            // send error is only printed, so a failed notice does not end the
                            // callback.
                            byte[] sendtonotice = ByteUtil.F5orFA(to);
                            try {
                                mUdpClient.send(sendtonotice, false);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    } else {
                        LogUtil.d("解析数据包失败...");
                    }
                }
            });
            mUdpClient.startListen();//打开监听
        }
    }

    /**
     * Broadcasts only once xtFailCount exceeds xtFailMax, then resets the count. Example: with
     * xtFailMax 3, the fourth failure since the last reset sends the broadcast and the count goes
     * back to 0. A bType of 1 selects socket_create_fail, and any other value selects
     * receive_timeout.
     */
    private void receiveTimeOut(int bType){
        MyConstants.Build.xtFailCount++ ;
        if(MyConstants.Build.xtFailCount > MyConstants.Build.xtFailMax){
            MyConstants.Build.xtFailCount = MyConstants.Build.xtFailMax ;
            if(bType == 1 ) {
                sendBroadcast("com.talleza.lcd.xt.socket_create_fail");
            }else{
                sendBroadcast("com.talleza.lcd.xt.receive_timeout");
            }
            MyConstants.Build.xtFailCount = 0 ; //清零计数
        }
    }

    /**
     * Sent through LocalBroadcastManager, so only receivers registered in this process get it.
     */
    private void sendBroadcast(final String action){
        Intent intent = new Intent(action);
        LocalBroadcastManager.getInstance(getBaseContext()).sendBroadcast(intent);
    }

    volatile Boolean isRunTtue = false;
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean stopService(Intent name) {
        return super.stopService(name);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.i("onDestory:"+getClass().getName()) ;
        // isStop is set before the interrupt, so whether the thread wakes from the interrupt or
        // finishes its current pass, the loop condition then ends it. The client is closed only if
        // onCreate obtained it.
        isStop = true ;
        if (thread != null) {
            thread.interrupt();
        }
        Log.i("devlog","onDestory:"+isStop) ;
        if (mUdpClient != null) {
            mUdpClient.close();
        }
        stopForeground(true);
    }

    void setRebootAlarm(){
    }
}
