/*
 * Returns the package name that the context reports through getOpPackageName.
 */
package unnamed;

import android.content.Context;

public final class PackageNames {
    public static String getPackageName(Context context) {
        return context.getOpPackageName();
    }
}
