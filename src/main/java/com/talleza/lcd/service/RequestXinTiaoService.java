/*
 * Runs a UDP exchange with a configured server from a background Android service. In remote mode
 * it first loops sending token requests; once a 0x0001 reply is parsed, it stores the token and
 * the returned address in MyApplication and switches to the sendXT loop. In local mode it runs
 * only the sendXT loop. Two volatile flags steer the loops: isRunnableToken true keeps sendToken
 * alive, and isRunnableXT false keeps sendXT alive. The UdpClient callback flips these flags to
 * hand control from one loop to the other. The static count tracks sends with no valid 0x1100
 * reply, and repeated send failures feed a shared counter that raises local broadcasts.
 */
package com.talleza.lcd.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;

import com.talleza.lcd.MyApplication.MyApplication;
import com.talleza.lcd.comm.MyConstants;
import com.talleza.lcd.conn.Callback;
import com.talleza.lcd.conn.PackData;
import com.talleza.lcd.conn.UdpClient;
import com.talleza.lcd.model.DeviceSetting;
import com.talleza.lcd.utils.ByteUtil;
import com.talleza.lcd.utils.CRC16Util;
import com.talleza.lcd.utils.DBSharedPreferences;
import com.talleza.lcd.utils.DeviceUtils;
import com.talleza.lcd.utils.Inc;
import com.talleza.lcd.utils.IpUtils;
import com.talleza.lcd.utils.LogUtil;
import com.talleza.lcd.utils.Logs;
import com.talleza.lcd.utils.PacketParseUtil;

import java.io.IOException;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.RejectedExecutionException;

/**
 * Description:请求Token和发送心跳服务
 */
public class RequestXinTiaoService extends Service {
    private static final String TAG = "RequestXinTiaoService";
    private UdpClient mUdpClient;
    private PacketParseUtil ppUtils;

    /**
     * sendToken keeps looping while this stays true. A successful 0x0001 reply and onDestroy clear
     * it, and it is set again whenever a token must be requested anew.
     */
    private volatile boolean isRunnableToken = true;//请求Token 线程是否死掉
    /**
     * The sense is inverted: sendXT loops while this is false, so setting it true stops that loop
     * at its next check.
     */
    private volatile boolean isRunnableXT = false;//心跳 线程是否死掉
    private Runnable runnableToken = new Runnable() {
        @Override
        public void run() {
            sendToken();
        }
    };//发送Token请求

    private Runnable runnableXT = new Runnable() {
        @Override
        public void run() {
            sendXT();
        }
    };//发送心跳


    public RequestXinTiaoService() {
    }


    @Override
    public void onCreate() {
        super.onCreate();
        Logs.e("RequestXinTiaoService-------------onCreate---------");

    }

    public void openUdpClient() {
        try {
            UdpClient.resetup();
            mUdpClient = UdpClient.getInstance();
        } catch (SocketException e) {
            mUdpClient = null;
            LogUtil.e("UdpClient创建异常-" + e.toString());
        }
    }

    /**
     * Holds the last DeviceSetting read. sendToken rereads it on every pass, so a changed host or
     * port takes effect on the next request.
     */
    DeviceSetting setting;
    Thread thread;
    /**
     * Holds the wait between sends in milliseconds, set by init. The 0x1100 handler also waits on
     * it before restarting the token loop.
     */
    int timeInterval;

    /**
     * Runs on every onStartCommand, so each start resets the flags and count, reopens the client
     * and registers the callback before any loop is queued. setCallback does nothing if
     * openUdpClient left mUdpClient null, so it must follow that call.
     */
    private void init() {
        Logs.e("init---------------1-----------------------------");
        setting = DBSharedPreferences.getDeviceSetting();

        isRunnableToken = true;
        isRunnableXT = false;
        count = 0;
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getBaseContext());
        ppUtils = new PacketParseUtil(localBroadcastManager);

        timeInterval = 1000;
        Logs.e("init-----------2---------------------------------");

        openUdpClient();
        Logs.e("init-------------3------------------------------");

