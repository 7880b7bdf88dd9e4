/*
 * No-argument function that calls reportFullyDrawn on the activity it was built with each time it
 * is invoked, returning null.
 */
package unnamed;

import androidx.activity.ComponentActivity;

public final class ReportFullyDrawnInitializer implements NoArgFunction {
    public final ComponentActivity activity;

    public ReportFullyDrawnInitializer(ComponentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        int ignored = ComponentActivity.z;
        activity.reportFullyDrawn();
        return null;
    }
}
