/*
 * Click listener that asks ExternalLinks to open a link for a fixed package name, with "post" as
 * the third argument, using the stored context.
 */
package unnamed;

import android.content.Context;
import android.view.View;

public final class StoreLinkClickListener implements View.OnClickListener {
    public final Context context;

    public StoreLinkClickListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onClick(View v) {
        ExternalLinks.open(this.context, "com.talvenix.running", "post");
    }
}
