/*
 * Cancel handler for a fragment view animation. When the signal fires, it stops the view's
 * animation and ends its view transition. It then runs the completion callback and, when verbose
 * logging is on, logs the cancelled operation.
 */
package unnamed;

import android.util.Log;
import android.view.View;

public final class FragmentAnimationCancelListener implements CancelSignal.OnCancelListener {
    public final androidx.fragment.app.d.a completionCallback;
    public final androidx.fragment.app.d fragment;
    public final androidx.fragment.app.u.b operation;
    public final View view;

    public FragmentAnimationCancelListener(final View view, final androidx.fragment.app.d.a completionCallback, final androidx.fragment.app.d fragment, final androidx.fragment.app.u.b operation) {
        this.view = view;
        this.fragment = fragment;
        this.completionCallback = completionCallback;
        this.operation = operation;
    }

    @Override
    public final void onCancel() {
        // The animation is cleared before endViewTransition is called on the fragment's a_3 field,
        // and only then does the completion callback run.
        this.view.clearAnimation();
        this.fragment.a_3.endViewTransition(this.view);
        this.completionCallback.a();
        // The log line is built and written only when the check with Log.VERBOSE returns true.
        if (androidx.fragment.app.l.I(Log.VERBOSE)) {
            final StringBuilder sb = new StringBuilder();
            sb.append("Animation from operation ");
            sb.append(this.operation);
            sb.append(" has been cancelled.");
            Log.v("FragmentManager", sb.toString());
        }
    }
}
