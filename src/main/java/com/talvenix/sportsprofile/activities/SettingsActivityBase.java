/*
 * Sets up a settings screen with the toolbar as its action bar, showing the settings title and the
 * app's version name as the subtitle. When the launching intent carries no
 * ":android:show_fragment" extra, the subclass fills headers through addHeaders. HeadersFragment
 * then shows them in a sliding two-pane layout, and HeadersFragmentImpl turns each Header into a
 * Preference row. When the extra is present, the fragment class it names is instantiated and shown
 * instead. The header list is handed by reference from the activity to both fragments. The action
 * bar title follows the opened header and returns to the settings title when the detail pane
 * closes.
 */
package com.talvenix.sportsprofile.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceHeaderFragmentCompat;
import androidx.preference.PreferenceScreen;
import androidx.slidingpanelayout.widget.SlidingPaneLayout;

import com.talvenix.tabatatraining.R;

import java.util.ArrayList;

import unnamed.ToolbarActivity;

public abstract class SettingsActivityBase extends ToolbarActivity {
    /**
     * Filled only on the header path of onCreate, then passed as the same object (not a copy) to
     * HeadersFragment and from there to HeadersFragmentImpl.
     */
    public final ArrayList<Header> headers = new ArrayList<>();

    /**
     * A nonzero titleRes wins over title. An iconRes of 0 means no icon, and a null fragment or
     * intent is left unset.
     */
    public static final class Header {
        public int iconRes;
        public int titleRes;
        public CharSequence title;
        public String fragment;
        public Intent intent;
    }

    @Override
    public final void onApplyThemeResource(Resources.Theme theme, int resId, boolean first) {
        // Passing true forces the style's attributes to override values already in the theme; the
        // first flag is ignored and the base implementation is not called.
        theme.applyStyle(resId, true);
    }

    public static class HeadersFragment extends PreferenceHeaderFragmentCompat {
        /**
         * Assigned by the activity right after construction and forwarded unchanged to the header
         * list pane; a null value yields an empty header screen.
         */
        public ArrayList<Header> headers;

        @Override
        public final boolean onPreferenceStartFragment(PreferenceFragmentCompat caller, Preference pref) {
            // The chosen header's title becomes the action bar title before the base class opens
            // its fragment; getActivity can be null when the fragment is detached, hence the
            // checks.
            CharSequence title = pref.getTitle();
            ToolbarActivity activity = (ToolbarActivity) getActivity();
            if (activity != null) {
                ActionBar actionBar = activity.getSupportActionBar();
                if (actionBar != null) {
                    actionBar.setTitle(title);
                }
            }
            return super.onPreferenceStartFragment(caller, pref);
        }

        @Override
        public final HeadersFragmentImpl onCreatePreferenceHeader() {
            // The base class calls this to build the header list pane, so the list must already be
            // set on this fragment when that happens.
            HeadersFragmentImpl fragment = new HeadersFragmentImpl();
            fragment.headers = headers;
            return fragment;
        }

        @Override
        public final void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // The cast requires the fragment's root view to be a SlidingPaneLayout.
            SlidingPaneLayout slidingPaneLayout = (SlidingPaneLayout) requireView();
            slidingPaneLayout.addPanelSlideListener(new SlidingPaneLayout.SimplePanelSlideListener() {
                @Override
                public void onPanelClosed(View view) {
                    // Back on the header list, the settings title replaces any title set in
                    // onPreferenceStartFragment.
                    String title = getContext().getString(R.string.title_settings);
                    ToolbarActivity activity = (ToolbarActivity) getActivity();
                    if (activity != null) {
                        ActionBar actionBar = activity.getSupportActionBar();
                        if (actionBar != null) {
                            actionBar.setTitle(title);
                        }
                    }
                }
            });
        }

        public static class HeadersFragmentImpl extends PreferenceFragmentCompat {
            public ArrayList<Header> headers;

            @Override
            public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
                // The screen is built in code rather than from XML; with null headers it stays
                // empty but is still installed.
                PreferenceScreen root = getPreferenceManager().createPreferenceScreen(getContext());

                if (headers != null) {
                    for (Header header : headers) {
                        Preference pref = new Preference(getContext());
                        if (header.titleRes != 0) {
                            pref.setTitle(header.titleRes);
                        } else {
                            pref.setTitle(header.title);
                        }
                        if (header.iconRes != 0) {
                            pref.setIcon(header.iconRes);
                        }
                        // A fragment class name makes the row open that fragment through
                        // onPreferenceStartFragment; an intent is started on click instead when no
                        // fragment is set.
                        if (header.fragment != null) {
                            pref.setFragment(header.fragment);
                        }
                        if (header.intent != null) {
                            pref.setIntent(header.intent);
                        }
                        root.addPreference(pref);
                    }
                }
                setPreferenceScreen(root);
            }
        }
    }

    /**
     * Subclasses append Header objects to target; it is called once per onCreate and only when no
     * fragment is named in the intent.
     */
    public abstract void addHeaders(ArrayList target);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must provide R.id.toolbar and R.id.fragment_container, which are looked up
        // below.
        this.setContentView(R.layout.activity_settings_2);

        Toolbar toolbar = findViewById(R.id.toolbar);

        // Install the toolbar as the activity's action bar
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setTitle(R.string.title_settings);
            // If the package lookup fails, the exception is only printed and the subtitle is left
            // unset.
            try {
                String versionName = getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
                actionBar.setSubtitle(versionName);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        // The extra holds a fully qualified fragment class name; its absence selects the header
        // list.
        if (getIntent().getStringExtra(":android:show_fragment") == null) {
            // No fragment in intent: create and show the fragment with headers
            addHeaders(headers);
            FragmentManager fragmentManager = getSupportFragmentManager();
            HeadersFragment fragment = new HeadersFragment();
            fragment.headers = headers;
            fragmentManager.beginTransaction().replace(R.id.fragment_container, fragment).commit();
        } else {
            // Fragment in intent: show it instead
            FragmentManager fragmentManager = getSupportFragmentManager();
            // Fragment.instantiate creates the class by reflection through its no-argument
            // constructor and throws if the class can't be found or created.
            Fragment fragment = Fragment.instantiate(this, getIntent().getStringExtra(":android:show_fragment"));
            fragmentManager.beginTransaction().replace(R.id.fragment_container, fragment).commit();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate is routed to onBackPressed, so it behaves exactly like
        // the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
