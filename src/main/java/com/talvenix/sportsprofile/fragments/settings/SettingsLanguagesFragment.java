/*
 * Lists the app's languages and switches to the one tapped. The adapter builds a de-duplicated
 * Locale list from the AppRestarter.languages tags. Each row shows the locale's name in its own
 * language, with a check mark on AppRestarter.locale. ItemClickHelper routes row taps to
 * onItemClick, which stores the new locale and restarts the app through AppRestarter.restartApp.
 */
package com.talvenix.sportsprofile.fragments.settings;

import android.app.LocaleManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvenix.tabatatraining.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.AppRestarter;
import unnamed.ItemClickHelper;
import unnamed.ItemClickHelper.ItemClickListener;

public class SettingsLanguagesFragment extends Fragment implements ItemClickListener {
    /**
     * Kept for the fragment's lifetime; it links the list's item clicks to this fragment's
     * onItemClick.
     */
    private ItemClickHelper recyclerViewHelper;
    private RecyclerView list;
    private Adapter adapter;

    public static class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        List<Locale> locales = new ArrayList<>();

        public static class ItemHolder extends RecyclerView.ViewHolder {
            final TextView name;
            final View checked;

            public ItemHolder(View view) {
                super(view);
                name = view.findViewById(R.id.name);
                checked = view.findViewById(R.id.checked);
            }
        }

        /**
         * Tags are parsed with Locale.forLanguageTag and repeats are dropped by Locale.equals,
         * keeping first-seen order; for example the tags "en", "de", "en" give two rows.
         */
        public Adapter(String[] languages) {
            for (String tag : languages) {
                Locale locale = Locale.forLanguageTag(tag);
                if (!locales.contains(locale))
                    locales.add(locale);
            }
        }

        public Locale getItem(int index) {
            return locales.get(index);
        }

        @Override
        public int getItemCount() {
            return this.locales.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            ItemHolder itemHolder = (ItemHolder) viewHolder;
            Locale locale = this.locales.get(position);
            // The name is given in the locale's own language, for example "français" for French,
            // and its first character is upper-cased to give "Français".
            StringBuilder displayName = new StringBuilder(locale.getDisplayName(locale));
            displayName.setCharAt(0, Character.toUpperCase(displayName.charAt(0)));
            itemHolder.name.setText(displayName.toString());
            // INVISIBLE rather than GONE keeps the mark's space, so names line up whether checked
            // or not.
            itemHolder.checked.setVisibility(locale.equals(AppRestarter.locale) ? View.VISIBLE : View.INVISIBLE);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lang, parent, false));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built once in onCreate, so the same adapter and list are reused when the view is
        // recreated.
        adapter = new Adapter(AppRestarter.languages);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_languages, container, false);

        list = view.findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this.getActivity()));
        list.setAdapter(adapter);
        recyclerViewHelper = new ItemClickHelper(list, this);

        return view;
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View view, int position) {
        FragmentActivity activity = this.getActivity();
        Locale locale = adapter.getItem(position);
        // Tapping the current language does nothing, so no restart happens.
        if (AppRestarter.locale.equals(locale))
            return;
        try {
            // Below API 33 the tag is stored with commit so it is written before the restart. From
            // API 33 it is handed to the system's per-app language setting. Any exception is
            // printed and the app isn't restarted.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                SharedPreferences prefs = activity.getSharedPreferences("APP_LOCALE", Context.MODE_PRIVATE);
                prefs.edit().putString("lang", locale.toLanguageTag()).commit();
            } else {
                activity.getSystemService(LocaleManager.class).setApplicationLocales(LocaleList.forLanguageTags(locale.toLanguageTag()));
            }
            AppRestarter.restartApp(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
