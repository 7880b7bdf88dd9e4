/*
 * Receives the outcome of an asynchronous font request for a collapsing label. A retrieved font,
 * or on failure the fallback typeface held here, becomes the helper's expanded typeface, and
 * offsets are recalculated if it changed. Once setExpandedTypeface sets ignoreCallbacks, both
 * outcomes are dropped.
 */
package unnamed;

import android.graphics.Typeface;

public final class FontLoadCallback extends FontCallback {
    public boolean ignoreCallbacks;
    public final Typeface typeface;
    public final LabelOwner owner;

    public FontLoadCallback(LabelOwner owner, Typeface typeface) {
        super(0);
        this.typeface = typeface;
        this.owner = owner;
    }

    @Override
    public final void onFontRequestFailed(int reason) {
        if (!this.ignoreCallbacks) {
            CollapsingLabelHelper helper = (CollapsingLabelHelper) this.owner.helper;
            if (helper.setExpandedTypeface(this.typeface)) {
                helper.calculateOffsets(false);
                return;
            }
        }

    }

    @Override
    public final void onFontRetrieved(Typeface retrieved, boolean fromCache) {
        if (!this.ignoreCallbacks) {
            CollapsingLabelHelper helper = (CollapsingLabelHelper) this.owner.helper;
            if (helper.setExpandedTypeface(retrieved)) {
                helper.calculateOffsets(false);
                return;
            }
        }

    }
}
