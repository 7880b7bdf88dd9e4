/*
 * Static helper that forwards a flags value to a ContentInfo builder.
 */
package unnamed;

import android.view.ContentInfo;

public final class ContentInfoFlagsHelper {
    public static void setFlags(ContentInfo.Builder builder, int flags) {
        builder.setFlags(flags);
    }
}
