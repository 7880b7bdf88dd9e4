/*
 * Applies a tint list and tint mode, kept in its fields, to the check mark drawable of one checked
 * text view. Callers set the values and their has- flags before calling applyCheckMarkTint.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

public final class CheckMarkTintHelper {
    public boolean checkMarkApplied;
    public ColorStateList checkMarkTintList = null;
    public PorterDuff.Mode checkMarkTintMode = null;
    public boolean hasCheckMarkTint = false;
    public boolean hasCheckMarkTintMode = false;
    public final BaseCheckedTextView view;

    public CheckMarkTintHelper(BaseCheckedTextView view) {
        this.view = view;
    }

    public final void applyCheckMarkTint() {
        BaseCheckedTextView view = this.view;
        Drawable checkMarkDrawable = view.getCheckMarkDrawable();
        if (checkMarkDrawable != null) {
            // Nothing changes unless at least one of the two flags is set, so a view with no tint
            // keeps its drawable as is.
            if (this.hasCheckMarkTint || this.hasCheckMarkTintMode) {
                // mutate() keeps the tint from reaching other drawables that share the same
                // constant state.
                Drawable totalWrapperDrawable = checkMarkDrawable.mutate();
                if (this.hasCheckMarkTint) {
                    totalWrapperDrawable.setTintList(this.checkMarkTintList);
                }
                if (this.hasCheckMarkTintMode) {
                    totalWrapperDrawable.setTintMode(this.checkMarkTintMode);
                }
                // A stateful drawable is given the view's current state, so the tint matches now
                // rather than at the next state change.
                if (totalWrapperDrawable.isStateful()) {
                    totalWrapperDrawable.setState(view.getDrawableState());
                }
                view.setCheckMarkDrawable(totalWrapperDrawable);
            }
        }
    }
}
