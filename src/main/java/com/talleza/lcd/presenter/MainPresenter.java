/*
 * Presenter for the cash-payment screen, sitting between the main activity's view interface, the
 * local database models, the serial-port services and a UDP client. Settlement picks a path from
 * the saved setting and the change due, then stores, prints and reports a BanknotesSubmit record,
 * or hands change-giving to a coin service over EventBus. When coins have been paid out,
 * coinSettlement or coinOutTime finishes the record later. Settlement stores its notification in a
 * shared field that coinSettlement prints with, so Settlement must run first in each payment.
 * Reports to the host are byte buffers laid out at fixed offsets and sent through UdpClient.
 */
package com.talleza.lcd.presenter;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import com.talleza.lcd.activity.IMianActivityView;
import com.talleza.lcd.activity.MainActivity;
import com.talleza.lcd.conn.UdpClient;
import com.talleza.lcd.model.DataModel;
import com.talleza.lcd.model.MsgTips;
import com.talleza.lcd.model.entity.BanknotesNotification;
import com.talleza.lcd.model.entity.BanknotesSave;
import com.talleza.lcd.model.entity.BanknotesSetting;
import com.talleza.lcd.model.entity.BanknotesSubmit;
import com.talleza.lcd.model.entity.ChangeCoinMessage;
import com.talleza.lcd.model.entity.DetectionDeviceSave;
import com.talleza.lcd.service.BanknotesSerialPortService;
import com.talleza.lcd.service.CoinSerialPortService;
import com.talleza.lcd.service.PrintSerialPortService;
import com.talleza.lcd.utils.ByteUtil;
import com.talleza.lcd.utils.DBSharedPreferences;
import com.talleza.lcd.utils.Inc;
import com.talleza.lcd.utils.LogUtil;
import com.talleza.lcd.utils.Logs;
import com.talleza.lcd.utils.PacketParseUtil;

import java.net.SocketException;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Work runs on new background threads that call the view from there, so any view method reached
 * here must tolerate being called off the main thread.
 */
public class MainPresenter extends BasePresenter<IMianActivityView> {

    /**
     * Set by each Settlement call and read by coinSettlement when it prints, possibly on another
     * thread after Settlement's own thread has ended.
     */
    BanknotesNotification banknotesNotification;

    /**
     * 查询硬币数量
     */
    public BanknotesSave selectBanknotesSave() {
        // Takes the first row of the stock table as the current record; null when the list is null
        // or empty.
        List docDetailsList = DataModel.request("com.talleza.lcd.model.BanknotesSaveModel").findAllDB();
        BanknotesSave banknotesSave = null;
        if (docDetailsList != null && docDetailsList.size() > 0) {
            banknotesSave = (BanknotesSave) docDetailsList.get(0);
        }
        return banknotesSave;
    }

    /**
     * 删除硬币
     */
    public void deleteBanknotesSave() {
        DataModel.request("com.talleza.lcd.model.BanknotesSaveModel").delectDB();
    }

    /***
     * 插入现金
     */
    public void insertBanknotes(BanknotesSave banknotesSave) {

        DataModel.request("com.talleza.lcd.model.BanknotesSaveModel").insertDB(banknotesSave);

    }

    /**
     * 存储报障信息
     */
    public void addDetectionDeviceSave(DetectionDeviceSave detectionDeviceSave) {

        // Inserts the record, then reloads the whole table just to log the last row as
        // confirmation.
        DataModel.request("com.talleza.lcd.model.DetectionDeviceSaveModel").insertDB(detectionDeviceSave);

        List detectionDeviceSaveList = DataModel.request("com.talleza.lcd.model.DetectionDeviceSaveModel").findAllDB();
        if (detectionDeviceSaveList.size() > 0) {
            Logs.e("9017\u63d2\u5165\u68c0\u67e5\u8bbe\u5907\u4fe1\u606f:" + ((DetectionDeviceSave) detectionDeviceSaveList.get(detectionDeviceSaveList.size() - 1)).toString());
        }
    }


