package com.talleza.lcd.service;

import android.app.Service;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.bjw.bean.ComBean;
import com.bjw.utils.SerialHelpers;
import com.talleza.lcd.activity.MainActivity;
import com.talleza.lcd.model.entity.BanknotesSave;
import com.talleza.lcd.model.entity.BanknotesSetting;
import com.talleza.lcd.model.entity.BanknotesSubmit;
import com.talleza.lcd.model.entity.ChangeCoinMessage;
import com.talleza.lcd.model.entity.CoinOperationEventMessage;
import com.talleza.lcd.model.entity.DetectionDeviceSave;
import com.talleza.lcd.model.entity.ReceiveBanknotesEventMessage;
import com.talleza.lcd.presenter.MainPresenter;
import com.talleza.lcd.utils.ByteUtil;
import com.talleza.lcd.utils.CRC16Util;
import com.talleza.lcd.utils.DBSharedPreferences;
import com.talleza.lcd.utils.LogUtil;
import com.talleza.lcd.utils.Logs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 硬币器
 */

public class CoinSerialPortService extends Service {
    /**
     * port 端口号
     * baud_rate 波特率
     * test 检测
     */
    private static String Param_Name = "op";
    /**
     * port comes from the intent extra "port" and test from "ml"; a stored BanknotesSetting
     * replaces port, and a test value equal to "test" makes openSerialPort schedule its connect
     * check a second time.
     */
    private String port, test;

    /**
     * baud_rate defaults to 9600 when the intent lacks "rate" and is replaced by the stored
     * setting when one exists; a value of 0 is turned into 9600 just before the port is
     * configured.
     */
    private int baud_rate, coinCount;
    /**
     * Built along with the service, so its callbacks run on the thread that created the service;
     * it carries the three-second connect check and the 200 ms credit polling loop, and onDestroy
     * clears every callback still pending on it.
     */
    Handler myHandler = new Handler();
    /**
     * 查询
     */
    byte[] poll = new byte[]{0x02, 0x00, 0x01, (byte) 0xFE, (byte) 0xFF};
    /**
     * 检测
     */
    byte[] check = new byte[]{0x02, 0x00, 0x01, (byte) 0xE8, (byte) 0x15};
    /**
     * 检测电磁阀指令
     */
    byte[] testSolenoid = new byte[]{0x02, 0x01, 0x01, (byte) 0xF0, 0x01, 0x0B};
    /**
     * 读取指令
     */
    byte[] readStatus = new byte[]{0x02, 0x00, 0x01, (byte) 0xE6, 0x17};
    /**
     * 打开收币指令
     */
    byte[] openCoin = new byte[]{0x02, 0x02, 0x01, (byte) 0xE7, 0x3F, 0x00, (byte) 0xD5};
    /**
     * 查询状态
     */
    byte[] creditPolling = new byte[]{0x02, 0x00, 0x01, (byte) 0xE5, 0x18};
    /**
     * 关闭收币指令
     */
    byte[] closeCoin = new byte[]{0x02, 0x02, 0x01, (byte) 0xE7, 0x00, 0x00, 0x14};
    /**
     * 复位指令
     */
    byte[] reset = new byte[]{0x02, 0x00, 0x01, 0x01, (byte) 0xFC};
    /**
     * 指令返回
     */
    byte[] reply = new byte[]{0x01, 0x00, 0x02, 0x00, (byte) 0xFD};
    /**
     * poll轮询指令
     */
    byte[] poll_ZL = new byte[]{0x03, 0x00, 0x01, (byte) 0xFE, (byte) 0xFE};
    /**
     * Each *_Five command below matches the frame above it except for 0x04 in place of 0x03 in its
     * first byte and a last byte one lower; they address the hopper whose paid coins are counted
     * at 50 each (fiveCount * 50), while the 0x03 hopper's coins count at 100 each.
     */
    byte[] poll_ZL_Five = new byte[]{0x04, 0x00, 0x01, (byte) 0xFE, (byte) 0xFD};
    /**
     * 发给找零器设置他的父机(收币器)ID指令
     */
    byte[] SYZL = new byte[]{0x03, 0x00, 0x01, (byte) 0xD9, 0x23};
    byte[] SYZL_Five = new byte[]{0x04, 0x00, 0x01, (byte) 0xD9, 0x22};
    /**
     * SD5设置给找零器ID和子ID
     */
    byte[] SD5 = new byte[]{0x03, 0x00, 0x01, (byte) 0xA0, 0x5C};
    /**
     * SD5 is sent once the 0x03 hopper's open reply matches, and SD5_Five once the 0x04 hopper's
     * does; eight bytes of either reply are copied into the dispense command by changeOrder.
     */
    byte[] SD5_Five = new byte[]{0x04, 0x00, 0x01, (byte) 0xA0, 0x5B};
    /**
     * 打开找零器设备
     */
    byte[] openCoin_ZL = new byte[]{0x03, 0x01, 0x01, (byte) 0xA4, (byte) 0xA5, (byte) 0xB2};
    /**
     * openCoin_ZL goes out through openCoinOrder when op is 4; openCoin_ZL_Five goes out only
     * after the 0x04 hopper's poll reply matches while op is 4.
     */
    byte[] openCoin_ZL_Five = new byte[]{0x04, 0x01, 0x01, (byte) 0xA4, (byte) 0xA5, (byte) 0xB1};
    /**
     * 下发轮询控制
     */
    byte[] creditPolling_ZL = new byte[]{0x03, 0x00, 0x01, (byte) 0xA6, 0x56};
    /**
     * A status query is sent again while the hopper's status reply has a non-zero byte at reply
     * position 5, and also when a repeated 14-byte status frame carries a non-zero byte in that
     * same place.
     */
    byte[] creditPolling_ZL_Five = new byte[]{0x04, 0x00, 0x01, (byte) 0xA6, 0x55};

