/*
 * A single Runnable that carries two untyped payloads and chooses its job by a type byte, so one
 * class can be posted for three different jobs. run casts first and second to the types each
 * branch expects, so a mismatched pair fails with ClassCastException only when it runs.
 */
package unnamed;

import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.View;

import com.parse.boltsinternal.Task;
import com.parse.boltsinternal.TaskCompletionSource;

import java.util.concurrent.Callable;

public final class TaskRunnable implements Runnable {
    public final byte type;
    public final Object first;
    public final Object second;

    public TaskRunnable(Object first, Object second, byte type) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    /**
     * Builds a type 0 runnable, storing the view as first and the bounds as second to match the
     * casts in run.
     */
    public TaskRunnable(TransitionHelper helper, View view, Rect bounds) {
        this.type = 0;
        this.first = view;
        this.second = bounds;
    }

    @Override
    public void run() {
        // type 0: fill bounds of a view, 1: deliver a typeface, otherwise: run a task
        switch (this.type) {
            case 0: {
                TransitionHelper.fillBounds(((Rect)this.second),((View)this.first));
                break;
            }
            case 1: {
                ((FontResources.FontListener)this.first).onFontLoaded(((Typeface)this.second));
                break;
            }
            default: {
                Task.j(((Callable)this.second),((TaskCompletionSource)this.first));
                break;
            }
        }
    }
}
