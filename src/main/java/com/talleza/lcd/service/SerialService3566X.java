/*
 * Opens the configured UART through SmdtManagerNew when the service is created and sends every
 * received chunk to the server over UDP. The data callback copies each chunk and submits it as a
 * DataRunble to MyApplication.fixedThreadUtils. That task wraps the chunk in a fun0x9004 packet,
 * adds the device id in remote mode, and sends it. The port path and baud rate are fixed in
 * onCreate, and onDestroy closes the same path. UploadThead, listByte and byteResidue form a
 * separate delayed batching flush with a 12-byte minimum.
 */
package com.talleza.lcd.service;

import android.app.Service;
import android.app.smdt.SmdtManagerNew;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.talleza.lcd.MyApplication.MyApplication;
import com.talleza.lcd.base.MyHandler;
import com.talleza.lcd.comm.MyConstants;
import com.talleza.lcd.conn.UdpClient;
import com.talleza.lcd.model.DeviceSetting;
import com.talleza.lcd.model.SysConfig;
import com.talleza.lcd.utils.ByteUtil;
import com.talleza.lcd.utils.CRC16Util;
import com.talleza.lcd.utils.DBSharedPreferences;
import com.talleza.lcd.utils.DeviceUtils;
import com.talleza.lcd.utils.LogUtil;
import com.talleza.lcd.utils.Logs;
import com.talleza.lcd.utils.PacketParseUtil;
import com.talleza.lcd.utils.SysUtil;

import java.util.ArrayList;
import java.util.List;

