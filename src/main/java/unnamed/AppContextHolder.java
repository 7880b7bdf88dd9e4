package unnamed;

import android.content.Context;

/**
 * Static holder for an application context and a cached flag.
 */
public final class AppContextHolder {
    public static Context appContext;
    /**
     * A boxed Boolean, so null is a third state apart from true and false.
     */
    public static Boolean cachedFlag;
}
