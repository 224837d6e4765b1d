/*
 * Drives a serial receipt printer through the PrinterAPI singleton. Each start command reads the
 * stored port and baud rate, filling in defaults for missing values, then calls connectPrint.
 * connectPrint opens the port on a new thread and reports the result as a DetectionDeviceSave
 * record through the presenter, EventBus and a local broadcast. After a successful connect it
 * queries the printer status once. Bound clients reach the instance through MyBinder and call
 * PrintText, which sends one receipt on its own thread. onDestroy closes the port.
 */
package com.talleza.lcd.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;

import com.talleza.lcd.model.entity.BanknotesSetting;
import com.talleza.lcd.model.entity.DetectionDeviceSave;
import com.talleza.lcd.model.entity.Info9020;
import com.talleza.lcd.presenter.MainPresenter;
import com.talleza.lcd.utils.DBSharedPreferences;
import com.talleza.lcd.utils.LogUtil;
import com.talleza.lcd.utils.Logs;
import com.talleza.lcd.utils.StatusDescribe;
import com.szsicod.print.escpos.PrinterAPI;
import com.szsicod.print.io.SerialAPI;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class PrintSerialPortService extends Service {
    static {
        // Loads the native library named serial_icod once, when the class is first loaded, so it
        // is present before connectPrint creates any SerialAPI.
        System.loadLibrary("serial_icod");
    }


    /**
     * port and baudRate are written in onStartCommand before connectPrint starts its thread, and
     * that thread reads them.
     */
    private String port;
    private int baudRate;
    /**
     * Set lazily on the connect thread to the PrinterAPI singleton; PrintText and closeSerialPort
     * check it for null because they can run before any connect has finished.
     */
    private PrinterAPI mPrinter;
    /**
     * Shared by getStatus and PrintText; each call replaces it with its own task before starting a
     * new thread, so it only holds the latest task.
     */
    private Runnable runnable;
    private MyBinder binder = new MyBinder();

    /**
     * True from the first onStartCommand until onDestroy; it is public so a client holding the
     * binder can read it.
     */
    public boolean isPrintSerialPortService = false;


    private MainPresenter mainPresenter;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();

    }

    BanknotesSetting banknotesSetting;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        isPrintSerialPortService = true;
        // The presenter is only created while mPrinter is still null, so once a connect thread has
        // set the printer, later starts keep the first presenter.
        if (mPrinter == null) {
            mainPresenter = new MainPresenter();
        }

        // The stored setting is read on every start, so a port test reaches the port under test.
        banknotesSetting = DBSharedPreferences.getBanknotesSetting();

        // Missing values fall back one at a time: a stored port "/dev/ttyS3" with baud 0 gives
        // /dev/ttyS3 at 38400, and with no stored setting both defaults, /dev/ttyXRUSB1 and 38400,
        // are used.
        if (banknotesSetting != null) {
            port = banknotesSetting.getPrintPort();
            baudRate = banknotesSetting.getPrintBaudRate();

            if (port == null) {
                port = "/dev/ttyXRUSB1";
            }
            if (baudRate == 0) {
                baudRate = 38400;
            }

        } else {
            port = "/dev/ttyXRUSB1";
            baudRate = 38400;
        }

        connectPrint();

        return super.onStartCommand(intent, flags, startId
        );
    }


    public void connectPrint() {

        // Connecting runs on a new thread so that opening the port and reporting the result never
        // block onStartCommand; every start makes another such thread.
        new Thread(new Runnable() {
            @Override
            public void run() {


                if (mPrinter == null) {
                    mPrinter = PrinterAPI.getInstance();
                }
                // An open link is closed first, so a restart reopens the singleton with the
                // current port and baud rate.
                if (mPrinter.isConnect()) {
                    mPrinter.disconnect();
                }

                Logs.i("port=+==" + port + ",baudRate==" + baudRate);
                SerialAPI serialAPI = new SerialAPI(new File(port), baudRate, 0);
                int num = 0;
                Logs.i("num===" + num);

                // A return of 0 from connect is taken as success; any other value goes to the
                // failure branch, which posts the lose event and sends the lose broadcast.
                if (mPrinter.connect(serialAPI) == 0) {
                    // The saved time is the current epoch milliseconds plus 8 * 60 * 60 * 1000 =
                    // 28,800,000 ms, i.e. eight hours ahead; every record in this class uses the
                    // same offset.
                    final DetectionDeviceSave detectionDeviceSave = new DetectionDeviceSave(2, "/dev/ttyXRUSB1", System.currentTimeMillis() + (8 * 60 * 60 * 1000), 1, 0);
                    // One record is stored through the presenter, posted on EventBus and reported
                    // to the server, so local listeners and the server see the same result for
                    // this attempt.
                    mainPresenter.addDetectionDeviceSave(detectionDeviceSave);
                    EventBus.getDefault().post(detectionDeviceSave);
                    // 发送本地广播
                    Intent intent = new Intent("com.print.connect.succeed");
                    LocalBroadcastManager.getInstance(getBaseContext()).sendBroadcast(intent);

                    Logs.d("detectionDeviceSave2===========" + detectionDeviceSave.toString());
                    //上报服务器
                    mainPresenter.reportedDeviceState(detectionDeviceSave);
                    EventBus.getDefault().post("connect.print.test.sesseed");
                    LogUtil.e("票据打印机串口打开成功！port="+port+",baudRate=="+baudRate);

                    // Status is queried only after a successful connect, and only once; nothing in
                    // this class repeats the query.
                    getStatus();


                } else {


                    EventBus.getDefault().post("connect.print.test.lose");
                    final DetectionDeviceSave detectionDeviceSave = new DetectionDeviceSave(2, "/dev/ttyXRUSB1", System.currentTimeMillis() + (8 * 60 * 60 * 1000), 1, 1);
                    mainPresenter.addDetectionDeviceSave(detectionDeviceSave);
                    EventBus.getDefault().post(detectionDeviceSave);

                    // 发送本地广播
                    Intent intent = new Intent("com.print.connect.lose");
                    LocalBroadcastManager.getInstance(getBaseContext()).sendBroadcast(intent);

                    //上报服务器
                    mainPresenter.reportedDeviceState(detectionDeviceSave);
                    LogUtil.e("票据打印机串口打开失败！port="+port+",baudRate=="+baudRate);
                }

            }
        }).start();
    }

    /**
     * Runs one status query on a new thread and does nothing when the printer is not connected.
     */
    public void getStatus() {
        runnable = new Runnable() {
            @Override
            public void run() {
                if (mPrinter.isConnect()) {
                    // StatusDescribe turns the raw printer status into text, which is both
                    // broadcast under the extra "state" and matched below.
                    String status = StatusDescribe.getStatusDescribe(mPrinter.getStatus());
                    LogUtil.i("打印机状态:"+status);

                    Intent intent = new Intent("com.print.state.succeed");
                    intent.putExtra("state", status);
                    LocalBroadcastManager.getInstance(getBaseContext()).sendBroadcast(intent);

                    // The status text maps to a code: 正常 gives 2, 缺纸 gives 5, 少纸 gives 4, and any
                    // other text gives 1, so an unrecognised status string is reported as 1.
                    int statusInt = 1;
                    if (status.equals("正常")) {
                        statusInt = 2;
                    } else if (status.equals("缺纸")) {
                        statusInt = 5;
                    } else if (status.equals("少纸")) {
                        statusInt = 4;
                    } else {
                        statusInt = 1;
                    }

                    DetectionDeviceSave detectionDeviceSave = new DetectionDeviceSave(2, "/dev/ttyXRUSB1", System.currentTimeMillis() + (8 * 60 * 60 * 1000), 2, statusInt);
                    mainPresenter.addDetectionDeviceSave(detectionDeviceSave);
                    EventBus.getDefault().post(detectionDeviceSave);

                    //上报服务器
                    mainPresenter.reportedDeviceState(detectionDeviceSave);
                }
            }
        };
        new Thread(runnable).start();
    }

    /**
     * @param changCodeType    找零码类型  1=已获取，110=获取失败
     * @param invoiceCodeType  发票码类型  1=已获取
     * @param title            抬头
     * @param dataTime         时间字符串
     * @param centent          打印通用内容
     * @param createAccountUrl 找零二维码内容
     * @param invoiceUrl       发票二维码内容
     */
    public void PrintText(int changCodeType, int invoiceCodeType, final String title, String dataTime, final String centent, final String createAccountUrl, String invoiceUrl) {

        // The receipt is sent on a new thread; when the printer is null or not connected, the
        // thread returns without printing or reporting anything.
        runnable = new Runnable() {
            @Override
            public void run() {

                if (mPrinter != null && mPrinter.isConnect()) {

                    try {

                        mPrinter.init();


                        mPrinter.initAllPrinter(2);
                        mPrinter.setAlignMode(1);
                        mPrinter.setCharSize(1, 1);
                        // The title is printed centred at character size (1, 1); size (0, 0) is
                        // set again before the time line.
                        mPrinter.printString(title, "gbk", true);
                        mPrinter.printAndFeedPaper(10);


                        mPrinter.setCharSize(0, 0);
                        mPrinter.printString(dataTime, "gbk", true);
                        mPrinter.printAndFeedPaper(20);

                        // From here, text is left-aligned with left margin 50 and line space 50,
                        // until a QR code switches to centred with margin 0.
                        mPrinter.setLeftMargin(50, 0);

                        mPrinter.setAlignMode(0);
                        mPrinter.printString("--------------------------------------", "gbk", true);
                        mPrinter.printAndFeedPaper(10);
                        mPrinter.setLineSpace(50);

                        mPrinter.printString(centent, "gbk", true);
                        mPrinter.printAndFeedPaper(10);

                        // changCodeType 1 with a URL prints a prompt and a size-18 QR code; 1 with
                        // a null URL and 110 both print the same failure text; any other value
                        // prints nothing for the change section.
                        if (changCodeType == 1) {
                            mPrinter.printString("--------------------------------------", "gbk", true);
                            if (createAccountUrl != null) {
                                mPrinter.printString("请使用微信扫码领取找零红包", "gbk", true);
                                mPrinter.printAndFeedPaper(20);

                                mPrinter.setAlignMode(1);
                                mPrinter.setLeftMargin(0, 0);
                                mPrinter.printQRCode(createAccountUrl, 18, false);
                                mPrinter.printAndFeedPaper(20);
                            } else {
                                mPrinter.printString("找零失败,请持小票至管理处换取找零", "gbk", true);
                                mPrinter.printAndFeedPaper(20);
                            }
                        } else if (changCodeType == 110) {
                            mPrinter.printString("找零失败,请持小票至管理处换取找零", "gbk", true);
                            mPrinter.printAndFeedPaper(20);
                        }

                        if (invoiceCodeType == 1) {
                            mPrinter.printString("--------------------------------------", "gbk", true);
                            mPrinter.printAndFeedPaper(10);

                            // Left alignment and margin 50 are restored here because a change QR
                            // code printed above leaves alignment centred with margin 0.
                            mPrinter.setAlignMode(0);
                            mPrinter.setLeftMargin(50, 0);

                            if (invoiceUrl != null) {
                                mPrinter.printString("请使用微信扫码进行开发票", "gbk", true);
                                mPrinter.printAndFeedPaper(20);

                                mPrinter.setAlignMode(1);
                                mPrinter.setLeftMargin(0, 0);
                                mPrinter.printQRCode(invoiceUrl, 18, false);
                                mPrinter.printAndFeedPaper(20);
                            } else {
                                mPrinter.printString("如需开具发票，请持小票至管理处", "gbk", true);
                                mPrinter.printAndFeedPaper(20);
                            }
                        }


                        // Without an invoice section, this closing line and the code after it keep
                        // the alignment the change section left, for example centred after a
                        // change QR code.
                        mPrinter.printString("--------------------------------------", "gbk", true);
                        // The LCD code is read from storage on each print and is left out when no
                        // Info9020 is stored.
                        Info9020 info9020 = DBSharedPreferences.getInfo9020();
                        if (info9020 != null) {
                            mPrinter.printString(info9020.getLcdCode());
                        }

                        mPrinter.printFeed();

                        mPrinter.printAndFeedPaper(150);
                        mPrinter.halfCut();

                    } catch (Exception e) {
                        // An exception from any printer call ends the receipt at that point and is
                        // only logged; no event or broadcast reports it.
                        e.printStackTrace();

                        LogUtil.e("错误提示:"+e);
                    }
                }
            }
        };
        new Thread(runnable).start();


    }


    /**
     * Called only from onDestroy; the close message is logged whenever a printer instance exists,
     * whether or not it was connected.
     */
    private void closeSerialPort() {

        if (mPrinter != null) {
            if (mPrinter.isConnect()) {
                mPrinter.disconnect();
            }
            LogUtil.e("票据打印机串口关闭成功！");
        }

    }



    //绑定后用于获取服务实例
    public class MyBinder extends Binder {
        /**
         * Returns the running instance so a bound client can call PrintText or connectPrint
         * directly.
         */
        public PrintSerialPortService getService() {
            return PrintSerialPortService.this;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        isPrintSerialPortService = false;
        closeSerialPort();
    }
}
