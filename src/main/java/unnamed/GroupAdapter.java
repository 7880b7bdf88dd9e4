/*
 * Binds workouts to group rows in a RecyclerView and adds a trailing rate-prompt row while
 * "pref_liked" is false. Workout rows show an image and title, a lock on the last two workouts
 * until a purchase is made, and an active marker when the no-sync preference "active_<id>" is
 * true.
 */
package unnamed;

import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvenix.tabatatraining.R;
import com.talvenix.tabatatraining.Tabata;

import java.util.ArrayList;

/**
 * Each entry must be a Tabata, since binding casts it. A null list gives zero rows, including no
 * rate row.
 */
public final class GroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{public ArrayList items;@Override
public int getItemCount(){if (items == null){ return 0;}

// Example: five workouts and not liked give six rows, and position 5 binds as the rate prompt.
boolean liked = AppSettings.getBoolean2("pref_liked", false);

// one extra row for the rate prompt until the app was liked
return items.size() + (liked ? 0 : 1);}
/**
 * Reused holders keep their old state, so the indicator is hidden first and shown again only for
 * active workouts. The lock test items.size() - position <= 2 with five items matches positions 3
 * and 4. Any position at or past items.size() becomes the rate row.
 */
@Override
public void onBindViewHolder(RecyclerView.ViewHolder p1,int posInList){ GroupViewHolder cHolder=(GroupViewHolder)p1;cHolder. indicator. setVisibility(View.INVISIBLE);if(posInList < items.size()){Tabata workout=(Tabata)items.get(posInList);cHolder. icon.setImageResource(ThemeHelper.getImageResource(workout.getImage()));cHolder. title.setText(workout.getTitle());cHolder. title.setVisibility(View.VISIBLE);cHolder. subtitle.setVisibility(View.GONE);cHolder. lock.setVisibility(((items.size() - posInList)<=2 && !BillingHelper.isPurchased()) ? View.VISIBLE:View.INVISIBLE);String uniquePrefId="active_" + workout.getId();SharedPreferences prefs=AppSettings.getNoSyncPreferences();if(prefs.getBoolean(uniquePrefId,false)){cHolder. indicator.setVisibility(View.VISIBLE);Drawable icon=BitmapCache.getTintedDrawable(R.drawable.active_18,-1);cHolder. indicator.setImageDrawable(icon);}} else{cHolder. icon.setImageResource(R.drawable.like);cHolder. title.setVisibility(View.VISIBLE);cHolder. title.setText(R.string.rate_text);cHolder. subtitle.setVisibility(View.GONE);cHolder. lock.setVisibility(View.INVISIBLE);}}
@Override
public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new GroupViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group, parent, false));
}

/**
 * Looks up the row's five child views once, so binding does not search the view tree again.
 */
public static final class GroupViewHolder extends RecyclerView.ViewHolder {
    public final ImageView icon;
    public final ImageView lock;
    public final ImageView indicator;
    public final TextView title;
    public final TextView subtitle;

    public GroupViewHolder(View view) {
        super(view);
        this.icon = view.findViewById(R.id.icon);
        this.lock = view.findViewById(R.id.lock);
        this.indicator = view.findViewById(R.id.indicator);
        this.title = view.findViewById(R.id.title);
        this.subtitle = view.findViewById(R.id.subtitle);
    }
}}
