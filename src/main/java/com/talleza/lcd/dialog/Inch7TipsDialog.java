/*
 * Full-screen dialog that shows parking messages: three lines of text, a scan-to-enter or
 * scan-to-exit QR panel for vehicles without a plate, a parking-payment QR panel, or a list of
 * parking-space entries. showTips is the single entry point and routes each message by its
 * command. Every command except x9001 first hides all panels. x9001 only draws a QR code into
 * whichever QR panel an earlier x9000 left visible. Each accepted message restarts a background
 * timer that closes the dialog after showTime minutes. The static isLeisure flag marks the display
 * as idle, and parking-space info is drawn only while it is set.
 */
package com.talleza.lcd.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talleza.lcd.R;
import com.talleza.lcd.base.BaseDialog;
import com.talleza.lcd.comm.EventListeners;
import com.talleza.lcd.comm.MyConstants;
import com.talleza.lcd.enums.CmdE;
import com.talleza.lcd.enums.QrCategoryE;
import com.talleza.lcd.enums.QrTypeE;
import com.talleza.lcd.model.DeviceSetting;
import com.talleza.lcd.model.MsgTips;
import com.talleza.lcd.utils.DBSharedPreferences;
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

/**
 * 7寸屏 消息提示框
 */
public class Inch7TipsDialog extends BaseDialog {

    Context context;
    DeviceSetting setting;
    private EventListeners.DialogDismissCallBack callBack;
    private LinearLayout tipsWordBox;
    private MarqueeText tvLine1;
    private MarqueeText tvLine2;
    private MarqueeText tvLine3;


    private LinearLayout llScanQrCodeInOutBox;
    private LinearLayout llScanQrCodeBgBox;
    private ImageView ivScanAlipay;
    private ImageView ivScanWeChatPay;
    private ImageView ivScanInoutQrcode;
    private SimpleDraweeView sdvNotKnowPlate;
    private SimpleDraweeView sdvScanQrcodeInOut;


    private LinearLayout llScanQrCodePayBox;
    private MarqueeText tvPayTip;


    private RelativeLayout rlPayQrCodeBox;
    private ImageView ivPayQrcode;
    private ImageView ivPayAlipay;
    private ImageView ivPayWeChatPay;


    /**
     * Set from the screen size in the constructor.
     */
    private int height, width;


    private LinearLayout ll_stall_num;


    //当前是否处于空闲状态
    public static boolean isLeisure = true;
    /**
     * Number of half-second ticks counted by the timer thread. Zero means no countdown is running,
     * and restartTimer resets it to zero to give the dialog a full period again.
     */
    private int timerIndex = 0;
    /**
     * Cleared when a timer thread starts and set by dismiss, which ends that thread's loop.
     */
    private boolean isDismiss = false;
    /**
     * Display period in minutes, defaulting to 1. The timer allows showTime * 120 half-second
     * ticks.
     */
    private int showTime = 1;

    public Inch7TipsDialog(final Context context, EventListeners.DialogDismissCallBack callBack) {
        super(context, R.style.Dialog_Fullscreen);
        this.context = context;
        this.callBack = callBack;
        // The setting is read once here and then drives every later orientation check and
        // text-size choice for this instance. A null setting falls back to the portrait layout and
        // default sizes.
        this.setting = DBSharedPreferences.getDeviceSetting();
        height = SysUtil.getHeight();
        width = SysUtil.getWidth();

        View view;
        // selectScreen values 1 and 3 choose the landscape layout. Any other value, or a null
        // setting, chooses the portrait 7-inch layout.
        if (setting != null && (setting.getSelectScreen() == 1 || setting.getSelectScreen() == 3)) {//横屏
            view = LayoutInflater.from(context).inflate(R.layout.landscape_dialog_tips_12_1, null);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.dialog_tips_7c, null);
        }

        //文字提示部分
        tipsWordBox = view.findViewById(R.id.tipsWord_Box);
        tvLine1 = view.findViewById(R.id.tv_line1);
        tvLine2 = view.findViewById(R.id.tv_line2);
        tvLine3 = view.findViewById(R.id.tv_line3);
        //无牌车扫码出入场，扫码支付
        llScanQrCodeInOutBox = view.findViewById(R.id.ll_scan_qrCode_inOut_Box);
        llScanQrCodeBgBox = view.findViewById(R.id.ll_scan_qrCode_bg_Box);
        ll_stall_num = view.findViewById(R.id.ll_stall_num);
        //无牌车扫码入场
        ivScanAlipay = view.findViewById(R.id.iv_scan_alipay);
        ivScanWeChatPay = view.findViewById(R.id.iv_scan_weChatPay);
        ivScanInoutQrcode = view.findViewById(R.id.iv_scan_inout_qrcode);
        sdvNotKnowPlate = view.findViewById(R.id.sdv_not_know_plate);
        sdvScanQrcodeInOut = view.findViewById(R.id.sdv_scan_qrcode_in_out);

