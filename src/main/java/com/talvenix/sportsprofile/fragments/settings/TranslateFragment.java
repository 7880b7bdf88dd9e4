/*
 * Shows the translation settings screen. Tapping anywhere in the inflated layout opens a
 * translation web page in whatever app handles ACTION_VIEW. Once the host activity exists, the
 * fragment sets a subtitle on that activity's toolbar.
 */
package com.talvenix.sportsprofile.fragments.settings;

import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import com.talvenix.tabatatraining.R;

public class TranslateFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_translate, container, false);
        // The listener is set on the root view, so the whole layout is one tap target rather than
        // a single button.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openTranslateSite();
            }
        });
        return view;
    }

    private void openTranslateSite() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://translate.example"));
        startActivity(intent);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Toolbar toolbar = getActivity().findViewById(R.id.toolbar);
        // The host activity may have no view with this id, in which case the subtitle is skipped.
        if (toolbar != null) {
            toolbar.setSubtitle("Translate");
        }
    }
}
