/*
 * Wraps one TextToSpeech engine created in onCreate. Each start command may bring a text: it is
 * spoken at once if the engine is ready, otherwise kept as the single pending text until onInit
 * reports success. Before each utterance the voice is matched by name against the configured
 * voicer. onDestroy stops and shuts down the engine, so no text is spoken after that.
 */
package com.talleza.lcd.service;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.speech.tts.TextToSpeech;
import android.speech.tts.Voice;

import com.talleza.lcd.utils.IflySpeech;
import com.talleza.lcd.utils.LogUtil;
import com.talleza.lcd.utils.StrUtil;

import java.util.Locale;
import java.util.Set;

/**
 * 语音播报服务. Speaks the text of the extra "intent_SpeechValue" through Android's TextToSpeech.
 * Started once without text to get the engine ready, then once per message; a new text cuts off
 * the one still being spoken.
 */
public class SpeechService extends Service implements TextToSpeech.OnInitListener {

    private TextToSpeech tts;
    /**
     * Stays false if initialization fails. Later texts then keep replacing pendingValue and
     * nothing is ever spoken.
     */
    private boolean isInit;
    /**
     * Text that arrived before the engine was ready; spoken from onInit.
     */
    private String pendingValue;

    @Override
    public void onCreate() {
        super.onCreate();
        tts = new TextToSpeech(this, this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A restarted service gets a null intent.
        String speechValue = intent == null ? null : intent.getStringExtra("intent_SpeechValue");
        if (!StrUtil.isNullOrEmpty(speechValue)) {
            if (isInit) {
                speak(speechValue);
            } else {
                // Only the latest early text is kept: two texts arriving before init leave just
                // the second.
                pendingValue = speechValue;
            }
        }
        // The superclass returns a sticky result, so the system may restart the service with a
        // null intent, which the check above handles.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Runs on the main thread, like onStartCommand, so isInit and pendingValue need no lock.
     */
    @Override
    public void onInit(int status) {
        if (status != TextToSpeech.SUCCESS) {
            LogUtil.e("语音引擎初始化失败：" + status);
            return;
        }
        // The result of setLanguage is not checked, so an unsupported language still lets isInit
        // become true.
        tts.setLanguage(Locale.CHINA);
        isInit = true;
        if (pendingValue != null) {
            speak(pendingValue);
            pendingValue = null;
        }
    }

    private void speak(String speechValue) {
        selectVoice();
        LogUtil.i("语音播报：" + speechValue);
        // QUEUE_FLUSH drops anything still queued or speaking. The null map means default engine
        // parameters.
        tts.speak(speechValue, TextToSpeech.QUEUE_FLUSH, null);
    }

    /**
     * Picks the engine voice whose name contains the voice chosen in settings
     * (IflySpeech.voicerLocal, "xiaoyan" or "xiaofeng"). Read on every message, since the main
     * screen sets it after this service has started. Without a match, or below Android 5.0, the
     * engine's Chinese default voice speaks.
     */
    private void selectVoice() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || StrUtil.isNullOrEmpty(IflySpeech.voicerLocal)) {
            return;
        }
        // getVoices can return null when the engine cannot list voices, and then the current voice
        // is kept.
        Set<Voice> voices = tts.getVoices();
        if (voices == null) {
            return;
        }
        String voicer = IflySpeech.voicerLocal.toLowerCase(Locale.ROOT);
        for (Voice voice : voices) {
            // Case-insensitive substring match on the voice name. The first match in the set's
            // iteration order wins, and later voices are not checked.
            if (voice.getName().toLowerCase(Locale.ROOT).contains(voicer)) {
                tts.setVoice(voice);
                return;
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping before shutdown halts speech in progress. After shutdown the engine cannot be
        // used again.
        tts.stop();
        tts.shutdown();
    }
}
