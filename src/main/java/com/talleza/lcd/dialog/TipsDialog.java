/*
 * Shows parking prompts in a dialog, driven by MsgTips commands: plain text lines, entry/exit or
 * payment QR codes, and a list of parking spaces. showTips dispatches on the CmdE. It first hides
 * every box, except for 9001, and restarts a background countdown that dismisses the dialog after
 * tipShowTime*120 half-second ticks. 9001 is meant to follow a 9000 that opened a QR box, since it
 * only fills whichever box is already visible. The static isLeisure flag tells other code whether
 * a prompt is showing, and isDismiss stops the countdown thread. Cash-check String events from
 * EventBus set isplaySplash and isCheckRun, which choose the payment icon and the playSplash event
 * that 9001 posts.
 */
package com.talleza.lcd.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.talleza.lcd.model.entity.BanknotesNotification;
import com.talleza.lcd.model.entity.BanknotesSetting;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 消息提示弹出窗
 */
public class TipsDialog extends BaseDialog {
    /**
     * Used to inflate views and build the parking-space TextViews; initPermission also casts it to
     * Activity, so it must be an Activity when the permission is missing on API 23+.
     */
    Context context;

    private final String TAG = "TipsDialog";
    private LinearLayout llScanQrCodeInOutBox;//扫码入场出场
    private LinearLayout tipsWordBox;
    private LinearLayout llScanQrCodePayBox;//扫码缴费
    private LinearLayout llScanQrCodeBgBox;
    private ImageView ivWeChatPay;
    private ImageView ivInoutQrcode;
    private SimpleDraweeView sdvNotKnowPlate;
    private SimpleDraweeView sdvScanQrcodeInOut;
    private MarqueeText tvLine1;
    private MarqueeText tvLine2;
    private MarqueeText tvLine3;
    private MarqueeText tvPayTip;
    private RelativeLayout rlPayQrCodeBox;
    private ImageView ivPayQrcode;
    private SimpleDraweeView sdvScanQrcodePay;
    private DeviceSetting deviceSetting;//设备配置
    private EventListeners.DialogDismissCallBack callBack;
    /**
     * Volatile because dismiss() writes it on the calling thread while the countdown thread polls
     * it each tick; once true, the running loop breaks at its next check.
     */
    private volatile boolean isDismiss = false;
    /**
     * Static, so it is shared by every instance; set false when a 3001/9000/9001 prompt starts and
     * true again on dismiss or when a text prompt is empty. A 9019 is shown only while this is
     * true.
     */
    public static boolean isLeisure = true;//空闲标记 True 表示没有消息提示，没在显示
    /**
     * The current countdown thread; a loop keeps running only while it is still the thread held
     * here, so replacing this field retires the older loop.
     */
    Thread thread;
    /**
     * 0 until a cash-check event arrives, then 1 for "con.run.checked.sesseed" or 2 for
     * "con.run.checked.lose"; cmdX9001 posts playSplash.true only when it is 1.
     */
    private int isplaySplash;
    private BanknotesNotification banknotesNotification;
    /**
     * Set true on every onStart and false by the lose event; it is passed to showImage as
     * hasServicePayment, so it picks the normal or the "_no" payment icon.
     */
    private boolean isCheckRun;
    /**
     * Only its presence matters here: when non-null, a 9001 that fills the payment QR also posts a
     * playSplash event.
     */
    private BanknotesSetting banknotesSetting;
    private ImageView ivAlipay;
    private LinearLayout ll_stall_num;

