/*
 * Shows the app's main screen: a pager of four child fragments tied to a tab bar, plus a bottom
 * bar that offers activation until a purchase is recorded. Selecting a page sets the title and
 * stores its index under "tab" in the no-sync preferences. onResume replays that stored index to
 * restore the title. The views found in onCreateView must exist before onActivityCreated wires up
 * the adapter, tabs and listener. The bottom bar is refreshed by a local "app.activated" broadcast
 * and by a successful activation result; the broadcast receiver is registered in onActivityCreated
 * and unregistered in onDetach.
 */
package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.talvenix.tabatatraining.Program;
import com.talvenix.tabatatraining.R;
import com.talvenix.tabatatraining.activities.ActivationActivity;
import com.talvenix.tabatatraining.activities.SettingsActivity;
import com.google.android.material.tabs.TabLayout;

import java.lang.ref.WeakReference;

public class MainFragment extends TabataFragment {
    public FrameLayout bottomBar;
    public TabLayout tabLayout;
    public ViewPager viewPager;

    /**
     * Pager adapter with four fixed pages. It keeps a weak reference to each page's fragment so
     * getItem can hand back the same instance.
     */
    public final class MainPagerAdapter extends FragmentPagerAdapter {
        /**
         * Weak references leave fragment lifetimes to the child fragment manager. The array length
         * of 4 is the page count that getCount() reports.
         */
        public final WeakReference<Fragment>[] fragmentRefs = new WeakReference[4];

        public MainPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public final int getCount() {
            return fragmentRefs.length;
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            // The base class may return a fragment the child fragment manager already holds, for
            // example after a restore. Recording it here keeps getItem from building a second
            // instance for that position.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            this.fragmentRefs[position] = new WeakReference(fragment);
            return fragment;
        }

        @Override
        public final Fragment getItem(int position) {
            WeakReference<Fragment> fragmentRef = this.fragmentRefs[position];
            Fragment fragment = fragmentRef == null ? null : fragmentRef.get();
            // A new page is built only when no live fragment is recorded. Each page gets its own
            // copy of this fragment's arguments, so changes one page makes to its bundle do not
            // reach the others.
            if (fragment == null) {
                Bundle args = new Bundle(MainFragment.this.getArguments());
                if (position == 0) {
                    fragment = new TabataListFragment();
                } else if (position == 1) {
                    fragment = new CustomWorkoutsFragment();
                } else if (position == 2) {
                    fragment = new StatisticsSummaryFragment();
                } else if (position == 3) {
                    fragment = new AppsFragment();
                }
                fragment.setArguments(args);
                this.fragmentRefs[position] = new WeakReference(fragment);
            }
            return fragment;
        }
    }

    /**
     * Keeps the toolbar title and the stored tab in step with the selected page; the scrolling
     * callbacks do nothing.
     */
    public class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
        public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
        public final void onPageScrollStateChanged(int state) {
        }

