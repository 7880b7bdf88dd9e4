/*
 * Runnable that sets both channels of a fragment's media player to one volume.
 */
package unnamed;

import android.media.MediaPlayer;

public final class VolumeSetter implements Runnable {
    public final float volume;
    public final TabataFragment fragment;

    public VolumeSetter(TabataFragment fragment, float volume) {
        this.volume = volume;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // The player is read when the task runs, not when it is built, so a null player at that
        // moment makes it do nothing.
        MediaPlayer mediaPlayer = this.fragment.mediaPlayer;
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(this.volume, this.volume);
        }
    }
}
