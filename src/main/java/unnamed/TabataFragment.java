package unnamed;

import android.app.Activity;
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
    public MediaPlayer mediaPlayer;

    public boolean isFullscreen() {
        return false;
    }

    public final void setTitleRes(int i) {
        ToolbarActivity baseActivity = (ToolbarActivity) getActivity();
        if (baseActivity == null) {
            return;
        }
        setTitle(baseActivity.getString(i));
    }

    public final void setTitle(CharSequence charSequence) {
        ActionBar actionBar;
        ToolbarActivity baseActivity = (ToolbarActivity) getActivity();
        if (baseActivity == null || (actionBar = baseActivity.getSupportActionBar()) == null) {
            return;
        }
        actionBar.setTitle(charSequence);
    }

    public final void setSubtitleRes(int i) {
        ToolbarActivity baseActivity = (ToolbarActivity) getActivity();
        if (baseActivity == null) {
            return;
        }
        setSubtitle(baseActivity.getString(i));
    }

    public final void setSubtitle(CharSequence charSequence) {
        ActionBar actionBar;
        ToolbarActivity baseActivity = (ToolbarActivity) getActivity();
        if (baseActivity == null || (actionBar = baseActivity.getSupportActionBar()) == null) {
            return;
        }
        actionBar.setSubtitle(charSequence);
    }

    public final void playSound(int i, String str) {
        stopPlayback();
        if (TextUtils.isEmpty(str)) {
            return;
        }
        this.mediaPlayer = MediaPlayer.create(getActivity(), Uri.parse(str));
        if (this.mediaPlayer == null) {
            return;
        }
        this.mediaPlayer.setLooping(true);
        this.mediaPlayer.seekTo(i);
        this.mediaPlayer.start();
        if (this.mediaPlayer != null) {
            try {
                AudioManager audioManager = (AudioManager) Program.appContext.getSystemService("audio");
                float streamVolume = audioManager.getStreamVolume(3);
                float streamMaxVolume = audioManager.getStreamMaxVolume(3);
                float f = streamVolume / streamMaxVolume;
                // Starts at a quarter of the stream volume; the delayed task gets the full level.
                this.mediaPlayer.setVolume(f / 4.0f, f / 4.0f);
                new Handler().postDelayed(new VolumeSetter((WorkoutFragment) this, f), 3000L);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final int stopPlayback() {
        MediaPlayer mediaPlayer = this.mediaPlayer;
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
        Drawable drawable = BitmapCache.getTintedDrawable(R.drawable.actionbar_background, ImageCache.getAttrColor(R.attr.colorPrimary));
        drawable.setAlpha(255);
        baseActivity.getSupportActionBar().setBackgroundDrawable(drawable);
        setSubtitleRes(R.string.app_name);
    }

    @Override
    public void onDestroy() {
        stopPlayback();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        MediaPlayer mediaPlayer = this.mediaPlayer;
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            this.mediaPlayer.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        MediaPlayer mediaPlayer = this.mediaPlayer;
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
                InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService("input_method");
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                }
            }
        }
        super.onStop();
    }
}