        @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
        public final void onPageSelected(int position) {
            if (position == 0) {
                setTitleRes(R.string.title_workouts);
            } else if (position == 1) {
                setTitleRes(R.string.title_custom);
            } else if (position == 2) {
                setTitleRes(R.string.title_statistics);
            } else if (position == 3) {
                // Opening the apps page records how many apps are currently listed.
                // onActivityCreated later compares this count to decide whether to open that page
                // first.
                AppSettings.getPreferences().edit().putInt("known_apps", AppPackages.APPS.length).apply();
                setTitleRes(R.string.title_apps);
            }
            setSubtitleRes(R.string.app_name);
            // Read back by onActivityCreated and onResume to restore the page.
            AppSettings.getNoSyncPreferences().edit().putInt("tab", position).apply();
        }
    }

    public class ActivationReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only the "app.activated" action refreshes the bar; other actions are ignored.
            if (!action.equals("app.activated")) {
                return;
            }
            updateBottomBar();
        }
    }

    public final ActivationReceiver activationReceiver = new ActivationReceiver();
    public final PageChangeListener pageChangeListener = new PageChangeListener();

    /**
     * Returns early when called before onCreateView has set bottomBar. When BillingHelper reports
     * a purchase, the bar is hidden. Otherwise it is shown with a white icon and title, a hidden
     * subtitle and a click handler that opens ActivationActivity.
     */
    public final void updateBottomBar() {
        View view = this.bottomBar;
        if (view == null) {
            return;
        }
        if (BillingHelper.isPurchased()) {
            view.setVisibility(View.GONE);
            return;
        }
        this.bottomBar.setVisibility(View.VISIBLE);
        ImageView icon = this.bottomBar.findViewById(R.id.icon);
        TextView title = this.bottomBar.findViewById(R.id.title);
        TextView subtitle = this.bottomBar.findViewById(R.id.subtitle);
        title.setTextColor(Color.WHITE);
        // The alpha byte 0x99 makes the white text partly transparent.
        subtitle.setTextColor(0x99ffffff);
        icon.setImageDrawable(BitmapCache.getTintedDrawable(R.drawable.activate, Color.WHITE));
        // When Program.activated is set, the title is a fixed literal string; otherwise it is the
        // activate string resource.
        if (Program.activated) {
            title.setText("\u0410\u043A\u0442\u0438\u0432\u0438\u0440\u043E\u0432\u0430\u0442\u044C \u0432 \u0420\u043E\u0441\u0441\u0438\u0438");
        } else {
            title.setText(R.string.activate);
        }
        subtitle.setVisibility(View.GONE);
        this.bottomBar.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                Activity activity = Program.getCurrentActivity();
                if (activity != null) {
                    Intent i = new Intent(activity, ActivationActivity.class);
                    // 9481 is the request code onActivityResult checks before refreshing the bar.
                    activity.startActivityForResult(i, 9481);
                }
            }
        });
    }

    /**
     * Tab indices 0 to 3 here line up with the pager positions built in getItem().
     */
    @Override // androidx.fragment.app.Fragment
    public final void onActivityCreated(Bundle savedInstanceState) {
        // The child fragment manager makes the pages belong to this fragment. setupWithViewPager
        // creates the tabs from the adapter, so getTabAt(0..3) only returns tabs after that call.
        MainPagerAdapter adapter = new MainPagerAdapter(getChildFragmentManager());
        this.viewPager.setAdapter(adapter);
        this.tabLayout.setupWithViewPager(this.viewPager);
        this.tabLayout.getTabAt(0).setIcon(BitmapCache.getTintedDrawable(R.drawable.timer_24, Color.WHITE));
        this.tabLayout.getTabAt(1).setIcon(BitmapCache.getTintedDrawable(R.drawable.custom_24, Color.WHITE));
        this.tabLayout.getTabAt(2).setIcon(BitmapCache.getTintedDrawable(R.drawable.list_24, Color.WHITE));
        this.tabLayout.getTabAt(3).setIcon(BitmapCache.getTintedDrawable(R.drawable.shop_24, Color.WHITE));
        super.onActivityCreated(savedInstanceState);
        // The listener is attached before setCurrentItem, so a page change made below updates the
        // title and stored tab.
        this.viewPager.addOnPageChangeListener(this.pageChangeListener);
        int tab;
        // After more than five runs, the apps page opens first when the stored app count differs
        // from AppPackages.APPS.length. The default of -1 means a user who never opened that page
        // also lands there. For example, a run count of 6 with no stored count gives tab 3;
        // otherwise the stored tab is used.
        if (AppSettings.getPreferences().getInt("app_run_count", 0) > 5
                && AppSettings.getPreferences().getInt("known_apps", -1) != AppPackages.APPS.length) {
            tab = 3;
        } else {
            tab = AppSettings.getNoSyncPreferences().getInt("tab", 0);
        }
        // A stored index beyond the tab count falls back to the first tab.
        if (tab >= this.tabLayout.getTabCount()) {
            tab = 0;
        }
        this.viewPager.setCurrentItem(tab);
        updateBottomBar();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("app.activated");
        // Registered with the local broadcast manager of the application context; onDetach
        // unregisters the same receiver there.
        LocalBroadcastManager.getInstance(Program.appContext).registerReceiver(this.activationReceiver, intentFilter);
    }

    @Override // androidx.fragment.app.Fragment
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for request 9481 refreshes the bar; every result still goes to
        // the base class.
        if (requestCode == 9481 && resultCode == Activity.RESULT_OK) {
            updateBottomBar();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override // androidx.fragment.app.Fragment
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, onCreateOptionsMenu is not called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override // androidx.fragment.app.Fragment
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.main, menu);
        menu.findItem(R.id.settings).setIcon(BitmapCache.getTintedDrawable(R.drawable.settings_24, Color.WHITE));
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        this.viewPager = view.findViewById(R.id.viewPager);
        this.tabLayout = view.findViewById(R.id.tabs);
        FrameLayout bottomBar = view.findViewById(R.id.bottomBar);
        this.bottomBar = bottomBar;
        // The like layout is added as the bar's child. updateBottomBar later looks up the icon,
        // title and subtitle by id under the bar.
        View likeView = inflater.inflate(R.layout.layout_like, bottomBar, false);
        this.bottomBar.addView(likeView);
        return view;
    }

    @Override // androidx.fragment.app.Fragment
    public final void onDetach() {
        LocalBroadcastManager.getInstance(Program.appContext).unregisterReceiver(this.activationReceiver);
        super.onDetach();
    }

    @Override // androidx.fragment.app.Fragment
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Other items go to the default handling. Settings opens SettingsActivity from the current
        // activity and reports the item as handled even when there is no activity.
        if (item.getItemId() != R.id.settings) {
            return super.onOptionsItemSelected(item);
        }
        Activity activity = Program.getCurrentActivity();
        if (activity != null) {
            activity.startActivity(new Intent(activity, SettingsActivity.class));
            return true;
        }
        return true;
    }

    @Override // androidx.fragment.app.Fragment
    public final void onResume() {
        super.onResume();
        // Running the page listener again with the stored tab restores the title and subtitle.
        // updateBottomBar picks up a purchase or activation made while the screen was away.
        int tab = AppSettings.getNoSyncPreferences().getInt("tab", 0);
        this.pageChangeListener.onPageSelected(tab);
        updateBottomBar();
    }
}
