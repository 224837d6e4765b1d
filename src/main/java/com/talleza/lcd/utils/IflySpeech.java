package com.talleza.lcd.utils;

import android.app.Activity;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

/**
 * 语音合成设置。播报由 SpeechService 用 Android 的 TextToSpeech 完成，
 * 它按 voicerLocal 选发音人。
 */
public class IflySpeech {

    /** 本地发音人：xiaoyan（女声）或 xiaofeng（男声），由设备设置的 voice 选择 */
    public static String voicerLocal = "xiaoyan";

    /** 服务器 0x9024 下发的发音人 */
    public static String voice;

    private static TextToSpeech tts;

    /**
     * 启动时检查语音引擎：能否初始化、是否支持中文，结果写日志，检查完释放引擎。
     * 启动页在子线程调用，所以在主线程创建引擎：onInit 在主线程回调，这时 tts 已赋值。
     */
    public static void initIflySpeech(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tts = new TextToSpeech(activity.getApplicationContext(), new TextToSpeech.OnInitListener() {
                    @Override
                    public void onInit(int status) {
                        // 没有引擎时 onInit 在构造里就回调，tts 还没赋值，所以只在成功时使用它
                        if (status != TextToSpeech.SUCCESS) {
                            LogUtil.e("语音引擎初始化失败：" + status);
                            return;
                        }
                        int result = tts.isLanguageAvailable(Locale.CHINA);
                        if (result < TextToSpeech.LANG_AVAILABLE) {
                            LogUtil.e("语音引擎不支持中文：" + result);
                        } else {
                            LogUtil.i("语音引擎初始化成功，发音人：" + voicerLocal);
                        }
                        tts.shutdown();
                    }
                });
            }
        });
    }
}
