package unnamed;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;

import java.lang.ref.WeakReference;

/**
 * Helper class to calculate and apply text styles and measurements.
 */
public final class TextMeasureHelper {
    public final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    public final FontCallback fontCallback = new FontCallbackImpl();
    public TextStyle style;
    public float textWidth,
                 ascent;
    public boolean dirty = true;
    /**
     * Held weakly so the helper doesn't keep its host alive; every use re-checks for null.
     */
    public WeakReference<StateHost> host = new WeakReference<>(null);

    /**
     * @param host notified of state and measurement updates.
     */
    public TextMeasureHelper(StateHost host) {
        this.host = new WeakReference<>(host);
    }

    /**
     * @param text to measure with the current paint parameters.
     */
    public final void measure(String text) {
        // Null text measures as zero width and zero ascent.
        textWidth = text == null ? 0 : paint.measureText((CharSequence) text, 0, text.length());
        // Font metrics report ascent as negative, so it is stored as a positive height.
        ascent = text == null ? 0 : Math.abs(paint.getFontMetrics().ascent);
        dirty = false;
    }

    /**
     * Apply a new text style to the paint and fire text measurement update.
     * <p>
     * The host is notified through {@link StateHost#onStateChange(int[])}
     * and {@link StateHost#invalidate()}.
     *
     * @param style text style.
     */
    public final void applyStyle(TextStyle style, Context context) {
        // Reference comparison: reapplying the same style instance does nothing, not even a host
        // notification.
        if (this.style != style) {
            this.style = style;
            WeakReference<StateHost> ref = host;

            if (style != null) {
                style.updateMeasureState(context, paint, fontCallback);

                StateHost host = ref.get();
                // The host's drawable state must be on the paint before updateDrawState, so
                // state-dependent colors resolve against it.
                if (host != null) paint.drawableState = host.getState();

                style.updateDrawState(context, paint, fontCallback);
                dirty = true; // Make sure to measure the text again.
            }

            // The host is notified even when the style is cleared to null.
            StateHost host = ref.get();
            if (host != null) {
                host.invalidate();
                host.onStateChange(host.getState());
            }
        }
    }

    public interface StateHost {
        int[] getState();
        void invalidate();
        boolean onStateChange(int[] oldState);
    }

    // Marks the text as dirty and notifies the host when font loading ends.
    private final class FontCallbackImpl extends FontCallback {
        FontCallbackImpl() {
            super(0);
        }

        @Override
        public final void onFontRetrievalFailed(int reason) {
            // Failures still mark the text dirty, so the next measure uses the paint's current
            // typeface.
            dirty = true;

            WeakReference<StateHost> weakRef = host;
            StateHost host = weakRef.get();
            if (host != null) host.invalidate();
        }

        @Override
        public final void onFontRetrieved(Typeface typeface, boolean fake) {
            // Fake retrievals are ignored and leave the measurement as is.
            if (!fake) {
                dirty = true;

                WeakReference<StateHost> weakRef = host;
                StateHost host = weakRef.get();
                if (host != null) host.invalidate();
            }
        }
    }
}
