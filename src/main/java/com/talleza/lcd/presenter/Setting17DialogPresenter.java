/*
 * Backs a settings dialog for cash-box management. It loads the stored cash totals and device
 * settings for the view, shows confirmation dialogs for coin and banknote operations, and updates
 * the totals when an operation runs. operationCashbox is the central path: it changes a
 * BanknotesSave in memory according to an operation code and builds a BanknotesExtract record. On
 * a worker thread it then stores both, packs the record into a 27-byte payload, sends it over UDP,
 * refreshes the view and posts the record as a sticky EventBus event. The other methods save
 * serial-port settings and start or stop the banknote, coin and print serial-port services through
 * intents.
 */
package com.talleza.lcd.presenter;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.talleza.lcd.R;
import com.talleza.lcd.activity.ISetting17DialogView;
import com.talleza.lcd.conn.UdpClient;
import com.talleza.lcd.model.DataModel;
import com.talleza.lcd.model.entity.BanknotesExtract;
import com.talleza.lcd.model.entity.BanknotesSave;
import com.talleza.lcd.model.entity.BanknotesSetting;
import com.talleza.lcd.service.BanknotesSerialPortService;
import com.talleza.lcd.service.CoinSerialPortService;
import com.talleza.lcd.service.PrintSerialPortService;
import com.talleza.lcd.utils.ByteUtil;
import com.talleza.lcd.utils.DBSharedPreferences;
import com.talleza.lcd.utils.LogUtil;
import com.talleza.lcd.utils.Logs;
import com.talleza.lcd.utils.PacketParseUtil;
import com.talleza.lcd.utils.ToastUtils;