    /**
     * Expected replies to poll_ZL and poll_ZL_Five; a hopper poll frame counts as good only when
     * both its command part and this reply part match byte for byte.
     */
    byte[] reply_ZL = new byte[]{0x01, 0x00, 0x03, 0x00, (byte) 0xFC};
    byte[] reply_ZL_Five = new byte[]{0x01, 0x00, 0x04, 0x00, (byte) 0xFB};
    byte[] reset_ZL = new byte[]{0x03, 0x00, 0x01, 0x01, (byte) 0xFB};
    byte[] reset_ZL_Five = new byte[]{0x04, 0x00, 0x01, 0x01, (byte) 0xFA};
    byte[] one_ZL = new byte[]{0x03, 0x09, 0x01, (byte) 0xA7, 0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x00, 0x00, 0x01, 0x48};
    byte[] two_ZL = new byte[]{0x03, 0x09, 0x01, (byte) 0xA7, 0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x00, 0x00, 0x02, 0x4A};
    byte[] five_ZL = new byte[]{0x03, 0x09, 0x01, (byte) 0xA7, 0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x00, 0x00, 0x05, 0x47};
    /**
     * True while the acceptor's credit polling loop should keep running; set by the open-coin
     * reply and cleared by the close reply, by setIsRn and by ChangeCoinMessage make 1 or 3. It is
     * read on the handler thread and written from the parser and EventBus threads, and it also
     * gates whether a credit reply posts a coin.
     */
    volatile boolean isRn;
    /**
     * Copy of the last frame that was dispatched; a frame equal to it, even one arriving in a
     * later batch, goes to the repeat branch instead of its handler.
     */
    byte[] oldDate = null;

    /**
     * type is 0 after an acceptor frame and 1 after a hopper frame, and checkDevice picks its
     * broadcast action from it. op is the run mode from the "op" extra: 4 and 5 start with the
     * 0x03 hopper poll, 1 to 3 with the acceptor poll, and the change handlers force it to 4 so
     * poll replies lead to opening the hopper.
     */
    int type, op;
    /**
     * Loaded from DBSharedPreferences on each start; when present, its coin port and rate win over
     * the intent extras.
     */
    BanknotesSetting banknotesSetting;

    MyBinder myBinder = new MyBinder();
    /**
     * Bytes received but not yet parsed, guarded by its own lock; whether it is empty when data
     * arrives decides if a new parser thread is started.
     */
    private List<Byte> listByte = new ArrayList<>();
    /**
     * Tail of an incomplete frame kept from the last parse and put in front of the next batch; it
     * is only touched while holding its own lock.
     */
    private List<Byte> byteResidue = new ArrayList<>();
    /**
     * The payment record from ChangeCoinMessage; it is filled in and posted once all change is
     * paid, then set to null so it is posted at most once.
     */
    BanknotesSubmit banknotesSubmit;
    volatile boolean isChangeEnd;
    /**
     * Derived in onChangeCoin by integer division before widening to float, so changeSun for 150
     * is 1.0 and for 50 is 0.0, which decides which hopper is polled first.
     */
    float coinOneSun, coinSun, changeSun;
    int coinFiveSun;
    /**
     * Coins still to be paid by each hopper; a hopper's count drops to 0 only when its status
     * reply shows all coins out, and both at 0 ends the change run.
     */
    volatile int changeFiveCount, changeOneCount;
    /** Coins the hoppers reported paid for the current change. */
    volatile int oneCount, fiveCount;
    /**
     * Stock record whose coin counts and sums are lowered by the coins a hopper reports; null
     * during a coin operation, so stock is left alone then.
     */
    BanknotesSave banknotesSave;
    private MainPresenter mainPresenter;
    private SerialHelpers serialHelper;
    /**
     * Set true on the first received data and never set back to false here, so later connect
     * checks in the same service report success.
     */
    private boolean isConnect = false;


    /**
     * 生成指令
     *
     * @param i 指令类型
     * @return
     */
    public static byte[] pollOrderZL(int i) {
        // Builds the 5-byte poll for a hopper: i of 1 addresses 0x03, any other value 0x04, and
        // the last byte is the first byte of CRC16Util.getLRC over the first four bytes; the hex
        // string made after it is not kept.
        byte[] bytes = new byte[5];
        if (i == 1) {
            bytes[0] = 0x03;
        } else {
            bytes[0] = 0x04;
        }
        bytes[1] = 0x00;
        bytes[2] = 0x01;
        bytes[3] = (byte) 0xFE;
        bytes[4] = CRC16Util.getLRC(bytes, 4)[0];
        ByteUtil.byteToHexSpace(bytes);

        return bytes;
    }

    /**
     * 带参数的Itent
     *
     * @param op
     * @return
     */
    public static Intent getParamIntent(int op) {
        // The returned Intent names no target class, so the caller sets one before starting this
        // service; onStartCommand reads the value back under the same "op" key.
        Intent intent = new Intent();
        intent.putExtra(Param_Name, op);

        return intent;
    }

    /**
     * Builds the 14-byte dispense command: m of 1 addresses the 0x03 hopper, any other value
     * (callers pass 5) the 0x04 hopper. buy must hold at least 8 bytes, copied into positions 4 to
     * 11. The count is formatted as hex and converted back, so i = 12 gives "0c" and byte 0x0C;
     * byte 13 is the first byte of getLRC over the first 13 bytes.
     */
    public byte[] changeOrder(byte[] buy, int m, int i) {
        byte[] bytes = new byte[14];
        if (m == 1) {
            bytes[0] = 0x03;
        } else {
            bytes[0] = 0x04;
        }
        bytes[1] = 0x09;
        bytes[2] = 0x01;
        bytes[3] = (byte) 0xA7;
        bytes[4] = buy[0];
        bytes[5] = buy[1];
        bytes[6] = buy[2];
        bytes[7] = buy[3];
        bytes[8] = buy[4];
        bytes[9] = buy[5];
        bytes[10] = buy[6];
        bytes[11] = buy[7];
        String iStr = String.format("%02x", i);
        ByteUtil.hexToByte(iStr);
        bytes[12] = ByteUtil.hexToByte(iStr)[0];
        bytes[13] = CRC16Util.getLRC(bytes, 13)[0];
        return bytes;
    }

    /**
     * Only 2 (acceptor) and 4 (0x03 hopper) send anything; any other value is ignored.
     */
    public void pollOrder(int i) {
        if (i == 2) {
            serialHelper.send(poll);
        } else if (i == 4) {
            serialHelper.send(poll_ZL);
        }
    }

