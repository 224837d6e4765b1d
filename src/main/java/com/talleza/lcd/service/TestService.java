/*
 * Obtains a session token from a server over UDP, then hands off to the heartbeat service.
 * onStartCommand calls sendData only when no worker thread is alive. sendData reads the stored
 * DeviceSetting and builds a token-request frame with xinTiaoDataToken and generateCommandBytes.
 * It then loops on a background thread, sending that frame and waiting up to ten seconds for a
 * reply. A reply with command 1 and a state outside 1 to 4 stops the loop, stores the token and
 * the returned IP and port in static MyApplication fields, and restarts XinTiaoService. onDestroy
 * sets the shared stop flag, interrupts the thread, and broadcasts a restart action when
 * XinTiaoService is not running.
 */
package com.talleza.lcd.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;

import com.talleza.lcd.MyApplication.MyApplication;
import com.talleza.lcd.broadcast.RestartServiceReceiver;
import com.talleza.lcd.conn.PackData;
import com.talleza.lcd.model.DeviceSetting;
import com.talleza.lcd.presenter.InchPresenter;
import com.talleza.lcd.utils.ByteUtil;
import com.talleza.lcd.utils.CRC16Util;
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
import java.net.SocketTimeoutException;

public class TestService extends Service {
    //LEN_HEADER:数据包头的字节数
    private static final int LEN_HEADER = 15;
    /**
     * Volatile because onStartCommand and onDestroy write it on the service's thread while the
     * worker loop in sendData reads it on its own thread.
     */
    private volatile boolean isStop = false;
    private DatagramSocket socket;
    private DatagramPacket receivePacket;
    private DatagramPacket sendPacket;
    Thread thread;
    LocalBroadcastManager localBroadcastManager;
    private PacketParseUtil ppUtils;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //关闭线程
        isStop = true;
        if (thread != null) {
            thread.interrupt();
        }
        LogUtil.i("TestService--onDestroy");
        // Asks the restart receiver to bring things back up only when XinTiaoService is not
        // running.
        if (!new InchPresenter(this).isServiceRunning(this, XinTiaoService.class.getName())) {
            Intent intent = new Intent(getApplicationContext(), RestartServiceReceiver.class);
            intent.setAction("talleza.restart.test.service");
            sendBroadcast(intent);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The broadcast manager and parser are created only on the first start command and kept
        // for later ones.
        if (localBroadcastManager == null) {
            localBroadcastManager = LocalBroadcastManager.getInstance(getBaseContext());
        ppUtils = new PacketParseUtil(localBroadcastManager);
        }

        // A start command clears the stop flag and starts a new request thread only when none is running.
        if (thread == null || !thread.isAlive()) {
            isStop = false;
            sendData();
        }
        Logs.e("TestService----------onStartCommand-------");
        return super.onStartCommand(intent, flags, startId);
    }


