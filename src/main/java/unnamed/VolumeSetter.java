package unnamed;

import android.media.MediaPlayer;

public final class VolumeSetter implements Runnable {
    public final float volume;
    public final WorkoutFragment holder;

    public VolumeSetter(WorkoutFragment holder, float volume) {
        this.volume = volume;
        this.holder = holder;
    }

    @Override
    public final void run() {
        MediaPlayer mediaPlayer = this.holder.mediaPlayer;
        if (mediaPlayer != null) {
            float f = this.volume;
            mediaPlayer.setVolume(f, f);
        }
    }
}