    /**
     * 启动硬币出币服务
     */
    public void startCoinService(Context context, ServiceConnection conn, BanknotesSetting banknotesSetting) {

        // Coin change needs both the cash and the coin flags; a null setting also starts nothing.
        if (banknotesSetting == null || !banknotesSetting.isCash() || !banknotesSetting.isCoin()) {
            return;
        }
        isServiceRunning(context, CoinSerialPortService.class.getName());
        final Intent intent = CoinSerialPortService.getParamIntent(2);
        intent.setClass(context, CoinSerialPortService.class);
        context.startService(intent);
        // Starting and then binding with BIND_AUTO_CREATE keeps the service alive after unbinding,
        // since it was also started.
        context.bindService(intent, conn, Service.BIND_AUTO_CREATE);
    }


    /**
     * 启动点钞机服务与打印服务
     */
    public void StartService(Context context, ServiceConnection banknotesServiceConn, ServiceConnection printBanknotesServiceConn, BanknotesSetting banknotesSetting) {

        Logs.e("StartService--\u542f\u52a8----");
        // Without a setting or with cash off, neither service starts.
        if (banknotesSetting == null || !banknotesSetting.isCash()) {
            return;
        }
        // Both checks run before either start, so each service is launched at most once per call.
        boolean banknotesState = isServiceRunning(context, BanknotesSerialPortService.class.getName());
        boolean printBanknotesState = isServiceRunning(context, PrintSerialPortService.class.getName());
        if (!banknotesState) {
            final Intent intentBill = BanknotesSerialPortService.getParamIntent(0);
            intentBill.setClass(context, BanknotesSerialPortService.class);
            context.startService(intentBill);

            // The banknote service is bound only when it was not already running, so a connection
            // passed in while it runs gets no callback from this call.
            if (banknotesServiceConn != null) {
                context.bindService(intentBill, banknotesServiceConn, Service.BIND_AUTO_CREATE);
            }

        } else {
            Logs.e("isRunBanknotesSerialPortService============true");
        }
        // Same rule for the print service, except it gets a plain Intent with no parameters.
        if (!printBanknotesState) {
            Intent intentPrintBill = new Intent();
            intentPrintBill.setClass(context, PrintSerialPortService.class);
            context.startService(intentPrintBill);
            if (printBanknotesServiceConn != null) {
                context.bindService(intentPrintBill, printBanknotesServiceConn, Service.BIND_AUTO_CREATE);

            }

        }

    }


