package unnamed;

import android.view.View;

import java.util.ArrayList;
import java.util.WeakHashMap;

/**
 * Class to restore transitionNames in pairs
 */
public final class TransitionNameRestorer implements Runnable {

    public final int count;
    public final ArrayList fromNames;
    public final ArrayList fromNames2;
    public final ArrayList toNames;
    public final ArrayList toNames2;

    public TransitionNameRestorer(int count, ArrayList fromNames, ArrayList fromNames2, ArrayList toNames, ArrayList toNames2) {
        this.count = count;
        this.fromNames = fromNames;
        this.fromNames2 = fromNames2;
        this.toNames = toNames;
        this.toNames2 = toNames2;
    }

    @Override
    public final void run() {
        // Index i pairs the view in fromNames with the name in fromNames2, and the view in toNames
        // with the name in toNames2. count must not exceed the size of any of the four lists, or
        // get throws IndexOutOfBoundsException.
        for (int i = 0; i < this.count; i++) {
            View view = (View) this.fromNames.get(i);
            String str = (String) this.fromNames2.get(i);
            WeakHashMap<View, ViewAnimatorHandle> weakHashMap = ViewCompatUtil.viewAnimators;
            ViewCompatUtil.TransitionNameAccess.setTransitionName(view, str);
            ViewCompatUtil.TransitionNameAccess.setTransitionName((View) this.toNames.get(i), (String) this.toNames2.get(i));
        }
    }
}
