/*
 * Click handler that calls ExternalLinks.open with its context, a fixed package name and the
 * string "post".
 */
package unnamed;

import android.content.Context;
import android.view.View;

public final class StoreOpenListener implements View.OnClickListener {
    public final Context context;

    public StoreOpenListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        ExternalLinks.open(context, "com.talvenix.barbell", "post");
    }
}