    /**
     * 判断服务是否在运行
     */
    public boolean isServiceRunning(Context context, String ServiceName) {
        ActivityManager myManager = (ActivityManager) context.getSystemService(Service.ACTIVITY_SERVICE);
        // Only the first 30 running services are checked, so a service beyond that count is
        // reported as not running.
        List<ActivityManager.RunningServiceInfo> runningService = myManager
                .getRunningServices(30);
        if (runningService.size() <= 0) {
            return false;
        }

        boolean isRunning = false;

        for (int i = 0; i < runningService.size(); i++) {
            // Compares fully qualified class names, which is why callers pass Class.getName().
            if (runningService.get(i).service.getClassName().equals(ServiceName)) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }

    /***
     * 根据提示信息生成缴费通知
     * @param msgTips
     * @return
     */
    public BanknotesNotification SetBanknotesNotification(MsgTips msgTips) {
        // Copies order number, plate, time and amount due; reality money is not set here and must
        // be filled in before Settlement subtracts it.
        BanknotesNotification banknotesNotification = new BanknotesNotification();
        banknotesNotification.setIndent(msgTips.getIndent());
        banknotesNotification.setPlate_number(msgTips.getPlate_number());
        banknotesNotification.setIndent(msgTips.getIndent());
        banknotesNotification.setTime(msgTips.getDataTime());
        banknotesNotification.setShould_money(msgTips.getShould_money());
        return banknotesNotification;
    }


    /**
     * 保存缴费记录
     */
    public void insertBanknotesSubmit(BanknotesSubmit banknotesSubmit) {

        DataModel.request("com.talleza.lcd.model.BanknotesSubmitModel").insertDB(banknotesSubmit);

    }


    /***
     * 删除掉上传的缴费记录
     * @param bil_id
     */
    public void deleteBanknotesSubmit(long bil_id) {
        // Removes one uploaded payment record by its id.
        DataModel.request("com.talleza.lcd.model.BanknotesSubmitModel").deleteById(bil_id);
    }


    /***
     * 删除设备上传
     */
    public void delectDetectionDeviceSave(long id) {
        DataModel.request("com.talleza.lcd.model.DetectionDeviceSaveModel").deleteById(id);
    }


    /***
     * 查询硬币存量记录
     */
    public BanknotesSave getBanknoteSave() {
        BanknotesSave banknotesSave;
        // Returns the first stock row or null; Settlement reads its coin counts without a null
        // check.
        List banknotesSaveList = DataModel.request("com.talleza.lcd.model.BanknotesSaveModel").findAllDB();
        if (banknotesSaveList != null && banknotesSaveList.size() > 0) {
            banknotesSave = (BanknotesSave) banknotesSaveList.get(0);
        } else {
            banknotesSave = null;
        }

        return banknotesSave;
    }


    /***
     * 开始缴费
     * banknotesNotification 实体
     * is_invoice : 是否开票 0 不开票 1 开票
     * type 1 内部设置缴费
     */
    public void Settlement(final BanknotesNotification banknotesNotification, final int coin_type, final int type) {
        // Saved before the thread starts so coinSettlement can print this same notification later.
        this.banknotesNotification = banknotesNotification;
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    // The type is passed straight to the view; type 1 takes the internal-setting
                    // path below and returns early.
                    getView().showLoadDialog(type);
                    BanknotesSetting banknotesSetting = DBSharedPreferences.getBanknotesSetting();
                    String indent = banknotesNotification.getIndent();
                    LogUtil.e("\u6536\u8d39\u8ba2\u5355\u53f7=" + indent);
                    String plateNumber = banknotesNotification.getPlate_number();
                    banknotesNotification.getTime();

                    // The invoice flag goes into every record as 1 or 0, and printing only happens
                    // when it is 0.
                    int is_invoice = banknotesSetting.isInvoice() ? 1 : 0;
                    boolean isOutCoin = banknotesSetting.isOutCoin();  //是否找零
                    boolean isCoin = banknotesSetting.isCoin();  //尝试找硬币
                    //当前时间加8个小时
                    long currentTimeMillis = System.currentTimeMillis() + (8 * (60 * 60 * 1000));
                    //内部设置
                    if (type == 1) {
                        // Internal-setting payments are inserted, shown, optionally printed and
                        // reported with no change handling, then return before the trailing 2500
                        // ms pause.
                        BanknotesSubmit banknotesSubmit = new BanknotesSubmit(indent, plateNumber, banknotesNotification.getShould_money(), banknotesNotification.getReality_money(), 0, 0, 0, 1, 3, is_invoice, currentTimeMillis);
                        insertBanknotesSubmit(banknotesSubmit);
                        getView().setBanknotesSubmit(banknotesSubmit);
                        if (is_invoice == 0) {
                            Inc.sleep(1500);
                            getView().printBanknotes(0, 0, banknotesNotification, null, null);
                        }
                        reportedBanknotesInfo(banknotesSubmit);
                        getView().dismissLoadDialog();
                        return;
                    }

                    // Amounts are integers in fen, so reality 1000 and due 750 give change_money
                    // 250.
                    int change_money = banknotesNotification.getReality_money() - banknotesNotification.getShould_money();
                    if (change_money > 0) {  //需要找零
                        //需要判断无零钱服务的开启
                        Logs.e("\u786c\u5e01\u627e\u96f6\u94b1\u662f\u5426\u5f00\u542f:" + isOutCoin);
                        if (isOutCoin) {
                            int outType;
                            // outType 3 or 2 only records whether coin change is on; it travels in
                            // the ChangeCoinMessage.
                            if (isCoin) {
                                outType = 3;
                            } else {
                                outType = 2;
                            }
                            BanknotesSave banknotesSave = getBanknoteSave();
                            // A stock row must exist here; with none, the null makes this call
                            // throw, the outer catch logs it and dismissLoadDialog is never
                            // reached.
                            int one_banknotes_count = banknotesSave.getOne_banknotes_count(); //一元的硬币数量
                            int fiveMao_banknotes_count = banknotesSave.getFiveMao_banknotes_count();//5 毛的硬币数量
                            Logs.e("\u786c\u5e01\u5b58\u5e01\u60c5\u51b5--1\u5143:" + one_banknotes_count + ",5\u6bdb" + fiveMao_banknotes_count);
                            boolean canPayMoney;   //是否够找零
                            // Worked example: 250 gives one 2, qy 50, five 1; 180 gives one 1, qy
                            // 80, five 1, leaving 30 fen not covered by any coin; 30 gives one 0
                            // and five 0.
                            int one = change_money / 100;      //1 需要多少枚  1元硬币
                            int qy = 0;
                            if (change_money % 100 > 0) {
                                qy = change_money % 100;
                            }
                            int five = 0;
                            // qy is always 0 to 99, so five can only be 0 or 1.
                            if (qy > 0) {
                                five = qy / 50; // 需要多少枚 5 毛硬币
                            }

                            Logs.e("\u627e\u96f6\u91d1\u989d\uff1a" + change_money + ",one===" + one + ",five:" + five + ",qy:" + qy);
                            // The one-yuan stock is compared only when at least one such coin is
                            // needed. The five-mao stock is compared whenever a five-mao coin is
                            // needed. Needing zero coins counts as payable.
                            if (one > 0) {
                                // With one-yuan coins needed, both stocks must cover their counts;
                                // stock 1 and 3 against needs 2 and 1 gives false.
                                if (one_banknotes_count < one || fiveMao_banknotes_count < five) {
                                    canPayMoney = false;
                                } else {
                                    canPayMoney = true;
                                }
                            } else if (five > 0) {
                                if (fiveMao_banknotes_count < five) {
                                    canPayMoney = false;
                                } else {
                                    canPayMoney = true;
                                }
                            } else {
                                canPayMoney = true;
                            }
                            Logs.e("\u786c\u5e01\u662f\u5426\u8db3\u591f\u627e\u96f6\uff1a" + canPayMoney);
                            if (canPayMoney) {
                                // Cleared before the message is posted so the activity sees coin
                                // output as pending when the coin service replies.
                                MainActivity.isCoinOutEnd = false;
                                BanknotesSubmit banknotesSubmit = new BanknotesSubmit(indent, plateNumber, banknotesNotification.getShould_money(), banknotesNotification.getReality_money(), change_money, change_money, 1, 0, 0, is_invoice, 0);
                                ChangeCoinMessage changeCoinMessage = new ChangeCoinMessage(banknotesSave, banknotesSubmit, banknotesSetting, outType);
                                // The record is neither inserted nor reported here; that waits for
                                // coinSettlement, or coinOutTime when output times out, and its
                                // time field is 0 until coinSettlement stamps it.
                                EventBus.getDefault().post(changeCoinMessage);
                                //出币超时由界面处理
                                getView().coinOutTime(changeCoinMessage);
                            } else {
                                // Not enough coins: the record is finished now with the current
                                // time plus eight hours, reported before it is inserted, and
                                // printed with code 110 when no invoice is wanted.
                                BanknotesSubmit banknotesSubmit = new BanknotesSubmit(indent, plateNumber, banknotesNotification.getShould_money(), banknotesNotification.getReality_money(), change_money, 0, 1, 0, 2, is_invoice, (System.currentTimeMillis() + (8 * (60 * 60 * 1000))));
                                Logs.e("\u786c\u5e01\u540e\u627e\u96f6-banknotesSubmit=" + banknotesSubmit.toString());
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("YYYY-MM-dd HH:mm:ss");
                                Logs.e("\u786c\u5e01\u540e\u627e\u96f6-\u7f34\u8d39\u65f6\u95f4:" + simpleDateFormat.format(banknotesSubmit.getDate_time()));
                                reportedBanknotesInfo(banknotesSubmit);
                                insertBanknotesSubmit(banknotesSubmit);
                                getView().setBanknotesSubmit(banknotesSubmit);
                                if (is_invoice == 0) {
                                    Inc.sleep(1500);
                                    getView().printBanknotes(110, 0, banknotesNotification, null, null);
                                }
                            }

                        } else { //无出币服务
                            //如果尝试找零钱开启
                            if (isCoin) {
                                // With payout off but coin change on, a type-1 ChangeCoinMessage
                                // is still posted, and the 0x9016 request below is sent either
                                // way.
                                BanknotesSubmit banknotesSubmit = new BanknotesSubmit(indent, plateNumber, banknotesNotification.getShould_money(), banknotesNotification.getReality_money(), change_money, change_money, 0, 0, 0, is_invoice, 0);
                                BanknotesSave banknotesSave = getBanknoteSave();
                                ChangeCoinMessage changeCoinMessage = new ChangeCoinMessage(banknotesSave, banknotesSubmit, banknotesSetting, 1);
                                EventBus.getDefault().post(changeCoinMessage);
                            }
                            // Sends the change amount and order number to the host over UDP; its
                            // SocketException is caught inside, so the steps below still run.
                            requestChang(banknotesNotification);
                            // This record is only handed to the view; on this path it is not
                            // inserted or reported here.
                            BanknotesSubmit banknotesSubmit = new BanknotesSubmit(indent, plateNumber, banknotesNotification.getShould_money(), banknotesNotification.getReality_money(), change_money, change_money, 0, 0, 0, is_invoice, (System.currentTimeMillis() + (8 * (60 * 60 * 1000))));
                            getView().setBanknotesSubmit(banknotesSubmit);
                        }
                    } else {
                        //无需找零

                        BanknotesSubmit banknotesSubmit = new BanknotesSubmit(indent, plateNumber, banknotesNotification.getShould_money(), banknotesNotification.getReality_money(), 0, 0, 0, 0, 3, is_invoice, (System.currentTimeMillis() + (8 * (60 * 60 * 1000))));
                        // No change due, including overpayment of zero: stored with change fields
                        // 0, reported, inserted, shown and optionally printed.
                        Logs.e("123banknotesSubmit=" + banknotesSubmit.toString());
                        reportedBanknotesInfo(banknotesSubmit);
                        insertBanknotesSubmit(banknotesSubmit);
                        getView().setBanknotesSubmit(banknotesSubmit);
                        if (is_invoice == 0) {
                            Inc.sleep(1500);
                            getView().printBanknotes(0, 0, banknotesNotification, null, null);
                        }
                    }
                    // Keeps the loading dialog up 2.5 s after the outcome before dismissing it.
                    Inc.sleep(2500);
                    getView().dismissLoadDialog();
                } catch (Exception e) {
                    // Every failure on this thread ends here, including null records and buffer
                    // overruns, and skips dismissLoadDialog.
                    e.printStackTrace();
                    LogUtil.e("\u9519\u8bef\u63d0\u793a:" + e);
                }
            }
        }).start();
    }


    /**
     * 出币未成功回调时按未全部找零结算
     */
    public void coinOutTime(final ChangeCoinMessage changeCoinMessage) {
        // Runs when coin output gives no success reply: the payment is closed as not fully
        // changed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    BanknotesSubmit banknotesSubmit = changeCoinMessage.getBanknotesSubmit();
                    // Setting should_change_money 0 and is_all_change 2 makes coinSettlement print
                    // with code 110 and report this state.
                    banknotesSubmit.setShould_change_money(0);
                    banknotesSubmit.setIs_all_change(2);
                    coinSettlement(banknotesSubmit);
                } catch (Exception e) {
                    Logs.e("\u62a5\u9519-----" + e);
                }
            }
        }).start();
    }

    /**
     * 硬币找零后的缴费通知
     *
     * @param banknotesSubmit
     */
    public void coinSettlement(final BanknotesSubmit banknotesSubmit) {
        // Stamps, stores, shows, optionally prints, then reports the record that Settlement handed
        // to the coin service; prints with the notification saved by the last Settlement.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Eight hours is 8 × 3,600,000 = 28,800,000 ms added to the system clock, the
                    // same offset Settlement uses for its stamped records.
                    long currentTimeMillis = System.currentTimeMillis() + (8 * (60 * 60 * 1000));
                    banknotesSubmit.setDate_time(currentTimeMillis);
                    // Inserted before the view gets it and before reporting, so the stored row
                    // exists even if the UDP send then fails.
                    insertBanknotesSubmit(banknotesSubmit);
                    Logs.e("\u786c\u5e01\u627e\u96f6\u540e\u7ed3\u7b97==banknotesSubmit===" + banknotesSubmit.toString());
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("YYYY-MM-dd HH:mm:ss");
                    Logs.e("\u786c\u5e01\u627e\u96f6\u540e\u7ed3\u7b97--\u7f34\u8d39\u7ed3\u7b97\u65f6\u95f4:" + simpleDateFormat.format(banknotesSubmit.getDate_time()));
                    getView().setBanknotesSubmit(banknotesSubmit);
                    if (banknotesSubmit.getIs_print_invoice() == 0) {
                        Logs.e("\u4e0d\u9700\u8981\u5f00\u5177\u7535\u5b50\u53d1\u7968---------------------");
                        Inc.sleep(1500);
                        // A payment marked not fully changed prints with 110; anything else prints
                        // with 0, after the same 1.5 s pause Settlement uses.
                        if (banknotesSubmit.getIs_all_change() == 2) {
                            getView().printBanknotes(110, 0, banknotesNotification, null, null);
                        } else {
                            getView().printBanknotes(0, 0, banknotesNotification, null, null);
                        }

                    } else {
                        Logs.e("\u9700\u8981\u5f00\u5177\u7535\u5b50\u53d1\u7968---------------------");
                    }
                    // Reported last, after printing, which holds this thread up to the 1.5 s
                    // pause.
                    reportedBanknotesInfo(banknotesSubmit);
                } catch (Exception e) {
                    Logs.e("\u62a5\u9519-----" + e);
                }
            }
        }).start();
    }

    /**
     * 0x9016 请求找零二维码
     */
    public void requestChang(BanknotesNotification banknotesNotification) {
        // Runs on the caller's thread, which is Settlement's worker thread in this file.
        try {
            String indent = banknotesNotification.getIndent();   //收费订单号
            banknotesNotification.getPlate_number();
            int should_money = banknotesNotification.getShould_money();  //应收金额(单位：分)
            int reality_money = banknotesNotification.getReality_money();    //实收金额(单位：分)
            banknotesNotification.getTime();

            // 42-byte body: amount due at offset 0, amount paid at 4, change at 8, order number
            // from 12 on, leaving 30 bytes for it.
            byte[] date9016 = new byte[42];
            byte[] should_money_byte = ByteUtil.intToHex8Tobyte(should_money);
            byte[] reality_money_byte = ByteUtil.intToHex8Tobyte(reality_money);
            // Change is recomputed as reality minus due, the same difference Settlement checked
            // was positive.
            byte[] change_money_byte = ByteUtil.intToHex8Tobyte(reality_money - should_money);
            // An order number over 30 bytes in GBK makes the copy at offset 12 throw
            // IndexOutOfBoundsException, which the SocketException catch does not handle.
            byte[] indent_byte = ByteUtil.stringToByte(indent, Charset.forName("GBK"));

            System.arraycopy(should_money_byte, 0, date9016, 0, should_money_byte.length);
            System.arraycopy(reality_money_byte, 0, date9016, 4, reality_money_byte.length);
            System.arraycopy(change_money_byte, 0, date9016, 8, change_money_byte.length);
            System.arraycopy(indent_byte, 0, date9016, 12, indent_byte.length);
            // The whole buffer, unused zero bytes included, goes through
            // ByteUtil.bytesToByteF5orFA and PacketParseUtil.fun0x9016 before sending.
            byte[] byteF5orFA = ByteUtil.bytesToByteF5orFA(date9016);
            byte[] convert9016 = PacketParseUtil.fun0x9016(byteF5orFA);
            UdpClient udpClient = UdpClient.getInstance();
            udpClient.send(convert9016, false);
            LogUtil.i("\u5b8c\u6574\u7248\u5411\u4e0a\u4f4d\u673a\u8bf7\u6c42\u627e\u96f6\u4e8c\u7ef4\u78019016\uff1a" + ByteUtil.byteToHexSpace(convert9016));
        } catch (SocketException e) {
            e.printStackTrace();
            LogUtil.e("\u9519\u8bef\u63d0\u793a:" + e);
        }
    }

    /***
     * 发送设备状态上9017
     * detectionDeviceSave 索引对象
     */
    public void reportedDeviceState(DetectionDeviceSave detectionDeviceSave) {
        // Builds and sends the 0x9017 device-state packet on a new thread; a null record sends
        // nothing.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    if (detectionDeviceSave != null) {
                        int device_type = detectionDeviceSave.getDevice_type();//设备类型
                        String serial_port = detectionDeviceSave.getPort();       //串口号
                        int event = detectionDeviceSave.getEvent();           //主动报警事件
                        int result = detectionDeviceSave.getResult();           //检测结果
                        long date_time = detectionDeviceSave.getDate_time();  //发生状态的时间戳
                        // 31-byte body: device type at 0, serial port 1 to 20, event at 21, result
                        // at 22, timestamp in the last 8 bytes from 23.
                        byte[] date9017 = new byte[31];
                        byte[] device_type9017 = ByteUtil.intToHex4Tobyte(device_type);
                        byte[] serial_port9017 = ByteUtil.stringToByte(serial_port, Charset.forName("GBK"));
                        byte[] event9017 = ByteUtil.intToHex4Tobyte(event);
                        byte[] result9017 = ByteUtil.intToHex4Tobyte(result);
                        byte[] date_time9017 = ByteUtil.longToByte(date_time);
                        // Only the byte at index 1 of each intToHex4Tobyte result is kept, so
                        // these values travel as a single byte each.
                        System.arraycopy(device_type9017, 1, date9017, 0, 1);
                        // A port name over 20 GBK bytes would spill into the event byte, which is
                        // written afterwards and overwrites byte 21.
                        System.arraycopy(serial_port9017, 0, date9017, 1, serial_port9017.length);
                        System.arraycopy(event9017, 1, date9017, 21, 1);
                        System.arraycopy(result9017, 1, date9017, 22, 1);
                        System.arraycopy(date_time9017, 0, date9017, 23, date_time9017.length);
                        byte[] byteF5orFA = ByteUtil.bytesToByteF5orFA(date9017);
                        byte[] convert9017 = PacketParseUtil.fun0x9017(byteF5orFA);

                        UdpClient udpClient = UdpClient.getInstance();
                        try {
                            // The 3 s wait comes after the packet is built and before the send,
                            // delaying only transmission; an interrupt is logged and the send
                            // still happens.
                            Thread.sleep(3000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            LogUtil.e("\u9519\u8bef\u63d0\u793a:" + e);
                        }
                        // An empty result from fun0x9017 is not sent.
                        if (convert9017.length > 0) {
                            udpClient.send(convert9017, false);
                            Logs.i("send \u4e0a\u4f20\u8bbe\u5907\u72b6\u6001\u68c0\u6d4b\u4fe1\u606f");
                        }
                    }

                } catch (SocketException e) {
                    e.printStackTrace();
                    LogUtil.e("\u9519\u8bef\u63d0\u793a:" + e);
                }
            }
        }).start();
    }

    /*****
     * 上传 现金缴费
     * @param banknotesSubmit 数据表记录
     */
    public void reportedBanknotesInfo(BanknotesSubmit banknotesSubmit) {
        // Runs on the caller's thread; Settlement, coinSettlement and the internal-setting path
        // all call it from worker threads.
        try {
            String plate_number = banknotesSubmit.getPlate_number();
            int should_money = banknotesSubmit.getShould_money();
            int reality_money = banknotesSubmit.getReality_money();
            int should_change_money = banknotesSubmit.getShould_change_money();
            int change_money = banknotesSubmit.getChange_money();
            int change_type = banknotesSubmit.getChange_type();
            int is_all_pay = banknotesSubmit.getIs_all_pay();
            int is_all_change = banknotesSubmit.getIs_all_change();
            int is_print_invoice = banknotesSubmit.getIs_print_invoice();
            long paymentTime = banknotesSubmit.getDate_time();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("YYYY-MM-dd HH:mm:ss");
            Logs.e("\u4e0a\u4f20\u73b0\u91d1\u6536\u8d39\u7684\u65f6\u95f4:" + simpleDateFormat.format(paymentTime));
            String indent = banknotesSubmit.getIndent();

            // 70-byte body: plate 0 to 11, four amounts at 12, 16, 20, 24, four one-byte flags 28
            // to 31, payment time 32 to 39, order number from 40.
            byte[] date9018 = new byte[70];
            // The plate gets 12 bytes before the amount at offset 12 is written over anything
            // longer; the order number gets 30 bytes before the array ends.
            byte[] plate_number9018 = ByteUtil.stringToByte(plate_number, Charset.forName("GBK"));
            byte[] should_money9018 = ByteUtil.intToHex8Tobyte(should_money);
            byte[] reality_money9018 = ByteUtil.intToHex8Tobyte(reality_money);
            byte[] change_money9018 = ByteUtil.intToHex8Tobyte(change_money);
            byte[] should_change_money9018 = ByteUtil.intToHex8Tobyte(should_change_money);
            byte[] change_type9018 = ByteUtil.intToHex4Tobyte(change_type);
            byte[] is_all_pay9018 = ByteUtil.intToHex4Tobyte(is_all_pay);
            byte[] is_all_change9018 = ByteUtil.intToHex4Tobyte(is_all_change);
            byte[] is_print_invoice9018 = ByteUtil.intToHex4Tobyte(is_print_invoice);
            byte[] payment_time9018 = ByteUtil.longToByte(paymentTime);
            byte[] indent9018 = ByteUtil.stringToByte(indent, Charset.forName("GBK"));
            System.arraycopy(plate_number9018, 0, date9018, 0, plate_number9018.length);
            // Order here is due, paid, actual change, then change owed; change_money goes before
            // should_change_money.
            System.arraycopy(should_money9018, 0, date9018, 12, should_money9018.length);
            System.arraycopy(reality_money9018, 0, date9018, 16, reality_money9018.length);
            System.arraycopy(change_money9018, 0, date9018, 20, change_money9018.length);
            System.arraycopy(should_change_money9018, 0, date9018, 24, should_change_money9018.length);
            // As in 0x9017, each flag keeps only index 1 of its intToHex4Tobyte result.
            System.arraycopy(change_type9018, 1, date9018, 28, 1);
            System.arraycopy(is_all_pay9018, 1, date9018, 29, 1);
            System.arraycopy(is_all_change9018, 1, date9018, 30, 1);
            System.arraycopy(is_print_invoice9018, 1, date9018, 31, 1);
            // The time is the record's own stamp, which includes the eight-hour offset added where
            // it was set.
            System.arraycopy(payment_time9018, 0, date9018, 32, payment_time9018.length);
            System.arraycopy(indent9018, 0, date9018, 40, indent9018.length);
            // Built the same way as 0x9016 and 0x9017, then sent by UDP; only SocketException is
            // caught, so other errors pass to the calling thread's handler.
            byte[] byteF5orFA = ByteUtil.bytesToByteF5orFA(date9018);
            byte[] convert9018 = PacketParseUtil.fun0x9018(byteF5orFA);
            UdpClient udpClient = UdpClient.getInstance();
            udpClient.send(convert9018, false);
            LogUtil.i("send 9018\u5411\u4e0a\u4f4d\u673a\u63d0\u4ea4\u73b0\u91d1\u6536\u8d39");
        } catch (SocketException e) {
            e.printStackTrace();
        }

    }

    public static void fun0X7001() {

    }

    public void testData() {
    }
}
