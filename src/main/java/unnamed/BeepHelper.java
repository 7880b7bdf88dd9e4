package unnamed;

import android.media.AudioAttributes;
import android.media.SoundPool;

import com.talvenix.tabatatraining.Program;
import com.talvenix.tabatatraining.R;

/**
 * The timer's beeps: a short one for the last seconds and a longer one when time runs out, loaded
 * once into one SoundPool.
 */
public final class BeepHelper {

    public static SoundPool soundPool;
    public static int shortBeep;
    public static int finishBeep;

    public static void init() {
        if (soundPool != null) {
            return;
        }
        AudioAttributes attributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();
        soundPool = new SoundPool.Builder().setMaxStreams(2).setAudioAttributes(attributes).build();
        shortBeep = soundPool.load(Program.appContext, R.raw.beep_short, 1);
        finishBeep = soundPool.load(Program.appContext, R.raw.beep_finish, 1);
    }
}
