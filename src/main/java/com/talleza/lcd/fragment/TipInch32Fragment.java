/*
 * Fills a tip screen from incoming MsgTips. showTips dispatches on the command: it first hides
 * earlier content, then starts or resets a countdown, and then fills the text box, the QR payment
 * guide, the QR bitmap or the stall-number list. A background thread counts half-second ticks.
 * When the limit taken from MyConstants.Build.tipShowTime passes, it calls the dismiss callback
 * and marks the screen idle through the static isLeisure flag. Both callbacks must be set before
 * tips arrive.
 */
package com.talleza.lcd.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.talleza.lcd.R;
import com.talleza.lcd.base.BaseFragment;
import com.talleza.lcd.comm.EventListeners;
import com.talleza.lcd.comm.MyConstants;
import com.talleza.lcd.enums.CmdE;
import com.talleza.lcd.enums.QrCategoryE;
import com.talleza.lcd.enums.QrTypeE;
import com.talleza.lcd.model.MsgTips;
import com.talleza.lcd.utils.Inc;
import com.talleza.lcd.utils.LogUtil;
import com.talleza.lcd.utils.Logs;
import com.talleza.lcd.utils.QRCodeUtil;
import com.talleza.lcd.utils.StrUtil;
import com.talleza.lcd.utils.SysUtil;
import com.talleza.lcd.utils.ToastUtils;
import com.talleza.marqueetext.MarqueeText;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class TipInch32Fragment extends BaseFragment{


    MarqueeText tvLine1;
    MarqueeText tvLine2;
    MarqueeText tvLine3;
    LinearLayout tipsWordBox;

    ImageView ivQrcode;
    SimpleDraweeView sdvScanQrcode;
    LinearLayout llScanQrCodeBox;
    LinearLayout ll_stall_num;



    private Unbinder unbinder;
    private EventListeners.DialogDismissCallBack dismissCallBack;
    private EventListeners.ShowTipMsgCallBack showTipMsgCallBack;
    /**
     * Static, so every instance shares it, and the timer thread reads it as well. x3001, x9000 and
     * x9001 set it false, and timer expiry or view destruction sets it true; x9019 stall lists are
     * drawn only while it is true.
     */
    public static  boolean isLeisure=true;

    /**
     * Half-second ticks counted by the timer thread; restartTimer sets it back to zero so that a
     * running thread starts its countdown again.
     */
    private int timerIndex = 0;
    private boolean isDismiss = false;

    public void setDismissCallBack(EventListeners.DialogDismissCallBack dismissCallBack) {
        this.dismissCallBack = dismissCallBack;
    }

    public void setShowTipMsgCallBack(EventListeners.ShowTipMsgCallBack showTipMsgCallBack){
        this.showTipMsgCallBack=showTipMsgCallBack;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tip_inch32, container, false);
        unbinder = ButterKnife.bind(this, view);


        return view;
    }

    public void showTips(final MsgTips msg) {

        try {

            // x9014 is ignored here: nothing is hidden and the timer is untouched.
            if(msg.getCmdE() == CmdE.x9014){
                return;
            }

            // x9001 only draws a bitmap into ivQrcode, so it keeps the box an earlier x9000 made
            // visible; every other command hides all three areas first.
            if(msg.getCmdE() != CmdE.x9001){
                hindBox();
            }
            restartTimer();

            // A lifetime of 1 means expiry after more than 120 ticks, about 60 seconds. cmdX9001
            // raises it to 15, so this reset must come before the dispatch.
            MyConstants.Build.tipShowTime = 1;
            if (msg.getCmdE() == CmdE.x3001) { //显示提示语
                showTipsBox(msg);
                isLeisure = false;
            }

            else if (msg.getCmdE()== CmdE.x9000) { //显示二维码
                cmdX9000(msg);
                isLeisure = false;
            }

            else if (msg.getCmdE()== CmdE.x9001) { //显示二维码
                cmdX9001(msg);
                isLeisure = false;
            }

            else if(msg.getCmdE()== CmdE.x9019 && isLeisure){
                cmdX9019(msg);
            }

        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("消息提示发生错误", e);
            ToastUtils.show(R.string.data_err);

        }
    }

    /**
     * Rebuilds ll_stall_num with one blue TextView per stall string; removeAllViews drops the
     * earlier list so entries do not stack. The size depends on the count: one entry gives 160,
     * two give 130, and any other count, including zero or three, gives 40.
     */
    private void cmdX9019(MsgTips msg) {
        Logs.e("com9019----------");
        ll_stall_num.setVisibility(View.VISIBLE);
        ArrayList<String> list = new ArrayList<>();
        List<String> listStallInfo = msg.getListStallInfo();
        int pingMuSize = SysUtil.getPingMuSize();
        float size=40;
        if(listStallInfo.size() ==1){
            size=160;
        }else if(listStallInfo.size() ==2){
            size=130;
        }
        ll_stall_num.removeAllViews();
        for(String s:listStallInfo){
            TextView textView = new TextView(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin=10;
            layoutParams.leftMargin=100;

            textView.setLayoutParams(layoutParams);
            textView.setTextColor(context.getResources().getColor(R.color.blue4));
            textView.setTextSize(size);
            textView.setCompoundDrawablePadding(10);
            textView.setText(s);
            ll_stall_num.addView(textView);
        }

    }



    /**
     * When isShowQr is false, the message is shown as a plain text tip. Otherwise the old bitmap
     * is cleared and both the configured pay type and the message category are required. A null in
     * either shows a toast, logs the problem, and leaves every box hidden. 入场 and 出场 go to
     * scanInOut; 缴费 goes to parkingPay.
     */
    private void cmdX9000(MsgTips msg) {
        Log.i("HH","inch32-----------------------------");
        if (!msg.isShowQr()) { //不显示二维码
            showTipsBox(msg);
        } else { //显示二维码扫码界面
            ivQrcode.setImageBitmap(null);//清空二维码显示
            QrTypeE qrType = MyConstants.Build.sysConfig.getQrType();
            QrCategoryE qrCategoryE = msg.getQrCategoryE();
            if(qrType == null){
                ToastUtils.show(R.string.qrTypeE_isEmpty);
                LogUtil.e(getString(R.string.qrTypeE_isEmpty));
                return;
            }
            if(qrCategoryE == null){
                ToastUtils.show(R.string.qrCategoryE_isEmpty);
                LogUtil.e(getString(R.string.qrCategoryE_isEmpty));
                return;
            }
            if(qrCategoryE == QrCategoryE.入场 ||qrCategoryE == QrCategoryE.出场){

                scanInOut(msg);
            }else if(qrCategoryE == QrCategoryE.缴费){
                parkingPay(msg);
            }
        }
    }

    /**
     * 车场缴费引导
     * @param msg
     */
    private void parkingPay(MsgTips msg) {

        llScanQrCodeBox.setVisibility(View.VISIBLE);
        showMsg(msg);
        QrTypeE qrType = MyConstants.Build.sysConfig.getQrType();
        int resId = 0;
        Drawable BackgroundDrawable = null;
        // Only this path uses the serial-port flag: each pay type gets a scan_* animation when the
        // flag is set and a *_scan_32c one when it is not.
        boolean hasSerialPort = MyConstants.Build.sysConfig.isHasSerialPort1();
        if(qrType == QrTypeE.支付宝){
            BackgroundDrawable = ContextCompat.getDrawable(getContext(), R.mipmap.pay_alipay_bg_32c);
            if(hasSerialPort){
                resId = R.mipmap.scan_alipay_32c;
            }else{

                resId = R.mipmap.alipay_scan_32c; //扫描支付宝
            }
        }else if(qrType == QrTypeE.微信){
            BackgroundDrawable = ContextCompat.getDrawable(getContext(), R.mipmap.pay_wechatpay_bg_32c);
            if(hasSerialPort){
                resId = R.mipmap.scan_wechatpay_32c;
            }else{
                resId = R.mipmap.wechat_scan_32c; //扫描微信
            }

        }else if(qrType == QrTypeE.微信或支付宝){
            BackgroundDrawable = ContextCompat.getDrawable(getContext(), R.mipmap.pay_alipay_wechatpay_bg_32c);
            if(hasSerialPort){
                resId = R.mipmap.scan_wechat_alipay_32c;
            }else{
                resId = R.mipmap.webchat_alipay_scan_32c;

            }
        }

        llScanQrCodeBox.setBackgroundDrawable(BackgroundDrawable);

        // resId stays 0 only if qrType matches none of the branches; the drawee is then cleared so
        // an earlier animation does not remain.
        if(resId != 0){
            Uri uri = Uri.parse("res://sadf/" + resId);
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setUri(uri)
                    .setAutoPlayAnimations(true)
                    .build();
            sdvScanQrcode.setController(controller);
            return;
        }
        sdvScanQrcode.setController(null);
    }

    /**
     * 扫码出入场引导
     * @param msg
     */
    private void scanInOut(MsgTips msg) {
        llScanQrCodeBox.setVisibility(View.VISIBLE);
        showMsg(msg);
        QrTypeE qrType = MyConstants.Build.sysConfig.getQrType();
        int resId = 0;
        Drawable BackgroundDrawable = null;
        // Same flow as parkingPay, but with in/out guide images and no serial-port variant.
        if(qrType == QrTypeE.支付宝){
            BackgroundDrawable = ContextCompat.getDrawable(getContext(), R.mipmap.pay_alipay_bg_32c);
            resId = R.mipmap.alipay_scan_32c; //扫描支付宝

        }else if(qrType == QrTypeE.微信){
            BackgroundDrawable = ContextCompat.getDrawable(getContext(), R.mipmap.pay_wechatpay_bg_32c);
            resId = R.mipmap.wechat_scan_inout_32c; //扫描微信
        }else if(qrType == QrTypeE.微信或支付宝){
            BackgroundDrawable = ContextCompat.getDrawable(getContext(), R.mipmap.pay_alipay_wechatpay_bg_32c);
            resId = R.mipmap.webchat_alipay_scan_inout_32c;

        }

        llScanQrCodeBox.setBackgroundDrawable(BackgroundDrawable);
        if(resId != 0){
            Uri uri = Uri.parse("res://sadf/" + resId);
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setUri(uri)
                    .setAutoPlayAnimations(true)
                    .build();
            sdvScanQrcode.setController(controller);
            return;
        }
        sdvScanQrcode.setController(null);
    }

    /**
     * Raises the lifetime to 15, so dismissal comes after more than 1800 ticks, about 15 minutes.
     * The bitmap is built inside post(), so it runs after layout, when ivQrcode reports the real
     * width and height used to size it. An encoding failure is logged and leaves the current image
     * unchanged.
     */
    private void cmdX9001(final MsgTips msg) {
        MyConstants.Build.tipShowTime = 15;
        ivQrcode.post(new Runnable() {
            @Override
            public void run() {
                try {
                    Logs.e(" 9001MyConstants.Build.tipShowTime========" + MyConstants.Build.tipShowTime);
                    Bitmap bitmap = QRCodeUtil.makeQRCode(msg.getQrCode(), ivQrcode.getWidth(), ivQrcode.getHeight());
                    ivQrcode.setImageBitmap(bitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.e("错误提示:" + e);
                }
            }
        });
    }

    /**
     * 显示提示语
     * @param msg
     */
    private void showTipsBox(MsgTips msg) {
        tipsWordBox.setVisibility(View.VISIBLE);
        tvLine1.setText(msg.getTxtLine1());
        tvLine2.setText(msg.getTxtLine2());
        tvLine3.setText(msg.getTxtLine3());
        tvLine1.setVisibility(View.GONE);
        tvLine2.setVisibility(View.GONE);
        tvLine3.setVisibility(View.GONE);
        // When the first two lines are both empty, the tip closes at once through dismissTip,
        // which also stops the timer; a third line alone does not keep it open.
        if(StrUtil.isEmpty(msg.getTxtLine1()) && StrUtil.isEmpty(msg.getTxtLine2())){
            dismissTip();
            return;
        }
        showMsg(msg);
        if (StrUtil.isNotEmpty(msg.getTxtLine1())) {
            tvLine1.setVisibility(View.VISIBLE);
        }
        if (StrUtil.isNotEmpty(msg.getTxtLine2())) {
            tvLine2.setVisibility(View.VISIBLE);
        }
        // Tips without a third line use the sp_220 dimension for lines one and two. A third line
        // switches all three to sp_200, so "A","B","C" gives sp_200 on every line.
        float txtSize = getContext().getResources().getDimension(R.dimen.sp_220);
        if (StrUtil.isNotEmpty(msg.getTxtLine3())) {
            tvLine3.setVisibility(View.VISIBLE);
            txtSize = getContext().getResources().getDimension(R.dimen.sp_200);
            tvLine3.setTextSize(txtSize);
        }
        tvLine1.setTextSize(txtSize);
        tvLine2.setTextSize(txtSize);
    }

    private void hindBox(){
        //隐藏提示语
        tipsWordBox.setVisibility(View.GONE);
        //隐藏二维码
        llScanQrCodeBox.setVisibility(View.GONE);
        ll_stall_num.setVisibility(View.GONE);

    }

    /**
     * A zero count is taken to mean that no timer thread is running, so a new one starts.
     * Otherwise the count returns to zero, which makes the running thread begin its countdown
     * again instead of starting a second thread.
     */
    private void restartTimer() {
        if (timerIndex == 0) {
            timer();
        } else {
            timerIndex = 0;
        }
    }

    private void timer() {
        isDismiss = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (!isDismiss) {
                    timerIndex++;
                    Logs.e("timerIndex===========" + timerIndex);
                    // tipShowTime is re-read on every tick, so a later x9001 lengthens a running
                    // countdown; with a value of 1, dismissal happens on tick 121.
                    if (timerIndex > MyConstants.Build.tipShowTime * 120) {
                        dismissTip();
                        isLeisure = true;
                        break;
                    }
                    Inc.sleep(500);
                }
            }
        }).start();

    }

    /**
     * Called from the timer thread and from showTipsBox on the UI thread. It sets isDismiss before
     * invoking the dismiss callback, so any timer loop ends; the callback must already be set.
     */
    private void dismissTip() {
        Logs.e("关闭窗口-------9001---------------");
        isDismiss = true;
        dismissCallBack.onDialogDismiss();
    }

    /**
     * Needs setShowTipMsgCallBack to have been called before any text or QR guide is shown.
     */
    public void showMsg(MsgTips msg) {

        showTipMsgCallBack.showTipsMsg(msg);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Stops a running timer thread at its next tick once the view is gone; the screen is
        // idle again.
        isDismiss = true;
        isLeisure = true;
    }

}
