/*
 * Builds a Context themed by the materialThemeOverlay attribute of a view being inflated. wrap
 * calls wrapWithStyles with no extra style attributes. wrapWithStyles returns the context
 * unchanged when the overlay id is 0, or when the context is already a ThemedContext with that id.
 * Otherwise it wraps the context, applies the styles named by styleIds, and then applies the
 * view's own theme attribute.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.talvenix.tabatatraining.R;

public final class ThemeOverlayHelper {
    public static final int[] THEME_ATTRS = new int[]{
            android.R.attr.theme,
            R.attr.theme
    };
    public static final int[] OVERLAY_ATTRS = new int[]{
            R.attr.materialThemeOverlay
    };

    public static Context wrap(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        return wrapWithStyles(context, attrs, defStyleAttr, defStyleRes, new int[0]);
    }

    // Wraps the context in the declared theme overlay unless it already carries that overlay
    public static Context wrapWithStyles(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes, int[] styleIds) {
        TypedArray overlayAttributes = context.obtainStyledAttributes(attrs, OVERLAY_ATTRS, defStyleAttr, defStyleRes);
        int themeId = overlayAttributes.getResourceId(0, 0);
        overlayAttributes.recycle();
        boolean alreadyWrapped = ((context instanceof ThemedContext) && ((ThemedContext) context).themeId == themeId);
        if (themeId != 0 && !alreadyWrapped) {
            ThemedContext wrapped = new ThemedContext(context, themeId);
            int[] attributeStyleIds = new int[styleIds.length];
            if (styleIds.length > 0) {
                TypedArray attributeStyles = context.obtainStyledAttributes(attrs, styleIds, defStyleAttr, defStyleRes);
                for (int i = 0; i < styleIds.length; i++) {
                    attributeStyleIds[i] = attributeStyles.getResourceId(i, 0);
                }
                attributeStyles.recycle();
            }

            // Styles are applied with force set, in styleIds order, so later ones override earlier
            // ones; ids that resolve to 0 are skipped.
            for (int attributeStyleId : attributeStyleIds) {
                if (attributeStyleId != 0) {
                    wrapped.getTheme().applyStyle(attributeStyleId, true);
                }
            }

            TypedArray attributes = context.obtainStyledAttributes(attrs, THEME_ATTRS);
            int viewTheme = attributes.getResourceId(0, 0);
            int viewThemeOverlay = attributes.getResourceId(1, 0);
            attributes.recycle();
            // android:theme (index 0) wins, and the second theme attribute is used only when it is
            // absent. Only one is applied, and it comes last, so it overrides the overlay and the
            // styleIds styles.
            int themeToUse = (viewTheme == 0) ? viewThemeOverlay : viewTheme;
            if (themeToUse != 0) {
                wrapped.getTheme().applyStyle(themeToUse, true);
            }
            return wrapped;
        }
        return context;
    }
}
