/*
 * Runs when the shared text-to-speech engine finishes initialising. It resolves the requested
 * language tag to a locale the engine can speak, then sets it. On success it marks SpeechHelper
 * ready and installs the audio-focus utterance listener. If the engine reports the language as
 * unsupported or missing data, a PurchaseQueryTask of type 2 is posted on the shared handler with
 * the activity and the locale.
 */
package unnamed;

import android.app.Activity;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;

import java.util.Locale;
import java.util.Set;

public final class SpeechInitListener implements TextToSpeech.OnInitListener {
    public final String languageTag;
    public final Activity activity;

    public SpeechInitListener(String languageTag, Activity activity) {
        this.languageTag = languageTag;
        this.activity = activity;
    }

    @Override
    public void onInit(int status) {
        if (SpeechHelper.tts == null) {
            return;
        }

        if (status == TextToSpeech.SUCCESS) {
            Locale loc = null;
            try {
                loc = Locale.forLanguageTag(this.languageTag);
            } catch (Exception e) {
                e.printStackTrace();
                loc = Locale.ENGLISH;
            }

            // A negative result means the exact locale is unavailable. The loop then takes the
            // first available locale with the same language code, such as a regional variant, and
            // keeps the original locale if none matches.
            if (SpeechHelper.tts.isLanguageAvailable(loc) < 0) {
                Set<Locale> locales = SpeechHelper.tts.getAvailableLanguages();
                if (locales != null) {
                    for (Locale locale : locales) {
                        if (TextUtils.equals(locale.getLanguage(), loc.getLanguage()) && SpeechHelper.tts.isLanguageAvailable(locale) >= 0) {
                            loc = locale;
                            break;
                        }
                    }
                }
            }

            int result = SpeechHelper.tts.setLanguage(loc);

            if (result >= 0) {
                SpeechHelper.ttsReady = true;

                // Setup a listener to abandon the audio focus after speaking
                SpeechHelper.tts.setOnUtteranceProgressListener(new AudioFocusUtteranceListener());
            } else if (result == TextToSpeech.LANG_NOT_SUPPORTED || result == TextToSpeech.LANG_MISSING_DATA) {
                SpeechHelper.handler.post(new PurchaseQueryTask(this.activity, loc, (byte) 2));
            }
        }
    }
}
