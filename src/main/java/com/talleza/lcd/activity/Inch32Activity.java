/*
 * Runs the kiosk screen's main view: it plays ad video or ad pictures, stacks overlay fragments in
 * fl_TipsBox, and reacts to local broadcasts from the heartbeat and socket-server services.
 * Broadcasts flow through myBroadcast into showSystemErr, dismissSystemErr or showTips. showTips
 * parses the JSON payload into MsgTips and dispatches on its CmdE. Non-null errFragment and
 * tipFragment mean those overlays are showing, and resumeAd reads them before restarting ads.
 * isVideoPicPaly records which ad player is active. An ad refresh runs on a worker thread guarded
 * by MyConstants.Build.isUpdateAdIng, then posts its view changes back through myHandler.
 */
package com.talleza.lcd.activity;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.talleza.lcd.MyApplication.MyApplication;
import com.talleza.lcd.R;
import com.talleza.lcd.base.BaseActivity;
import com.talleza.lcd.base.BaseFragment;
import com.talleza.lcd.comm.AdPicPlay;
import com.talleza.lcd.comm.AdVideoPlay;
import com.talleza.lcd.comm.EventListeners;
import com.talleza.lcd.comm.MyConstants;
import com.talleza.lcd.dialog.SettingInch17Dialog;
import com.talleza.lcd.enums.CmdE;
import com.talleza.lcd.enums.QrCategoryE;
import com.talleza.lcd.enums.QrTypeE;
import com.talleza.lcd.fragment.AdPicFragment;
import com.talleza.lcd.fragment.SystemErrFragment;
import com.talleza.lcd.fragment.TipInch32Fragment;
import com.talleza.lcd.model.MsgTips;
import com.talleza.lcd.service.LogService;
import com.talleza.lcd.service.RequestXinTiaoService;
import com.talleza.lcd.service.SerialPortService;
import com.talleza.lcd.service.ServerService;
import com.talleza.lcd.service.SpeechService;
import com.talleza.lcd.service.XinTiaoService;
import com.talleza.lcd.utils.DBSharedPreferences;
import com.talleza.lcd.utils.DeviceUtils;
import com.talleza.lcd.utils.DownFileUtil;
import com.talleza.lcd.utils.Inc;
import com.talleza.lcd.utils.LogUtil;
import com.talleza.lcd.utils.PermissionUtil;
import com.talleza.lcd.utils.SysUtil;
import com.talleza.lcd.utils.ToastUtils;
import com.talleza.marqueetext.MarqueeText;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Inch32Activity extends BaseActivity {
    @BindView(R.id.vv_adVideo)
    VideoView vAdVideo;
    @BindView(R.id.iv_weChatPay)
    ImageView ivWeChatPay;
    @BindView(R.id.iv_aliPay)
    ImageView ivAliPay;
    @BindView(R.id.iv_cashPay)
    ImageView ivCashPay;
    @BindView(R.id.ll_tipDef)
    LinearLayout llTipDef;
    @BindView(R.id.tv_msgTip)
    MarqueeText tvMsgTip;
    @BindView(R.id.ll_msgTipBox)
    LinearLayout llMsgTipBox;
    @BindView(R.id.fl_TipsBox)
    FrameLayout flTipsBox;
    @BindView(R.id.tv_ip)
    TextView tvIp;
    @BindView(R.id.is_adPic)
    ImageSwitcher isAdPic;

    /**
     * Null when the error overlay is not shown; showSystemErr creates it and dismissSystemErr
     * removes it.
     */
    private SystemErrFragment errFragment;
    /**
     * Null when no tip is shown; resumeAd and the ad-refresh callbacks check it so they do not
     * restart ads under a tip.
     */
    private TipInch32Fragment tipFragment;
    private AdPicFragment adFragment;
    private AdPicPlay adPicPlay;
    private AdVideoPlay adVideoPlay;
    /**
     * True when the video player is the active ad source and false for pictures; it decides which
     * player resumeAd resumes and whether showTips mutes video.
     */
    private boolean isVideoPicPaly = false;
    /**
     * Stays null until the VideoView reports prepared; showTips mutes it when a splash command
     * arrives.
     */
    private MediaPlayer mediaPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inch32);
        // Must follow setContentView so the bound views exist, and precede initView, which uses
        // them.
        ButterKnife.bind(this);
        PermissionUtil.storagePermission(this);
        // Kept so onDestroy can cancel the two service notifications.
        manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        initView();
        // Hands the root view and a new SettingInch17Dialog to BaseActivity's tap-listener setup.
        initTapListener(findView(R.id.root), new SettingInch17Dialog(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed on every resume as the version name and host IP joined by a full-width
        // semicolon.
        String ipMsg = SysUtil.getAppVersionName() + "；" + SysUtil.getHostIP();
        tvIp.setText(ipMsg);
    }

    private void initView() {
        // Set to 1 while this screen is alive; onDestroy resets it to 0.
        MyApplication.isRunMainActivity = 1;
        adPicPlay = new AdPicPlay(context, isAdPic);
        // Registered before AdVideoPlay takes the view, so the prepared MediaPlayer is captured
        // for later muting.
        vAdVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mediaPlayer = mp;
            }
        });
        adVideoPlay = new AdVideoPlay(context, vAdVideo);
        // Video takes priority: pictures play only when AdVideoPlay reports no ad video, and the
        // flag records the choice.
        if (adVideoPlay.isHasAdVideo()) {
            adVideoPlay.startPlay();
            vAdVideo.setVisibility(View.VISIBLE);
            isAdPic.setVisibility(View.GONE);
            isVideoPicPaly = true;
        } else {
            adPicPlay.startPlay();
            isAdPic.setVisibility(View.VISIBLE);
            vAdVideo.setVisibility(View.GONE);
            isVideoPicPaly = false;
        }
        // Added first, so error and tip fragments added to the same container sit above it.
        adFragment = new AdPicFragment();
        addFragment(adFragment);

        // Only these five actions reach onReceive. The receiver is unregistered in onDestroy.
        filter = new IntentFilter();
        filter.addAction("com.talleza.lcd.xt.socket_create_fail");
        filter.addAction("com.talleza.lcd.xt.receive_timeout");
        filter.addAction("com.talleza.lcd.xt.receive_success");
        filter.addAction("com.talleza.lcd.ss_receive_start_fail");
        filter.addAction("com.talleza.lcd.ss_receive_message");
        LocalBroadcastManager.getInstance(context).registerReceiver(myBroadcast, filter);

        // Services start 5000 ms after creation. In LAN mode ServerService starts; in remote mode
        // the splash heartbeat service is stopped. Either way XinTiaoService starts and the serial
        // port opens.
        myHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!DeviceUtils.isRemoteMode()) {
                    Log.i("HH", "局域网==============================");
                    startService(ServerService.class);
                } else {
                    // XinTiaoService takes over the heartbeat that SplashActivity's service ran.
                    stopService(RequestXinTiaoService.class);
                }
                startService(XinTiaoService.class);
                openScanSerialPort();
            }
        }, 5000);
        // Runs immediately, unlike the delayed service start, so the payment icons are correct
        // from the first frame.
        setSysConfig();
    }

    /**
     * 服务器连接失败
     */
    private void showSystemErr() {
        // Only the first failure adds the overlay; repeated timeouts just pause the ads again and
        // drop any tip.
        if (errFragment == null) {
            LogUtil.i("无服务连接");
            errFragment = new SystemErrFragment();
            addFragment(errFragment);
            llTipDef.setVisibility(View.VISIBLE);
            llMsgTipBox.setVisibility(View.GONE);
        }
        pauseAd();
        dismissTips();
    }

    /**
     * Does nothing when no error is showing, so a run of heartbeat-success broadcasts resumes the
     * ads only once.
     */
    private void dismissSystemErr() {
        if (errFragment != null) {
            removeFragment(errFragment);
            errFragment = null;
            resumeAd();
        }
    }

    /**
     * Both players are paused whichever one is active, so neither keeps running under an overlay.
     */
    private void pauseAd() {
        adVideoPlay.pauseVideo();
        adPicPlay.pausePlay();
    }

    private void resumeAd() {
        // Posted to myHandler, so it runs after the caller returns; it does nothing while a tip
        // fragment is up, so a tip that clears the error view keeps the ads paused.
        myHandler.post(new Runnable() {
            @Override
            public void run() {
                if (tipFragment != null)
                    return;
                showFragment(adFragment);
                adFragment.resumePlay();
                // Only the player chosen in initView or by the last ad refresh is resumed.
                if (isVideoPicPaly) {
                    adVideoPlay.resumeVideo();
                } else {
                    adPicPlay.resumePlay();
                }
                llTipDef.setVisibility(View.VISIBLE);
                llMsgTipBox.setVisibility(View.GONE);
            }
        });
    }

    private void dismissTips() {
        if (tipFragment != null) {
            removeFragment(tipFragment);
            tipFragment = null;
            // Marks the tip area as free again; showTips reads this to decide whether an x9019
            // command is shown.
            TipInch32Fragment.isLeisure = true;
        }
    }

    /**
     * 后台发来的消息
     *
     * @param data 消息内容
     */
    private void showTips(String data) {
        // Any exception thrown while parsing or handling the message propagates to the catch in
        // myBroadcast.onReceive, which logs it.
        MsgTips tips = JSON.parseObject(data, MsgTips.class);
        if (tips.getCmdE() == CmdE.x3002) {//平台下发的时间校准
            calibrationTime(tips.getMsg());
        } else if (tips.getCmdE() == CmdE.x9003) {//刷新配置
            MyConstants.Build.sysConfig = DBSharedPreferences.getSysConfig();
            openScanSerialPort();
            setSysConfig();
        } else if (tips.getCmdE() == CmdE.x9006 || tips.getCmdE() == CmdE.x9024) {//播放启动画面
            // Video is muted before the splash plays, and only when video is the active ad source.
            if (isVideoPicPaly)
                mediaPlayer.setVolume(0, 0);
            playSplash(tips.getMsg());
        } else if (tips.getCmdE() == CmdE.x9010) {//软件更新
            appUpgrade(tips.getMsg());
        } else if (tips.getCmdE() == CmdE.x9011) {//刷新广告
            parseAd(tips);
        }  else if (tips.getCmdE() == CmdE.x9012) {//上传日志
            uploadLogger(tips);
        } else if (!(tips.getCmdE() == CmdE.x9019 && !TipInch32Fragment.isLeisure)) {
            showTipFragment(tips);
        }
    }

    private void setSysConfig() {
        // QR types other than these three leave both icons' visibility unchanged.
        QrTypeE qrTypeE = MyConstants.Build.sysConfig.getQrType();
        if (qrTypeE == QrTypeE.支付宝) {
            ivAliPay.setVisibility(View.VISIBLE);
            ivWeChatPay.setVisibility(View.GONE);
        } else if (qrTypeE == QrTypeE.微信) {
            ivAliPay.setVisibility(View.GONE);
            ivWeChatPay.setVisibility(View.VISIBLE);
        } else if (qrTypeE == QrTypeE.微信或支付宝) {
            ivAliPay.setVisibility(View.VISIBLE);
            ivWeChatPay.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clears the error overlay and pauses ads first. An existing tip fragment is reused rather
     * than stacked.
     */
    private void showTipFragment(final MsgTips tips) {
        dismissSystemErr();
        pauseAd();
        if (tipFragment != null) {
            tipFragment.showTips(tips);
            return;
        }
        tipFragment = new TipInch32Fragment();
        // Order matters here: dismissTips nulls tipFragment before resumeAd runs its posted check,
        // so ads do resume after the tip closes.
        tipFragment.setDismissCallBack(new EventListeners.DialogDismissCallBack() {
            @Override
            public void onDialogDismiss() {
                dismissTips();
                resumeAd();
            }
        });
        tipFragment.setShowTipMsgCallBack(new EventListeners.ShowTipMsgCallBack() {
            @Override
            public void showTipsMsg(MsgTips tips) {
                showMsg(tips);
            }
        });
        addFragment(tipFragment);

        // The first showTips call is posted, so it runs after addFragment returns and the fragment
        // has been handed to the container.
        myHandler.post(new Runnable() {
            @Override
            public void run() {
                tipFragment.showTips(tips);
            }
        });
    }

    /**
     * Switches the bottom bar to the message box. If the tip hides its QR code, the default bar
     * comes back instead. For other QR categories the text is left as it was.
     */
    private void showMsg(MsgTips tips) {
        llMsgTipBox.setVisibility(View.VISIBLE);
        llTipDef.setVisibility(View.GONE);
        QrCategoryE qrCategoryE = tips.getQrCategoryE();
        if (!tips.isShowQr()) {//不显示二维码
            llMsgTipBox.setVisibility(View.GONE);
            llTipDef.setVisibility(View.VISIBLE);
        } else if (qrCategoryE == QrCategoryE.入场) {
            tvMsgTip.setText(context.getString(R.string.scan_qr_in));
        } else if (qrCategoryE == QrCategoryE.出场) {
            tvMsgTip.setText(context.getString(R.string.scan_qr_out));
        } else if (qrCategoryE == QrCategoryE.缴费) {
            tvMsgTip.setText(tips.getTxtLine1());
        }
    }

    /**
     * 广播接收
     */
    private BroadcastReceiver myBroadcast = new BroadcastReceiver() {
        private int xtSocketCreateFail = 0;
        private int xtReceiveTimeout = 1;
        private int xtReceiveSuccess = 2;
        private int ssReceiveStartFail = 3;
        private int ssReceiveMessage = 4;

        @Override
        public void onReceive(Context context, Intent intent) {
            int type;
            try {
                String action = intent.getAction();
                switch (action) {
                    case "com.talleza.lcd.xt.socket_create_fail":
                        type = xtSocketCreateFail;
                        break;
                    case "com.talleza.lcd.xt.receive_timeout":
                        type = xtReceiveTimeout;
                        break;
                    case "com.talleza.lcd.xt.receive_success":
                        type = xtReceiveSuccess;
                        break;
                    case "com.talleza.lcd.ss_receive_start_fail":
                        type = ssReceiveStartFail;
                        break;
                    case "com.talleza.lcd.ss_receive_message":
                        type = ssReceiveMessage;
                        break;
                    default://未处理的类型
                        return;
                }
                if (type == xtSocketCreateFail) {
                    showSystemErr();
                    LogUtil.d("无网络...");
                } else if (type == xtReceiveTimeout) {
                    showSystemErr();
                    LogUtil.d("心跳服务Timeout");
                } else if (type == xtReceiveSuccess) {
                    dismissSystemErr();
                } else if (type == ssReceiveStartFail) {//socket server启动失败
                    ToastUtils.show(context, R.string.init_ss_fail);
                    showSystemErr();
                } else if (type == ssReceiveMessage) {//socket server收到消息
                    // The socket server's message arrives as a JSON string under the "json" extra.
                    String data = intent.getStringExtra("json");
                    showTips(data);
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.d("接收消息广播出错", e);
            }
        }
    };

    /**
     * 处理广告
     *
     * @param tips 后台发来的提示信息
     */
    private void parseAd(final MsgTips tips) {
        // Only one refresh runs at a time; a refresh message that arrives while the flag is set is
        // dropped. The flag is cleared by the posted UI step, or in the catch when the worker
        // fails.
        if (MyConstants.Build.isUpdateAdIng)
            return;
        MyConstants.Build.isUpdateAdIng = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // LAN mode parses ad paths locally through parseAdThread; remote mode
                    // downloads from URLs through parseAdThreadNew.
                    if (!DeviceUtils.isRemoteMode()) {
                        parseAdThread(tips);
                    } else {
                        parseAdThreadNew(tips);
                    }
                } catch (Exception e) {
                    LogUtil.e("解析广告发生错误", e);
                    e.printStackTrace();
                    MyConstants.Build.isUpdateAdIng = false;
                }
            }
        }).start();
    }

    /**
     * Runs on the parseAd worker thread. The message is '|'-separated entries whose first
     * character is the type and whose rest is a URL. For example, "1a.jpg|2b.mp4" queues a.jpg as
     * a picture and b.mp4 as a video. Empty entries and any other type character are skipped, and
     * an empty message downloads nothing.
     */
    private void download(MsgTips tips) {
        String msg = tips.getMsg();
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        List<String> imgData = new ArrayList<>();
        List<String> mp4Data = new ArrayList<>();

        String[] split = msg.split("\\|");
        for (String item : split) {
            if (!TextUtils.isEmpty(item)) {
                char type = item.charAt(0);
                String url = item.substring(1);
                if (type == '1') {
                    imgData.add(url);
                } else if (type == '2') {
                    mp4Data.add(url);
                }
            }
        }
        if (!imgData.isEmpty()) {//开始下载图片
            String mPath = Inc.getAdPicDir();
            DownFileUtil downFileUtil = new DownFileUtil();
            downFileUtil.downAd(imgData, mPath);
        }
        if (!mp4Data.isEmpty()) {//开始下载视频
            String mPath = Inc.getAdVideoDir();
            DownFileUtil downFileUtil = new DownFileUtil();
            downFileUtil.downAd(mp4Data, mPath);
        }
        LogUtil.e("2、广告下载完毕！" + imgData.size() + "张图片，" + mp4Data.size() + "个视频");
    }

    /**
     * 新的解析广告的方法
     *
     * @param tips 广告地址列表
     */
    private synchronized void parseAdThreadNew(final MsgTips tips) {
        LogUtil.e("1、开始广告下载：" + tips.getMsg());
        List<String> oldAdData = new ArrayList<>();
        oldAdData.addAll(adVideoPlay.getData());

        for (String item : oldAdData) {
            File f = new File(item);
            if (!f.exists()) {
                continue;
            }
            try {
                f.delete();
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.e("删除广告文件失败【" + item + "】", e);
            }
        }
        //图片数据先清空
        adPicPlay.clearData();

        //开始下载数据
        download(tips);

        myHandler.post(new Runnable() {
            @Override
            public void run() {
                MyConstants.Build.isUpdateAdIng = false;
                LogUtil.e("3、广告刷新");
                adVideoPlay.replay();
                if (tipFragment == null && errFragment == null) {
                    adFragment.rePlay();
                }
            }
        });
    }

    /**
     * 解析广告
     *
     * @param tips 广告地址列表
     */
    private synchronized void parseAdThread(final MsgTips tips) {
        final String path = tips.getMsg();
        LogUtil.e("1、开始广告下载：" + path);
        List<String> oldAdData = new ArrayList<>();
        oldAdData.addAll(adPicPlay.getData());
        oldAdData.addAll(adVideoPlay.getData());


        int pics = adPicPlay.parsePic(path);
        int videos = adVideoPlay.parseVideo(path);

        for (String item : oldAdData) {
            File f = new File(item);
            if (!f.exists()) {
                continue;
            }
            try {
                f.delete();
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.e("删除广告文件失败【" + item + "】", e);
            }
        }
        //图片数据先清空
        adPicPlay.clearData();

        LogUtil.e("2、广告下载完毕！" + pics + "张图片，" + videos + "个视频");

        // Any video at all makes video the active source, with pictures paused and hidden.
        if (videos > 0) {
            myHandler.post(new Runnable() {
                @Override
                public void run() {
                    MyConstants.Build.isUpdateAdIng = false;
                    LogUtil.e("3、视频广告刷新");
                    adVideoPlay.replay();
                    adPicPlay.pausePlay();
                    vAdVideo.setVisibility(View.VISIBLE);
                    isAdPic.setVisibility(View.GONE);
                    isVideoPicPaly = true;
                }
            });
        } else {
            myHandler.post(new Runnable() {
                @Override
                public void run() {
                    MyConstants.Build.isUpdateAdIng = false;
                    LogUtil.e("3、图片广告刷新");
                    adVideoPlay.clearData();
                    adPicPlay.rePlay();
                    vAdVideo.setVisibility(View.GONE);
                    isAdPic.setVisibility(View.VISIBLE);
                    isVideoPicPaly = false;
                }
            });
        }

    }

    private void replaceFragment(BaseFragment f) {
        replaceFragment(R.id.fl_TipsBox, f);
    }

    /**
     * All overlay fragments go into the fl_TipsBox container.
     */
    private void addFragment(BaseFragment f) {
        addFragment(R.id.fl_TipsBox, f);
    }

    NotificationManager manager;
    private IntentFilter filter;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.isRunMainActivity = 0;
        LogUtil.i("主界面已销毁-");
        manager.cancel(XinTiaoService.NOTIFICATION_ID);
        manager.cancel(ServerService.NOTIFICATION_ID);
        stopService(LogService.class);
        stopService(SerialPortService.class);
        stopService(SpeechService.class);
        stopService(XinTiaoService.class);
        stopService(ServerService.class);
        adPicPlay.stopPlay();
        adVideoPlay.stopVideo();
        LocalBroadcastManager.getInstance(context).unregisterReceiver(myBroadcast);
    }
}
