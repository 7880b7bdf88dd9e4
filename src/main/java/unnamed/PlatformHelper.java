/*
 * Picks, once at class load, the random implementation for this platform and exposes a
 * serializable default instance.
 */
package unnamed;

import android.os.Build;

import java.io.Serializable;

public abstract class PlatformHelper {
    public static final PlatformRandomBase impl;
    public static final Default DEFAULT = new Default();

    static {
        PlatformRandomBase random;
        PlatformImplementations.INSTANCE.getClass();
        Integer sdkVersion = SdkVersion.INSTANCE.value;
        // A known SDK below API 34 gets the fallback. An unknown version (null) or API 34 and
        // above gets the thread-local one.
        if (sdkVersion != null && sdkVersion.intValue() < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            random = new FallbackRandom();
        } else {
            random = new ThreadLocalRandomImpl();
        }
        impl = random;
    }

    public static final class Default extends PlatformHelper implements Serializable {
    }
}
