/*
 * Shows a cash-payment dialog for a parking fee and tallies the notes and coins that the acceptor
 * reports as EventBus String events. The constructor registers on EventBus, binds the views,
 * attaches a presenter and loads the stored cash inventory, creating and saving an all-zero record
 * when none exists. onCreate calls init, which starts a 180-second countdown on the main thread
 * and fills in the plate, the times and the amount due. Each accepted item updates the inventory
 * totals, saves them through the presenter and adds to the running amount in fen; the dialog then
 * either settles through the callback or restarts the countdown. dismiss clears sticky events,
 * unregisters and detaches the presenter.
 */
package com.talleza.lcd.dialog;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talleza.lcd.R;
import com.talleza.lcd.activity.IBaseView;
import com.talleza.lcd.base.BaseDialog;
import com.talleza.lcd.comm.EventListeners;
import com.talleza.lcd.model.entity.BanknotesNotification;
import com.talleza.lcd.model.entity.BanknotesSave;
import com.talleza.lcd.model.entity.ReceiveBanknotesEventMessage;
import com.talleza.lcd.presenter.BanknotesPaymentDialogPresenter;
import com.talleza.lcd.utils.LogUtil;
import com.talleza.lcd.utils.Logs;
import com.talleza.lcd.utils.ToastUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BanknotesPaymentDialog extends BaseDialog implements IBaseView {
    SimpleDraweeView simpleDraweeView;
    TextView tv_count_down;
    TextView tv_plate_number;
    TextView tv_begin_time;
    TextView tv_play_time;
    TextView tv_should_money;
    TextView tv_paly_money;
    TextView tv_keshou;//可收金额
    /**
     * Seconds left before the dialog settles with whatever has been paid; init sets it to 180, and
     * so does each accepted item that does not yet cover the amount due.
     */
    int count_down=0;
    private float showCountMoneySun;//已缴金额
    /**
     * Amount received during this dialog in fen (1 yuan = 100), compared against getShould_money
     * to decide when payment is complete.
     */
    private int countMoneySun=0;
    private EventListeners.DialogEventDisposeCallBack callBack;
    BanknotesNotification banknotesNotification;//提示实体类
    BanknotesPaymentDialogPresenter banknotesPaymentDialogPresenter;
    BanknotesSave banknotesSave;//纸币币库存
    public BanknotesPaymentDialog(Context context,BanknotesNotification banknotesNotification, EventListeners.DialogEventDisposeCallBack callBack) {
        super(context);
        EventBus.getDefault().register(this);
        this.callBack = callBack;
        this.banknotesNotification=banknotesNotification;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_banknotes_payment_17c,null);
        setContentView(view);
        // Binds through BanknotesPaymentDialog_ViewBinding against the window's decor view, so it
        // must come after setContentView.
        ButterKnife.bind(this);
        banknotesPaymentDialogPresenter=new BanknotesPaymentDialogPresenter();
        banknotesPaymentDialogPresenter.attachView(this);
        banknotesSave=banknotesPaymentDialogPresenter.selectBanknotesSave();//查询每个纸币存了多少张
        // With no stored inventory, an all-zero record is built, its coin totals are zeroed too,
        // and it is saved right away.
        if(banknotesSave == null){
            banknotesSave = new BanknotesSave(0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0);
            banknotesSave.setCoin_count(0);
            banknotesSave.setCoin_sun(0);
            Logs.i("1=="+banknotesSave.toString());
            banknotesPaymentDialogPresenter.udpateBanknotesSave(banknotesSave);
        }
    }
    /**
     * 弹窗初始化
     */
    @Override
    public void create() {
        super.create();
    }
    public void init() {
        countMoneySun=0;
        // Loads the insert-cash animation from a local resource URI so that Fresco can autoplay
        // it.
        Uri uri = Uri.parse("res://sadf/" + R.mipmap.insert_cash);
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setAutoPlayAnimations(true) //自动播放
                .build();
        simpleDraweeView.setController(controller);
        count_down=180;
        // The runnable reposts itself: it shows the value, then either settles at zero or
        // decrements and runs again one second later. The first tick shows 180, and settlement
        // comes about 180 seconds later unless a payment resets the count.
        tv_count_down.post(new Runnable() {
            @Override
            public void run() {
                tv_count_down.setText(String.valueOf(count_down));
                if(count_down==0){//倒计时等于0
                    // On timeout the partial amount is recorded as the real amount, and the
                    // callback gets 1 as its third argument instead of the 0 passed on full
                    // payment.
                    banknotesNotification.setReality_money(countMoneySun);
                    callBack.settlementCallBack(banknotesNotification,0,1);
                }else {
                    count_down--;//倒计时
                    tv_count_down.postDelayed(this,1000);
                }
            }
        });

        if (banknotesNotification!=null){
            SimpleDateFormat dfs = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            // The entry timestamp is shifted back eight hours (8 × 3,600,000 = 28,800,000 ms)
            // before formatting.
            String begin_time = dfs.format(new Date((banknotesNotification.getTime() - (60 * 60 * 1000 * 8))));
            String play_time = dfs.format(new Date());//缴费时间
            tv_plate_number.setText("车牌号码：" + banknotesNotification.getPlate_number());
            tv_begin_time.setText("入场时间：" + begin_time);
            tv_play_time.setText("缴费时间：" + play_time);
            // Amounts are held in fen, so 1500 shows as 15.0元.
            tv_should_money.setText("应缴金额：" + banknotesNotification.getShould_money() / 100.0 + "元");
            tv_paly_money.setText("已缴金额：0元");
        }

        // The presenter's hint text replaces the layout text only when it is non-null.
        String tv_keshous=banknotesPaymentDialogPresenter.showBanknotesHint();
        if (tv_keshous!=null){
            tv_keshou.setText(tv_keshous);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init runs when the dialog is created, after the constructor has bound the views and
        // loaded the inventory.
        init();
    }

    /**
     * 接收纸币器收款事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onBeginPlayBanknotes(String banknotesBalance) {
        // A rejected denomination only shows a toast and nothing is counted. The literal
        // ReceiveBanknotes string is ignored too, and any other string is treated as a
        // denomination code.
        if (banknotesBalance.equals("banknotes.return.by.inhibit.denomination.error")){
        ToastUtils.show("不支持当前纸币面额！");
        }else if (!banknotesBalance.equals("ReceiveBanknotes")) {
            Logs.e("onBeginPlayBanknotes..............." + banknotesBalance);
            boolean receiveSuccess = false;
            boolean isCoin = false;
            int receiveChange = 0;
            // Each known code sets the value in fen and bumps the matching count and sum; an
            // unknown code leaves receiveSuccess false and returns below without saving.
            switch (banknotesBalance) {
                case "00":
                    receiveSuccess = true;
                    receiveChange = 100;
                    banknotesSave.setOne_banknotes_count(banknotesSave.getOne_banknotes_count() + 1);
                    //一块纸币
                    banknotesSave.setOne_banknotes_sun(banknotesSave.getOne_banknotes_sun() + 100);
                    break;
                case "0101":
                    // Code 0101 is a coin worth 100 fen: it is tallied in the one-yuan banknote
                    // fields and, through isCoin, in the coin totals rather than the note totals.
                    isCoin=true;
                    receiveSuccess = true;
                    receiveChange = 100;
                    banknotesSave.setOne_banknotes_count(banknotesSave.getOne_banknotes_count() + 1);
                    //一个硬币支付一块
                    banknotesSave.setOne_banknotes_sun(banknotesSave.getOne_banknotes_sun() + 100);
                    break;
                case "02":
                    receiveSuccess = true;
                    receiveChange = 500;
                    banknotesSave.setFive_banknotes_count(banknotesSave.getFive_banknotes_count() + 1);
                    //五块纸币
                    banknotesSave.setFive_banknotes_sun(banknotesSave.getFive_banknotes_sun() + 500);
                    break;
                case "03":
                    receiveSuccess = true;
                    receiveChange = 1000;
                    banknotesSave.setTen_banknotes_count(banknotesSave.getTen_banknotes_count() + 1);
                    //十块纸币
                    banknotesSave.setTen_banknotes_sun(banknotesSave.getTen_banknotes_sun() + 1000);
                    break;
                case "04":
                    receiveSuccess = true;
                    receiveChange = 2000;
                    banknotesSave.setTwenty_banknotes_count(banknotesSave.getTwenty_banknotes_count() + 1);
                    //二十块纸币
                    banknotesSave.setTwenty_banknotes_sun(banknotesSave.getTwenty_banknotes_sun() + 2000);
                    break;
                case "05":
                    receiveSuccess = true;
                    receiveChange = 5000;
                    banknotesSave.setFifty_banknotes_count(banknotesSave.getFifty_banknotes_count() + 1);
                    // 五十块纸币
                    banknotesSave.setFifty_banknotes_sun(banknotesSave.getFifty_banknotes_sun() + 5000);
                    break;
                case "06":
                    receiveSuccess = true;
                    receiveChange = 10000;
                    banknotesSave.setHundred_banknotes_count(banknotesSave.getHundred_banknotes_count() + 1);
                    //一百块纸币
                    banknotesSave.setHundred_banknotes_sun(banknotesSave.getHundred_banknotes_sun() + 10000);
                    break;
                case "0302":
                    // Code 0302 is a 50-fen coin, counted in the fiveMao fields and the coin
                    // totals.
                    isCoin=true;
                    receiveSuccess = true;
                    receiveChange = 50;
                    banknotesSave.setFiveMao_banknotes_count(banknotesSave.getFiveMao_banknotes_count() + 1);
                    banknotesSave.setFiveMao_banknotes_sun(banknotesSave.getFiveMao_banknotes_sun() + 50);
                    break;
                default:
                    break;
            }
            if (!receiveSuccess) {
                return;
            }
            LogUtil.i("收到纸币" + receiveChange + "分");
            // Coins and notes keep separate overall counts and sums, each in fen.
            if (isCoin){
                banknotesSave.setCoin_count(banknotesSave.getCoin_count() + 1);
                //硬币总金额增加分数
                banknotesSave.setCoin_sun(banknotesSave.getCoin_sun() + receiveChange);
            }else {
                banknotesSave.setBanknotes_count(banknotesSave.getBanknotes_count() + 1);
                //纸币币总金额增加分数
                banknotesSave.setBanknotes_sun(banknotesSave.getBanknotes_sun() + receiveChange);
            }

            // The whole inventory is saved after every accepted item, so the counts stay stored
            // even if the dialog later closes without settling.
            banknotesPaymentDialogPresenter.udpateBanknotesSave(banknotesSave);
            banknotesPaymentDialogPresenter.selectBanknotesSave();
            countMoneySun += receiveChange;
            showCountMoneySun=countMoneySun;

            // showCountMoneySun is a float, so 1500 fen shows as 15.0元 and 50 fen as 0.5元.
            tv_paly_money.setText("已缴金额：" +  showCountMoneySun / 100+"元");

            Logs.e("纸币存储金额信息:" + banknotesSave.toString());

            // Example: with 1500 due, a 500 note (02) gives 500 < 1500 and resets the countdown; a
            // 1000 note (03) then gives 1500 >= 1500 and settles with third argument 0.
            if (countMoneySun >= banknotesNotification.getShould_money()) {
                banknotesNotification.setReality_money(countMoneySun);
                callBack.settlementCallBack(banknotesNotification, 0, 0);
            }else {
                count_down=180;
            }
        }
    }

    /**
     * 弹窗删除
     */
    @Override
    public void dismiss() {
        super.dismiss();
        // Both subscribers are sticky, so any leftover sticky event would be handed to the next
        // sticky subscriber when it registers; clearing them first avoids that.
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);
        banknotesPaymentDialogPresenter.detachView();
    }
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onBeginPlayBanknotes(ReceiveBanknotesEventMessage receiveBanknotesEventMessage) {
    }
    @Override
    public void showErr() {

    }
    @Override
    public void showToast(String msg) {
    }

}