import java.net.SocketException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class Setting17DialogPresenter extends BasePresenter<ISetting17DialogView> {
    /**
     * Runs the caller's action once the user confirms one of the coin dialogs below; the dialogs
     * themselves change no data.
     */
    public interface CoinOperationCallBanck {
        void callBanck();
    }

    /**
     * Loads the first stored BanknotesSave row, or inserts an all-zero one when none exists, then
     * reads the BanknotesSetting from shared preferences and passes both to the view. All of it
     * runs on a new thread, so the view's loadInfo is invoked on that worker thread, not on the
     * main thread.
     */
    public void loadInfo() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List baseBeen = DataModel.request("com.talleza.lcd.model.BanknotesSaveModel").findAllDB();
                BanknotesSave banknotesSave = null;
                if (baseBeen.size() > 0 && baseBeen != null) {
                    // Only the first row is used; any further rows are ignored.
                    banknotesSave = (BanknotesSave) baseBeen.get(0);
                    Logs.e(banknotesSave.toString());
                } else {
                    //如果无法去到币钞管理存储信息
                    banknotesSave = new BanknotesSave(0, 0,
                            0, 0,
                            0, 0,
                            0, 0,
                            0, 0,
                            0, 0,
                            0, 0,
                            0, 0,
                            0, 0);
                    //插入数据库
                    DataModel.request("com.talleza.lcd.model.BanknotesSaveModel").insertDB(banknotesSave);
                }

                BanknotesSetting banknotesSetting = DBSharedPreferences.getBanknotesSetting();

                getView().loadInfo(banknotesSave, banknotesSetting);
            }
        }).start();

    }


    /**
     * Writes the settings straight to shared preferences on the calling thread.
     */
    public void saveBanknotesSetting(BanknotesSetting banknotesSetting) {
        DBSharedPreferences.saveBanknotesSetting(banknotesSetting);
    }


    /**
     * 硬币取整前弹出确认提示
     */
    public void coinGet(final Context context, final CoinOperationCallBanck coinOperationCallBanck) {
        // Builds and shows a confirm/close dialog; confirming only runs the callback, and closing
        // just dismisses.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setTitle("操作提示");
        builder.setMessage("是否需要硬币取整？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                coinOperationCallBanck.callBanck();
            }
        });
        builder.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * 硬币存零前弹出确认提示
     */
    public void coinPut(final Context context, final CoinOperationCallBanck coinOperationCallBanck) {
        // Same dialog pattern as coinGet with a different message; here the positive button
        // dismisses the dialog explicitly before it runs the callback.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setTitle("操作提示");
        builder.setMessage("是否需要硬币存零？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                coinOperationCallBanck.callBanck();
            }
        });
        builder.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * 硬币清空前弹出确认提示
     */
    public void coinClear(final Context context, final BanknotesSave banknotesSave, final CoinOperationCallBanck coinOperationCallBanck) {
        // Same confirm/close pattern; confirming only runs the callback.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setTitle("操作提示");
        builder.setMessage("是否需要硬币清空？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                coinOperationCallBanck.callBanck();
            }
        });
        builder.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * 当手动弹出界面需要给提示
     */
    public void banknotesExtract(final Context context, final BanknotesSave banknotesSave) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setTitle("操作提示");
        builder.setMessage("是否需要纸币取整？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Runs operationCashbox with state 0 and zero coin counts, so the notes recorded
                // in banknotesSave are booked out and their totals reset.
                operationCashbox(banknotesSave, 0, 0, 0);
            }
        });
        builder.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Last record built by operationCashbox, read by the worker thread that call starts. For a
     * state outside 0 to 3 no branch assigns it, so it keeps the value from an earlier call, which
     * is null the first time.
     */
    BanknotesExtract banknotesExtract;

    /**
     * 0x0代表纸币取整，0x01硬币存零,0x02硬币取整,0x03硬币清空
     * <p>
     * banknotesSave 需要被处理的数据
     * fiveMaoCount  5毛车币数量，纸币类型忽略
     * oneCount      一元车币数量，纸币类型忽略
     */
    public void operationCashbox(final BanknotesSave banknotesSave, final int state, int fiveMaoCount, int oneCount) {
        // Taken once, so the stored record carries the moment the operation started.
        final long dataTime = System.currentTimeMillis();
        // This refresh runs on its own thread before the totals below are changed and written, so
        // it can show the old values; the call after sending refreshes again.
        loadInfo();
        if (banknotesSave != null) {
            if (state == 0) { //清空纸币箱逻辑
                LogUtil.i("纸币取整内容：" + banknotesSave.toString());
                // Banknote take-out: the record copies each note count and the banknote total
                // before they are reset to zero below; coin fields in banknotesSave stay
                // unchanged.
                banknotesExtract = new BanknotesExtract(state, 0, 0,
                        banknotesSave.getFive_banknotes_count(), banknotesSave.getTen_banknotes_count(),
                        banknotesSave.getTwenty_banknotes_count(), banknotesSave.getFifty_banknotes_count(),
                        banknotesSave.getHundred_banknotes_count(), banknotesSave.getBanknotes_sun(), dataTime);
                banknotesSave.setFive_banknotes_count(0);
                banknotesSave.setFive_banknotes_sun(0);
                banknotesSave.setTen_banknotes_count(0);
                banknotesSave.setTen_banknotes_sun(0);
                banknotesSave.setTwenty_banknotes_sun(0);
                banknotesSave.setTwenty_banknotes_count(0);
                banknotesSave.setFifty_banknotes_sun(0);
                banknotesSave.setFifty_banknotes_count(0);
                banknotesSave.setHundred_banknotes_sun(0);
                banknotesSave.setHundred_banknotes_count(0);
                banknotesSave.setBanknotes_sun(0);
                banknotesSave.setBanknotes_count(0);

            } else if (state == 1) { //存零逻辑
                LogUtil.i("硬币存零内容：" + banknotesSave.toString());
                // Amounts are in hundredths: a 5-mao coin counts 50 and a one-yuan coin 100. So 3
                // and 2 coins give 150 + 200 = 350, added to the record total and to the coin
                // sums.
                int fiveMaoSun = fiveMaoCount * 50;
                int oneSun = oneCount * 100;
                banknotesExtract = new BanknotesExtract(state, fiveMaoCount,
                        oneCount, 0,
                        0, 0,
                        0, 0, fiveMaoSun + oneSun, dataTime);
                // Each per-coin count and sum grows by the deposited amounts, and the combined
                // coin count and sum grow by both together.
                banknotesSave.setFiveMao_banknotes_sun(banknotesSave.getFiveMao_banknotes_sun() + fiveMaoSun);
                banknotesSave.setFiveMao_banknotes_count(banknotesSave.getFiveMao_banknotes_count() + fiveMaoCount);
                banknotesSave.setOne_banknotes_count(banknotesSave.getOne_banknotes_count() + oneCount);
                banknotesSave.setOne_banknotes_sun(banknotesSave.getOne_banknotes_sun() + oneSun);
                banknotesSave.setCoin_count(banknotesSave.getCoin_count() + fiveMaoCount + oneCount);
                banknotesSave.setCoin_sun(banknotesSave.getCoin_sun() + fiveMaoSun + oneSun);

            } else if (state == 2) {   //取整的逻辑
                LogUtil.i("硬币取整内容：" + banknotesSave.toString());
                // Same arithmetic as the deposit branch, but the amounts are subtracted; taking
                // out 2 one-yuan coins lowers the one-yuan count by 2 and the coin sum by 200.
                int fiveMaoSun = fiveMaoCount * 50;
                int oneSun = oneCount * 100;
                banknotesExtract = new BanknotesExtract(state, fiveMaoCount
                        , oneCount, 0,
                        0, 0, 0,
                        0, fiveMaoSun + oneSun, dataTime);
                banknotesSave.setFiveMao_banknotes_sun(banknotesSave.getFiveMao_banknotes_sun() - fiveMaoSun);
                banknotesSave.setFiveMao_banknotes_count(banknotesSave.getFiveMao_banknotes_count() - fiveMaoCount);
                banknotesSave.setOne_banknotes_count(banknotesSave.getOne_banknotes_count() - oneCount);
                banknotesSave.setOne_banknotes_sun(banknotesSave.getOne_banknotes_sun() - oneSun);
                banknotesSave.setCoin_count(banknotesSave.getCoin_count() - fiveMaoCount - oneCount);
                banknotesSave.setCoin_sun(banknotesSave.getCoin_sun() - fiveMaoSun - oneSun);

            } else if (state == 3) { //清空硬币箱
                LogUtil.i("硬币清空内容：" + banknotesSave.toString());
                // Coin clear: the record takes its coin counts from banknotesSave, while its total
                // is computed from the fiveMaoCount and oneCount arguments, not from the stored
                // sums.
                banknotesExtract = new BanknotesExtract(state, banknotesSave.getFiveMao_banknotes_count(), banknotesSave.getOne_banknotes_count(),
                        0, 0, 0,
                        0, 0,
                        (fiveMaoCount * 50) + (oneCount * 100), dataTime);
                // All coin fields are reset; the banknote fields stay as they are.
                banknotesSave.setFiveMao_banknotes_sun(0);
                banknotesSave.setFiveMao_banknotes_count(0);
                banknotesSave.setOne_banknotes_count(0);
                banknotesSave.setOne_banknotes_sun(0);
                banknotesSave.setCoin_count(0);
                banknotesSave.setCoin_sun(0);
            }
            // Storage, packing and sending happen off the calling thread; only SocketException is
            // caught here.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Writes the updated totals and then the operation record through the same
                        // data-model lookup that loadInfo uses.
                        DataModel.request("com.talleza.lcd.model.BanknotesSaveModel").insertDB(banknotesSave);
                        DataModel.request("com.talleza.lcd.model.BanknotesExtractModel").insertDB(banknotesExtract);

                        // Skipped when no record was ever built, so then nothing is sent.
                        if (banknotesExtract != null) {
                            int operationType = banknotesExtract.getOperationType();
                            int fiveMao_banknotes_count = banknotesExtract.getFiveMao_banknotes_count();
                            int one_banknotes_count = banknotesExtract.getOne_banknotes_count();
                            int five_banknotes_count = banknotesExtract.getFive_banknotes_count();
                            int ten_banknotes_count = banknotesExtract.getTen_banknotes_count();
                            int twenty_banknotes_count = banknotesExtract.getTwenty_banknotes_count();
                            int fifty_banknotes_count = banknotesExtract.getFifty_banknotes_count();
                            int hundred_banknotes_count = banknotesExtract.getHundred_banknotes_count();
                            int extrac_banknotes_sun = banknotesExtract.getExtrac_banknotes_sun();
                            //加8小时时差
                            long long_time = banknotesExtract.getData_time() + 28800000L;

                            // By offset, the payload holds the operation type at 0, the seven
                            // counts at 1, 3, 5 and so on up to 13, the total at 15 and the time
                            // at 19. That leaves 1, 2, 4 and 8 bytes for these fields and fills
                            // all 27 bytes; a helper returning a longer array would spill into the
                            // next field or past the end.
                            byte[] datas = new byte[27];
                            // Despite its name, this holds the encoded operation type, not a time.
                            byte[] time = ByteUtil.intToHex2Tobyte(operationType);
                            byte[] fiveCoin = ByteUtil.intToHex4Tobyte(fiveMao_banknotes_count);
                            byte[] oneCoin = ByteUtil.intToHex4Tobyte(one_banknotes_count);
                            byte[] fiveBank = ByteUtil.intToHex4Tobyte(five_banknotes_count);
                            byte[] tenBank = ByteUtil.intToHex4Tobyte(ten_banknotes_count);
                            byte[] twentyBank = ByteUtil.intToHex4Tobyte(twenty_banknotes_count);
                            byte[] fiftyBank = ByteUtil.intToHex4Tobyte(fifty_banknotes_count);
                            byte[] hundredBank = ByteUtil.intToHex4Tobyte(hundred_banknotes_count);
                            byte[] sum = ByteUtil.intToHex8Tobyte(extrac_banknotes_sun);
                            byte[] time1 = ByteUtil.longToByte(long_time);
                            System.arraycopy(time, 0, datas, 0, time.length);
                            System.arraycopy(fiveCoin, 0, datas, 1, fiveCoin.length);
                            System.arraycopy(oneCoin, 0, datas, 3, oneCoin.length);
                            System.arraycopy(fiveBank, 0, datas, 5, fiveBank.length);
                            System.arraycopy(tenBank, 0, datas, 7, tenBank.length);
                            System.arraycopy(twentyBank, 0, datas, 9, twentyBank.length);
                            System.arraycopy(fiftyBank, 0, datas, 11, fiftyBank.length);
                            System.arraycopy(hundredBank, 0, datas, 13, hundredBank.length);
                            System.arraycopy(sum, 0, datas, 15, sum.length);
                            System.arraycopy(time1, 0, datas, 19, time1.length);
                            // The raw payload passes through ByteUtil.bytesToByteF5orFA and then
                            // PacketParseUtil.fun0x9015 before it goes out over the shared
                            // UdpClient.
                            byte[] finalData = PacketParseUtil.fun0x9015(ByteUtil.bytesToByteF5orFA(datas));
                            UdpClient.getInstance().send(finalData, false);
                            // Reloads after the new totals are stored, so the view gets the
                            // updated values. The record is then posted as a sticky event, so
                            // subscribers that register later still receive it.
                            loadInfo();
                            EventBus.getDefault().postSticky(banknotesExtract);
                        }
                    } catch (SocketException e) {
                        e.printStackTrace();
                        LogUtil.e("错误提示:" + e);
                    }
                }
            }).start();
        } else {
            // A null banknotesSave stores and sends nothing; only a toast is shown.
            ToastUtils.show("空空如也！");
        }
    }

    /**
     * Writes the given totals on the calling thread, unlike the worker-thread writes above.
     */
    public void insertBanknotesSaveinfo(BanknotesSave banknotesSave) {
        DataModel.request("com.talleza.lcd.model.BanknotesSaveModel").insertDB(banknotesSave);
    }

    public void clearBanknotesSaveinfo() {
    }

    public void RestartApp() {
        Intent intent = new Intent();
        // The explicit component name addresses the restart receiver directly; the broadcast goes
        // through the view's context, so a view must be attached.
        intent.setComponent(new ComponentName("com.talleza.lcd", "com.talleza.lcd.broadcast.RestartAppReceiver"));
        getView().getContext().sendBroadcast(intent);
        ToastUtils.show("send reboot");
    }

    /**
     * 测试纸币串口
     *
     * @param context
     */
    public void banknotesPortConnectTest(Context context, BanknotesSetting banknotesSetting) {
        // Settings are saved before the service starts, so the stored values match the rate and
        // port passed in the extras.
        DBSharedPreferences.saveBanknotesSetting(banknotesSetting);

        //开启纸币串口服务
        Intent intent = BanknotesSerialPortService.getParamIntent(3);
        // getParamIntent(3) supplies the base intent; rate and port are added as extras, and
        // setClass fixes the target service.
        intent.putExtra("rate", banknotesSetting.getBanknotesBaudRate());
        intent.putExtra("port", banknotesSetting.getBanknotesPort());
        intent.setClass(context, BanknotesSerialPortService.class);
        context.startService(intent);
    }

    /**
     * 测试硬币串口
     *
     * @param context
     */
    public void coinPortConnectTest(Context context, BanknotesSetting banknotesSetting) {
        DBSharedPreferences.saveBanknotesSetting(banknotesSetting);

        //开启硬币串口服务
        Intent intent = BanknotesSerialPortService.getParamIntent(1);
        // The base intent comes from BanknotesSerialPortService.getParamIntent(1), but setClass
        // below replaces its target with CoinSerialPortService; the ml extra set to test is added
        // only on this test path.
        intent.putExtra("ml","test");
        intent.putExtra("rate",banknotesSetting.getCoinRate());
        intent.putExtra("port",banknotesSetting.getCoinPort());
        intent.setClass(context, CoinSerialPortService.class);
        context.startService(intent);
    }

    /**
     * 开启硬币串口服务
     *
     * @param context
     */
    public void coinOperationConnect(Context context, BanknotesSetting banknotesSetting) {
        // Starts the coin service with rate and port only: there is no test extra, and unlike the
        // test methods the settings are not saved first.
        Intent intent = new Intent();
        intent.putExtra("rate", banknotesSetting.getCoinRate());
        intent.putExtra("port", banknotesSetting.getCoinPort());
        intent.setClass(context, CoinSerialPortService.class);
        context.startService(intent);
    }

    /**
     * 关闭纸币串口
     *
     * @param context
     */
    public void stopBanknotesPortConnectTest(Context context) {
        //关闭纸币串口服务
        Intent intent = new Intent();
        // stopService matches by component, so a bare intent naming the class is enough; it does
        // nothing if the service is not running.
        intent.setClass(context, BanknotesSerialPortService.class);
        context.stopService(intent);
    }

    /**
     * 关闭硬币串口
     *
     * @param context
     */
    public void stopCoinPortConnectTest(Context context) {
        //关闭硬币串口服务
        Intent intent = new Intent();
        // Same as the banknote stop, for CoinSerialPortService.
        intent.setClass(context, CoinSerialPortService.class);
        context.stopService(intent);
    }

    /**
     * 测试打印串口
     *
     * @param context
     */
    public void printPortConnectTest(Context context, BanknotesSetting banknotesSetting) {
        // Saves the settings, then starts PrintSerialPortService with the print rate and port;
        // here the constructor sets the target instead of setClass.
        DBSharedPreferences.saveBanknotesSetting(banknotesSetting);
        Intent intent = new Intent(context, PrintSerialPortService.class);
        intent.putExtra("rate", banknotesSetting.getPrintBaudRate());
        intent.putExtra("port", banknotesSetting.getPrintPort());
        context.startService(intent);
    }


}