public class SerialService3566X extends Service {
    private SmdtManagerNew smdtManagerNew;
    private SysConfig config;
    private int mBaudRate;
    private String mPort;
    /**
     * Return code of dev_openUart; 0 is the only value treated as success.
     */
    int result;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logs.e("onCreate-------------SerialService3566X-----1---------");
        init();
    }

    public void  init(){
        config = MyConstants.Build.sysConfig;
        // Without a SysConfig nothing is opened, and mPort and smdtManagerNew stay null; onDestroy
        // checks for the null manager.
        if(config == null){
            return;
        }

        Logs.e(config.getSerialPortName1().length()+"串口==========12=========="+config.getSerialPortName1());
        // This uses the same path rule as the other serial code: more than 8 characters is a full
        // path, otherwise "/dev/tty" is prefixed. For example, "S1" gives "/dev/ttyS1".
        if(config.getSerialPortName1().length() > 8){
            mPort = config.getSerialPortName1();
        } else {
            mPort = "/dev/tty"+ config.getSerialPortName1();
        }
        mBaudRate = config.getBaudRate1();

        smdtManagerNew = SmdtManagerNew.getInstance(this);
        smdtManagerNew.dev_closeUart(mPort);
        result = smdtManagerNew.dev_openUart(mPort, mBaudRate,8,1,0,0);
        if (result == 0){
            LogUtil.e(result +"串口打开成功！"+"mPort:"+mPort+",mBaudRate:"+mBaudRate);
            // The receive callback is registered only after a successful open; if the open fails,
            // the service stays up but never receives.
            smdtManagerNew.dev_receiveUart(mPort, new SmdtManagerNew.DataCallback() {
                @Override
                public void onDataReceive(byte[] bytes, int dataLength) throws RemoteException {

                    if (bytes != null) {
                        Logs.e("-data size :" + dataLength);
                        // Exactly dataLength bytes are copied, so each task gets its own array of
                        // the reported size, however large the callback's buffer is.
                        byte[] data = new byte[dataLength];
                        System.arraycopy(bytes, 0, data, 0, dataLength);
                        // Each chunk becomes its own packet; nothing is merged or held back here,
                        // unlike the batching in UploadThead.
                        MyApplication.fixedThreadUtils.execute(new SerialService3566X.DataRunble(data));
                    } else {
                        Logs.e("bytes============= null");
                    }
                }
            });
        }else {
            LogUtil.e(result +"串口打开失败!"+"mPort:"+mPort+",mBaudRate:"+mBaudRate);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Start intents do no work here. The port is set up once in onCreate, so a changed
        // SysConfig takes effect only when the service is created again.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        if (smdtManagerNew != null) {
            // mPort is closed whenever the manager was obtained, even if the open had failed.
            smdtManagerNew.dev_closeUart(mPort);
        }
        super.onDestroy();
    }

    /**
     * One upload task per received chunk; data is the copied chunk and is not changed after
     * construction.
     */
    class DataRunble implements Runnable{
        byte[] data;
        public DataRunble(byte[] data){
            this.data = data;
        }
        @Override
        public void run() {
            String name = Thread.currentThread().getName();
            Logs.e(name+"-SerialPortService-上传读头识别数据:" + data.length);
            try {
                UdpClient udpClient = UdpClient.getInstance();
                byte FrameSN = (byte) 0x00;
                byte[] info = PacketParseUtil.fun0x9004(FrameSN,data);
                DeviceSetting mSetting = DBSharedPreferences.getDeviceSetting();
                // Remote mode appends '|' and the device id, writes the new length minus one into
                // bytes 3 and 4 (high byte first), and recomputes the CRC from byte 3 onward into
                // bytes 1 and 2. For example, 30 bytes plus a 6-byte id gives 37 bytes, written as
                // length 36: 0x00, 0x24. Local mode sends the packet unchanged.
                if (DeviceUtils.isRemoteMode()) {
                    byte[] sIdbuf =  mSetting.getId().getBytes();
                    //追加SN
                    byte[] infoTemp = new byte[info.length + sIdbuf.length + 1];
                    System.arraycopy(info,0,infoTemp,0,info.length);
                    infoTemp[info.length] = (byte)'|';
                    System.arraycopy(sIdbuf,0,infoTemp,info.length+1,sIdbuf.length);
                    info = infoTemp;
                    int packetLen =infoTemp.length - 1;
                    info[3] = (byte) (packetLen/256);
                    info[4] = (byte) (packetLen%256);
                    SysUtil.getPingMuSize();
                    byte[] info2 = new byte[info.length-3];
                    System.arraycopy(info,3,info2,0,info2.length);
                    byte[] CrcInfo = CRC16Util.crc16_ccitt_xmodem(info2, 0, info2.length);
                    // The CRC bytes are placed in reverse order of the returned array.
                    info[1] = CrcInfo[1];
                    info[2] = CrcInfo[0];
                    Logs.i("serial port total--:" + ByteUtil.byteToHexSpace(info));
                    udpClient.send(info,false);
                }else {
                    udpClient.send(info,false);
                    LogUtil.i("send datas ok");
                }
            } catch (Exception e) {
                // Failures, including a missing device setting, are only logged, and the chunk is
                // lost.
                LogUtil.e("扫码失败",e);
            }
        }
    }

    /**
     * Bytes collected for the next UploadThead flush, which copies and clears them.
     */
    private List<Byte> listByte = new ArrayList<>();
    /**
     * Short leftovers from a flush, which the next batch takes in front.
     */
    private List<Byte> byteResidue = new ArrayList<>();
    MyHandler myHandler = new MyHandler();

    /**
     * 上传线程
     */
    class UploadThead extends Thread {
        @Override
        public void run() {
            super.run();
            // The thread only posts the flush to myHandler with a 500 ms delay and then ends.
            myHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    List<Byte> listTemp = new ArrayList<>();
                    listTemp.addAll(listByte);
                    listByte.clear();
                    if (byteResidue.size() > 0) {
                        listTemp.addAll(0, byteResidue);
                        byteResidue.clear();
                    }
                    Log.d("HH", "data长度======1======" + listTemp.size());
                    // Batches under 12 bytes are kept in byteResidue instead of being sent. For
                    // example, 8 bytes are held, and a later 6 bytes make a 14-byte batch.
                    if (listTemp.size() < 12) {
                        byteResidue.addAll(listTemp);
                        return;
                    }
                    Log.d("HH", "data长度=====2=======" + listTemp.size());
                    byte[] data = new byte[listTemp.size()];
                    for (int i = 0; i < listTemp.size(); i++) {
                        data[i] = listTemp.get(i);
                    }

                    //将读取到的数据发送到服务器
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            String name = Thread.currentThread().getName();
                            Logs.e("SerialPortService-上传读头识别数据:" + data.length);
                            try {

                                UdpClient udpClient = UdpClient.getInstance();
                                byte FrameSN = (byte) 0x00;
                                byte[] info = PacketParseUtil.fun0x9004(FrameSN,data);
                                DeviceSetting mSetting = DBSharedPreferences.getDeviceSetting();
                                if (DeviceUtils.isRemoteMode()) {
                                    byte[] sIdbuf =  mSetting.getId().getBytes();
                                    //追加SN
                                    byte[] infoTemp = new byte[info.length + sIdbuf.length + 1];
                                    System.arraycopy(info,0,infoTemp,0,info.length);
                                    infoTemp[info.length] = (byte)'|';
                                    System.arraycopy(sIdbuf,0,infoTemp,info.length+1,sIdbuf.length);
                                    info = infoTemp;
                                    int packetLen =infoTemp.length - 1;
                                    info[3] = (byte) (packetLen/256);
                                    info[4] = (byte) (packetLen%256);
                                    SysUtil.getPingMuSize();
                                    byte[] info2 = new byte[info.length-3];
                                    System.arraycopy(info,3,info2,0,info2.length);
                                    byte[] CrcInfo = CRC16Util.crc16_ccitt_xmodem(info2, 0, info2.length);
                                    info[1] = CrcInfo[1];
                                    info[2] = CrcInfo[0];
                                    Logs.i("serial port total--:" + ByteUtil.byteToHexSpace(info));
                                    udpClient.send(info,false);
                                }else {
                                    udpClient.send(info,false);
                                    LogUtil.i("send datas ok");
                                }
                            } catch (Exception e) {
                                LogUtil.e("扫码失败",e);
                            }
                        }
                    }).start();
                }
            }, 500);
        }
    }
}
