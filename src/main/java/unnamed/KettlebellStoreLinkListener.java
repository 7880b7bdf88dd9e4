/*
 * Opens the kettlebell app, or its store page when the app is missing, and tags the visit with the
 * "post" campaign.
 */
package unnamed;

import android.content.Context;
import android.view.View;

public final class KettlebellStoreLinkListener implements View.OnClickListener {
    public final Context context;

    public KettlebellStoreLinkListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        ExternalLinks.open(this.context, "com.talvenix.kettlebell", "post");
    }
}
