/*
 * View property that reads and writes a Boolean through ViewCompatUtil.BooleanAccess, and reports
 * a change only when the two values differ in truth.
 */
package unnamed;

import android.view.View;

/**
 * A Boolean valued view property.
 */
public final class BooleanViewProperty extends ViewCompatUtil.ViewProperty<Boolean> {
    public BooleanViewProperty(int id, Class type, int frameworkMinimum, int compatMinimum) {
        super(id, type, frameworkMinimum, compatMinimum);
    }

    @Override
    public final Boolean getValue(View view) {
        return ViewCompatUtil.BooleanAccess.get(view);
    }

    @Override
    public final void setValue(View view, Boolean value) {
        ViewCompatUtil.BooleanAccess.set(view, value);
    }

    @Override
    public final boolean valueChanged(Boolean first, Boolean second) {
        // null counts as false
        boolean firstSet = first != null && first.booleanValue();
        boolean secondSet = second != null && second.booleanValue();
        // Example: null against FALSE gives false and false, so no change is reported; TRUE
        // against null gives true and false, so a change is reported.
        return firstSet != secondSet;
    }
}
