/*
 * Shows a disclosure web page in a WebView. onCreateView inflates the layout and keeps the
 * WebView. onActivityCreated, which runs after it, sets the toolbar subtitle and loads the page
 * with JavaScript enabled.
 */
package com.talvenix.sportsprofile.fragments.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.talvenix.tabatatraining.R;

public class LimitedUseDisclosureFragment extends Fragment {

    private WebView privacy;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The toolbar belongs to the host activity; the null check covers hosts whose layout has
        // none.
        Toolbar toolbar = getActivity().findViewById(R.id.toolbar);
        if (toolbar != null)
            toolbar.setSubtitle(R.string.limited_use_disclosure);

        // Any exception from configuring or loading the WebView is only printed, leaving the page
        // unloaded.
        try {
            privacy.getSettings().setJavaScriptEnabled(true);
            privacy.loadUrl("https://disclosures.example/limited-use-disclosure/");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_privacy, container, false);

        privacy = view.findViewById(R.id.privacy);

        return view;
    }
}