    /**
     * 循环发送请求Token数据包，直到获取到Token
     */
    public void sendData() {
        // The caller may already have set this, but a direct call to sendData also needs the loop
        // condition cleared before the thread starts.
        isStop = false;
        DeviceSetting deviceSetting = DBSharedPreferences.getDeviceSetting();
        if (deviceSetting == null) {
            Logs.e("deviceSetting为null-------------------");
            return;
        }
        String ip = deviceSetting.getIp();
        int port = deviceSetting.getPort();
        String id = deviceSetting.getId();
        final InetAddress inetAddress = IpUtils.getInetAddress(ip);
        final byte[] sendData = xinTiaoDataToken();
        LogUtil.d("请求Token数据：" + ip + "," + port + "设备ID:" + id + ",data:" + ByteUtil.byteToHexSpace(sendData));
        // xinTiaoDataToken returns null when no DeviceSetting is stored or the command bytes are
        // invalid, and no thread is started then.
        if (sendData == null) {
            Logs.e("sendData为null-------------------");
            return;
        }
        thread = new Thread(new Runnable() {
            /**
             * 要执行的操作
             */
            @Override
            public void run() {

                while (!isStop) {
                    try {
                        String threadName = Thread.currentThread().getName();
                        // Without a resolved address or with port 0, the pass only logs an error
                        // and falls through to the ten-second sleep.
                        if (inetAddress != null && port != 0) {
                            LogUtil.i("开始申请Token----" + threadName);
                            // Each pass opens a fresh socket, and the one left from the previous
                            // pass is closed first.
                            if (socket != null) socket.close();
                            socket = new DatagramSocket();//socket连接
                            // receive blocks for at most 10000 ms, then throws
                            // SocketTimeoutException, which is logged before the loop carries on.
                            socket.setSoTimeout(10000);
                            Logs.e("-----------------------1");
                            receivePacket = new DatagramPacket(new byte[100], 100);//初始化接收包裹,100为包裹大小
                            Logs.e("-----------------------2");
                            // 发出的包裹
                            sendPacket = new DatagramPacket(sendData, sendData.length, inetAddress, port);
                            Logs.e("-----------------------3");
                            socket.send(sendPacket);//发送包
                            Logs.e("-----------------------4");
                            socket.receive(receivePacket);//接收包
                            Logs.e("-----------------------5");
                        } else {
                            LogUtil.e("获取IP或者端口号失败！");
                        }

                    } catch (SocketTimeoutException error) {
                        LogUtil.e("超时：" + error.toString());
                    } catch (IOException er) {
                        LogUtil.e("连接错误-IO--" + er.toString());
                        er.printStackTrace();
                    } catch (Exception err) {
                        LogUtil.e("连接错误---" + err.toString());
                    }
                    // This check runs after the exception handlers, on whatever packet the field
                    // currently holds, so it also runs on passes where receive threw.
                    if (receivePacket != null && receivePacket.getLength() > 0) {
                        byte[] pictureHead = receivePacket.getData();
                        if (pictureHead != null) {
                            LogUtil.d("收到的完整数据包-:" + ByteUtil.byteToHexSpace(pictureHead));
                            PackData packData = new PackData();
                            // bCmd is cleared before parsing, so the check below depends on
                            // ReceiveSpecifySize setting it for a valid frame.
                            packData.bCmd = false;
                            packData.ReceiveSpecifySize(pictureHead, receivePacket.getLength());
                            if (packData.bCmd && packData.cmd == 1) {

                                // States 1 to 4 are failures: they are logged and the request is
                                // retried after the sleep. Any other state counts as success.
                                if (packData.astruPROTOCOLs.FState == 1) {
                                    LogUtil.i("命令执行失败-");
                                } else if (packData.astruPROTOCOLs.FState == 2) {
                                    LogUtil.i("不支持该命令-");
                                } else if (packData.astruPROTOCOLs.FState == 3) {
                                    LogUtil.i("数据包无效-");
                                } else if (packData.astruPROTOCOLs.FState == 4) {
                                    LogUtil.i("超时无应答-");
                                } else {
                                    // Setting the flag here ends the loop after this pass and
                                    // skips the sleep below.
                                    isStop = true;
                                    // The token is four bytes: the first two bytes of the
                                    // SourceObject conversion followed by the first two of the
                                    // FObjectAdd conversion.
                                    byte[] oliveCard = new byte[4];
                                    byte[] temp = ByteUtil.intToHex4Tobyte(packData.astruPROTOCOLs.SourceObject);
                                    byte[] temp1 = ByteUtil.intToHex4Tobyte(packData.astruPROTOCOLs.FObjectAdd);
                                    oliveCard[0] = temp[0];
                                    oliveCard[1] = temp[1];
                                    oliveCard[2] = temp1[0];
                                    oliveCard[3] = temp1[1];
                                    MyApplication.TOKEN = ByteUtil.byteToString(oliveCard);

                                    // The reply data holds the address from offset 0 and the port
                                    // from offset 4. Each copy length comes from the size of the
                                    // MyApplication array it fills.
                                    System.arraycopy(packData.buf, 0, MyApplication.IP, 0, MyApplication.IP.length);
                                    System.arraycopy(packData.buf, 4, MyApplication.port, 0, MyApplication.port.length);
                                    MyApplication.IPToken = ByteUtil.byteToInt10(MyApplication.IP[0]) + "." + ByteUtil.byteToInt10(MyApplication.IP[1]) + "." + ByteUtil.byteToInt10(MyApplication.IP[2]) + "." + ByteUtil.byteToInt10(MyApplication.IP[3]);
                                    MyApplication.portToken = ByteUtil.byteToInt10(MyApplication.port);
                                    Logs.e("MyApplication.IPToken=========" + MyApplication.IPToken + ",MyApplication.portToken===" + "==" + MyApplication.portToken);
                                    // Stopping and then starting XinTiaoService makes it start
                                    // again after the new token and address have been stored.
                                    Intent restartIntent = new Intent(TestService.this, XinTiaoService.class);
                                    TestService.this.stopService(restartIntent);//先关闭该服务
                                    TestService.this.startService(restartIntent);//再重启该服务
                                }
                            } else
                                LogUtil.d("解析数据包失败...");
                        }
                    } else {
                        LogUtil.e("receivePacket为空!");
                    }
                    //休眠10秒钟
                    if (!isStop && Inc.sleep(10000L)) {
                        break;
                    }
                }
                LogUtil.i("TestService while over");
            }
        });
        thread.start();  // 线程开始运行
    }

