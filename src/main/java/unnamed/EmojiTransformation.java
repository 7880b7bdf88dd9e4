/*
 * Wraps another TransformationMethod so displayed text first goes through the wrapped
 * transformation, if there is one, and then through EmojiCompat. Focus changes are forwarded
 * unchanged to the wrapped method.
 */
package unnamed;

import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

import androidx.emoji2.text.EmojiCompat;

public final class EmojiTransformation implements TransformationMethod {
    public final TransformationMethod delegate;

    public EmojiTransformation(TransformationMethod delegate) {
        this.delegate = delegate;
    }

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        // Layout editors in edit mode get the source text untouched, skipping both the delegate
        // and emoji processing.
        if (view.isInEditMode()) {
            return source;
        }
        CharSequence result = (delegate != null) ? delegate.getTransformation(source, view) : source;
        if (result != null) {
            EmojiCompat emojiCompat = EmojiCompat.get();
            int loadState = emojiCompat.getLoadState();
            // While EmojiCompat is still loading or has failed, the text is returned without emoji
            // processing.
            if (loadState == EmojiCompat.LOAD_STATE_SUCCEEDED) {
                return emojiCompat.process(result, 0, result.length());
            }
        }
        return result;
    }

    @Override
    public void onFocusChanged(View view, CharSequence sourceText, boolean focused, int direction, Rect previouslyFocusedRect) {
        if (delegate != null) {
            delegate.onFocusChanged(view, sourceText, focused, direction, previouslyFocusedRect);
        }
    }
}