    /**
     * Inflates dialog_tips and binds each box, registers this instance for String events on
     * EventBus, and may request storage permission from the host Activity.
     */
    public TipsDialog(Context context, EventListeners.DialogDismissCallBack callBack) {
        super(context);
        this.context = context;
        this.callBack = callBack;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_tips, null);
        tipsWordBox = view.findViewById(R.id.tipsWord_Box);
        tvLine1 = view.findViewById(R.id.tv_line1);
        tvLine2 = view.findViewById(R.id.tv_line2);
        tvLine3 = view.findViewById(R.id.tv_line3);
        llScanQrCodeInOutBox = view.findViewById(R.id.ll_scan_qrCode_inOut_Box);
        llScanQrCodeBgBox = view.findViewById(R.id.ll_scan_qrCode_bg_Box);
        ivWeChatPay = view.findViewById(R.id.iv_weChatPay);
        ivInoutQrcode = view.findViewById(R.id.iv_inout_qrcode);
        sdvNotKnowPlate = view.findViewById(R.id.sdv_not_know_plate);
        sdvScanQrcodeInOut = view.findViewById(R.id.sdv_scan_qrcode_in_out);
        llScanQrCodePayBox = view.findViewById(R.id.ll_scan_qrCode_pay_Box);
        tvPayTip = view.findViewById(R.id.tv_payTip);
        rlPayQrCodeBox = view.findViewById(R.id.rl_payQrCodeBox);
        ivPayQrcode = view.findViewById(R.id.iv_pay_qrcode);
        sdvScanQrcodePay = view.findViewById(R.id.sdv_scan_qrcode_pay);
        ll_stall_num = view.findViewById(R.id.ll_stall_num);
        setContentView(view);
        // Paired with the unregister in dismiss(); nothing in this class registers again, so after
        // a dismiss this instance no longer receives onRunCheck events.
        EventBus.getDefault().register(this);
        initPermission(context);
    }

    public void setBanknotesSetting(BanknotesSetting banknotesSetting) {
        this.banknotesSetting = banknotesSetting;
    }

    /**
     * 显示提示消息
     *
     * @param tipsEty
     */
    public void showTips(MsgTips tipsEty) {
        try {
            // Returns before hindBox and restartTimer, so whatever is on screen and its countdown
            // stay as they were.
            if (tipsEty.getCmdE() == CmdE.x9014) {//查询账单详情时，此时不显示消息提示
                return;
            }
            // A 9001 carries only the QR string; cmdX9001 finds its target by checking which box
            // is VISIBLE, so hiding the boxes first would leave it nowhere to draw.
            if (tipsEty.getCmdE() != CmdE.x9001) {//9001是二维码，这个指令不清空显示所有的提示
                hindBox();
            }
            // The countdown thread reads tipShowTime on every tick, so setting it to 1 just after
            // the restart still applies: 1 * 120 ticks of 500 ms gives 60 s. cmdX9001 raises it to
            // 10 afterwards, which gives 600 s.
            restartTimer();//重新计时
            MyConstants.Build.tipShowTime = 1;
            //只显示提示文字
            if (tipsEty.getCmdE() == CmdE.x3001) {
                isLeisure = false;
                showTipsBox(tipsEty);//设置提示文字框
                //显示入场出场二维码
            } else if (tipsEty.getCmdE() == CmdE.x9000) {
                isLeisure = false;
                cmdX9000(tipsEty);
                //打印二维码并显示相关图标
            } else if (tipsEty.getCmdE() == CmdE.x9001) {
                Logs.e("TipsDialog-9001-");
                isLeisure = false;
                cmdX9001(tipsEty);
            } else if (tipsEty.getCmdE() == CmdE.x9019 && isLeisure == true) {
                cmdX9019(tipsEty);
            }

        } catch (Exception e) {
            // Any failure in a handler dismisses the dialog, which also marks it idle, stops the
            // countdown and unregisters it from EventBus, before logging and showing a data-error
            // toast.
            e.printStackTrace();
            dismiss();
            LogUtil.e("消息提示发生错误", e);
            ToastUtils.show(R.string.data_err);
        }
    }

    /**
     * 车位信息界面
     *
     * @param tipsEty
     */
    private void cmdX9019(MsgTips tipsEty) {
        // Builds one large TextView per entry in the stall list; a null list throws and ends up in
        // the catch of showTips.
        ll_stall_num.setVisibility(View.VISIBLE);
        List<String> stall = new ArrayList<String>();
        stall = tipsEty.getListStallInfo();
        SysUtil.getPingMuSize();
        int px;
        // Text size in sp depends on the count: 1 entry gives 160, 2 give 130, 3 or more give 40.
        // An empty list also takes 40, but no views are added.
        if (stall.size() == 1) {
            px = 160;
        } else if (stall.size() == 2) {
            px = 130;
        } else {
            px = 40;
        }
        // Clears the entries from a previous 9019 so repeated commands do not stack rows.
        ll_stall_num.removeAllViews();
        for (String s : stall) {
            TextView textView = new TextView(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = 10;
            layoutParams.leftMargin = 100;
            textView.setLayoutParams(layoutParams);
            textView.setTextColor(context.getResources().getColor(R.color.blue4));
            textView.setTextSize(px);
            textView.setCompoundDrawablePadding(10);
            textView.setText(s);
            ll_stall_num.addView(textView);
        }
    }

    /**
     * 显示入场出场二维码
     *
     * @param tipsEty
     */
    private void cmdX9000(MsgTips tipsEty) {
        //是否直接显示二维码
        if (!tipsEty.isShowQr()) {
            // When isShowQr is false, a 9000 behaves like a 3001 and only shows the text lines.
            showTipsBox(tipsEty);//显示提示文字
        } else {
            //显示二维码
            QrTypeE qrType = MyConstants.Build.sysConfig.getQrType();//获取入场出场二维码支付类型
            QrCategoryE qrCategoryE = tipsEty.getQrCategoryE();
            // A missing pay type or category shows a toast and returns with every box hidden,
            // while isLeisure stays false and the countdown keeps running.
            if (qrType == null) {
                ToastUtils.show(R.string.qrTypeE_isEmpty);
                LogUtil.e(getContext().getString(R.string.qrTypeE_isEmpty));
                return;
            }
            if (qrCategoryE == null) {
                ToastUtils.show(R.string.qrCategoryE_isEmpty);
                LogUtil.e(getContext().getString(R.string.qrCategoryE_isEmpty));
                return;
            }
            // Categories other than entry, exit or payment fall through, and nothing is shown.
            if (qrCategoryE == QrCategoryE.入场 || qrCategoryE == QrCategoryE.出场) {
                scanInOut(tipsEty);//显示入场出场二维码
            } else if (qrCategoryE == QrCategoryE.缴费) {
                parkingPay(tipsEty);
            }

        }
    }

    /**
     * 停车缴费
     *
     * @param tipsEty
     */
    private void parkingPay(MsgTips tipsEty) {
        llScanQrCodePayBox.setVisibility(View.VISIBLE);
        ivPayQrcode.setImageBitmap(null);//清空二维码显示
        tvPayTip.setText(tipsEty.getTxtLine1());
        QrTypeE qrType = MyConstants.Build.sysConfig.getQrType();//获取入场出场二维码支付类型
        boolean isHasSerialPort = MyConstants.Build.sysConfig.isHasSerialPort1();//主控中板
        Drawable bgDrawable = null;
        if (qrType == QrTypeE.支付宝) {
            bgDrawable = ContextCompat.getDrawable(getContext(), R.mipmap.pay_alipay_bg);
        } else if (qrType == QrTypeE.微信) {
            bgDrawable = ContextCompat.getDrawable(getContext(), R.mipmap.pay_wechatpay_bg);
        } else if (qrType == QrTypeE.微信或支付宝) {
            bgDrawable = ContextCompat.getDrawable(getContext(), R.mipmap.pay_alipay_wechatpay_bg);
        }
        showImage(qrType, isHasSerialPort, false);
    }

    /**
     * 显示图片
     *
     * @param qrTypeE           二维码类型
     * @param hasSerialPort     是否有中板
     * @param hasServicePayment 是否支持自动收费
     */
    public void showImage(QrTypeE qrTypeE, boolean hasSerialPort, boolean hasServicePayment) {
        // Chooses one of twelve icons from pay type × mid-board serial port × auto-payment.
        // Example: 微信 with hasSerialPort true and hasServicePayment false gives scan_wechatpay_no.
        int imageSrc = 0;
        if (qrTypeE == QrTypeE.支付宝) {
            if (hasSerialPort) {
                if (hasServicePayment) {
                    imageSrc = R.mipmap.scan_alipay;
                } else {
                    imageSrc = R.mipmap.scan_alipay_no;
                }
            } else {
                if (hasServicePayment) {
                    imageSrc = R.mipmap.alipay_scan;
                } else {
                    imageSrc = R.mipmap.webchat_alipay_scan_no;
                }
            }
        } else if (qrTypeE == QrTypeE.微信) {
            if (hasSerialPort) {
                if (hasServicePayment) {
                    imageSrc = R.mipmap.scan_wechatpay;
                } else {
                    imageSrc = R.mipmap.scan_wechatpay_no;
                }
            } else {
                if (hasServicePayment) {
                    imageSrc = R.mipmap.wechat_scan;
                } else {
                    imageSrc = R.mipmap.wechat_scan_no;
                }
            }
        } else if (qrTypeE == QrTypeE.微信或支付宝) {
            if (hasSerialPort) {
                if (hasServicePayment) {
                    imageSrc = R.mipmap.scan_wechat_alipay;
                } else {
                    imageSrc = R.mipmap.scan_wechat_alipay_no;
                }
            } else {
                if (hasServicePayment) {
                    imageSrc = R.mipmap.webchat_alipay_scan;
                } else {
                    imageSrc = R.mipmap.webchat_alipay_scan_no;
                }
            }
        }
        if (imageSrc != 0) {
            Uri uri = Uri.parse("res://sadf/" + imageSrc);
            AbstractDraweeController mController = Fresco.newDraweeControllerBuilder()
                    .setUri(uri)
                    .setAutoPlayAnimations(true)
                    .build();
            sdvScanQrcodePay.setController(mController);
        } else {
            sdvScanQrcodePay.setController(null);
        }
    }

    /**
     * 显示入场出场二维码
     *
     * @param tipsEty
     */
    private void scanInOut(MsgTips tipsEty) {

        // Opens the entry/exit QR box. The extra WeChat icon is shown only for the WeChat and the
        // WeChat-or-Alipay types.
        llScanQrCodeInOutBox.setVisibility(View.VISIBLE);
        ivWeChatPay.setVisibility(View.GONE);
        QrTypeE qrType = MyConstants.Build.sysConfig.getQrType();//获取入场出场二维码支付类型
        QrCategoryE qrCategoryE = tipsEty.getQrCategoryE();//获取二维码类型（出场、入场、缴费）
        Drawable bgDrawable = null;//二维码背景图片
        if (qrType == QrTypeE.支付宝) {
            bgDrawable = ContextCompat.getDrawable(getContext(), R.mipmap.alipay_bg);
        } else if (qrType == QrTypeE.微信) {
            bgDrawable = ContextCompat.getDrawable(getContext(), R.mipmap.wechatpay_bg);
            ivWeChatPay.setVisibility(View.VISIBLE);
        } else if (qrType == QrTypeE.微信或支付宝) {
            bgDrawable = ContextCompat.getDrawable(getContext(), R.mipmap.alipay_wechatpay_bg);
            ivWeChatPay.setVisibility(View.VISIBLE);
        }
        // With any other pay type, bgDrawable stays null and the box has no background.
        llScanQrCodeBgBox.setBackgroundDrawable(bgDrawable);
        // Cleared so that a stale code from an earlier prompt is not shown before the next 9001
        // draws the new one.
        ivInoutQrcode.setImageBitmap(null);//清空二维码显示
        //显示无牌车图标
        Uri uri2 = Uri.parse("res://sadf/" + R.mipmap.not_know_tp);
        AbstractDraweeController mController2 = Fresco.newDraweeControllerBuilder()
                .setUri(uri2)
                .setAutoPlayAnimations(true)
                .build();
        sdvNotKnowPlate.setController(mController2);
        Uri uri = null;
        // For a category other than entry or exit, uri stays null and the controller is built
        // without an image source.
        if (qrCategoryE == QrCategoryE.入场) {
            uri = Uri.parse("res://sadf/" + R.mipmap.scan_in);
        } else if (qrCategoryE == QrCategoryE.出场) {
            uri = Uri.parse("res://sadf/" + R.mipmap.scan_out);
        }
        AbstractDraweeController mController = Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setAutoPlayAnimations(true)
                .build();
        sdvScanQrcodeInOut.setController(mController);
    }

    /**
     * 二维码指令9001
     *
     * @param msg
     */
    private void cmdX9001(final MsgTips msg) {
        //计时关闭10
        MyConstants.Build.tipShowTime = 10;
        // The entry/exit box is checked before the payment box. If neither is visible, nothing is
        // drawn, but the longer timeout still applies.
        if (llScanQrCodeInOutBox.getVisibility() == View.VISIBLE) {
            // Posting to the view's queue defers the work until the view has been laid out, so
            // getWidth and getHeight give the real size for the QR bitmap.
            ivInoutQrcode.post(new Runnable() {
                @Override
                public void run() {
                    Bitmap bitmap;
                    try {
                        bitmap = QRCodeUtil.makeQRCode(
                                msg.getQrCode(),
                                ivInoutQrcode.getWidth(),
                                ivInoutQrcode.getHeight());
                        ivInoutQrcode.setImageBitmap(bitmap);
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
                    Bitmap bitmap;
                    try {
                        bitmap = QRCodeUtil.makeQRCode(
                                msg.getQrCode(),
                                ivPayQrcode.getWidth(),
                                ivPayQrcode.getHeight());
                        ivPayQrcode.setImageBitmap(bitmap);
                        Logs.e("9001设置显示二维码---------");
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtil.e("错误提示:" + e);
                    }
                }
            });
            // The splash event is sent only for the payment QR: true when the last cash check
            // succeeded and has not been cleared by a lose event, false in every other case.
            if (banknotesSetting != null) {
                if (isplaySplash == 1 && isCheckRun) {
                    EventBus.getDefault().post("playSplash.true");
                } else {
                    EventBus.getDefault().post("playSplash.false");
                }
            }
        }
    }


    /**
     * 显示文字提示框
     *
     * @param tipsEty
     */
    private void showTipsBox(MsgTips tipsEty) {
        // All three lines get their text but start hidden; only the non-empty ones are shown again
        // below.
        tipsWordBox.setVisibility(View.VISIBLE);
        tvLine1.setText(tipsEty.getTxtLine1());
        tvLine2.setText(tipsEty.getTxtLine2());
        tvLine3.setText(tipsEty.getTxtLine3());
        tvLine1.setVisibility(View.GONE);
        tvLine2.setVisibility(View.GONE);
        tvLine3.setVisibility(View.GONE);

        if (StrUtil.isEmpty(tipsEty.getTxtLine1()) && StrUtil.isEmpty(tipsEty.getTxtLine2())) {
            isLeisure = true;
            dismissTip();
            return;
        }

        if (StrUtil.isNotEmpty(tipsEty.getTxtLine1())) {
            tvLine1.setVisibility(View.VISIBLE);
        }
        if (StrUtil.isNotEmpty(tipsEty.getTxtLine2())) {
            tvLine2.setVisibility(View.VISIBLE);
        }

        // The first call only loads the device setting and keeps 200. Later calls use its
        // configured size; for example, getTexSize() of 150 gives 150 sp on every visible line.
        int maxSize = 200;// 默认200
        if (deviceSetting == null) {
            deviceSetting = DBSharedPreferences.getDeviceSetting();
        } else {
            maxSize = deviceSetting.getTexSize(); //字体大小
        }

        if (StrUtil.isNotEmpty(tipsEty.getTxtLine3())) {
            tvLine3.setVisibility(View.VISIBLE);
            tvLine3.setTextSize(maxSize);
        }

        tvLine1.setTextSize(maxSize);
        tvLine2.setTextSize(maxSize);
    }

    /**
     * 隐藏所有提示框
     */
    private void hindBox() {
        // Only visibility changes; texts, QR bitmaps and stall rows stay in place until the next
        // command overwrites them.
        tipsWordBox.setVisibility(View.GONE);
        llScanQrCodeInOutBox.setVisibility(View.GONE);
        llScanQrCodePayBox.setVisibility(View.GONE);
        ll_stall_num.setVisibility(View.GONE);
    }

    /**
     * Counts 500 ms ticks of the current countdown. restartTimer sets it back to 0, and the
     * countdown thread increments it.
     */
    private int timerIndex = 0;

    //重新计时
    private synchronized void restartTimer() {
        // A thread is started when none is running or the last one was stopped by dismiss().
        // Otherwise the running thread's count is reset, which extends the display by the full
        // tipShowTime again.
        timerIndex = 0;
        if (thread == null || !thread.isAlive() || isDismiss) {
            timer();
        }
    }

    /**
     * 计时消失
     */
    private void timer() {
        // Cleared before the new thread starts; otherwise a flag left by an earlier dismiss would
        // stop the new loop on its first check.
        isDismiss = false;
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The identity check ends this loop once restartTimer has started a newer thread
                // and stored it in the field.
                while (Thread.currentThread() == thread && !thread.isInterrupted()) {
                    if (isDismiss) {
                        break;
                    }
                    timerIndex++;
                    //1s 不好统计，这里选用 1/2
                    if (timerIndex <= MyConstants.Build.tipShowTime * 120) {//分钟数*60秒/0.5秒
                        Inc.sleep(500);
                        continue;
                    }
                    Logs.e("timerIndex收费窗口自动关闭---------------------");
                    // Timeout path: the dialog closes, the owner is told through the callback, and
                    // other subscribers get the timeout event.
                    dismiss();
                    if (callBack != null) {
                        callBack.onDialogDismiss();
                    }
                    EventBus.getDefault().post("tipsDialog.outTime.disappear");
                    // dismiss() marks the dialog idle; it is set again here after the timeout
                    // event has been sent.
                    isLeisure = true;
                    break;
                }
            }
        });
        thread.start();

    }


    @Override
    protected void onStop() {
        super.onStop();

        Logs.e("TipsDialog---------onStop--------------");
    }

    @Override
    public void dismiss() {
        // Also called by the countdown thread, by dismissTip and by the error path in showTips.
        super.dismiss();
        Logs.e("TipsDialog---------dismiss--------------");
        // Stops any running countdown at its next tick and marks the dialog idle for the next
        // 9019.
        isDismiss = true;
        isLeisure = true;
        EventBus.getDefault().unregister(this);

    }


    /**
     * Closes the dialog and notifies the owner, like the timeout path but without posting the
     * timeout event.
     */
    private void dismissTip() {

        dismiss();
        if (callBack != null) {
            callBack.onDialogDismiss();

        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Every time the dialog starts, auto-payment counts as available again, until a lose event
        // clears it.
        isCheckRun = true;
    }

    /**
     * Delivered on the main thread, so the view updates in showImage are made on the UI thread;
     * String values other than these three are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRunCheck(String runCheck) {
        if (runCheck.equals("con.run.checked.sesseed")) {
            //支持收费出钞
            isplaySplash = 1;

            // Refreshes the payment icon with auto-payment enabled, whether or not the payment box
            // is visible at the moment.
            showImage(MyConstants.Build.sysConfig.getQrType(),
                    MyConstants.Build.sysConfig.isHasSerialPort1(),
                    isCheckRun);
            Log.e("TipsDialog", "支持收费现金-------------------------");
        } else if (runCheck.equals("con.run.checked.lose")) {
            //不支持收费出钞
            isplaySplash = 2;
            isCheckRun = false;

            // isCheckRun was just cleared, so the "_no" icon variant is chosen.
            showImage(MyConstants.Build.sysConfig.getQrType(),
                    MyConstants.Build.sysConfig.isHasSerialPort1(),
                    isCheckRun);
            Log.e("TipsDialog", "bu支持收费现金-------------------------");
        } else if (runCheck.equals("banknotes.return.by.inhibit.denomination.error")) {
            //不支持当前纸币面额
            ToastUtils.show("不支持当前纸币面额！");
        }
    }

    /**
     * On API 23 and above, asks the host Activity for external-storage write access with request
     * code 1 when it is not yet granted; below API 23, nothing is requested.
     */
    private void initPermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int hasWritePermission = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (hasWritePermission != PackageManager.PERMISSION_GRANTED) {
                //没有写file权限,去申请
                Activity activity = (Activity) context;
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }
        }
    }

}