    /**
     * 请求TOKEN命令
     *
     * @return
     */
    public byte[] xinTiaoDataToken() {
        //Token字节数组
        byte[] token = new byte[]{0x00, 0x01};
        // Returns null without a stored setting, which sendData treats as "nothing to send".
        DeviceSetting deviceSetting = DBSharedPreferences.getDeviceSetting();
        if (deviceSetting == null) {
            return null;
        }
        //盒子id数组
        byte[] boxIdByte = deviceSetting.getId().getBytes();
        // Command 0x00 0x01 with packet total 0 and serial 0. The payload is the device ID's bytes
        // in the platform default charset.
        return generateCommandBytes(token, (byte) 0x00, (byte) 0x00, boxIdByte);

    }

    /**
     * 生成请求命令包
     *
     * @param commandTypes
     * @param packetTotal
     * @param packetSerialNumber
     * @param commandData
     * @return
     */
    private byte[] generateCommandBytes(byte[] commandTypes, byte packetTotal, byte packetSerialNumber, byte[] commandData) {
        // The command must be exactly two bytes, otherwise null is returned and no frame is built.
        if (commandTypes == null || commandTypes.length != 2) {
            return null;
        }
        //命令数据包加协议头加数据
        byte[] packageBytes = new byte[LEN_HEADER + commandData.length];
        /**
         * 1.数据帧头
         */
        packageBytes[0] = -11;
        //第一位为起始符，第二，三位为校验和
        int LEN = packageBytes.length - 1;
        //4.数据长度(占两个字节表示)
        packageBytes[3] = (byte) (LEN / 256);        //  高字节
        // The length counts every byte after the start marker. A 3-byte ID gives an 18-byte frame,
        // so LEN is 17 and bytes 3 and 4 are 0 and 17. A LEN of 300 would give 1 and 44.
        packageBytes[4] = (byte) (LEN % 256);        //  低字节
        /**
         * 5.权限位 请求TOKEN命令权限为0x00000000
         */
        if (ByteUtil.toGetUnsignedByte(commandTypes[0]) == 0x00 && ByteUtil.toGetUnsignedByte(commandTypes[1]) == 0x01) {//TOKEN请求命令
            // The token request is the only command sent with a zero permission field. Every other
            // command copies the first four bytes of MyApplication.TOKEN.
            packageBytes[5] = 0x00;
            packageBytes[6] = 0x00;
            packageBytes[7] = 0x00;
            packageBytes[8] = 0x00;
        } else {
            //TOKEN平台授予的ID字节数组
            byte[] tockenBytes = MyApplication.TOKEN.getBytes();
            packageBytes[5] = tockenBytes[0];
            packageBytes[6] = tockenBytes[1];
            packageBytes[7] = tockenBytes[2];
            packageBytes[8] = tockenBytes[3];
        }
        //6.数据类型
        packageBytes[9] = (byte) 0x00;
        packageBytes[10] = (byte) 0x00;
        //7.命令
        System.arraycopy(commandTypes, 0, packageBytes, 11, commandTypes.length);
        //8.数据包数
        packageBytes[13] = packetTotal;
        //9.数据包序号
        packageBytes[14] = packetSerialNumber;
        //数据
        if (commandData != null && commandData.length > 0) {
            //10.数据内容
            System.arraycopy(commandData, 0, packageBytes, LEN_HEADER, commandData.length);
        }
        //2.校验 包括数据长度,权限位,数据类型,命令,数据包数,数据包序号和数据
        byte[] crc16Data = new byte[packageBytes.length - 3];
        // The CRC input is the frame minus its first three bytes. For an 18-byte frame that is
        // bytes 3 to 17, 15 bytes in all.
        System.arraycopy(packageBytes, 3, crc16Data, 0, crc16Data.length);
        byte[] b = CRC16Util.crc16_ccitt_xmodem(crc16Data, 0, crc16Data.length);
        // The two CRC bytes are stored in the reverse of the order CRC16Util returns them.
        packageBytes[1] = b[1];
        packageBytes[2] = b[0];
        Logs.e("命令============" + ByteUtil.byteToHexSpace(packageBytes));
        return packageBytes;
    }

}
