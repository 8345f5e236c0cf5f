/*
 * Lazily builds one app-wide TextToSpeech engine on the application context, so no activity is
 * held. getInstance is synchronized, so concurrent first calls create only one engine. The Chinese
 * locale is applied in the init callback only once the engine reports SUCCESS; after any other
 * status the engine keeps its default language.
 */
package com.elvitro.earthquake.util.play;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

/**
 * One TextToSpeech engine for the app, set to Chinese once it is ready.
 */
public class SystemTTS {

    private static SystemTTS instance;

    private TextToSpeech textToSpeech;

    private SystemTTS(Context context) {
        textToSpeech = new TextToSpeech(context.getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    textToSpeech.setLanguage(Locale.CHINA);
                }
            }
        });
    }

    public static synchronized SystemTTS getInstance(Context context) {
        if (instance == null) {
            instance = new SystemTTS(context);
        }
        return instance;
    }
}
