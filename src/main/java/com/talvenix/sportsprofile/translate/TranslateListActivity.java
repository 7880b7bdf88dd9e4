/*
 * Shows a screen that lists each source string next to its translation in the app's current
 * locale, with missing translations flagged. onCreate sets up the toolbar, attaches the adapter,
 * then starts TranslationData.loadTranslations and refreshes the list when that task ends. The
 * adapter reads its row count and rows from TranslationData's static state. Each row shows an
 * optional comment, the source text, and the first translation found for the source's key, or a
 * red "UNTRANSLATED" marker.
 */
package com.talvenix.sportsprofile.translate;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bolts.Continuation;
import bolts.Task;

import com.talvenix.tabatatraining.R;

import unnamed.AppRestarter;

import org.json.JSONObject;

public class TranslateListActivity extends AppCompatActivity {
    /**
     * Created at construction so the list can be attached and drawn, possibly empty, before any
     * strings have loaded.
     */
    private TranslationAdapter adapter = new TranslationAdapter();
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_translate_list);

        setSupportActionBar(findViewById(R.id.toolbar));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            // The language name is rendered in the locale itself, so a French locale gives "Lang:
            // français".
            actionBar.setSubtitle(String.format(AppRestarter.locale, "Lang: %s", AppRestarter.locale.getDisplayLanguage(AppRestarter.locale)));
        }

        recyclerView = findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // Refresh the list once the strings have been loaded
        TranslationData.loadTranslations().continueWith(new Continuation<Void, Object>() {
            // Bolts runs a continueWith continuation whether the load succeeded or failed, and the
            // UI-thread executor below lets it touch views.
            @Override
            public Object then(Task<Void> task) {
                // The adapter keeps no data of its own: count and rows are read from
                // TranslationData on every call, so a full refresh is the only way loaded
                // strings reach the list.
                adapter.notifyDataSetChanged();
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    private static class TranslationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            return TranslationData.getCount();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the row view to itself.
            return new TranslationViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_translation_string, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            TranslationViewHolder viewHolder = (TranslationViewHolder) holder;
            // Position indexes the same source list whose size getItemCount reports.
            JSONObject source = TranslationData.getSourceString(position);

            String comment = source.optString("comment");
            viewHolder.commentView.setText(comment);
            // optString returns "" for a missing "comment" key, so rows without one hide the view
            // and take up no space.
            viewHolder.commentView.setVisibility(TextUtils.isEmpty(comment) ? View.GONE : View.VISIBLE);

            viewHolder.englishView.setText(source.optString("text"));

            String key = source.optString("key");
            // A null result means the key has no translation yet.
            JSONObject translationObj = TranslationData.getFirstTranslationByKey(key);
            if (translationObj != null) {
                viewHolder.translationView.setText(translationObj.optString("text"));
                // Both branches set the colour because holders are recycled: otherwise a row that
                // once showed red would keep red for a translated string.
                viewHolder.translationView.setTextColor(Color.DKGRAY);
            } else {
                viewHolder.translationView.setText("UNTRANSLATED");
                viewHolder.translationView.setTextColor(Color.RED);
            }
        }

        private static class TranslationViewHolder extends RecyclerView.ViewHolder {
            final TextView commentView;
            final TextView englishView;
            final TextView translationView;

            /**
             * The three views are found once per holder, so binding never searches the view tree.
             */
            TranslationViewHolder(View itemView) {
                super(itemView);
                commentView = itemView.findViewById(R.id.comment);
                englishView = itemView.findViewById(R.id.en);
                translationView = itemView.findViewById(R.id.trans);
            }
        }
    }
}
