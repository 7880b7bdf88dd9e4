/*
 * Holds the views of one post card. They are looked up by id once, when the holder is built, so
 * binding code can set them without searching the layout again. bindText is the shared helper that
 * fills a text view and shows or hides it to match its text.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvenix.tabatatraining.R;

/**
 * The views of a post card: a coloured header with the photo, texts, calories and duration, and
 * the app that made it.
 */
public final class PostViewHolder extends RecyclerView.ViewHolder {
    public final ImageView photo;
    public final View header;
    public final TextView title;
    public final TextView desc;
    public final TextView desc2;
    public final TextView calories;
    public final TextView duration;
    public final ImageView appIcon;
    public final TextView appTitle;
    public final View appView;

    public PostViewHolder(View itemView) {
        super(itemView);
        photo = itemView.findViewById(R.id.photo);
        header = itemView.findViewById(R.id.header);
        title = itemView.findViewById(R.id.title);
        desc = itemView.findViewById(R.id.desc);
        desc2 = itemView.findViewById(R.id.desc2);
        calories = itemView.findViewById(R.id.calories);
        duration = itemView.findViewById(R.id.duration);
        appIcon = itemView.findViewById(R.id.appIcon);
        appTitle = itemView.findViewById(R.id.appTitle);
        appView = itemView.findViewById(R.id.app);
    }

    /**
     * An empty text hides its view.
     */
    public static void bindText(TextView view, String text) {
        // Null and "" both count as empty, so a missing text collapses the view and frees its
        // space.
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        // The text is set even while the view is hidden, so a reused view keeps no stale value.
        view.setText(text);
    }
}
