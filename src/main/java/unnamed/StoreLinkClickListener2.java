package unnamed;

import android.content.Context;
import android.view.View;

public final class StoreLinkClickListener2 implements View.OnClickListener {
    public final Context context;

    public StoreLinkClickListener2(Context context) {
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        ExternalLinks.open(this.context, "com.talvenix.kettlebell", "post");
    }
}
