/*
 * Owns one serial port opened through SerialHelpers and forwards what it receives to the server
 * over UDP. Start intents from getParamIntent drive it: op 1 opens the port, creating the helper
 * on first use, and op 2 closes it. Each received chunk is appended to listByte under its lock.
 * The first chunk into an empty buffer starts an UploadThead, which posts a flush on myHandler 500
 * ms later so the rest of a burst joins the same batch. The flush drains listByte, puts any short
 * leftover from byteResidue in front, and hands batches of at least 10 bytes to a new thread that
 * frames and sends them.
 */
package com.talleza.lcd.service;

import android.app.Service;
import android.app.smdt.SmdtManagerNew;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.bjw.bean.ComBean;
import com.bjw.utils.SerialHelpers;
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

public class SerialPortService extends Service{
    SmdtManagerNew smdtManagerNew;
    private SerialHelpers serialHelper;
    MyHandler myHandler = new MyHandler();

    static String paramName = "op";

    /**
     * @param param 1 打开串口，2 关闭串口
     * @return
     */
    public static Intent getParamIntent(int param){
        // The intent names no target component, so the caller still has to set this service's
        // class before starting it. Values other than 1 and 2 are accepted here but ignored by
        // onStartCommand.
        Intent intent = new Intent();
        intent.putExtra(paramName,param);
        return intent;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding always fails with this exception, so the service can only be driven through
        // start intents.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null){
            // A missing extra yields 0, which matches neither branch, so such an intent does
            // nothing.
            int param = intent.getIntExtra(paramName,0);
            if (param == 1){
                LogUtil.e("正在打开串口...");
                openSerialPort();
            }else if (param == 2){
                LogUtil.e("正在关闭串口...");
                closeSerialPort();
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     *  开始串口
     */
    private void openSerialPort(){
        SysConfig sysConfig = MyConstants.Build.sysConfig;
        StringBuilder builder = new StringBuilder();
        // Without a loaded SysConfig the call returns silently: nothing is opened and nothing is
        // logged.
        if (sysConfig == null){
            return;
        }
        try {
            //对象未初始化时先初始化，初始化后会再次打开串口
            if (serialHelper == null){
                // initSerialPort builds the helper and calls back into this method, which then
                // takes the path below. The return keeps this outer call from opening the port a
                // second time.
                initSerialPort();
                return;
            }

            String PortName1;
            // Names longer than 8 characters are taken as full device paths and shorter ones are
            // prefixed. For example, "S3" becomes "/dev/ttyS3", while "/dev/ttyS4" (10 characters)
            // is used as is.
            if(sysConfig.getSerialPortName1().length() > 8){
                PortName1 = sysConfig.getSerialPortName1();
            } else {
                PortName1 = "/dev/tty"+  sysConfig.getSerialPortName1();
            }
            builder.append("【PortName1："+ PortName1+"，"+
                    "BaudRate1："+sysConfig.getBaudRate1()+"】,leng="+sysConfig.getSerialPortName1().length());
            serialHelper.setPort(PortName1);
            serialHelper.setBaudRate(sysConfig.getBaudRate1());
            serialHelper.open();
            LogUtil.e("串口打开成功！"+builder.toString());
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("串口打开失败！"+builder.toString(),e);
        }
    }

    /**
     *  关闭串口
     */
    private void closeSerialPort(){
        SysConfig sysConfig = MyConstants.Build.sysConfig;
        StringBuilder builder = new StringBuilder();
        try {
            if(sysConfig != null){
                builder.append("【PortName1："+ sysConfig.getSerialPortName1()+"，"+
                        "BaudRate1："+sysConfig.getBaudRate1()+"】");
            }
            if (serialHelper != null){
                // The port is closed only when the helper reports it open, yet success is logged
                // either way. With no helper at all, nothing is logged.
                if (serialHelper.isOpen()){
                    serialHelper.close();
                }
                LogUtil.e("串口关闭成功！"+builder.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("串口关闭失败！"+builder.toString(),e);
        }
    }

    /**
     *  初始化串口
     */
    private void initSerialPort(){
        try {
            serialHelper = new SerialHelpers() {
                @Override
                protected void onDataReceived(ComBean comRecData) {
                    // The flush copies and clears listByte under this same lock, and a whole chunk
                    // is appended inside it, so a chunk never ends up split across two batches.
                    synchronized (listByte) {
                    int listSize = listByte.size();
                    // An empty buffer means this chunk opens a new batch and starts its timer;
                    // later chunks only append. For example, chunks of 4 and 6 bytes arriving
                    // within 500 ms give one 10-byte batch.
                    if (listSize == 0) {
                        for (int k = 0; k < comRecData.bRec.length; k++) {
                            listByte.add(comRecData.bRec[k]);
                        }
                        //首包到达时启动延迟上传
                        new SerialPortService.UploadThead().start();
                    } else {
                        for (int k = 0; k < comRecData.bRec.length; k++) {
                            listByte.add(comRecData.bRec[k]);
                        }
                    }
                    }
                }
            };
            openSerialPort();
            LogUtil.e("初始化串口对象成功！");
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("初始化串口对象失败！",e);
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        closeSerialPort();
        Log.i("andy", "onDestory:" + getClass().getName());
    }

    private List<Byte> listByte = new ArrayList<>();
    /**
     * Holds bytes from a flush that was too short to send, and the next batch takes them in front.
     * Only the delayed flush reads or writes it.
     */
    private List<Byte> byteResidue = new ArrayList<>();
    /**
     * 上传线程
     */
    class UploadThead extends Thread {
        @Override
        public void run() {
            super.run();
            // The thread itself only schedules work and then ends; the flush runs on myHandler
            // after 500 ms.
            myHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    List<Byte> listTemp = new ArrayList<>();
                    synchronized (listByte) {
                        listTemp.addAll(listByte);
                        listByte.clear();
                    }
                    if (byteResidue.size() > 0) {
                        listTemp.addAll(0, byteResidue);
                        byteResidue.clear();
                    }
                    Log.d("HH", "data长度============" + listTemp.size());
                    // Under 10 bytes nothing is sent, and the bytes wait until another chunk
                    // starts a new cycle. For example, 7 bytes are held; a later 5-byte chunk then
                    // makes a 12-byte batch that is sent.
                    if (listTemp.size() < 10) {
                        byteResidue.addAll(listTemp);
                        return;
                    }

                    byte[] data = new byte[listTemp.size()];
                    for (int i = 0; i < listTemp.size(); i++) {
                        data[i] = listTemp.get(i);
                    }
                    //将读取到的数据发送到服务器
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            Logs.e("SerialPortService-上传读头识别数据:" + Thread.currentThread().getName());
                            try {
                                UdpClient udpClient = UdpClient.getInstance();
                                byte FrameSN = (byte) 0x00;
                                byte[] info = PacketParseUtil.fun0x9004(FrameSN,data);
                                DeviceSetting mSetting = DBSharedPreferences.getDeviceSetting();
                                // In remote mode the packet gets '|' and the device id appended,
                                // and its length and checksum fields are rewritten. Otherwise it
                                // is sent exactly as fun0x9004 built it, with frame number 0.
                                if (DeviceUtils.isRemoteMode()) {
                                    byte[] sIdbuf =  mSetting.getId().getBytes();
                                    //追加SN
                                    byte[] infoTemp = new byte[info.length + sIdbuf.length + 1];
                                    System.arraycopy(info,0,infoTemp,0,info.length);
                                    infoTemp[info.length] = (byte)'|';
                                    System.arraycopy(sIdbuf,0,infoTemp,info.length+1,sIdbuf.length);
                                    info = infoTemp;
                                    int packetLen =infoTemp.length - 1;
                                    // Bytes 3 and 4 take the new total length minus one, high byte
                                    // first. For example, a 20-byte packet plus a 4-byte id gives
                                    // 25 bytes, so packetLen 24 is written as 0x00, 0x18.
                                    info[3] = (byte) (packetLen/256);
                                    info[4] = (byte) (packetLen%256);
                                    SysUtil.getPingMuSize();
                                    byte[] info2 = new byte[info.length-3];
                                    // The checksum covers byte 3 to the end, including the
                                    // rewritten length and the appended id, so it has to be
                                    // computed after those writes.
                                    System.arraycopy(info,3,info2,0,info2.length);
                                    byte[] CrcInfo = CRC16Util.crc16_ccitt_xmodem(info2, 0, info2.length);
                                    // The two CRC bytes are stored in reverse order of the
                                    // returned array: element 1 goes to index 1 and element 0 to
                                    // index 2.
                                    info[1] = CrcInfo[1];
                                    info[2] = CrcInfo[0];
                                    LogUtil.i("serial port total--:" + ByteUtil.byteToHexSpace(info));
                                    udpClient.send(info,false);
                                }else {
                                    udpClient.send(info,false);
                                    LogUtil.i("send datas ok");
                                }
                            } catch (Exception e) {
                                // Any failure, such as a missing device setting, is only logged,
                                // and the batch is dropped.
                                LogUtil.e("扫码失败",e);
                            }
                        }
                    }).start();
                }
            }, 500);
        }
    }
}
