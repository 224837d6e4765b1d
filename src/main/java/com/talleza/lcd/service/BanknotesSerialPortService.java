/*
 * Runs an Android service that opens a serial port to a banknote device, sends it single-byte poll
 * commands built by OrderUtil, and parses the framed, CRC-checked replies it sends back. Received
 * chunks are buffered and parsed on a background thread, and each reply is acknowledged with
 * byte_ACK. Results go out through EventBus, local broadcasts and MainPresenter device-state
 * records. The fields order and oldorder record the last command sent, aBoolean gates the
 * repeating 0x33 poll, op selects test mode (1 or 3) or normal mode, and oldDate suppresses
 * handling of a frame identical to the previous one. onStartCommand must run before any poll
 * method, because it creates and opens serialHelper.
 */
package com.talleza.lcd.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.bjw.bean.ComBean;
import com.bjw.utils.SerialHelpers;
import com.talleza.lcd.model.entity.BanknotesSetting;
import com.talleza.lcd.model.entity.DetectionDeviceSave;
import com.talleza.lcd.model.entity.ReceiveBanknotesEventMessage;
import com.talleza.lcd.presenter.MainPresenter;
import com.talleza.lcd.utils.ByteUtil;
import com.talleza.lcd.utils.CRC16Util;
import com.talleza.lcd.utils.DBSharedPreferences;
import com.talleza.lcd.utils.LogUtil;
import com.talleza.lcd.utils.Logs;
import com.talleza.lcd.utils.OrderUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BanknotesSerialPortService extends Service {
    /**
     * Created when the service is constructed, so it posts to that thread's looper; it carries the
     * 3-second test timeout and the 200 ms poll0x33 repeat, and onDestroy clears both.
     */
    Handler myHandler = new Handler();
    /**
     * Gate for the 0x33 poll runnables, which send only while it is true; command methods set it
     * false and reply handling sets it true again after an ACK, except while order is 344.
     */
    volatile boolean aBoolean = true;
    MainPresenter mainPresenter;
    /**
     * Key of the int extra that onStartCommand reads into op.
     */
    static String paramName = "op";

    BanknotesSetting banknotesSetting;
    Thread thread;
    /**
     * Copy of the last frame that was dispatched; an identical frame that follows is only
     * acknowledged, not handled again.
     */
    byte[] oldDate = null;
    /**
     * Fixed frames that received frames are compared with as a whole through Arrays.equals;
     * byte_ACK is also the frame the service sends back for each reply it accepts.
     */
    private byte[] byte_ACK = {0x02, 0x03, 0x06, 0x00, (byte) 0xc2, (byte) 0x82};
    private byte[] byte_NAK = {0x02, 0x03, 0x06, (byte) 0xff, (byte) 0xba, (byte) 0x8d};
    private byte[] byte_NOK = {0x02, 0x03, 0x06, 0x30, 0x41, (byte) 0xb3};
    private byte[] banknotes_error = {0x02, 0x03, 0x07, 0x1c, 0x68, 0x3f, 0x6c};
    String port;
    int baudRate;
    /**
     * 1 or 3 makes the next valid frame count as a connection-test answer; it becomes 2 after such
     * an answer unless order is 34, and poll0x331 sets it back to 1.
     */
    int op;
    /**
     * Code of the last command sent (30, 31, 34, 35, 36, 41, or 344 for the stop command); NOK and
     * ACK handling branch on it, and it is reset to 0 by an ACK frame or by an accepted-note
     * frame.
     */
    private int order;
    /**
     * Same code as order but never cleared by replies; poll0x33 sets it to 33 as a decimal number,
     * which differs from the command byte 0x33.
     */
    private int oldorder;
    private MyBinder binder = new MyBinder();
    /**
     * Null until initSerialPort runs; after that the same helper is reopened on each start.
     */
    private SerialHelpers serialHelper;
    /**
     * Buffer that readData snapshots and empties before it parses.
     */
    private List<Byte> listByte = new ArrayList<>();
    /**
     * Collects received chunks until the parse thread takes them; its monitor also guards that
     * hand-off.
     */
    private List<Byte> list1 = new ArrayList<>();


    boolean isOpen = false;
    /**
     * Set when a test answer arrives; the 3-second timeout reports a lost connection only if it is
     * still false.
     */
    private boolean isReturn = false;
    /**
     * Set by a frame whose byte 3 is 0x17; readData requires it before it treats 0x81 as an
     * accepted note, while the receive thread does not.
     */
    private boolean isBanknotes = false;

    /**
     * True from onStartCommand until onDestroy, so other code can check whether the service is
     * running.
     */
    public boolean isBanknotesSerialPortService = false;
    /**
     * Bytes left over from an incomplete frame, which are prepended to the next chunk; its monitor
     * also makes parse threads run one at a time.
     */
    private volatile List<Byte> byteResidue = new ArrayList<>();
    /**
     * Builds an Intent that carries only the op extra; the caller still has to set the target
     * component before starting the service with it.
     */
    public static Intent getParamIntent(int param) {
        Intent intent = new Intent();
        intent.putExtra(paramName, param);
        return intent;
    }
    boolean isfw=false;
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }


    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logs.i("BanknotesSerialPortService---onStartCommand---");
        isBanknotes=false;
        isBanknotesSerialPortService = true;
        if (mainPresenter == null) {
            mainPresenter = new MainPresenter();
        }
        banknotesSetting = DBSharedPreferences.getBanknotesSetting();
        if (intent != null) {
            op = intent.getIntExtra(paramName, 0);
            intent.getStringExtra("port");
        }
        // Without stored settings, the code falls back to a fixed port at 9600 baud.
        if (banknotesSetting != null) {
            port = banknotesSetting.getBanknotesPort();
            baudRate = banknotesSetting.getBanknotesBaudRate();
        } else {
            port = "/dev/ttyXRUSB3";
            baudRate = 9600;
        }
        // Stored settings can still hold a null port or a zero baud rate, so each one is replaced
        // on its own.
        if (port == null) {
            port = "/dev/ttyXRUSB3";
        }
        if (baudRate == 0) {
            baudRate = 9600;
        }
        // On the first start this creates the helper through initSerialPort, which then calls
        // openSerialPort again to do the actual open.
        openSerialPort();
        return super.onStartCommand(intent, flags, startId);
    }




    /**
     * Only stores the values; they take effect the next time openSerialPort runs, which happens on
     * the next onStartCommand.
     */
    public void setConfig(String banknotesPort, int banknotesBaudRate) {
        baudRate = banknotesBaudRate;
        port = banknotesPort;
    }

    /**
     * Parses the listByte snapshot by scanning for the header bytes 02 03. The third byte gives
     * the total frame length, including the header and a two-byte CRC over everything before it.
     * For example, with length 6 at position i, bytes i..i+3 are checked against bytes i+4 and
     * i+5, and parsing resumes at i+6.
     */
    public void readData() {
        //解包
        List<Byte> list = new ArrayList<>(listByte);
        listByte.clear();
        int i = 0;
        while (i < list.size()) {
            //越界时从此位置的下一个字节继续解析
            int next = i;
            try {
                // At the last byte, list.get(i + 1) throws IndexOutOfBoundsException, and the
                // catch moves the scan on by one byte.
                if (ByteUtil.toGetUnsignedByte(list.get(i)) != 02 || ByteUtil.toGetUnsignedByte(list.get(i + 1)) != 03) {
                    i++;
                    continue;
                }
                int sumByte = ByteUtil.toGetUnsignedByte(list.get(i + 2));
                // In a buffer of fewer than 6 bytes, a 02 03 02 03 sequence abandons the whole
                // snapshot.
                if (list.size() < 6) {
                    if (sumByte == 02 && ByteUtil.toGetUnsignedByte(list.get(i + 3)) == 03) {
                        Logs.i(op+"=02,03,02,03,数据读取错误！");
                        return;
                    }
                }
                // Rejects any length below 6 or above the whole list size by skipping past the
                // header. A length that fits the list but runs past its end from i throws while
                // copying, and the catch handles it.
                if (6 > sumByte || sumByte > list.size()) {
                    i += 2;
                    continue;
                }
                if (sumByte == 02 && ByteUtil.toGetUnsignedByte(list.get(i + 3)) == 03 && ByteUtil.toGetUnsignedByte(list.get(i + 4)) == 02 && ByteUtil.toGetUnsignedByte(list.get(i + 5)) == 03 &&
                        ByteUtil.toGetUnsignedByte(list.get(i + 6)) == 02) {
                    Log.i("HH",op + "=02 03 02 03 02 03 02数据读取错误！" + port + ",baudRate：" + baudRate+",aBoolean:"+aBoolean);
                    return;
                }
                // Holds the header, the length byte and the payload, which are the bytes the CRC
                // covers.
                byte[] reqBytes = new byte[sumByte - 2];
                for (int i1 = 0; i1 < reqBytes.length; i1++) {
                    reqBytes[i1] = list.get(i1 + i);
                }
                byte[] reqCheck = new byte[2];
                reqCheck[0] = list.get(i + sumByte - 2);
                reqCheck[1] = list.get(i + sumByte - 1);
                // CRC16Util returns hex text, which hexToByte turns into two bytes; these must
                // match the trailing pair in the order received, and a mismatch skips 3 bytes.
                byte[] checkToByte = ByteUtil.hexToByte(CRC16Util.getCRC(reqBytes));
                if (!Arrays.equals(reqCheck, checkToByte)) {
                    i+=3;
                    continue;
                }
                byte[] bytes = new byte[sumByte];
                System.arraycopy(reqBytes, 0, bytes, 0, reqBytes.length);
                bytes[sumByte - 2] = reqCheck[0];
                bytes[sumByte - 1] = reqCheck[1];
                // Set only after the CRC passes, so the catch below resumes after a whole valid
                // frame.
                next = i + sumByte;
                //测试模式下只上报设备状态
                if (op == 1 || op == 3) {
                    aBoolean=false;
                    Log.e("hh", aBoolean+"==aBoolean"+"读到纸币器返回的数据=="+ByteUtil.byteToHexSpace(bytes) + "，数据的长度==" + sumByte);
                    //测试循环
                    Logs.e("命令:"+order+",op==="+op);
                    if (ByteUtil.toGetUnsignedByte(bytes[3]) == 0x10||ByteUtil.toGetUnsignedByte(bytes[3])==0x13||ByteUtil.toGetUnsignedByte(bytes[3])==0x14||ByteUtil.toGetUnsignedByte(bytes[3])==0x15
                            ||ByteUtil.toGetUnsignedByte(bytes[3])==0x17||ByteUtil.toGetUnsignedByte(bytes[3])==0x19||ByteUtil.toGetUnsignedByte(bytes[3])==0x80||ByteUtil.toGetUnsignedByte(bytes[3])==0x81) {
                        DetectionDeviceSave detectionDeviceSave = new DetectionDeviceSave(1, "/dev/ttyXRUSB3", System.currentTimeMillis() + 28800000, 1, 0);
                        mainPresenter.addDetectionDeviceSave(detectionDeviceSave);
                        mainPresenter.reportedDeviceState(detectionDeviceSave);
                        Intent intent = new Intent();
                        intent.setAction("com.check.banknotes.susseed");
                        LocalBroadcastManager.getInstance(getBaseContext()).sendBroadcast(intent);
                        // Mode 3 posts only a string event; the other test mode posts the record
                        // itself, as a sticky event on success.
                        if (op==3){
                            EventBus.getDefault().post("connect.banknotes.test.sesseed");
                        }else {
                            EventBus.getDefault().postSticky(detectionDeviceSave);
                        }
                    } else {
                        DetectionDeviceSave detectionDeviceSave = new DetectionDeviceSave(1, "/dev/ttyXRUSB3", System.currentTimeMillis() + 28800000, 1, 1);
                        mainPresenter.addDetectionDeviceSave(detectionDeviceSave);
                        mainPresenter.reportedDeviceState(detectionDeviceSave);
                        Intent intent = new Intent();
                        intent.setAction("com.check.banknotes.lose");
                        LocalBroadcastManager.getInstance(getBaseContext()).sendBroadcast(intent);
                        if (op==3){
                            EventBus.getDefault().post("connect.banknotes.test.lose");
                        }else {
                            EventBus.getDefault().post(detectionDeviceSave);
                        }
                    }
                    // Leaving test mode and setting isReturn keep the pending 3-second timeout
                    // from reporting a lost connection. With order 34, both are left unchanged.
                    if (order != 34) {
                        isReturn = true;
                        op = 2;
                    }
                    serialHelper.send(byte_ACK);
                    Logs.i("发送ACK----op-------------");
                    aBoolean=true;
                    // Returning here drops any bytes after this frame in the snapshot, because
                    // listByte was already cleared.
                    return;
                }
                // Full handling happens only when this frame differs from the previous one; a
                // repeat falls through to a plain ACK below.
                if (!Arrays.equals(bytes, oldDate)) {
                    oldDate = new byte[sumByte];
                    System.arraycopy(bytes, 0, oldDate, 0, sumByte);
                    Log.e("hh", order+"=读到纸币器返回的数据=="+ByteUtil.byteToHexSpace(bytes) + "，数据的长度==" + sumByte);
                    // A device ACK reopens the 0x33 gate, except after the stop command (344), and
                    // clears order.
                    if (Arrays.equals(bytes, byte_ACK)) {
                        aBoolean = true;
                        if (order == 344) {
                            aBoolean = false;
                        }
                        order = 0;
                    } else if (Arrays.equals(bytes, byte_NAK)) {
                        //收到NAK数据,不做处理
                    } else if (Arrays.equals(bytes, byte_NOK)) {
                        //返回NOK
                        if (order == 30 || order == 34) {
                            //不做处理
                        } else if (order == 35) {
                            poll0x30();
                            aBoolean = true;
                        } else if (order == 36) {
                            aBoolean = true;
                        }
                    } else if (Arrays.equals(bytes, banknotes_error)) {
                        EventBus.getDefault().post("banknotes.return.by.inhibit.denomination.error");
                    } else {
                        if (ByteUtil.toGetUnsignedByte(bytes[3]) == 0x10) {//上电
                            poll0x30();
                        } else if (ByteUtil.toGetUnsignedByte(bytes[3]) == 0x17) {
                            isBanknotes = true;
                        } else if (ByteUtil.toGetUnsignedByte(bytes[3]) == 0x19) {
                            Log.i("HH", oldorder + ",rder=================0x19=============================" + order);
                            // 0x1E equals 30, which poll0x30 stores, so a 0x19 frame is followed
                            // by the 0x34 command only when the reset command was sent last.
                            if (oldorder==0x1E){
                                Log.i("HH","rder============================d==================3034");
                                poll0x34();
                            }
                        } else if (ByteUtil.toGetUnsignedByte(bytes[3]) == 0x81 && isBanknotes) {
                            Logs.e("成功存入纸币....");
                            ReceiveBanknotesEventMessage receiveBanknotesEventMessage = new ReceiveBanknotesEventMessage(ByteUtil.byteToHex(bytes[4]), "ReceiveBanknotes");
                            EventBus.getDefault().post(receiveBanknotesEventMessage);
                            isBanknotes =false;
                            order = 0;
                        }
                        aBoolean = false;
                        serialHelper.send(byte_ACK);
                        aBoolean = true;
                    }
                } else {
                    Log.d("hh", "读到纸币器的数据=" + ByteUtil.byteToHexSpace(bytes) + "，长度=" + sumByte + ",aBoolean=" + aBoolean);
                    aBoolean = false;
                    serialHelper.send(byte_ACK);
                    aBoolean = true;
                }
                i = next;
            } catch (IndexOutOfBoundsException e) {
                LogUtil.e("数据越界错误提示:" + e);
                i = next + 1;
            }
        }
    }

    /**
     * Configures and opens the existing helper, or creates it on the first call and returns. In
     * test mode it then sends one 0x33 command and starts a 3-second timeout that reports a lost
     * connection unless a test answer has arrived by then.
     */
    private void openSerialPort() {
        try {
            if (serialHelper == null) {
                initSerialPort();
                return;
            }
            if (baudRate == 0) {
                baudRate = 9600;
            }
            serialHelper.setPort(port);
            serialHelper.setBaudRate(baudRate);
            serialHelper.open();
            LogUtil.e("纸币串口打开成功！port：" + port + ",baudRate：" + baudRate + ",op=" + op);
            isOpen = true;
            if (op == 1 || op == 3) {
                Log.i("HH","发送测试命令---------");
                byte[] bytes = OrderUtil.Poll0X((byte) 0x33);
                serialHelper.send(bytes);
                // Cleared before the timeout is posted, so a true value left from an earlier test
                // cannot hide a missing answer.
                isReturn = false;
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        if (!isReturn) {
                            //标示设备连接不正常
                            DetectionDeviceSave detectionDeviceSave = new DetectionDeviceSave(1, "/dev/ttyXRUSB3", System.currentTimeMillis() + 28800000, 1, 1);
                            mainPresenter.addDetectionDeviceSave(detectionDeviceSave);
                            mainPresenter.reportedDeviceState(detectionDeviceSave);
                            Intent intent = new Intent();
                            intent.setAction("com.check.banknotes.lose");
                            LocalBroadcastManager.getInstance(getBaseContext()).sendBroadcast(intent);
                            EventBus.getDefault().post("connect.banknotes.test.lose");
                        }
                    }
                };
                // The timeout runs on myHandler's thread and checks isReturn only when it fires.
                myHandler.postDelayed(runnable, 3000);
                thread = new Thread(runnable);
            }
        } catch (Exception e) {
            e.printStackTrace();
            isOpen = false;
            DetectionDeviceSave detectionDeviceSave = new DetectionDeviceSave(1, "/dev/ttyXRUSB3", System.currentTimeMillis() + 28800000, 1, 1);
            mainPresenter.addDetectionDeviceSave(detectionDeviceSave);
            mainPresenter.reportedDeviceState(detectionDeviceSave);
            Intent intent = new Intent();
            intent.setAction("com.check.banknotes.lose");
            LocalBroadcastManager.getInstance(getBaseContext()).sendBroadcast(intent);
            EventBus.getDefault().post("connect.banknotes.test.lose");
            Logs.e("纸币串口打开失败！port：" + port + ",baudRate：" + baudRate);
            LogUtil.e("纸币串口打开失败！", e);
        }
    }

    /**
     * Closes the port only if it is open and keeps the helper, so a later start reopens the same
     * instance.
     */
    private void closeSerialPort() {
        if (serialHelper != null) {
            if (serialHelper.isOpen()) {
                serialHelper.close();
                isOpen = false;
            }
            LogUtil.e("纸币串口关闭成功！");
        }
    }

    private void initSerialPort() {
        try {
            // Each received chunk is appended to list1. A parse thread is started only when list1
            // was empty, so chunks that arrive before that thread drains list1 are parsed by the
            // same thread.
            serialHelper = new SerialHelpers() {
                @Override
                protected void onDataReceived(ComBean comBean) {
                    synchronized (list1) {
                    if (list1.size() == 0) {
                        byte[] bRec = comBean.bRec;
                        for (byte b : bRec) {
                            list1.add(b);
                        }
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // Holding byteResidue for the whole parse keeps threads from
                                // interleaving and keeps leftover bytes in order ahead of the new
                                // ones.
                                synchronized (byteResidue) {
                                List<Byte> bets = new ArrayList<>();
                                synchronized (list1) {
                                    bets.addAll(list1);
                                    list1.clear();
                                }
                                // Leftover bytes go to the front, so a frame split across two
                                // chunks is parsed as one.
                                if (byteResidue.size() > 0) {
                                    bets.addAll(0, byteResidue);
                                    byteResidue.clear();
                                }
                                int i = 0;
                                while (i < bets.size()) {
                                    try {
                                        // With fewer than 6 bytes left, each remaining byte is
                                        // moved to byteResidue one at a time. For example, 4
                                        // trailing bytes wait there for the next chunk.
                                        if (bets.size() - i >= 6) {
                                            // The length byte is read before the header is
                                            // checked. If it exceeds the bytes left, everything
                                            // from i is saved, even at a non-header position; for
                                            // example, 9 remaining bytes with a length byte of 10
                                            // are all kept.
                                            int sumByte = ByteUtil.toGetUnsignedByte(bets.get(i + 2));
                                            if (sumByte > bets.size() - i) {
                                                //数据不完整,留到下次再解析
                                                for (int k = i; k < bets.size(); k++) {
                                                    byteResidue.add(bets.get(k));
                                                }
                                                break;
                                            }
                                            // Inside a header: a length below 6 skips 2 bytes, a
                                            // CRC mismatch skips 3, and a valid frame advances by
                                            // its length. Every one of these paths jumps to
                                            // continue past the i++ below.
                                            if (ByteUtil.toGetUnsignedByte(bets.get(i)) == 02 && ByteUtil.toGetUnsignedByte(bets.get(i + 1)) == 03) {
                                                if (6 <= sumByte) {
                                                    byte[] reqBytes = new byte[sumByte - 2];
                                                    for (int i1 = 0; i1 < reqBytes.length; i1++) {
                                                        reqBytes[i1] = bets.get(i1 + i);
                                                    }
                                                    byte[] reqCheck = new byte[2];
                                                    reqCheck[0] = bets.get(i + sumByte - 2);
                                                    reqCheck[1] = bets.get(i + sumByte - 1);
                                                    byte[] checkToByte = ByteUtil.hexToByte(CRC16Util.getCRC(reqBytes));
                                                    if (Arrays.equals(reqCheck, checkToByte)) {
                                                        byte[] bytes = new byte[sumByte];
                                                        System.arraycopy(reqBytes, 0, bytes, 0, reqBytes.length);
                                                        bytes[sumByte - 2] = reqCheck[0];
                                                        bytes[sumByte - 1] = reqCheck[1];
                                                        //测试模式下只上报设备状态
                                                        if (op == 1 || op == 3) {
                                                            //测试循环
                                                            Log.i("hh", aBoolean + "==aBoolean" + "读到纸币器的数据==" + ByteUtil.byteToHexSpace(bytes) + "，数据的长度==" + sumByte);
                                                            if (ByteUtil.toGetUnsignedByte(bytes[3]) == 0x10||ByteUtil.toGetUnsignedByte(bytes[3])==0x13||ByteUtil.toGetUnsignedByte(bytes[3])==0x14||ByteUtil.toGetUnsignedByte(bytes[3])==0x15
                                                                    ||ByteUtil.toGetUnsignedByte(bytes[3])==0x17||ByteUtil.toGetUnsignedByte(bytes[3])==0x19||ByteUtil.toGetUnsignedByte(bytes[3])==0x80||ByteUtil.toGetUnsignedByte(bytes[3])==0x81) {
                                                                DetectionDeviceSave detectionDeviceSave = new DetectionDeviceSave(1, "/dev/ttyXRUSB3", System.currentTimeMillis() + 28800000, 1, 0);
                                                                mainPresenter.addDetectionDeviceSave(detectionDeviceSave);
                                                                mainPresenter.reportedDeviceState(detectionDeviceSave);
                                                                Intent intent = new Intent();
                                                                intent.setAction("com.check.banknotes.susseed");
                                                                LocalBroadcastManager.getInstance(getBaseContext()).sendBroadcast(intent);
                                                                if (op==3){
                                                                    EventBus.getDefault().post("connect.banknotes.test.sesseed");
                                                                }else {
                                                                    EventBus.getDefault().postSticky(detectionDeviceSave);
                                                                }
                                                            } else {
                                                                DetectionDeviceSave detectionDeviceSave = new DetectionDeviceSave(1, "/dev/ttyXRUSB3", System.currentTimeMillis() + 28800000, 1, 1);
                                                                mainPresenter.addDetectionDeviceSave(detectionDeviceSave);
                                                                mainPresenter.reportedDeviceState(detectionDeviceSave);
                                                                Intent intent = new Intent();
                                                                intent.setAction("com.check.banknotes.lose");
                                                                LocalBroadcastManager.getInstance(getBaseContext()).sendBroadcast(intent);
                                                                if (op==3){
                                                                    EventBus.getDefault().post("connect.banknotes.test.lose");
                                                                }else {
                                                                    EventBus.getDefault().post(detectionDeviceSave);
                                                                }
                                                            }
                                                            if (order != 34) {
                                                                isReturn = true;
                                                                op = 2;
                                                            }
                                                            serialHelper.send(byte_ACK);
                                                            aBoolean = true;
                                                            return;
                                                        }
                                                        if (!Arrays.equals(bytes, oldDate)) {
                                                            oldDate = new byte[sumByte];
                                                            System.arraycopy(bytes, 0, oldDate, 0, sumByte);
                                                            Log.e("hh", order + "=读到纸币器的数据==" + ByteUtil.byteToHexSpace(bytes) + "，数据的长度==" + sumByte);
                                                            if (Arrays.equals(bytes, byte_ACK)) {
                                                                aBoolean = true;
                                                                if (order == 344) {
                                                                    aBoolean = false;
                                                                }
                                                                order = 0;
                                                            } else if (Arrays.equals(bytes, byte_NAK)) {
                                                                //收到NAK数据,不做处理
                                                            } else if (Arrays.equals(bytes, byte_NOK)) {
                                                                //返回NOK
                                                                if (order == 30 || order == 34) {
                                                                    //不做处理
                                                                } else if (order == 35) {
                                                                    poll0x30();
                                                                    aBoolean = true;
                                                                } else if (order == 36) {
                                                                    aBoolean = true;
                                                                }
                                                            } else if (Arrays.equals(bytes, banknotes_error)) {
                                                                EventBus.getDefault().post("banknotes.return.by.inhibit.denomination.error");
                                                            } else {
                                                                // Unlike readData, this path accepts 0x81 without a
                                                                // prior 0x17 frame and also reports code 0x47 as an
                                                                // event.
                                                                if (ByteUtil.toGetUnsignedByte(bytes[3]) == 0x10) {//上电
                                                                    Logs.d("当前的状态为:上电,准备进行复位-");
                                                                    poll0x30();
                                                                } else if (ByteUtil.toGetUnsignedByte(bytes[3]) == 0x17) {
                                                                    isBanknotes = true;
                                                                } else if (ByteUtil.toGetUnsignedByte(bytes[3]) == 0x19) {
                                                                    if (oldorder==0x1E){
                                                                        Log.i("HH","rder============================d==================3034");
                                                                        poll0x34();
                                                                    }
                                                                } else if (ByteUtil.toGetUnsignedByte(bytes[3]) == 0x81) {
                                                                    Logs.e("成功存入纸币....");
                                                                    ReceiveBanknotesEventMessage receiveBanknotesEventMessage = new ReceiveBanknotesEventMessage(ByteUtil.byteToHex(bytes[4]), "ReceiveBanknotes");
                                                                    EventBus.getDefault().post(receiveBanknotesEventMessage);
                                                                    isBanknotes =false;
                                                                    order=0;
                                                                }else if (ByteUtil.toGetUnsignedByte(bytes[3]) == 0x47) {
                                                                    EventBus.getDefault().post("47.error");
                                                                }
                                                                aBoolean = false;
                                                                serialHelper.send(byte_ACK);
                                                                aBoolean = true;
                                                            }
                                                        } else {
                                                            Log.d("hh", "读到纸币器的数据=" + ByteUtil.byteToHexSpace(bytes) + "，长度=" + sumByte + ",aBoolean=" + aBoolean + "," + order + "," + oldorder);
                                                            aBoolean = false;
                                                            serialHelper.send(byte_ACK);
                                                            if (order != 344) {
                                                                aBoolean = true;
                                                            } else {
                                                                Logs.d("344--停止收币---");
                                                            }
                                                        }
                                                        i += sumByte;
                                                    } else {
                                                        i += 3;
                                                    }
                                                } else {
                                                    i += 2;
                                                }
                                                continue;
                                            }
                                        } else {
                                            byteResidue.add(bets.get(i));
                                        }
                                        i++;
                                    } catch (NullPointerException e) {
                                        e.printStackTrace();
                                        i++;
                                    } catch (ArrayIndexOutOfBoundsException e) {
                                        e.printStackTrace();
                                        LogUtil.e("错误提示:" + e);
                                    }
                                }
                                }
                            }
                        }).start();
                    } else {
                        byte[] bRec = comBean.bRec;
                        for (byte b : bRec) {
                            list1.add(b);
                        }
                    }
                    }
                }
            };
            // Now that the helper exists, this second call sets the port and baud rate and opens
            // it.
            openSerialPort();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("纸币器串口打开失败！", e);
        }
    }

    /**
     * Reopens the gate and sends a single 0x33 on a new thread with op set to 1, so the reply is
     * treated as a test answer. The gate is read when the thread runs, so a command issued before
     * that suppresses the send.
     */
    public void poll0x331() {
        aBoolean = true;
        isBanknotes=false;
        Logs.e("单次循环--------" + aBoolean);
        Runnable runnable = new Runnable() {
            @Override

            public void run() {
                if (aBoolean) {
                    op = 1;
                    byte[] bytes = OrderUtil.Poll0X((byte) 0x33);
                    serialHelper.send(bytes);
                }
            }
        };
        thread = new Thread(runnable);
        thread.start();
    }

    /**
     * 循环发送测试命令
     */
    public void poll0x33() {
        oldorder = 33;
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (aBoolean) {
                    byte[] bytes = OrderUtil.Poll0X((byte) 0x33);
                    serialHelper.send(bytes);
                }
                myHandler.postDelayed(this, 200);
            }
        };
        thread = new Thread(runnable);
        thread.start();
    }

    /**
     * Sends a single 0x38 command and changes neither order nor the gate.
     */
    public void poll0x38() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                byte[] bytes = OrderUtil.Poll0X((byte) 0x38);
                serialHelper.send(bytes);
            }
        };
        new Thread(runnable).start();
    }
    /**
     * 发送复位命令。
     */
    public void poll0x30() {
        order = 30;
        oldorder = order;
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                byte[] bytes = OrderUtil.Poll0X((byte) 0x30);
                serialHelper.send(bytes);
            }
        };
        new Thread(runnable).start();
    }

    /**
     * The gate is closed after the send thread is started, so the 0x33 loop stops until a reply
     * reopens it.
     */
    public void poll0x41() {
        order = 41;
        oldorder = order;
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                byte[] bytes = OrderUtil.Poll0X((byte) 0x41);
                serialHelper.send(bytes);
            }
        };
        new Thread(runnable).start();
        aBoolean = false;
    }


    /**
     * Closes the gate before sending, so no 0x33 poll interleaves with the 0x31 command.
     */
    public void poll0x31() {
        aBoolean = false;
        order = 31;
        oldorder = order;
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                byte[] bytes = OrderUtil.Poll0X((byte) 0x31);
                serialHelper.send(bytes);
            }
        };
        new Thread(runnable).start();
    }

    /**
     * Sends the command frame built by OrderUtil.Poll0X34. While order is 34, a NOK is ignored and
     * a test answer does not end test mode.
     */
    public void poll0x34() {
        aBoolean = false;
        order = 34;
        oldorder = order;
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                byte[] bytes = OrderUtil.Poll0X34();
                serialHelper.send(bytes);
            }
        };
        new Thread(runnable).start();
    }

    /**
     * 发送停止收币命令。
     */
    public void pollStop0x34() {
        aBoolean = false;
        order = 344;
        oldorder = order;
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                byte[] bytes = OrderUtil.PollStop0X34();
                serialHelper.send(bytes);
            }
        };
        new Thread(runnable).start();
    }


    /**
     * The send thread checks order when it runs. If an ACK or another command has changed order
     * from 35 by then, nothing is sent.
     */
    public void poll0x35() {
        order = 35;
        oldorder = order;
        aBoolean = false;
        Runnable runnable = new Runnable() {
            @Override

            public void run() {
                if (order == 35) {
                    Log.d("HH", "执行35命令。。。。");
                    byte[] bytes = OrderUtil.Poll0X35();
                    serialHelper.send(bytes);
                } else {
                    Logs.d("执行35命令已经执行成功。。。。");
                }
            }
        };
        new Thread(runnable).start();
    }

    /**
     * A NOK reply to this command reopens the gate; an ACK reopens it and clears order.
     */
    public void poll0x36() {
        order = 36;
        oldorder = order;
        aBoolean = false;
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                byte[] bytes = OrderUtil.Poll0X36();
                serialHelper.send(bytes);
            }
        };
        new Thread(runnable).start();
    }

    /**
     * Runs readData on its own thread, so parsing does not block the caller.
     */
    class UploadThead extends Thread {
        @Override
        public void run() {
            super.run();
            readData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isBanknotesSerialPortService = false;
        myHandler.removeCallbacksAndMessages(null);
        closeSerialPort();
        Log.i("andy", "onDestory:" + this.getClass().getName());
    }

    /**
     * Posts a fixed accepted-note event with "06" without touching the serial port, so receivers
     * can be exercised without a device.
     */
    public void Test() {
        ReceiveBanknotesEventMessage receiveBanknotesEventMessage = new ReceiveBanknotesEventMessage("06", "ReceiveBanknotes");
        EventBus.getDefault().post(receiveBanknotesEventMessage);
    }

    void redDdate() {
    }

    /**
     * Local binder for clients in the same process; getService hands back the running service
     * instance.
     */
    public class MyBinder extends Binder {
        public BanknotesSerialPortService getService() {
            return BanknotesSerialPortService.this;
        }
    }

}
