package unnamed;

import android.view.View;

import java.util.ArrayList;
import java.util.WeakHashMap;

/**
 * Class to restore transitionNames in pairs
 */
public final class TransitionNameRestorer implements Runnable {

    public final int count;
    public final ArrayList fromViews;
    public final ArrayList fromNames;
    public final ArrayList toViews;
    public final ArrayList toNames;

    public TransitionNameRestorer(int count, ArrayList fromViews, ArrayList fromNames, ArrayList toViews, ArrayList toNames) {
        this.count = count;
        this.fromViews = fromViews;
        this.fromNames = fromNames;
        this.toViews = toViews;
        this.toNames = toNames;
    }

    @Override
    public final void run() {
        // Index i pairs the view in fromViews with the name in fromNames, and the view in toViews
        // with the name in toNames. count must not exceed the size of any of the four lists, or
        // get throws IndexOutOfBoundsException.
        for (int i = 0; i < this.count; i++) {
            View view = (View) this.fromViews.get(i);
            String name = (String) this.fromNames.get(i);
            WeakHashMap<View, ViewAnimatorHandle> weakHashMap = ViewCompatUtil.viewAnimators;
            ViewCompatUtil.TransitionNameAccess.setTransitionName(view, name);
            ViewCompatUtil.TransitionNameAccess.setTransitionName((View) this.toViews.get(i), (String) this.toNames.get(i));
        }
    }
}