        setCallback();
        Logs.e("init-----------4--------------------------------");

        // A missing setting falls back to 25. The value is then scaled by mode: remote multiplies
        // by 1000, so 25 gives 25000 ms, and local multiplies by 400, so 25 gives 10000 ms.
        if (setting == null) {
            timeInterval = 25;
        } else {
            timeInterval = setting.getXintiao();

        }
        try {
            if (DeviceUtils.isRemoteMode()) {
                Logs.e("init-----------5--------------------------------");

                timeInterval = timeInterval * 1000;
                MyApplication.fixedThreadUtils.execute(runnableToken);
                Logs.e("init-----------6-------------------------------");

            } else {
                timeInterval = timeInterval * 400;
                MyApplication.fixedThreadUtils.execute(runnableXT);
            }
        } catch (RejectedExecutionException e) {
            LogUtil.e("线程池异常:" + Thread.currentThread().getName() + "," + e.toString());
        }


    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logs.e("RequestXinTiaoService-------------onStartCommand---------");
        init();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    /**
     * Counts one failure in the shared MyConstants.Build.xtFailCount. Once the count exceeds
     * xtFailMax, it broadcasts the socket-create-fail action for type 1 or the receive-timeout
     * action otherwise, then restarts the count at 0. For example, with xtFailMax of 3, failures
     * one to three stay silent and the fourth broadcasts.
     */
    private void receiveTimeOut(int type) {
        MyConstants.Build.xtFailCount++;
        Logs.i("xtFailCount==========" + MyConstants.Build.xtFailCount);
        if (MyConstants.Build.xtFailCount > MyConstants.Build.xtFailMax) {
            MyConstants.Build.xtFailCount = MyConstants.Build.xtFailMax;
            if (type == 1) {
                sendBroadcast("com.talleza.lcd.xt.socket_create_fail");
            } else
                sendBroadcast("com.talleza.lcd.xt.receive_timeout");
            MyConstants.Build.xtFailCount = 0;
        }
    }

    /**
     * Sent only through LocalBroadcastManager, so only receivers registered with it in this
     * process get the action.
     */
    private void sendBroadcast(String action) {
        Intent intent = new Intent(action);
        LocalBroadcastManager.getInstance(getBaseContext()).sendBroadcast(intent);
    }

    /**
     * Holds the last non-exempt packet accepted, which is compared byte by byte to drop exact
     * repeats.
     */
    byte[] byteOld;
    boolean isEquals;
    String threadName;