        llScanQrCodePayBox = view.findViewById(R.id.ll_scan_qrCode_pay_Box);
        tvPayTip = view.findViewById(R.id.tv_payTip);
        rlPayQrCodeBox = view.findViewById(R.id.rl_payQrCodeBox);
        ivPayQrcode = view.findViewById(R.id.iv_pay_qrcode);
        ivPayAlipay = view.findViewById(R.id.iv_pay_alipay);
        ivPayWeChatPay = view.findViewById(R.id.iv_pay_weChatPay);

        // Every view looked up above comes from this one inflated tree, so both layouts must
        // define all of these ids.
        setContentView(view);
    }


    @Override
    protected void onStart() {
        super.onStart();

    }

    /**
     * 显示轮播消息框
     */
    public void showTips(MsgTips tips) {
        try {
            Logs.e("showTips=============" + tips.toString());
            // x9014 is dropped before anything else, so it neither changes the panels nor restarts
            // the timer.
            if (tips.getCmdE() == CmdE.x9014) {
                return;
            }
            // x9001 must not hide the panels, because it fills a QR code into the panel an earlier
            // x9000 made visible.
            if (tips.getCmdE() != CmdE.x9001) {
                hindBox();
            }
            // Each accepted message extends the dialog's life. The period drops back to one
            // minute, and only cmdX9001 can raise it afterwards.
            restartTimer();
            showTime = 1;
            if (tips.getCmdE() == CmdE.x3001) {//显示文字提示框
                isLeisure = false;
                showTipsBox(tips);
            } else if (tips.getCmdE() == CmdE.x9000) {//无牌车二维码或文字提示
                isLeisure = false;
                cmdX9000(tips);
            } else if (tips.getCmdE() == CmdE.x9001) {//二维码
                cmdX9001(tips);
                isLeisure = false;
            } else if (tips.getCmdE() == CmdE.x9019 && isLeisure) {//车位信息
                cmdX9019(tips);
            }
        } catch (Exception e) {
            e.printStackTrace();
            dismiss();
            LogUtil.e("消息提示发生错误", e);
            ToastUtils.show(R.string.data_err);
        }
    }

    /**
     * 接收无牌车信息，显示二维码；不显示二维码时显示文字提示
     */
    private void cmdX9000(MsgTips tips) {
        Logs.e("cmdX9000---------------------");
        // If the message asks for no QR code, its text goes into the text panel instead.
        if (!tips.isShowQr()) {
            showTipsBox(tips);
        } else {
            QrTypeE qrType = MyConstants.Build.sysConfig.getQrType();//显示支付宝还是微信二维码
            QrCategoryE qrCategoryE = tips.getQrCategoryE();//显示二维码的出入场，缴费
            Logs.e("qrCategoryE========" + qrCategoryE);
            // A missing QR type or category shows a toast and returns. All panels were already
            // hidden by showTips, so the screen stays blank until the timer closes the dialog.
            if (qrType == null) {
                ToastUtils.show(R.string.qrTypeE_isEmpty);
                return;
            }
            if (qrCategoryE == null) {
                ToastUtils.show(R.string.qrCategoryE_isEmpty);
                return;
            }
            if (qrCategoryE == QrCategoryE.入场 || qrCategoryE == QrCategoryE.出场) {
                scanInOut(tips);
            } else if (qrCategoryE == QrCategoryE.缴费) {//缴费模式显示  停车缴费 二维码  图标
                parkingPay(tips);
            }
        }
    }


    /**
     * 停车缴费，显示LOGO和二维码
     */

    private void parkingPay(MsgTips tips) {
        // The payment panel shows the first text line as its caption. The app logos are hidden
        // first and then re-shown according to the configured QR type.
        llScanQrCodePayBox.setVisibility(View.VISIBLE);
        tvPayTip.setText(tips.getTxtLine1());
        Logs.e("msg.getTxtLine1()=" + tips.getTxtLine1());
        ivPayAlipay.setVisibility(View.GONE);
        ivPayWeChatPay.setVisibility(View.GONE);
        // Stays null when the QR type matches none of the three branches, which clears the panel
        // background.
        Drawable drawable = null;
        QrTypeE qrType = MyConstants.Build.sysConfig.getQrType();//显示支付宝还是微信二维码
        MyConstants.Build.sysConfig.isHasSerialPort1();
        Logs.e("qrTypeE=====停车==" + qrType);
        if (qrType == QrTypeE.支付宝) {
            ivPayAlipay.setVisibility(View.VISIBLE);
            drawable = ContextCompat.getDrawable(getContext(), R.mipmap.pay_alipay_bg_7c);
        } else if (qrType == QrTypeE.微信) {
            ivPayWeChatPay.setVisibility(View.VISIBLE);
            drawable = ContextCompat.getDrawable(getContext(), R.mipmap.pay_wechatpay_bg_7c);
        } else if (qrType == QrTypeE.微信或支付宝) {
            ivPayAlipay.setVisibility(View.VISIBLE);
            ivPayWeChatPay.setVisibility(View.VISIBLE);
            drawable = ContextCompat.getDrawable(getContext(), R.mipmap.pay_alipay_wechatpay_bg_7c);
        }
        rlPayQrCodeBox.setBackgroundDrawable(drawable);
        // Clears any earlier code, so nothing out of date is visible before an x9001 message draws
        // the new one.
        ivPayQrcode.setImageBitmap(null);
    }

    /**
     * 显示无牌车扫码入场，出场
     */

    private void scanInOut(MsgTips tips) {
        // Same pattern as the payment panel: hide both logos, then pick the background and logos
        // from the QR type.
        llScanQrCodeInOutBox.setVisibility(View.VISIBLE);
        ivScanAlipay.setVisibility(View.GONE);
        ivScanWeChatPay.setVisibility(View.GONE);

        Drawable drawable = null;
        QrTypeE qrType = MyConstants.Build.sysConfig.getQrType();//显示支付宝还是微信二维码
        Logs.e("qrTypeE=====扫码==" + qrType);
        QrCategoryE qrCategoryE = tips.getQrCategoryE();//显示二维码的出入场，缴费
        if (qrType == QrTypeE.支付宝) {
            drawable = ContextCompat.getDrawable(getContext(), R.mipmap.scan_alipay_bg_7c);
            ivScanAlipay.setVisibility(View.VISIBLE);
        } else if (qrType == QrTypeE.微信) {
            drawable = ContextCompat.getDrawable(getContext(), R.mipmap.scan_wechatpay_bg_7c);
            ivScanWeChatPay.setVisibility(View.VISIBLE);
        } else if (qrType == QrTypeE.微信或支付宝) {
            drawable = ContextCompat.getDrawable(getContext(), R.mipmap.scan_alipay_wechatpay_bg_7c);
            ivScanAlipay.setVisibility(View.VISIBLE);
            ivScanWeChatPay.setVisibility(View.VISIBLE);
        }
        llScanQrCodeBgBox.setBackgroundDrawable(drawable);
        ivScanInoutQrcode.setImageBitmap(null);
        /**
         * 显示 无车牌   图标
         */

        Uri uri;
        if (setting != null && (setting.getSelectScreen() == 1 || setting.getSelectScreen() == 3)) {//横屏
            // Builds a Fresco resource URI from the drawable id, choosing the landscape or
            // portrait artwork by the same screen rule as the constructor.
            uri = Uri.parse("res://sadf/" + R.mipmap.no_plate_landscape);
        } else {
            uri = Uri.parse("res://sadf/" + R.mipmap.no_plate_portrait);
        }

        // Auto-play is enabled so that animated images loop without further calls.
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(uri)//执行设置
                .setAutoPlayAnimations(true)//设置自动播放gif
                .build();
        sdvNotKnowPlate.setController(controller);

        //显示扫码入场   小图标
        uri = null;
        if (qrCategoryE == QrCategoryE.入场) {
            if (setting != null && (setting.getSelectScreen() == 1 || setting.getSelectScreen() == 3)) {//横屏
                uri = Uri.parse("res://sadf/" + R.mipmap.scan_in_landscape);
            } else {
                uri = Uri.parse("res://sadf/" + R.mipmap.scan_in_portrait);
            }
        } else if (qrCategoryE == QrCategoryE.出场) {
            if (setting != null && (setting.getSelectScreen() == 1 || setting.getSelectScreen() == 3)) {//横屏
                uri = Uri.parse("res://sadf/" + R.mipmap.scan_out_landscape);
            } else {
                uri = Uri.parse("res://sadf/" + R.mipmap.scan_out_portrait);
            }
        }
        controller = Fresco.newDraweeControllerBuilder()
                .setUri(uri)//执行设置
                .setAutoPlayAnimations(true)//设置自动播放gif
                .build();
        sdvScanQrcodeInOut.setController(controller);
    }


    /**
     * 显示车位信息
     */
    private void cmdX9019(MsgTips tips) {
        // listStallInfo is read without a null check. A null list throws here, and showTips then
        // closes the dialog.
        ll_stall_num.setVisibility(View.VISIBLE);
        List<String> listStallNum = new ArrayList<>();
        List<String> listStallInfo = tips.getListStallInfo();
        int pingMuSize = SysUtil.getPingMuSize();
        int selectScreen = 0;
        if (setting != null) {
            selectScreen = setting.getSelectScreen();
        }
        int tipTextSize;
        // Text size depends on the entry count. For two entries on a 12-inch screen, selectScreen
        // 1 gives 130 and selectScreen 0 gives 120. Any other screen size gives 40. Four entries
        // always give 80, five give 60, and zero or more than five give 40. With no setting,
        // selectScreen stays 0 and the portrait sizes apply.
        switch (listStallInfo.size()) {
            case 1:
                if (pingMuSize == 12) {//12寸
                    if (selectScreen == 0 || selectScreen == 2) {
                        tipTextSize = 120;
                    } else {
                        tipTextSize = 160;
                    }
                } else {
                    tipTextSize = 40;
                }
                break;

            case 2:
                if (pingMuSize == 12) {//12寸
                    if (selectScreen == 0 || selectScreen == 2) {
                        tipTextSize = 120;
                    } else {
                        tipTextSize = 130;
                    }
                } else {
                    tipTextSize = 40;
                }
                break;

            case 3:
                if (pingMuSize == 12) {//12寸
                    if (selectScreen == 0 || selectScreen == 2) {
                        tipTextSize = 120;
                    } else {
                        tipTextSize = 100;
                    }
                } else {
                    tipTextSize = 40;
                }
                break;
            case 4:
                tipTextSize = 80;
                break;

            case 5:
                tipTextSize = 60;
                break;

            default:
                tipTextSize = 40;
                break;

        }
        // Old entries are removed first, so repeated x9019 messages replace the list instead of
        // adding to it.
        ll_stall_num.removeAllViews();
        for (String text : listStallInfo) {
            TextView tv1 = new TextView(context);
            // Each entry is a new TextView with wrap-content size and fixed pixel margins. The
            // size chosen above is applied through setTextSize, which uses scaled-pixel units.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.topMargin = 10;
            lp.leftMargin = 100;
            tv1.setLayoutParams(lp);
            tv1.setTextColor(context.getResources().getColor(R.color.blue4));
            tv1.setTextSize(tipTextSize);
            tv1.setCompoundDrawablePadding(10);
            tv1.setText(text);
            ll_stall_num.addView(tv1);
        }

    }


    /**
     * 显示二维码
     *
     */
    private void cmdX9001(final MsgTips msg) {
        // A zero or negative display time means ten minutes.
        if (msg.getShowTime() <= 0) {
            showTime = 10;
        } else {
            // Integer division truncates to whole minutes before doubling. 300000 ms gives 5
            // minutes, so showTime is 10, which the timer turns into 10 minutes. 90000 ms gives 1,
            // so showTime is 2. A result below 1 is raised to 1.
            showTime = Math.max(1, msg.getShowTime() / 1000 / 60 * 2);
            Logs.e("dialog---showTime===" + showTime);
        }

        // When the device setting enables a fixed QR path, that path replaces the code carried by
        // the message.
        if (setting != null && setting.isQRcode()) {
            msg.setQrCode(setting.getQRcodePath());
        }


        // Only the visible QR panel is filled. If neither panel is visible, no code is drawn, but
        // the new showTime still applies to the timer.
        if (llScanQrCodeInOutBox.getVisibility() == View.VISIBLE) {
            // Posting defers generation until the view has been laid out, so the bitmap is built
            // at the view's actual width and height.
            ivScanInoutQrcode.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // A failure to build the bitmap is only logged, and the image stays as
                        // cleared by scanInOut.
                        Bitmap bitmap = QRCodeUtil.makeQRCode(msg.getQrCode(), ivScanInoutQrcode.getWidth(), ivScanInoutQrcode.getHeight());
                        ivScanInoutQrcode.setImageBitmap(bitmap);
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtil.e("错误提示:" + e);
                    }
                }
            });
        } else if (llScanQrCodePayBox.getVisibility() == View.VISIBLE) {
            ivPayQrcode.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        Bitmap bitmap = QRCodeUtil.makeQRCode(msg.getQrCode(), ivPayQrcode.getWidth(), ivPayQrcode.getHeight());
                        ivPayQrcode.setImageBitmap(bitmap);
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtil.e("错误提示:" + e);
                    }
                }
            });
        }

    }


    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Releasing any key closes the dialog. Unlike timer expiry and dismissTip, this path does
        // not call the dismiss callback.
        dismiss();
        return super.onKeyUp(keyCode, event);
    }

    /**
     * 显示文字提示框内容
     */
    private void showTipsBox(MsgTips tips) {
        Logs.e("第一行==========" + tips.getTxtLine1());
        tipsWordBox.setVisibility(View.VISIBLE);
        tvLine1.setText(tips.getTxtLine1());
        tvLine2.setText(tips.getTxtLine2());
        tvLine3.setText(tips.getTxtLine3());

        // All three lines are hidden first, then only non-empty ones are shown again, so text from
        // an earlier message cannot stay visible.
        tvLine1.setVisibility(View.GONE);
        tvLine2.setVisibility(View.GONE);
        tvLine3.setVisibility(View.GONE);
        // If the first two lines are both empty, the dialog closes as idle and notifies the
        // callback, even when the third line has text.
        if (StrUtil.isEmpty(tips.getTxtLine1()) && StrUtil.isEmpty(tips.getTxtLine2())) {
            isLeisure = true;
            dismissTip();
            return;
        }
        if (StrUtil.isNotEmpty(tips.getTxtLine1())) {
            tvLine1.setVisibility(View.VISIBLE);
        }
        if (StrUtil.isNotEmpty(tips.getTxtLine2())) {
            tvLine2.setVisibility(View.VISIBLE);
        }
        // Used only when there is no device setting.
        int tipTextSize = 200;
        if (setting != null) {
            tipTextSize = setting.getTexSize();
        }

        if (StrUtil.isNotEmpty(tips.getTxtLine3())) {
            tvLine3.setVisibility(View.VISIBLE);
            tvLine3.setTextSize(tipTextSize);
        }
        tvLine1.setTextSize(tipTextSize);
        tvLine2.setTextSize(tipTextSize);
    }

    /**
     * 隐藏框内容
     */
    private void hindBox() {
        // Hides the four panel containers without clearing their contents, so each show path must
        // reset what it displays.
        tipsWordBox.setVisibility(View.GONE);
        llScanQrCodeInOutBox.setVisibility(View.GONE);
        llScanQrCodePayBox.setVisibility(View.GONE);
        ll_stall_num.setVisibility(View.GONE);
    }

    /**
     * Synchronized so that two messages arriving together cannot both see a zero count and start
     * two threads. A non-zero count means a thread is running, and zeroing it makes that thread
     * count a full period again.
     */
    private synchronized void restartTimer() {
        if (timerIndex == 0) {
            timer();
        } else {
            timerIndex = 0;
        }
    }

    private void timer() {
        isDismiss = false;
        // The countdown runs on its own thread and polls every half second. For example, showTime
        // 10 allows 1200 ticks, about 600 seconds.
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (!isDismiss) {
                    timerIndex++;
                    //阻塞0.5秒
                    if (timerIndex <= showTime * 120) {
                        Inc.sleep(500);
                        continue;
                    }
                    // When the count passes the limit, the dialog closes, the owner is notified,
                    // and the display is marked idle. The loop then exits.
                    dismiss();
                    if (callBack != null) {
                        callBack.onDialogDismiss();
                    }
                    isLeisure = true;
                    break;
                }
            }
        }).start();
    }

    @Override
    public void dismiss() {
        // Setting the flag ends the timer thread's loop. Zeroing the count makes the next
        // restartTimer start a new thread. A closed dialog is idle.
        super.dismiss();
        isDismiss = true;
        timerIndex = 0;
        isLeisure = true;
    }

    /**
     * Closes the dialog and notifies the owner, matching what timer expiry does. A plain dismiss
     * call does not notify.
     */
    private void dismissTip() {
        dismiss();
        if (callBack != null) {
            callBack.onDialogDismiss();
        }
    }
}