    public void SYZLOrder() {
        serialHelper.send(SYZL);
    }

    public void checkOrder() {
        serialHelper.send(check);
    }

    public void testSolenoidOrder() {
        serialHelper.send(testSolenoid);
    }

    public void readStatusOrder() {
        serialHelper.send(readStatus);
    }

    /**
     * With op 4 this opens the 0x03 hopper, otherwise it opens the acceptor; it is called after an
     * acceptor reset reply and after a good 0x03 hopper poll reply in mode 4.
     */
    public void openCoinOrder() {
        if (op == 4) {
            serialHelper.send(openCoin_ZL);
        } else {
            serialHelper.send(openCoin);
        }
    }

    /**
     * Sent every 200 ms by the loop started on an open-coin reply; each reply is parsed in the
     * 0xE5 branch.
     */
    public void creditPollingOrder() {
        serialHelper.send(creditPolling);
    }


    /**
     * Sent once by the polling loop on the first tick that finds isRn false.
     */
    public void closeCoinOrder() {
        Logs.e("关闭收币-------");
        serialHelper.send(closeCoin);
    }

    public void resetOrder() {
        serialHelper.send(reset);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return myBinder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent leaves op, port, rate and test as they were from an earlier start;
        // mainPresenter is created once and kept across starts.
        coinCount = 0;
        MainActivity.isCoinSerialPortService = true;
        if (mainPresenter == null) {
            mainPresenter = new MainPresenter();
        }
        Logs.i("硬币ConinonStartCommand----------------------------");
        if (intent != null) {
            op = intent.getIntExtra(Param_Name, 0);
            port = intent.getStringExtra("port");
            baud_rate = intent.getIntExtra("rate", 9600);
            test = intent.getStringExtra("ml");
        }
        // Settings are read after the extras, so a stored port and rate override the intent, but
        // op and test still come from the intent.
        banknotesSetting = DBSharedPreferences.getBanknotesSetting();
        if (banknotesSetting != null) {
            port = banknotesSetting.getCoinPort();
            baud_rate = banknotesSetting.getCoinRate();
        }
        // Each start sends a new first poll for the current op, even when the port is already
        // open.
        openSerialPort();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing all callbacks stops both the connect check and the credit polling loop before
        // the port is closed.
        myHandler.removeCallbacksAndMessages(null);
        MainActivity.isCoinSerialPortService = false;
        closeSerialPort();
        Log.i("devtag", "onDestory:" + this.getClass().getName());
        // Pairs with the register call in onCreate; the sticky ChangeCoinMessage subscription
        // needs that registration to receive a message posted before the service was created.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registering here makes EventBus deliver any sticky ChangeCoinMessage at once, possibly
        // before onStartCommand has opened the port.
        EventBus.getDefault().register(this);

    }

