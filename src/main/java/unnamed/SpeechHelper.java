/*
 * Keeps one process-wide text-to-speech engine in static fields. initTts shuts down any previous
 * engine and abandons audio focus, then builds a new engine when pref_voice is on. speak stays
 * silent unless tts is set and ttsReady is true.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;

import androidx.fragment.app.FragmentActivity;

public final class SpeechHelper
{

    public static TextToSpeech tts = null;
    public static boolean ttsReady = false;
    public static AudioManager audioManager = null;

    public static void initTts(final FragmentActivity context, String ttsLanguage) {
        if (context == null) {
            return;
        }
        if (tts != null) {
        	try {
				tts.shutdown();
			} catch(Exception exc) {
        		exc.printStackTrace();
			}
        	tts = null;
        	ttsReady = false;
		}
		if (audioManager != null) {
			audioManager.abandonAudioFocus(null);
			audioManager = null;
		}
        // With voice off, the method returns after teardown and tts stays null.
        final boolean voiceEnabled = AppSettings.getBoolean2("pref_voice", true);
        if (voiceEnabled == false) {
        	return;
		}

        Context appContext = context.getApplicationContext();

        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        tts = new TextToSpeech(appContext, new SpeechInitListener(ttsLanguage, context));
    }


    /**
     * Created at class load, so it binds to the Looper of the loading thread.
     */
    public static final Handler handler = new Handler();

    public static void speak(String text) {
        if (tts == null || !ttsReady) {
            return;
        }

        int streamType = AudioManager.STREAM_MUSIC;

            try {
                Bundle bundle = new Bundle();
                bundle.putInt(TextToSpeech.Engine.KEY_PARAM_STREAM, streamType);
                bundle.putString(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "RUN");
                // QUEUE_FLUSH drops queued speech, and every call reuses the utterance id "RUN".
                tts.speak(text, TextToSpeech.QUEUE_FLUSH, bundle, "RUN");
            } catch (Exception exception) {
                exception.printStackTrace();
            }

        return;
    }

}
