package unnamed;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvenix.tabatatraining.R;
import com.talvenix.tabatatraining.Tabata;

import java.util.ArrayList;

/**
 * Lists workouts and, until the app is liked, one trailing rate row. A null items list shows no
 * rows.
 */
public final class GroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{public ArrayList items;@Override
public int getItemCount(){if (items == null){ return 0;}

final boolean liked;
liked= AppSettings.getBoolean2("pref_liked",false);

// one extra row for the rate prompt until the app was liked
final int rateItemCount=(items.size()+(liked ? 0:1));
 return rateItemCount;}
/**
 * Positions past items are the rate prompt. The last two workouts show a lock unless purchased. A
 * workout flagged active_<id> in the non-synced preferences gets the active indicator, which is
 * hidden first because rows are recycled.
 */
@Override
public void onBindViewHolder(RecyclerView.ViewHolder p1,int posInList){ GroupViewHolder cHolder=(GroupViewHolder)p1;cHolder. indicator. setVisibility(View.INVISIBLE);if(posInList < items.size()){Tabata workout=(Tabata)items.get(posInList);cHolder. icon.setImageResource(ThemeHelper.getImageResource(workout.getImage()));cHolder. title.setText(workout.getTitle());cHolder. title.setVisibility(View.VISIBLE);cHolder. subtitle.setVisibility(View.GONE);cHolder. lock.setVisibility(((items.size() - posInList)<=2 && !BillingHelper.isPurchased()) ? View.VISIBLE:View.INVISIBLE);String uniquePrefId="active_" + workout.getId();SharedPreferences prefs=AppSettings.getNoSyncPreferences();if(prefs.getBoolean(uniquePrefId,false)){cHolder. indicator.setVisibility(View.VISIBLE);Drawable icon=BitmapCache.getTintedDrawable(R.drawable.active_18,Color.WHITE);cHolder. indicator.setImageDrawable(icon);}} else{cHolder. icon.setImageResource(R.drawable.like);cHolder. title.setVisibility(View.VISIBLE);cHolder. title.setText(R.string.rate_text);cHolder. subtitle.setVisibility(View.GONE);cHolder. lock.setVisibility(View.INVISIBLE);}}
/**
 * Each row inflates item_group, and its view references are cached in the holder.
 */
@Override
public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup p1,int p2){return new GroupViewHolder(LayoutInflater.from(p1.getContext()).inflate(R.layout.item_group,p1,false));}public  static final class GroupViewHolder extends RecyclerView.ViewHolder{public final ImageView icon;public final ImageView lock;public final ImageView indicator;public final TextView title;public final TextView subtitle;public GroupViewHolder(View view){super(view);FrameLayout frame=(FrameLayout)view.findViewById(R.id.frame);this.icon=(ImageView)view.findViewById(R.id.icon);view.findViewById(R.id.cover);this.lock=(ImageView)view.findViewById(R.id.lock);this.indicator=(ImageView)view.findViewById(R.id.indicator);this.title=(TextView)view.findViewById(R.id.title);this.subtitle=(TextView)view.findViewById(R.id.subtitle);}}}
