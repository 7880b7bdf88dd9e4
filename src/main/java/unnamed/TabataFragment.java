/*
 * A base fragment for screens hosted by a ToolbarActivity. It sets the action bar title, subtitle
 * and tinted background, and owns at most one looping MediaPlayer. playSound starts the player
 * quietly and raises the volume after three seconds. The lifecycle callbacks pause, resume and
 * release that player, and the keyboard is hidden on stop.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import com.talvenix.tabatatraining.Program;
import com.talvenix.tabatatraining.R;

public class TabataFragment extends Fragment {
    public String title;
    /**
     * The only player this fragment owns; null when nothing is playing. stopPlayback releases it
     * and clears this field.
     */
    public MediaPlayer mediaPlayer;

    /**
     * Subclasses override this to report full-screen mode; the base class returns false.
     */
    public boolean isFullscreen() {
        return false;
    }

    public final void setTitleRes(int resId) {
        // The host activity is cast to ToolbarActivity; a detached fragment makes this a no-op.
        ToolbarActivity baseActivity = (ToolbarActivity) getActivity();
        if (baseActivity == null) {
            return;
        }
        setTitle(baseActivity.getString(resId));
    }

    public final void setTitle(CharSequence title) {
        ActionBar actionBar;
        ToolbarActivity baseActivity = (ToolbarActivity) getActivity();
        // Skipped quietly when detached or when the activity has no support action bar.
        if (baseActivity == null || (actionBar = baseActivity.getSupportActionBar()) == null) {
            return;
        }
        actionBar.setTitle(title);
    }

    public final void setSubtitleRes(int resId) {
        ToolbarActivity baseActivity = (ToolbarActivity) getActivity();
        if (baseActivity == null) {
            return;
        }
        setSubtitle(baseActivity.getString(resId));
    }

    public final void setSubtitle(CharSequence subtitle) {
        ActionBar actionBar;
        ToolbarActivity baseActivity = (ToolbarActivity) getActivity();
        if (baseActivity == null || (actionBar = baseActivity.getSupportActionBar()) == null) {
            return;
        }
        actionBar.setSubtitle(subtitle);
    }

    /**
     * The position is a millisecond offset to start from; it can be the value that stopPlayback
     * returned, so playback resumes where it stopped.
     */
    public final void playSound(int position, String uri) {
        // Releases any earlier player first so that only one player exists.
        stopPlayback();
        if (TextUtils.isEmpty(uri)) {
            return;
        }
        // MediaPlayer.create returns null when the URI cannot be prepared, leaving the fragment
        // with no player.
        this.mediaPlayer = MediaPlayer.create(getActivity(), Uri.parse(uri));
        if (this.mediaPlayer == null) {
            return;
        }
        this.mediaPlayer.setLooping(true);
        this.mediaPlayer.seekTo(position);
        this.mediaPlayer.start();
        if (this.mediaPlayer != null) {
            try {
                AudioManager audioManager = (AudioManager) Program.appContext.getSystemService(Context.AUDIO_SERVICE);
                float streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                float streamMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                // Example: stream volume 6 out of a maximum of 15 gives 0.4, so playback starts at
                // 0.1 and VolumeSetter receives 0.4 after 3000 ms.
                float volume = streamVolume / streamMaxVolume;
                // Starts at a quarter of the stream volume; the delayed task gets the full level.
                this.mediaPlayer.setVolume(volume / 4.0f, volume / 4.0f);
                // A Handler created with no arguments uses the calling thread's Looper, so this
                // must run on a thread that has one.
                new Handler().postDelayed(new VolumeSetter(this, volume), 3000L);
            } catch (Exception e) {
                // If the volume setup fails, the sound keeps playing at its default level.
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the playback position in milliseconds before releasing the player, or 0 when there
     * is none.
     */
    public final int stopPlayback() {
        if (mediaPlayer == null) {
            return 0;
        }
        int currentPosition = mediaPlayer.getCurrentPosition();
        this.mediaPlayer.release();
        this.mediaPlayer = null;
        return currentPosition;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        ToolbarActivity baseActivity = (ToolbarActivity) getActivity();
        // The action bar background is tinted with the theme's primary color; alpha 255 makes it
        // fully opaque.
        Drawable drawable = BitmapCache.getTintedDrawable(R.drawable.actionbar_background, ThemeColors.getAttrColor(R.attr.colorPrimary));
        drawable.setAlpha(255);
        baseActivity.getSupportActionBar().setBackgroundDrawable(drawable);
        setSubtitleRes(R.string.app_name);
    }

    @Override
    public void onDestroy() {
        // Releases the player so it does not outlive the fragment.
        stopPlayback();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Pauses only a player that is playing; onResume later restarts any player that is not
        // playing.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            this.mediaPlayer.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mediaPlayer == null || mediaPlayer.isPlaying()) {
            return;
        }
        this.mediaPlayer.start();
    }

    @Override
    public final void onStop() {
        Activity activity = getActivity();
        if (activity != null) {
            View currentFocus = activity.getCurrentFocus();
            if (currentFocus != null) {
                InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                }
            }
        }
        super.onStop();
    }
}
