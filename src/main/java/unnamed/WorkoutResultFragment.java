/*
 * Shows a finished workout's result as a post card, then fills a promotion slot and may start an
 * in-app review request. onCreateView must run first to find the post, share button and ad views.
 * onActivityCreated reads the arguments, builds a JSON post from the workout and its stat, and
 * binds it to those views. The share button and the share menu item both go through shareResult.
 * onDestroy cancels the posted review timeout and clears the ReviewHelper fields that
 * onActivityCreated set.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.talvenix.tabatatraining.Program;
import com.talvenix.tabatatraining.R;
import com.talvenix.tabatatraining.Tabata;
import com.talvenix.tabatatraining.WorkoutStat;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import java.util.ArrayList;

import org.json.JSONObject;

public class WorkoutResultFragment extends TabataFragment {

	/**
	 * Card filled with the result and rendered when sharing; set in onCreateView.
	 */
	public View postView;
	public TextView shareButton;
	public View adView;
	/**
	 * Parsed from the "stat" argument; its calories and duration decide which card rows show.
	 */
	public WorkoutStat result;
	/**
	 * Read from "close_on_finish" with a default of false.
	 */
	public boolean closeOnFinish;

	/**
	 * Holds the review request state shared by onActivityCreated, the completion listener and
	 * onDestroy.
	 */
	public final ReviewHelper reviewHelper = new ReviewHelper();

	@Override
	public final boolean isFullscreen() {
		// The activity is finished as a side effect of this check whenever the flag is set, and
		// true is then reported.
		if (closeOnFinish) {
			getActivity().finish();
			return true;
		}
		return false;
	}

	public final void shareResult() {
		String url = getString(R.string.share_link);
		try {
			// find the activity behind the view's context
			Context context = postView.getContext();
			Activity activity = null;
			// The view's context may wrap the activity, so wrappers are peeled until an Activity
			// turns up. A context that is not a wrapper ends the loop with activity still null.
			while (context instanceof ContextWrapper) {
				if (context instanceof Activity) {
					activity = (Activity) context;
					break;
				}
				context = ((ContextWrapper) context).getBaseContext();
			}
			if (activity == null) {
				return;
			}
			ShareUtil.shareView(activity, postView, url);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The arguments must hold "id". A missing or malformed "stat" is printed and leaves an empty
	 * WorkoutStat in result.
	 */
	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		title = getArguments().getString("id");
		result = WorkoutStat.parse(getArguments().getString("stat"));
		closeOnFinish = getArguments().getBoolean("close_on_finish", false);

		// findTabata must find a workout for this id; a null result throws at getTitle below.
		final Tabata workout = TabataCatalog.findTabata(title);

		super.onActivityCreated(savedInstanceState);

		setTitle(workout.getTitle());

		JSONObject post;
		try {
			post = new JSONObject();
			post.put("app", Program.appContext.getPackageName());

			JSONObject postData = new JSONObject();
			postData.put("title", workout.getTitle());
			postData.put("photo", workout.getImage());

			// Calories of zero or less and a zero duration are left out of the data, which later
			// hides their rows.
			if (result.calories > 0.0f) postData.put("calories", result.calories);
			if (result.duration != 0L) postData.put("duration", result.duration);

			post.put("data", postData);

		} catch (Exception e) {
			// JSONObject.put throws JSONException for NaN or infinite numbers, which lands here.
			e.printStackTrace();
			post = null;
		}

		PostViewHolder holder = new PostViewHolder(postView);
		Context context = holder.itemView.getContext();
		JSONObject data = post.optJSONObject("data");
		String photo = data.optString("photo");
		ImageView photoView = holder.photo;
		Context photoContext = photoView.getContext();
		// The photo string is looked up as a drawable name in the app's own package. getIdentifier
		// returns 0 when none exists, and the image is then hidden but keeps its space.
		int identifier = photoContext.getResources().getIdentifier(photo, "drawable", photoContext.getPackageName());
		if (identifier == 0) {
			photoView.setVisibility(View.INVISIBLE);
		} else {
			photoView.setVisibility(View.VISIBLE);
			photoView.setImageResource(identifier);
		}
		int primaryColor = ThemeColors.getAttrColor(R.attr.colorPrimary);
		holder.header.setBackgroundColor(primaryColor);
		PostViewHolder.bindText(holder.title, data.optString("title"));
		// The post built above holds no desc or desc2 keys, so these two get optString's default.
		PostViewHolder.bindText(holder.desc, data.optString("desc"));
		PostViewHolder.bindText(holder.desc2, data.optString("desc2"));

		// optDouble falls back to 0.0 when calories was left out, and 0.0 hides the row.
		double calories = data.optDouble("calories", 0.0);
		TextView caloriesView = holder.calories;
		if (calories == 0.0) {
			caloriesView.setVisibility(View.GONE);
		} else {
			caloriesView.setVisibility(View.VISIBLE);
			String caloriesFormat = context.getString(R.string.calories_number);
			caloriesView.setText(String.format(AppRestarter.locale, caloriesFormat, calories));
			caloriesView.setCompoundDrawablesRelative(BitmapCache.getTintedDrawable(R.drawable.burn_18, Color.WHITE), null, null, null);
		}

		long duration = data.optLong("duration");
		TextView durationView = holder.duration;
		if (duration == 0L) {
			durationView.setVisibility(View.GONE);
		} else {
			durationView.setVisibility(View.VISIBLE);
			// Duration is treated as seconds. Example: 125 gives 125 / 60 = 2 and 125 % 60 = 5,
			// shown as 02:05; 6000 shows as 100:00.
			int minutes = (int) (duration / 60L);
			int seconds = (int) (duration % 60L);
			durationView.setText(String.format(AppRestarter.locale, "%02d:%02d", minutes, seconds));
			durationView.setCompoundDrawablesRelative(BitmapCache.getTintedDrawable(R.drawable.timer_18, Color.WHITE), null, null, null);
		}

		// "app" holds this package's name, so the case that matches it picks the icon, title and
		// click target.
		String app = post.optString("app");
		ImageView appIcon = holder.appIcon;
		// Icon and title are made visible first, so only the default branch hides them.
		appIcon.setVisibility(View.VISIBLE);
		TextView appTitle = holder.appTitle;
		appTitle.setVisibility(View.VISIBLE);
		View appView = holder.appView;
		switch (app) {
			case "com.talvenix.bodybuilding":
				appIcon.setImageResource(R.drawable.bodybuilding);
				appTitle.setText(R.string.apps_bodybuilding_title);
				appView.setOnClickListener(new ClickHandler(context, "com.talvenix.bodybuilding", (byte) 1));
				break;
			case "com.talvenix.barbell":
				appIcon.setImageResource(R.drawable.barbell);
				appTitle.setText(R.string.apps_barbell_title);
				appView.setOnClickListener(new StoreOpenListener(context));
				break;
			case "com.talvenix.tabatatraining":
				appIcon.setImageResource(R.drawable.tabata);
				appTitle.setText(R.string.apps_tabata_title);
				appView.setOnClickListener(new ClickHandler(context, "com.talvenix.tabatatraining", (byte) 1));
				break;
			case "com.talvenix.dumbbells":
				appIcon.setImageResource(R.drawable.dumbbells);
				appTitle.setText(R.string.apps_dumbbells_title);
				appView.setOnClickListener(new ClickHandler(context, "com.talvenix.dumbbells", (byte) 1));
				break;
			case "com.talvenix.sportsman":
				appIcon.setImageResource(R.drawable.sportsman);
				appTitle.setText(R.string.apps_sportsman_title);
				appView.setOnClickListener(new ClickHandler(context, "com.talvenix.sportsman", (byte) 1));
				break;
			case "com.talvenix.kettlebell":
				appIcon.setImageResource(R.drawable.kettlebell);
				appTitle.setText(R.string.apps_kettlebell_title);
				appView.setOnClickListener(new KettlebellStoreLinkListener(context));
				break;
			case "com.talvenix.running":
				appIcon.setImageResource(R.drawable.running);
				appTitle.setText(R.string.apps_running_title);
				appView.setOnClickListener(new StoreLinkClickListener(context));
				break;
			default:
				appIcon.setVisibility(View.INVISIBLE);
				appTitle.setVisibility(View.INVISIBLE);
				// An unlisted package also clears any earlier listener, so the row does nothing on
				// click.
				appView.setOnClickListener(null);
				break;
		}

		shareButton.setOnClickListener(v -> shareResult());

		// запускаем рекламный блок
		Context activity = getActivity();
		// ad_pos is read and then stored one higher, so each visit picks the next candidate app.
		int adPos = AppSettings.getPreferences().getInt("ad_pos", 0);
		AppSettings.getPreferences().edit().putInt("ad_pos", adPos + 1).apply();
		String[] packages = {"com.talvenix.abdominal", "com.talvenix.weightloss", "com.talvenix.dumbbells",
				"com.talvenix.running", "com.talvenix.tabatatraining", "com.talvenix.sportsman",
				"com.talvenix.barbell", "com.talvenix.bodybuilding", "com.talvenix.kettlebell",
				"com.talvenix.legsplits", "com.talvenix.pilates"};
		ArrayList<String> notInstalled = new ArrayList<>();
		// Collects the listed packages other than this app that are not installed. getPackageInfo
		// throwing NameNotFoundException is how a missing package is detected.
		for (int i = 0; i < packages.length; i++) {
			String packageName = packages[i];
			if (!packageName.equals(activity.getPackageName())) {
				PackageManager packageManager = activity.getPackageManager();
				try {
					packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
				} catch (PackageManager.NameNotFoundException e) {
					notInstalled.add(packageName);
				}
			}
		}
		String adPackage;
		if (notInstalled.isEmpty()) {
			adPackage = null;
		} else {
			// Example: ad_pos 7 with 3 candidates picks index 7 % 3 = 1, and the modulo keeps the
			// index in range as the counter grows.
			adPackage = notInstalled.get(adPos % notInstalled.size());
		}
		if (adPackage == null) {
			adView.setVisibility(View.GONE);
		} else {
			AppCatalog.AppInfo info = AppCatalog.find(adPackage);
			// A package without an AppCatalog entry hides the slot just like having no candidates.
			if (info == null) {
				adView.setVisibility(View.GONE);
			} else {
				ImageView iconView = adView.findViewById(R.id.icon);
				TextView titleView = adView.findViewById(R.id.title);
				TextView descView = adView.findViewById(R.id.desc);
				iconView.setImageResource(info.icon);
				titleView.setText(info.title);
				descView.setText(info.desc);
				adView.setVisibility(View.VISIBLE);
				adView.setOnClickListener(new ClickHandler(activity, adPackage, (byte) 1));
			}
		}

		// запрос отзыва
		FragmentActivity fragmentActivity = getActivity();
		// A review is asked for only when neither "reviewed" nor "pref_liked" is set and the app
		// has run at least 3 times.
		if (!AppSettings.getBoolean2("reviewed", false) && !AppSettings.getBoolean2("pref_liked", false)
				&& AppSettings.getPreferences().getInt("app_run_count", 0) >= 3) {
			Log.d("### ReviewUtil", "start");
			// The activity and manager are stored on the helper, which the completion listener
			// receives.
			reviewHelper.activity = fragmentActivity;
			ReviewManager manager = ReviewManagerFactory.create(fragmentActivity);
			reviewHelper.reviewManager = manager;
			// Without the Play Store the task fails, and the app goes on.
			Task<ReviewInfo> task = manager.requestReviewFlow();
			task.addOnCompleteListener(new CompletionListener(reviewHelper, (byte) 1));
			(reviewHelper.handler = new Handler()).postDelayed(reviewHelper.timeout, 4000L);
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
		// fragment.
		setHasOptionsMenu(true);
	}

	@Override
	public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.workout_result, menu);

		menu.findItem(R.id.share).setIcon(BitmapCache.getTintedDrawable(R.drawable.share_24, Color.WHITE));
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.share:
				shareResult();
				break;
		}
		// Every item is reported as handled, including ids other than share.
		return true;
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View view = inflater.inflate(R.layout.fragment_workout_result, container, false);

		postView = view.findViewById(R.id.post);

		shareButton = view.findViewById(R.id.shareButton);
		// setCompoundDrawables shows the icon only if the drawable already has bounds, since it
		// does not set them.
		shareButton.setCompoundDrawables(BitmapCache.getTintedDrawable(R.drawable.share_24, ThemeColors.getAttrColor(R.attr.colorAccent)), null, null, null);

		adView = view.findViewById(R.id.adView);

		return view;
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();

		Log.d("### ReviewUtil", "stop");
		Handler handler = reviewHelper.handler;
		if (handler != null) {
			// Removing the timeout keeps it from firing after the fragment is gone.
			handler.removeCallbacks(reviewHelper.timeout);
			reviewHelper.handler = null;
		}
		// Clearing these drops the helper's references to the activity and manager, and lets a
		// later request start fresh.
		reviewHelper.requested = false;
		reviewHelper.reviewInfo = null;
		reviewHelper.reviewManager = null;
		reviewHelper.activity = null;
	}
}
