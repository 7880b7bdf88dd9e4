package com.talvenix.sportsprofile.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.preference.PreferenceScreen;

import com.talvenix.tabatatraining.R;

import java.util.ArrayList;

import unnamed.ActionBar;
import unnamed.ActionBarDelegate;
import unnamed.BaseActivity2;
import unnamed.BaseHeadersFragment;
import unnamed.ContextDrawables;
import unnamed.FragmentManagerHost;
import unnamed.HeaderListView;
import unnamed.Logger2;
import unnamed.ToolbarActionBar;
import unnamed.ToolbarActivity;
import unnamed.WindowDecorActionBar;

/**
 * Base for the settings screen. It shows either the header list that subclasses fill through
 * addHeaders, or the single fragment whose class name arrives in the ":android:show_fragment"
 * extra.
 */
public abstract class SettingsActivityBase extends ToolbarActivity {
    /**
     * Filled only in onCreate and only when no fragment extra is present. It is handed by
     * reference to HeadersFragment and HeadersFragmentImpl, so they all read this same list.
     */
    public final ArrayList<Header> headers = new ArrayList<>();

    /**
     * A nonzero titleRes wins over title. An iconRes of 0 means no icon, and a null summary or
     * intent is left unset.
     */
    public static final class Header {
        public int iconRes;
        public int titleRes;
        public CharSequence title;
        public String summary;
        public Intent intent;
    }

    /**
     * Passing true forces the style over attributes the theme already holds.
     */
    @Override
    public final void onApplyThemeResource(Resources.Theme theme, int resId, boolean first) {
        theme.applyStyle(resId, true);
    }

    public static class HeadersFragment extends BaseHeadersFragment {
        public ArrayList<Header> headers;

        /**
         * Puts the chosen preference's title in the action bar before navigating. Nothing happens
         * if the activity or its action bar is absent.
         */
        @Override
        public final boolean onPreferenceStartFragment(PreferenceFragmentCompat caller, Preference pref) {
            CharSequence title = pref.o;
            BaseActivity2 activity = (BaseActivity2) getActivity();
            if (activity != null) {
                ActionBar actionBar = activity.getSupportActionBar();
                if (actionBar != null) {
                    actionBar.setTitle(title);
                }
            }
            return super.onPreferenceStartFragment(caller, pref);
        }

        @Override
        public final HeadersFragmentImpl createPreferenceFragment() {
            HeadersFragmentImpl fragment = new HeadersFragmentImpl();
            fragment.headers = headers;
            return fragment;
        }

        @Override
        public final void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // The cast requires the fragment's root view to be a HeaderListView.
            HeaderListView headerListView = (HeaderListView) requireView();
            headerListView.listeners.add(new HeaderListView.OnHeaderClickListener() {
                @Override
                public void onHeaderClick(View view) {
                    // A header click puts the settings title back in place of any title set in
                    // onPreferenceStartFragment.
                    String title = getContext().getString(R.string.title_settings);
                    BaseActivity2 activity = (BaseActivity2) getActivity();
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

            /**
             * Builds the screen in code, one preference per header, in list order. A null list
             * gives an empty screen.
             */
            @Override
            public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
                PreferenceManager preferenceManager = getPreferenceManager();
                Context context = getContext();
                PreferenceScreen root = new PreferenceScreen(context, null);
                root.p(preferenceManager);

                if (headers != null) {
                    for (Header header : headers) {
                        Preference pref = new Preference(getContext());
                        if (header.titleRes != 0) {
                            String title = pref.h.getString(header.titleRes);
                            // o is assigned and m() called only when the text differs.
                            if (!TextUtils.equals(title, pref.o)) {
                                pref.o = title;
                                pref.m();
                            }
                        } else {
                            if (!TextUtils.equals(header.title, pref.o)) {
                                pref.o = header.title;
                                pref.m();
                            }
                        }
                        if (header.iconRes != 0) {
                            Drawable icon = ContextDrawables.load(pref.h, header.iconRes);
                            // Same change-only pattern for the icon. q is zeroed here and then set
                            // to iconRes whether or not the drawable changed.
                            if (pref.r != icon) {
                                pref.r = icon;
                                pref.q = 0;
                                pref.m();
                            }
                            pref.q = header.iconRes;
                        }
                        if (header.summary != null) {
                            pref.u = header.summary;
                        }
                        if (header.intent != null) {
                            pref.t = header.intent;
                        }
                        root.G(pref);
                    }
                }
                setPreferenceScreen(root);
            }
        }
    }

    /**
     * Subclasses append their headers to target. It runs once per onCreate, and only when no
     * fragment extra is given.
     */
    public abstract void addHeaders(ArrayList target);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_settings_2);

        Toolbar toolbar = findViewById(R.id.toolbar);

        // Install the toolbar as the activity's action bar
        ActionBarDelegate delegate = (ActionBarDelegate) getDelegate();
        Object host = delegate.host;
        // The toolbar swap happens only for an Activity host. The title and fragment steps below
        // run either way.
        if (host instanceof Activity) {
            delegate.initActionBar();
            ActionBar currentActionBar = delegate.actionBar;
            // A decor action bar conflicts with the toolbar. This return leaves onCreate entirely,
            // so no subtitle is set and no fragment is added.
            if (currentActionBar instanceof WindowDecorActionBar) {
                Logger2.reportError("This Activity already has an action bar supplied by the window decor. Do not request Window.FEATURE_SUPPORT_ACTION_BAR and set windowActionBar to false in your theme to use a Toolbar instead.");
                return;
            }
            // The old action bar is destroyed and cleared before the toolbar-backed one replaces
            // it.
            delegate.menuInflater = null;
            if (currentActionBar != null) {
                currentActionBar.onDestroy();
            }
            delegate.actionBar = null;
            if (toolbar != null) {
                ToolbarActionBar toolbarActionBar = new ToolbarActionBar(toolbar, ((Activity) host).getTitle(), delegate.windowCallback);
                delegate.actionBar = toolbarActionBar;
                delegate.windowCallback.actionBarCallback = toolbarActionBar.menuCallback;
                toolbar.setBackInvokedCallbackEnabled(true);
            } else {
                // Without a toolbar the action bar stays null, so the title block below is
                // skipped.
                delegate.windowCallback.actionBarCallback = null;
            }
            // Rebuilds the options menu against the new action bar.
            delegate.invalidateOptionsMenu();
        }

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setTitle(R.string.title_settings);
            // Shows the version name as subtitle. If the package lookup fails, the trace is
            // printed and there is no subtitle.
            try {
                String versionName = getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
                actionBar.setSubtitle(versionName);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        if (getIntent().getStringExtra(":android:show_fragment") == null) {
            // No fragment in intent: create and show the fragment with headers
            addHeaders(headers);
            FragmentManagerHost fragmentManager = getFragmentManagerHost();
            androidx.fragment.app.a fragments = new androidx.fragment.app.a(fragmentManager);
            HeadersFragment fragment = new HeadersFragment();
            fragment.headers = headers;
            fragments.e(fragment, R.id.fragment_container);
            fragments.g(false);
        } else {
            // Fragment in intent: show it instead
            FragmentManagerHost fragmentManager = getFragmentManagerHost();
            androidx.fragment.app.a fragments = new androidx.fragment.app.a(fragmentManager);
            // In this branch addHeaders is never called, so headers stays empty.
            Fragment fragment = Fragment.instantiate(this, getIntent().getStringExtra(":android:show_fragment"));
            fragments.e(fragment, R.id.fragment_container);
            fragments.g(false);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The home/up button behaves like back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
