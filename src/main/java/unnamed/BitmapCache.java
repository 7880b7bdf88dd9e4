package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.LruCache;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.drawable.DrawableCompat;

/**
 * Drawables tinted for the current theme, and the caches of decoded pictures that a theme change
 * empties.
 */
public final class BitmapCache {

    public static final LruCache<String, Bitmap> smallCache = new LruCache<>(32);
    public static final LruCache<String, Bitmap> largeCache = new LruCache<>(8);

    /**
     * A fresh drawable each time, so tinting one never changes another; its bounds are its
     * intrinsic size.
     */
    public static Drawable getTintedDrawable(int resId, int color) {
        Drawable drawable = DrawableCompat.wrap(AppCompatResources.getDrawable(AppSettings.appContext, resId).mutate());
        DrawableCompat.setTint(drawable, color);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }
}
