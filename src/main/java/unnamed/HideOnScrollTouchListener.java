/*
 * Reacts to touch exploration changes on behalf of a HideViewOnScrollBehavior and its view.
 */
package unnamed;

import android.view.View;
import android.view.accessibility.AccessibilityManager;

import com.google.android.material.behavior.HideViewOnScrollBehavior;

public final class HideOnScrollTouchListener implements AccessibilityManager.TouchExplorationStateChangeListener {
    public final HideViewOnScrollBehavior behavior;
    public final View view;

    public HideOnScrollTouchListener(HideViewOnScrollBehavior behavior, View view) {
        this.behavior = behavior;
        this.view = view;
    }

    @Override
    public final void onTouchExplorationStateChanged(boolean enabled) {
        HideViewOnScrollBehavior behavior = this.behavior;
        // t is called on the view only when d is set, touch exploration has just been turned on,
        // and k equals 1. Turning exploration off never triggers it.
        if (behavior.d && enabled && behavior.k == 1) {
            behavior.t(view);
        }
    }
}