    /**
     * Registers the receive handler and then starts listening. Nothing happens when the client
     * could not be opened.
     */
    public void setCallback() {
        if (mUdpClient == null) {
            return;
        }
        mUdpClient.setCallback(new Callback() {
            @Override
            public void onSuccess(byte[] packet) {
                super.onSuccess(packet);
                // Assumes a repeat until the loop below finds a differing byte.
                isEquals = true;
                String byteString = ByteUtil.byteToHexSpace(packet);
                PackData packData = new PackData();
                packData.bCmd = false;
                packData.ReceiveSpecifySize(packet, packet.length);
                // Token, 0x1100, 0x0000 and the 0x9004 and 0x9015 to 0x9018 commands bypass the
                // repeat check and are always handled.
                if (packData.cmd == 0x0000 || packData.cmd == 0x0001 || packData.cmd == 0x1100 ||
                        packData.cmd == 0x9004 || packData.cmd == 0x9015 || packData.cmd == 0x9016
                        || packData.cmd == 0x9017 || packData.cmd == 0x9018) {
                } else {
                    // 跳过与上一个数据包完全相同的重复包
                    if (byteOld == null || byteOld.length != packet.length) {
                        // A first packet, or one of a new length, becomes the reference and is
                        // processed.
                        byteOld = packet;
                    } else {
                        for (int i = 0; i < packet.length; i++) {
                            if (byteOld[i] != packet[i]) {
                                byteOld = packet;
                                isEquals = false;
                                break;
                            }
                        }
                        // An equal length with no differing byte means an exact repeat, which is
                        // dropped before logging and parsing. For example, the same 20-byte packet
                        // arriving twice is handled once, and byteOld stays unchanged.
                        if (isEquals == true) {
                            return;
                        }
                    }
                }

                String sCmd = ByteUtil.numToHex4(packData.cmd);
                threadName = Thread.currentThread().getName();
                LogUtil.d("收到数据-(0x" + sCmd + "):线程名称:" + threadName + ",data:" + byteString);
                // bCmd is cleared before ReceiveSpecifySize, so it is true here only if that call
                // set it.
                if (packData.bCmd) {
                    if (packData.cmd == 0x0001) {//请求Token
                        // FState values 1 to 4 are only logged. isRunnableToken stays true, so
                        // sendToken sends again after its 10 s wait.
                        if (packData.astruPROTOCOLs.FState == 1) {
                            LogUtil.i("命令执行失败-");
                        } else if (packData.astruPROTOCOLs.FState == 2) {
                            LogUtil.i("不支持该命令-");
                        } else if (packData.astruPROTOCOLs.FState == 3) {
                            LogUtil.i("数据包无效-");
                        } else if (packData.astruPROTOCOLs.FState == 4) {
                            LogUtil.i("超时无应答-");
                        } else {
                            // Ends sendToken at its next loop check, after its current sleep.
                            isRunnableToken = false;
                            // Builds the four-byte token from the first two converted bytes of
                            // SourceObject followed by the first two of FObjectAdd.
                            byte[] tempToken = new byte[4];
                            byte[] sourceType = ByteUtil.intToHex4Tobyte(packData.astruPROTOCOLs.SourceObject);
                            byte[] sourceId = ByteUtil.intToHex4Tobyte(packData.astruPROTOCOLs.FObjectAdd);
                            tempToken[0] = sourceType[0];
                            tempToken[1] = sourceType[1];
                            tempToken[2] = sourceId[0];
                            tempToken[3] = sourceId[1];
                            MyApplication.TOKEN = ByteUtil.byteToString(tempToken);

                            // The reply payload carries the address at buf offset 0 and the port
                            // at offset 4. IPToken renders IP[0] to IP[3] as dotted decimal.
                            System.arraycopy(packData.buf, 0, MyApplication.IP, 0, MyApplication.IP.length);
                            System.arraycopy(packData.buf, 4, MyApplication.port, 0, MyApplication.port.length);
                            MyApplication.IPToken = ByteUtil.byteToInt10(MyApplication.IP[0]) + "." + ByteUtil.byteToInt10(MyApplication.IP[1]) + "." + ByteUtil.byteToInt10(MyApplication.IP[2]) + "." + ByteUtil.byteToInt10(MyApplication.IP[3]);
                            MyApplication.portToken = ByteUtil.byteToInt10(MyApplication.port);
                            Logs.e("MyApplication.IPToken=========" + MyApplication.IPToken + ",MyApplication.portToken=====" + MyApplication.portToken);
                            // Clearing the stop flag before queuing runnableXT lets the new sendXT
                            // loop run.
                            isRunnableXT = false;
                            try {
                                MyApplication.fixedThreadUtils.execute(runnableXT);
                            } catch (RejectedExecutionException e) {
                                LogUtil.e("线程池异常:" + e.toString());
                            }
                        }

                    } else if (packData.cmd == 0x1100) {
                        // Only a 0x1100 reply of at least 15 bytes counts as an answer. Resetting
                        // count keeps sendXT from falling back to token requests.
                        if (packet.length >= 15) {
                            count = 0;
                            // FState 104 is handled as a lost token: this stops sendXT and
                            // re-enables sendToken. It then waits one interval plus 1 ms, so the
                            // running sendXT loop finishes its sleep and exits before
                            // runnableToken is queued. This wait blocks the callback thread.
                            if (packData.astruPROTOCOLs.FState == 104) {//06 68
                                isRunnableXT = true;
                                isRunnableToken = true;
                                LogUtil.e("Token失效，需要重新获取---");
                                Inc.sleep(timeInterval + 1);
                                try {
                                    MyApplication.fixedThreadUtils.execute(runnableToken);
                                } catch (RejectedExecutionException e) {
                                    LogUtil.e("线程池异常:" + e.toString());
                                }
                            }
                        }
                    }

                    // Every packet that reached here goes to PacketParseUtil, including token and
                    // 0x1100 replies.
                    boolean parseSuccess = ppUtils.onParseData(packData.cmd, packData.buf, packData.dataLen);
                    // In remote mode, a successfully parsed command outside this exempt set is
                    // acknowledged. 0x0000 is not exempt here, although it bypasses the repeat
                    // check above.
                    if (DeviceUtils.isRemoteMode() && parseSuccess && packData.cmd != 0x0001 && packData.cmd != 0x1100
                            && packData.cmd != 0x9004 && packData.cmd != 0x9015 && packData.cmd != 0x9016
                            && packData.cmd != 0x9017 && packData.cmd != 0x9018) {
                        /*应答压缩数据包时，需要附带两个数据byte，如下，见代码*/
                        byte[] bfPacket = new byte[15];
                        // Frame layout: byte 0 is 0xF5, bytes 1 and 2 hold the CRC, and bytes 3
                        // and 4 are fixed 0x000E. Next come two bytes each of source, FObjectAdd,
                        // sequence and command, then 0x02 0x00 at bytes 13 and 14.
                        bfPacket[0] = (byte) 0xF5;
                        bfPacket[3] = 0x00;
                        bfPacket[4] = 0x0E;

                        byte[] sourceId = ByteUtil.intToHex4Tobyte(packData.astruPROTOCOLs.SourceObject);
                        bfPacket[5] = sourceId[0];
                        bfPacket[6] = sourceId[1];

                        byte[] fObjectAdd = ByteUtil.intToHex4Tobyte(packData.astruPROTOCOLs.FObjectAdd);
                        bfPacket[7] = fObjectAdd[0];
                        bfPacket[8] = fObjectAdd[1];

                        byte[] sequence = ByteUtil.intToHex4Tobyte(packData.astruPROTOCOLs.FSequence);
                        bfPacket[9] = sequence[0];
                        bfPacket[10] = sequence[1];

                        byte[] cmd = ByteUtil.intToHex4Tobyte(packData.cmd);
                        bfPacket[11] = cmd[0];
                        bfPacket[12] = cmd[1];

                        bfPacket[13] = (byte) 0x02;
                        bfPacket[14] = 0x00;
                        // The XMODEM CRC covers bytes 3 to 14 (12 bytes) and is stored with crc[1]
                        // at index 1 and crc[0] at index 2. It is computed before F5orFA rewrites
                        // the frame, so any change to bytes 3 to 14 must happen before this step.
                        byte[] byteCRC16 = new byte[12];
                        System.arraycopy(bfPacket, 3, byteCRC16, 0, byteCRC16.length);
                        byte[] crc = CRC16Util.crc16_ccitt_xmodem(byteCRC16, 0, byteCRC16.length);
                        bfPacket[1] = crc[1];
                        bfPacket[2] = crc[0];

                        bfPacket = ByteUtil.F5orFA(bfPacket);
                        try {
                            // A failed acknowledgement is only printed and is not sent again.
                            mUdpClient.send(bfPacket, false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                } else {
                    LogUtil.d("解析数据包失败...");
                }
            }
        });
        mUdpClient.startListen();
    }


    /**
     * 发送Token请求
     */
    public void sendToken() {
        // Each pass rereads the setting, recreates the UDP client, sends one token request and
        // waits 10 s. The loop ends when Inc.sleep returns true, or at the next check once a
        // 0x0001 reply or onDestroy has cleared isRunnableToken.
        while (isRunnableToken) {

            try {
                String remoteHost;
                int remotePort;
                String tunnelId;
                // A null setting throws NullPointerException at the next line, which the generic
                // catch counts as a type 2 failure.
                setting = DBSharedPreferences.getDeviceSetting();
                remoteHost = setting.getIp();
                remotePort = setting.getPort();
                tunnelId = setting.getId();
                InetAddress domainIP = IpUtils.getInetAddress(remoteHost);
                String token_name = Thread.currentThread().getName();
                LogUtil.i("请求Token-ip:" + remoteHost + ",port:" + remotePort);
                openUdpClient();
                // A failed reopen is raised as an IOException, so it counts as a type 1 failure.
                if (mUdpClient == null) {
                    throw new IOException("UdpClient unavailable");
                }
                mUdpClient.sendRequestToken(token_name, remoteHost, remotePort);
                if (Inc.sleep(10 * 1000)) {
                    break;
                }
            } catch (SocketTimeoutException e) {
                LogUtil.e("发送Token超时异常-" + e.toString());
                Inc.sleep(5 * 1000);
                receiveTimeOut(2);
            } catch (IOException e) {
                LogUtil.e("发送Token-IO异常-" + e.toString());
                Inc.sleep(5 * 1000);
                receiveTimeOut(1);
                e.printStackTrace();
            } catch (Exception e) {
                LogUtil.e("发送Token异常-" + e.toString());
                Inc.sleep(5 * 1000);
                receiveTimeOut(2);
            }
        }
    }


    /**
     * Counts sends since the last valid 0x1100 reply. It is static, so every instance shares it,
     * and both init and the callback reset it.
     */
    public static volatile int count;

    /**
     * 发送心跳
     */
    public void sendXT() {
        // Sends one packet per interval until isRunnableXT becomes true or Inc.sleep returns true.
        // Remote mode reopens the client before every send. Local mode reuses the client from init
        // and, if no remote IP is known yet, waits 500 ms and sends anyway.
        String threadName = Thread.currentThread().getName();
        while (!isRunnableXT) {
            try {
                if (DeviceUtils.isRemoteMode()) {
                    openUdpClient();
                    if (mUdpClient == null) {
                        throw new IOException("UdpClient unavailable");
                    }
                    mUdpClient.sendXintiaoNew(threadName);
                } else {
                    if (mUdpClient == null) {
                        throw new IOException("UdpClient unavailable");
                    }
                    if (UdpClient.getInstance().getRemoteIp() == null)
                        Inc.sleep(500);
                    mUdpClient.sendXintiao();
                }
                // count rises before the sleep, so a valid 0x1100 reply arriving during the sleep
                // clears it before the check below.
                count++;
                if (Inc.sleep(timeInterval)) {
                    break;
                }
                // Three sends with no reset in between (count 1, 2, 3) stop this loop and queue
                // sendToken.
                if (DeviceUtils.isRemoteMode() && count >= 3) {
                    //如果3次心跳无应答，重新请求Token
                    isRunnableXT = true;
                    isRunnableToken = true;
                    LogUtil.e("连续3次未收到心跳回复,重新请求Token认证-");
                    try {
                        MyApplication.fixedThreadUtils.execute(runnableToken);
                    } catch (RejectedExecutionException e) {
                        LogUtil.e("线程池异常:" + e.toString());
                    }
                }
            } catch (SocketException e) {
                LogUtil.d("发送心跳异常未找到服务器：" + e.toString());
                receiveTimeOut(1);
                e.printStackTrace();
            } catch (UnknownHostException e) {
                LogUtil.d("发送心跳异常-域名不正确：" + e.toString());
                receiveTimeOut(1);
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
                LogUtil.e("发送心跳异常-" + e.toString());
                Inc.sleep(5 * 1000);
                receiveTimeOut(1);
            }

        }
        LogUtil.i("while over" + Thread.currentThread().getName());
    }


    @Override
    public void onDestroy() {
        // Both loops read their flags only at the top of each pass, so each one ends after its
        // current sleep rather than at once.
        isRunnableXT = true;
        isRunnableToken = false;
        super.onDestroy();
    }
}
