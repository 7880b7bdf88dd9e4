/*
 * Ties text-to-speech playback to audio focus. When an utterance starts, it asks the shared
 * SpeechHelper audio manager for transient focus that lets other audio duck. When the utterance
 * finishes or fails, it gives that focus back. Each callback skips the call if the shared manager
 * is null, and any exception is only printed.
 */
package unnamed;

import android.media.AudioManager;
import android.speech.tts.UtteranceProgressListener;

public final class AudioFocusUtteranceListener extends UtteranceProgressListener {
    @Override
    public void onStart(String utteranceId) {
        try {
            if (SpeechHelper.audioManager != null) {
                SpeechHelper.audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDone(String utteranceId) {
        try {
            if (SpeechHelper.audioManager != null) {
                SpeechHelper.audioManager.abandonAudioFocus(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String utteranceId) {
        try {
            if (SpeechHelper.audioManager != null) {
                SpeechHelper.audioManager.abandonAudioFocus(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
