/*
 * Shows the privacy policy in a WebView: onCreateView inflates the layout and keeps the WebView,
 * and onActivityCreated, which runs after it, enables JavaScript and loads the policy page.
 */
package com.talvenix.sportsprofile.fragments.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.talvenix.tabatatraining.R;

public class SettingsPrivacyFragment extends Fragment {
    private WebView privacy;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // An exception here is printed and swallowed, so the fragment still shows its layout.
        try {
            privacy.getSettings().setJavaScriptEnabled(true);
            privacy.loadUrl("https://app.example/privacy-policy/");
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
