/*
 * initTts registers availability and voices on the shadow and answers SUCCESS at once. It also
 * posts the same result to the engine's OnInitListener, which therefore runs on a later
 * main-looper turn, such as a Host step, and not inside initTts.
 */
package com.talleza.lcd;

import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.Voice;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.util.ReflectionHelpers;

import java.util.Locale;

/**
 * The speech engine of the host: a Chinese engine with the two voices the settings name (female
 * "xiaoyan", male "xiaofeng"); it is ready at once and says so on the main thread, as Android's
 * engine does once bound (Robolectric's own shadow never calls onInit). What is spoken, and in
 * which voice, is recorded by {@link ShadowTextToSpeech}.
 */
@Implements(TextToSpeech.class)
public class HostTextToSpeech extends ShadowTextToSpeech {
    @RealObject
    private TextToSpeech realTts;

    @Implementation
    @Override
    protected int initTts() {
        // Voices are added only while none is registered, so a repeated initTts adds no
        // duplicates.
        if (getVoices().isEmpty()) {
            addLanguageAvailability(Locale.CHINA);
            for (String name : new String[]{"zh-cn-xiaoyan", "zh-cn-xiaofeng"}) {
                addVoice(new Voice(name, Locale.CHINA, Voice.QUALITY_NORMAL, Voice.LATENCY_NORMAL, false, null));
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The listener is read by reflection from the real engine; it is null when none
                // was given, and then nothing is called.
                TextToSpeech.OnInitListener listener = ReflectionHelpers.getField(realTts, "mInitListener");
                if (listener != null) {
                    listener.onInit(TextToSpeech.SUCCESS);
                }
            }
        });
        return TextToSpeech.SUCCESS;
    }
}