    @Override
    public boolean stopService(Intent name) {
        return super.stopService(name);

    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public void unbindService(ServiceConnection conn) {
        super.unbindService(conn);

    }


    /**
     * 开启找零器
     *
     * @param changeCoinMessage
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.BACKGROUND)
    public void onChangeCoin(ChangeCoinMessage changeCoinMessage) {
        Logs.i("准备开始找零-----------------");
        // make 1 only stops the acceptor loop and returns; make 3 stops it and goes on to pay
        // change; any other value pays change while leaving isRn as it is. The message is sticky,
        // so the last one posted is delivered again on each registration.
        int m = changeCoinMessage.getMake();
        if (m == 1) {
            isRn = false;
            return;
        } else if (m == 3) {
            isRn = false;
        }
        banknotesSubmit = changeCoinMessage.getBanknotesSubmit();
        banknotesSave = changeCoinMessage.getBanknotesSave();
        // This pause runs on the EventBus background thread; within 2.5 s the acceptor loop, which
        // checks isRn every 200 ms, reaches its closeCoin step before the hopper poll goes out.
        try {
            Thread.sleep(2500);
        } catch (InterruptedException e) {
            e.printStackTrace();
            LogUtil.e("错误提示:" + e);
        }
        // Counts are reset before a new run, so coins reported for an earlier change are not added
        // into this one's submission.
        changeFiveCount = changeOneCount = oneCount = fiveCount = 0;
        isChangeEnd = false;
        // With no BanknotesSave, no hopper command is sent and both counts stay 0.
        if (null != banknotesSave) {
            coinSun = banknotesSave.getCoin_sun() / 100;
            coinOneSun = banknotesSave.getOne_banknotes_sun() / 100;
            coinFiveSun = banknotesSave.getFiveMao_banknotes_sun() / 100;
            changeSun = banknotesSubmit.getChange_money() / 100;
            op = 4;
            //1、计算一元和五毛各需要找多少个
            changeOneCount = banknotesSubmit.getChange_money() / 100;
            changeFiveCount = banknotesSubmit.getChange_money() % 100 / 50;
            // Change of at least 100 starts with the 0x03 hopper, whose finished status reply
            // later polls the 0x04 hopper if changeFiveCount is non-zero; smaller change goes
            // straight to the 0x04 hopper.
            if (changeSun >= 1) {
                serialHelper.send(poll_ZL);
            } else {
                Logs.d("启动五毛找零器-------------changeOneCount：" + changeOneCount + ",changeFiveCount:" + changeFiveCount);
                serialHelper.send(poll_ZL_Five);
            }
        }
    }

    /**
     * 开启找零器
     *
     * @param coinOperationEventMessage
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onCoinOperation(CoinOperationEventMessage coinOperationEventMessage) {
        // Pays a given number of coins from each hopper, outside any payment; the 2 s pause also
        // runs on the EventBus background thread.
        Logs.i("CoinOperationEventMessage-------------------------");
        try {
            Thread.sleep(2000);
            changeOneCount = coinOperationEventMessage.getOneCount();
            changeFiveCount = coinOperationEventMessage.getFiveMCount();
            // A coin operation is no payment's change: the last payment's records, whose change
            // has ended or was given up, are not counted or reported again.
            banknotesSave = null;
            banknotesSubmit = null;
            Logs.d("changeOneCount==" + changeOneCount + ",changeFiveCount==" + changeFiveCount);
            // op 4 makes a good 0x03 poll reply lead to openCoinOrder opening the hopper instead
            // of a test report.
            op = 4;
            // With both counts 0 the 0x04 hopper is still polled and opened.
            if (changeOneCount > 0) {
                serialHelper.send(poll_ZL);
            } else {
                serialHelper.send(poll_ZL_Five);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
            LogUtil.e("错误提示:" + e);
        }

    }

    /**
     * Also called once all change is paid, so after a change run nothing more is sent or received
     * until the next start opens the port again.
     */
    public void closeSerialPort() {
        if (serialHelper != null) {
            if (serialHelper.isOpen()) {
                serialHelper.close();
            }
            LogUtil.e("硬币器关闭成功！");
        }
    }

    private void openSerialPort() {
        try {
            // On the first call the helper does not exist yet; initSerialPort builds it and calls
            // back here, which then takes the else branch.
            if (null == serialHelper) {
                initSerialPort();
            } else {
                if (baud_rate == 0) {
                    baud_rate = 9600;
                }
                serialHelper.setPort(port);
                serialHelper.setBaudRate(baud_rate);
                if (!serialHelper.isOpen()) {
                    serialHelper.open();
                }
                // Modes 4 and 5 begin with the 0x03 hopper poll, modes 1 to 3 with the acceptor
                // poll; any other op sends nothing, yet the connect check is still scheduled.
                switch (op) {
                    case 4://找零
                    case 5://测试
                        pollOrder(4);
                        break;
                    case 1:
                    case 2:
                    case 3:
                        pollOrder(2);
                        break;
                }
                Runnable openCoin = new Runnable() {
                    @Override
                    public void run() {
                        // After 3 s, if no byte has arrived since the service started, the
                        // acceptor failure is recorded and reported by local broadcast and by an
                        // EventBus string.
                        if (!isConnect == true) {
                            // The timestamp is the current time plus 8 * 60 * 60 * 1000 =
                            // 28,800,000 ms, the same offset used in checkDevice.
                            DetectionDeviceSave detectionDeviceSave = new DetectionDeviceSave(3,
                                    "/dev/ttyXRUSB3", System.currentTimeMillis() + 8 * 60 * 60 * 1000,
                                    1,
                                    1);
                            mainPresenter.addDetectionDeviceSave(detectionDeviceSave);
                            mainPresenter.reportedDeviceState(detectionDeviceSave);

                            Intent intent = new Intent("com.check.coin.lose");
                            LocalBroadcastManager.getInstance(getBaseContext()).sendBroadcast(intent);
                            EventBus.getDefault().post("connect.coin.test.lose");

                            LogUtil.e("硬币串口打开失败！port：" + port + ",baudRate：" + baud_rate +
                                    "op===" + op);
                        } else {
                            LogUtil.e("硬币串口打开成功！port：" + port + ",baudRate：" + baud_rate +
                                    "op===" + op);
                        }

                    }
                };
                myHandler.postDelayed(openCoin, 3000);
                // When test equals "test" the same runnable is posted twice, so the check runs and
                // reports twice.
                if (test != null && test.equals("test")) {
                    myHandler.postDelayed(openCoin, 3000);
                }
            }
        } catch (Exception e) {
            Logs.e("硬币串口打开失败！port：" + port + ",baudRate：" + baud_rate);
            LogUtil.e("硬币串口打开失败！", e);
            e.printStackTrace();

            // Any exception while configuring or opening the port reports the same failure at once
            // instead of after the delay.
            DetectionDeviceSave detectionDeviceSave = new DetectionDeviceSave(3,
                    "/dev/ttyXRUSB3", System.currentTimeMillis() + 8 * 60 * 60 * 1000,
                    1,
                    1);
            mainPresenter.addDetectionDeviceSave(detectionDeviceSave);
            mainPresenter.reportedDeviceState(detectionDeviceSave);

            Intent intent = new Intent("com.check.coin.lose");
            LocalBroadcastManager.getInstance(getBaseContext()).sendBroadcast(intent);

            EventBus.getDefault().post("connect.coin.test.lose");
        }
    }

    /**
     * 上报记录信息 和提示信息
     */
    public void checkDevice(int deviceName, int operation, int state, boolean b) {
        // Records and reports a device state through MainPresenter, then broadcasts a pass or fail
        // action chosen by b and by type (0 acceptor, 1 hopper); the parser calls it with state 0
        // and b true on success and state 1 and b false on failure.
        DetectionDeviceSave detectionDeviceSave = new DetectionDeviceSave(deviceName,
                "/dev/ttyXRUSB0", System.currentTimeMillis() + 8 * 60 * 60 * 1000, operation, state);
        mainPresenter.addDetectionDeviceSave(detectionDeviceSave);
        mainPresenter.reportedDeviceState(detectionDeviceSave);

        Intent intent = new Intent();
        if (b) {
            if (type == 0) {
                intent.setAction("com.check.coin.susseed");
            } else if (type == 1) {
                intent.setAction("com.check.coin.zl.susseed");
            }
        } else {
            if (type == 0) {
                intent.setAction("com.check.coin.lose");
            } else if (type == 1) {
                intent.setAction("com.check.coin.zl.lose");
            }
        }
        LocalBroadcastManager.getInstance(getBaseContext()).sendBroadcast(intent);

    }

    /**
     * Gives in-process clients that bind to the service direct access to its instance and public
     * commands.
     */
    public class MyBinder extends Binder {
        public CoinSerialPortService getService() {
            return CoinSerialPortService.this;
        }
    }

    /**
     * Setting false ends the credit polling loop at its next tick, which then sends closeCoin
     * once.
     */
    public void setIsRn(boolean isRn) {
        this.isRn = isRn;
    }

    private void initSerialPort() {
        try {
            serialHelper = new SerialHelpers() {
                @Override
                protected void onDataReceived(final ComBean comBean) {
                    try {
                        // Thread.interrupted clears the interrupt flag, so an interrupted reader
                        // thread skips this 100 ms pause once.
                        if (!Thread.interrupted()) {
                            Thread.sleep(100);
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        LogUtil.e("线程错误提示:" + e);
                    }
                    if (!isConnect == true) {
                        isConnect = true;
                    }
                    // These copies exist only to log the received bytes as hex.
                    final byte[] comBeans = new byte[comBean.bRec.length];
                    final byte[] comBeans_later = new byte[comBean.bRec.length];
                    synchronized (listByte) {
                    // When the buffer is empty no parser has these bytes yet, so a new thread is
                    // started; otherwise the bytes are appended for a parser thread that has not
                    // drained the buffer yet.
                    if (0 == listByte.size()) {
                        for (int i = 0; i < comBean.bRec.length; i++) {
                            listByte.add(comBean.bRec[i]);
                            comBeans[i] = comBean.bRec[i];
                        }
                        Logs.d("listByte=0时硬币comBean.bRec[i-1]:" + ByteUtil.byteToHexSpace(comBeans));
                        /**
                         * 十六进制解析
                         */
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // Holding the byteResidue lock for the whole parse keeps parser
                                // threads from running at the same time, while the buffer is
                                // drained under its own lock so the reader can keep appending.
                                synchronized (byteResidue) {
                                List<Byte> byteList = new ArrayList();
                                synchronized (listByte) {
                                    byteList.addAll(listByte);
                                    listByte.clear();
                                }
                                if (byteResidue.size() > 0) {
                                    byteList.addAll(0, byteResidue);
                                    byteResidue.clear();
                                }
                                for (int i = 0; i < byteList.size(); i++) {
                                    try {
                                        // Fewer than 10 bytes cannot hold a command plus reply, so
                                        // each of these trailing bytes is kept in byteResidue for
                                        // the next batch.
                                        if (byteList.size() - i >= 10) {
                                            Logs.e("comBean.bRec[i]接硬币收币数据的长度" + byteList.size());
                                            if (ByteUtil.toGetUnsignedByte(byteList.get(i)) == 2
                                                    || ByteUtil.toGetUnsignedByte(byteList.get(i)) == 3
                                                    || ByteUtil.toGetUnsignedByte(byteList.get(i)) == 4) {
                                                // A frame is the sent command (len + 5 bytes)
                                                // followed by the reply, whose length byte sits at i
                                                // + 6 + len. Worked example: poll 02 00 01 FE FF
                                                // then reply 01 00 02 00 FD gives len 0, k 10, index
                                                // i + 6, reply length 0, so k stays 10.
                                                int len = ByteUtil.toGetUnsignedByte(byteList.get(i + 1));
                                                int k = len + 10;
                                                int index = i + 6 + len;
                                                if (index < i + k && index <= byteList.size()) {
                                                    // The reply's length byte has not arrived yet, so
                                                    // everything from i on is kept for the next batch.
                                                    if (index >= byteList.size()) {
                                                        Logs.d("硬币数据读取的长度不够---");
                                                        for (int j = i; j < byteList.size(); j++) {
                                                            byteResidue.add(byteList.get(j));
                                                        }
                                                        break;

                                                    } else {
                                                        int size = ByteUtil.toGetUnsignedByte(byteList.get(index));
                                                        k = k + size;
                                                        int z = ByteUtil.toGetUnsignedByte(byteList.get(i + 3));
                                                        //驱动错误返回，返回为2字节
                                                        if (z == 11) {
                                                            k = k + 1;
                                                        }
                                                    }
                                                }
                                                // 数据不完整，留到下次解析
                                                if (k > byteList.size() - i) {
                                                    for (int j = i; j < byteList.size(); j++) {
                                                        byteResidue.add(byteList.get(j));
                                                    }
                                                    break;
                                                }
                                                // k now counts command and reply together, and the
                                                // frame is copied out by value so oldDate can hold
                                                // it after byteList changes.
                                                byte[] bytes = new byte[k];
                                                for (int j = 0; j < k; j++) {
                                                    bytes[j] = byteList.get(i + j);

                                                }
                                                if (!Arrays.equals(bytes, oldDate)) {
                                                    oldDate = new byte[k];
                                                    System.arraycopy(bytes, 0, oldDate, 0, k);
                                                    if (ByteUtil.toGetUnsignedByte(byteList.get(i)) == 2) {//硬币
                                                        int byteIndex = i + 3;
                                                        type = 0;
                                                        if (ByteUtil.toGetUnsignedByte(byteList.get(byteIndex)) == 0xFE) {//轮询
                                                            Logs.e("comBean轮询-------------------------------------");
                                                            byte[] bytes1 = new byte[5];
                                                            byte[] bytes2 = new byte[5];
                                                            System.arraycopy(bytes, 0, bytes1, 0, 5);
                                                            System.arraycopy(bytes, 5, bytes2, 0, 5);
                                                            // A good poll leads to the self-check command; the
                                                            // acceptor chain runs poll, check, solenoid test and
                                                            // then a next step chosen by op.
                                                            if (Arrays.equals(bytes1, poll) && Arrays.equals(bytes2, reply)) {
                                                                checkOrder();
                                                            } else {//轮询异常
                                                                checkDevice(3, 1, 1, false);

                                                            }
                                                        } else if (ByteUtil.toGetUnsignedByte(byteList.get(byteIndex)) == 0xE8) {//检测
                                                            Logs.e("comBean自检-------------------------------------");
                                                            byte[] bytes3 = new byte[5];
                                                            byte[] bytes4 = new byte[6];
                                                            System.arraycopy(bytes, 0, bytes3, 0, 5);
                                                            System.arraycopy(bytes, 5, bytes4, 0, 6);
                                                            if (Arrays.equals(bytes3, check)) {
                                                                // The fifth byte of the check reply must be 0 for
                                                                // the chain to go on to the solenoid test.
                                                                if (ByteUtil.toGetUnsignedByte(bytes4[4]) == 0) {
                                                                    testSolenoidOrder();
                                                                } else {
                                                                    checkDevice(3, 1, 1, false);
                                                                }
                                                            }
                                                        } else if (ByteUtil.toGetUnsignedByte(byteList.get(byteIndex)) == 0xF0) {//电磁铁
                                                            Logs.e("comBean电磁铁-------------------------------------+");
                                                            byte[] bytes5 = new byte[6];
                                                            byte[] bytes6 = new byte[5];
                                                            System.arraycopy(bytes, 0, bytes5, 0, 6);
                                                            System.arraycopy(bytes, 6, bytes6, 0, 5);
                                                            if (Arrays.equals(bytes5, testSolenoid) && Arrays.equals(bytes6, reply)) {
                                                                checkDevice(3, 1, 0, true);
                                                                // op 1 goes on to poll the 0x03 hopper, op 2 resets
                                                                // the acceptor, whose reply opens it, and op 3 stops
                                                                // after the success report.
                                                                if (op == 1) {//检测
                                                                    pollOrder(4);
                                                                } else if (op == 2) {
                                                                    resetOrder();
                                                                }
                                                            } else {
                                                                checkDevice(3, 1, 1, false);
                                                            }

                                                        } else if (ByteUtil.toGetUnsignedByte(byteList.get(byteIndex)) == 0xE7) {//打开收币和关闭收币
                                                            byte[] bytes8 = new byte[7];
                                                            byte[] bytes9 = new byte[5];
                                                            System.arraycopy(bytes, 0, bytes8, 0, 7);
                                                            System.arraycopy(bytes, 7, bytes9, 0, 5);
                                                            if (Arrays.equals(bytes8, openCoin) && Arrays.equals(bytes9, reply)) {
                                                                Logs.e("硬币comBean打开收币-------------------------------------");
                                                                // Each matching open reply starts a loop that sends
                                                                // creditPolling every 200 ms while isRn holds, so a
                                                                // second open reply would start a second loop.
                                                                isRn = true;
                                                                Runnable openCoinOrder = new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        if (isRn == true) {
                                                                            creditPollingOrder();
                                                                            myHandler.postDelayed(this, 200);
                                                                        } else {
                                                                            isRn = false;
                                                                            closeCoinOrder();
                                                                        }
                                                                    }
                                                                };
                                                                myHandler.postDelayed(openCoinOrder, 1);
                                                            } else if (Arrays.equals(bytes8, closeCoin) && Arrays.equals(bytes9, reply)) {
                                                                isRn = false;

                                                            }
                                                        } else if (ByteUtil.toGetUnsignedByte(byteList.get(byteIndex)) == 0xE5) {//查询
                                                            //升级没有返回改错误
                                                            if (k < 21) {
                                                                break;
                                                            }
                                                            byte[] bytes10 = new byte[5];
                                                            byte[] bytes11 = new byte[16];
                                                            System.arraycopy(bytes, 0, bytes10, 0, 5);
                                                            System.arraycopy(bytes, 5, bytes11, 0, 16);
                                                            // The reply must echo the addressing: its first byte
                                                            // equals the command's third byte and its third byte
                                                            // equals the command's first.
                                                            if (ByteUtil.toGetUnsignedByte(bytes11[0]) != ByteUtil.toGetUnsignedByte(bytes10[2])) {
                                                                break;
                                                            }
                                                            if (ByteUtil.toGetUnsignedByte(bytes11[2]) != ByteUtil.toGetUnsignedByte(bytes10[0])) {
                                                                break;
                                                            }
                                                            // A coin is posted only while the acceptor loop
                                                            // runs, so replies that come in after isRn is
                                                            // cleared are ignored.
                                                            if (Arrays.equals(bytes10, creditPolling) && isRn) {
                                                                //01 01 0点  硬币
                                                                Logs.e("成功存入硬币....");
                                                                String money = null;
                                                                // The pair 1,1 maps to "0101" and the pair 3,2 to
                                                                // "0302". A first byte of 0 (no coin) posts nothing
                                                                // and parsing goes on after this frame. Any other
                                                                // pair posts a message with money null.
                                                                if ((ByteUtil.toGetUnsignedByte(bytes11[5]) == 1) && (ByteUtil.toGetUnsignedByte(bytes11[6]) == 1)) {
                                                                    money = "0101";
                                                                } else if ((ByteUtil.toGetUnsignedByte(bytes11[5]) == 3) && (ByteUtil.toGetUnsignedByte(bytes11[6]) == 2)) {
                                                                    money = "0302";
                                                                } else if (ByteUtil.toGetUnsignedByte(bytes11[5]) == 0) {
                                                                    int status = ByteUtil.toGetUnsignedByte(bytes11[6]);
                                                                    String errorCode = ByteUtil.byteToHex(bytes11[6]);
                                                                    // Moves i to the frame's last byte so the loop's
                                                                    // increment starts at the next frame, the same step
                                                                    // as at the end of the frame handling.
                                                                    i = i + k - 1;
                                                                    continue;

                                                                }
                                                                ReceiveBanknotesEventMessage receiveBanknotesEventMessage = new ReceiveBanknotesEventMessage(money, "ReceiveBanknotes");
                                                                EventBus.getDefault().post(receiveBanknotesEventMessage);

                                                            }
                                                        } else if (ByteUtil.toGetUnsignedByte(byteList.get(byteIndex)) == 1) {//复位
                                                            Logs.e("复位....");
                                                            byte[] bytes12 = new byte[5];
                                                            byte[] bytes13 = new byte[5];
                                                            System.arraycopy(bytes, 0, bytes12, 0, 5);
                                                            System.arraycopy(bytes, 5, bytes13, 0, 5);
                                                            // A matching reset reply opens the acceptor, since
                                                            // op is not 4 in this chain, and the open reply then
                                                            // starts credit polling.
                                                            if (Arrays.equals(bytes12, reset) && Arrays.equals(bytes13, reply)) {
                                                                openCoinOrder();
                                                            }
                                                        }

                                                    } else if ((ByteUtil.toGetUnsignedByte(byteList.get(i)) == 3)
                                                            || (ByteUtil.toGetUnsignedByte(byteList.get(i)) == 4)) {//找零
                                                        type = 1;
                                                        int j = i + 3;
                                                        if (ByteUtil.toGetUnsignedByte(byteList.get(j)) == 0xFE) {//轮询
                                                            byte[] bytes14 = new byte[5];
                                                            byte[] bytes15 = new byte[5];
                                                            System.arraycopy(bytes, 0, bytes14, 0, 5);
                                                            System.arraycopy(bytes, 5, bytes15, 0, 5);
                                                            if (Arrays.equals(bytes14, poll_ZL) && Arrays.equals(bytes15, reply_ZL)) {
                                                                Logs.e("一元找零器轮询------------------");
                                                                // Modes 1 and 5 end here with a hopper success
                                                                // report; mode 4 opens the 0x03 hopper, whose reply
                                                                // leads on to SD5 and the dispense command.
                                                                if (op == 1 || op == 5) {
                                                                    checkDevice(4, 1, 0, true);
                                                                    EventBus.getDefault().post("connect.coin.test.sesseed");
                                                                } else if (op == 4) {
                                                                    openCoinOrder();
                                                                }


                                                            } else if (Arrays.equals(bytes14, poll_ZL_Five) && Arrays.equals(bytes15, reply_ZL_Five)) {
                                                                Logs.e("0.5元找零器轮询------------------");
                                                                if (op == 4) {
                                                                    serialHelper.send(openCoin_ZL_Five);
                                                                }

                                                            } else {
                                                                checkDevice(4, 1, 1, false);
                                                                EventBus.getDefault().post("connect.coin.test.lose");
                                                            }
                                                        } else if (ByteUtil.toGetUnsignedByte(byteList.get(j)) == 0xD9) {//发给找零器设置父机(收币器)ID
                                                            byte[] bytes16 = new byte[5];
                                                            byte[] bytes17 = new byte[6];
                                                            System.arraycopy(bytes, 0, bytes16, 0, 5);
                                                            System.arraycopy(bytes, 5, bytes17, 0, 6);
                                                            if (Arrays.equals(bytes16, SYZL) && ByteUtil.toGetUnsignedByte(bytes17[0]) == 1 && ByteUtil.toGetUnsignedByte(bytes17[1]) == 1 && ByteUtil.toGetUnsignedByte(bytes17[2]) == 3) {
                                                                int s = ByteUtil.toGetUnsignedByte(bytes17[3]);
                                                            }
                                                        } else if (ByteUtil.toGetUnsignedByte(byteList.get(j)) == 0xA4) {//打开找零器
                                                            byte[] bytes18 = new byte[6];
                                                            byte[] bytes19 = new byte[5];
                                                            System.arraycopy(bytes, 0, bytes18, 0, 6);
                                                            System.arraycopy(bytes, 6, bytes19, 0, 5);
                                                            // The open reply of each hopper is answered with
                                                            // that hopper's SD5, whose reply supplies the bytes
                                                            // for the dispense command.
                                                            if (Arrays.equals(bytes18, openCoin_ZL) && Arrays.equals(bytes19, reply_ZL)) {
                                                                serialHelper.send(SD5);
                                                            } else if (Arrays.equals(bytes18, openCoin_ZL_Five) && Arrays.equals(bytes19, reply_ZL_Five)) {
                                                                serialHelper.send(SD5_Five);
                                                            }
                                                        } else if (ByteUtil.toGetUnsignedByte(byteList.get(j)) == 0xA0) {//SD5  给槽位一的内币器设置ID Hopper1
                                                            byte[] bytes20 = new byte[5];
                                                            byte[] bytes21 = new byte[13];
                                                            System.arraycopy(bytes, 0, bytes20, 0, 5);
                                                            // The 13-byte reply follows the 5-byte SD5 command;
                                                            // its bytes 4 to 11 go into changeOrder. Worked
                                                            // example: SD5 with changeOneCount 2 gives a command
                                                            // addressed to 0x03 with count byte 0x02.
                                                            System.arraycopy(bytes, 5, bytes21, 0, 13);
                                                            byte[] bytes21_s = new byte[8];
                                                            System.arraycopy(bytes21, 4, bytes21_s, 0, 8);
                                                            byte[] bytes22 = null;
                                                            if (Arrays.equals(bytes20, SD5)) {
                                                                bytes22 = changeOrder(bytes21_s, 1, changeOneCount);
                                                            } else if (Arrays.equals(bytes20, SD5_Five)) {
                                                                bytes22 = changeOrder(bytes21_s, 5, changeFiveCount);
                                                            }
                                                            //发找咋零指令
                                                            isChangeEnd = false;
                                                            serialHelper.send(bytes22);

                                                        } else if (ByteUtil.toGetUnsignedByte(byteList.get(j)) == 0xA7) {//指令返回
                                                            // The status is asked of the hopper that answered:
                                                            // the one-yuan hopper (3) while its count is non-zero.
                                                            if (changeOneCount != 0 && ByteUtil.toGetUnsignedByte(byteList.get(i)) == 3) {
                                                                serialHelper.send(creditPolling_ZL);
                                                            } else if (changeFiveCount != 0) {
                                                                serialHelper.send(creditPolling_ZL_Five);
                                                            }

                                                        } else if (ByteUtil.toGetUnsignedByte(byteList.get(j)) == 0xA6) {//查询
                                                            byte[] bytes23 = new byte[5];
                                                            byte[] bytes24 = new byte[9];
                                                            System.arraycopy(bytes, 0, bytes23, 0, 5);
                                                            System.arraycopy(bytes, 5, bytes24, 0, 9);
                                                            // In the 9-byte status reply, the byte at position 5
                                                            // (s) non-zero means query again, position 6 is the
                                                            // coins paid, and position 7 (o) must be 0 for the
                                                            // count to be finished.
                                                            if (Arrays.equals(bytes23, creditPolling_ZL)) {
                                                                int ss = ByteUtil.toGetUnsignedByte(bytes24[4]);
                                                                int s = ByteUtil.toGetUnsignedByte(bytes24[5]);
                                                                oneCount = ByteUtil.toGetUnsignedByte(bytes24[6]);
                                                                int o = ByteUtil.toGetUnsignedByte(bytes24[7]);
                                                                // When paid plus o equals the requested count, the
                                                                // paid coins are taken off the stock record at 100
                                                                // each and the record is stored.
                                                                if (oneCount + o == changeOneCount && banknotesSave != null) {
                                                                    banknotesSave.setOne_banknotes_count(banknotesSave.getOne_banknotes_count() - oneCount);
                                                                    banknotesSave.setOne_banknotes_sun(banknotesSave.getOne_banknotes_sun() - oneCount * 100);
                                                                    banknotesSave.setCoin_sun(banknotesSave.getCoin_sun() - oneCount * 100);
                                                                    banknotesSave.setCoin_count(banknotesSave.getCoin_count() - oneCount);
                                                                    mainPresenter.insertBanknotes(banknotesSave);
                                                                }
                                                                if (s != 0) {
                                                                    serialHelper.send(creditPolling_ZL);
                                                                } else {
                                                                    // Worked example: changeOneCount 2 and a reply with
                                                                    // s 0, paid 2 and o 0 zero the count; the 0x04
                                                                    // hopper is then polled if it still has coins to
                                                                    // pay, even when the 0x03 count did not finish.
                                                                    if (s == 0 && oneCount == changeOneCount && o == 0) {
                                                                        isChangeEnd = true;
                                                                        changeOneCount = 0;
                                                                        Logs.e("硬币一元出币完成-------");
                                                                    }
                                                                    if (changeFiveCount != 0) {
                                                                        serialHelper.send(poll_ZL_Five);
                                                                    }
                                                                }
                                                            } else if (Arrays.equals(bytes23, creditPolling_ZL_Five)) {
                                                                int ss5 = ByteUtil.toGetUnsignedByte(bytes24[4]);
                                                                int s5 = ByteUtil.toGetUnsignedByte(bytes24[5]);
                                                                fiveCount = ByteUtil.toGetUnsignedByte(bytes24[6]);
                                                                int o5 = ByteUtil.toGetUnsignedByte(bytes24[7]);

                                                                // Same bookkeeping as for the 0x03 hopper, with each
                                                                // coin counted at 50.
                                                                if (fiveCount + o5 == changeFiveCount && banknotesSave != null) {
                                                                    banknotesSave.setFiveMao_banknotes_count(banknotesSave.getFiveMao_banknotes_count() - fiveCount);
                                                                    banknotesSave.setFiveMao_banknotes_sun(banknotesSave.getFiveMao_banknotes_sun() - fiveCount * 50);
                                                                    banknotesSave.setCoin_sun(banknotesSave.getCoin_sun() - fiveCount * 50);
                                                                    banknotesSave.setCoin_count(banknotesSave.getCoin_count() - fiveCount);
                                                                    mainPresenter.insertBanknotes(banknotesSave);
                                                                }
                                                                if (s5 != 0) {
                                                                    Logs.e("硬币0.5元出币:" + changeFiveCount);
                                                                    serialHelper.send(creditPolling_ZL_Five);
                                                                } else if (s5 == 0 && fiveCount == changeFiveCount && o5 == 0) {
                                                                    Logs.e("硬币0.5元出币完成-------");
                                                                    isChangeEnd = true;
                                                                    changeFiveCount = 0;
                                                                }

                                                            }

                                                            // This runs after any changer status reply. With
                                                            // both counts at zero, the port is closed and the
                                                            // submit is posted with the coins both hoppers paid.
                                                            if (changeFiveCount == 0 && changeOneCount == 0) {
                                                                LogUtil.e("硬币以全部出币完成-------");
                                                                MainActivity.isCoinOutEnd = true;
                                                                closeSerialPort();
                                                                // oneCount keeps the 0x03 hopper's last report while
                                                                // the 0x04 hopper runs, so the sum covers both.
                                                                // Worked example: change 150 with both hoppers done
                                                                // gives 100 + 50 = 150 and should_change 0, so
                                                                // is_all_change is 0; if only the 100 was paid,
                                                                // should_change is -50 and is_all_change is 1; an
                                                                // overpayment gives 4.
                                                                int one = oneCount * 100;
                                                                int five = fiveCount * 50;
                                                                if (banknotesSubmit != null) {
                                                                    int should_change = one + five - (banknotesSubmit.getChange_money());
                                                                    banknotesSubmit.setShould_change_money(one + five);
                                                                    if (should_change == 0) {
                                                                        banknotesSubmit.setIs_all_change(0);
                                                                    } else if (should_change < 0) {

                                                                        banknotesSubmit.setIs_all_change(1);
                                                                    } else if (should_change > 0) {
                                                                        banknotesSubmit.setIs_all_change(4);
                                                                    }
                                                                    Logs.e(should_change + ":找零完成时现金收费提交:" + banknotesSubmit.toString());
                                                                    EventBus.getDefault().post(banknotesSubmit);
                                                                    banknotesSubmit = null;
                                                                }
                                                            }
                                                        }
                                                    }
                                                } else {
                                                    Logs.d("硬币重复数据comBean.bRec[i]:" + ByteUtil.byteToHexSpace(bytes));
                                                    // A repeated 14-byte status frame still triggers a
                                                    // new status query to the same hopper when its byte
                                                    // 10, the same byte as s above, is non-zero, so a
                                                    // status loop is not stalled by identical replies.
                                                    if (k == 14) {
                                                        if (ByteUtil.toGetUnsignedByte(bytes[3]) == 0xA6) {
                                                            if (ByteUtil.toGetUnsignedByte(bytes[0]) == 0x03 && (bytes[10] != 0x00)) {
                                                                serialHelper.send(creditPolling_ZL);
                                                                Logs.e("一元出币未完成，继续查询出币状态----");
                                                            } else if (ByteUtil.toGetUnsignedByte(bytes[0]) == 0x04 && (bytes[10] != 0x00)) {
                                                                serialHelper.send(creditPolling_ZL_Five);
                                                                Logs.e("五毛出币未完成，继续查询出币状态----");
                                                            }
                                                        }
                                                    }
                                                }
                                                // Skips the rest of the frame; together with the
                                                // loop's increment, i lands on the first byte after
                                                // it.
                                                i = i + k - 1;
                                            }
                                        } else {
                                            // A byte that starts no frame check is kept in
                                            // byteResidue too, so when the batch ends it is put in
                                            // front of the next batch's bytes.
                                            byteResidue.add(byteList.get(i));
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                }
                            }
                        }).start();
                    } else {
                        for (int i = 0; i < comBean.bRec.length; i++) {
                            listByte.add(comBean.bRec[i]);
                            comBeans_later[i] = comBean.bRec[i];
                        }
                        Logs.d("listByte!=0硬币comBean.bRec[i-1]:" + ByteUtil.byteToHexSpace(comBeans_later));
                    }
                    }
                }
            };
            // Calling back into openSerialPort now that the helper exists configures the port,
            // opens it and sends the first poll.
            openSerialPort();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
