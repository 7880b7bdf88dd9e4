/*
 * Builds the settings screen's header list. It reads headers from the pref_headers XML resource,
 * then inserts a cloud-sync entry and a subscriptions entry at fixed positions. onCreate sets the
 * theme and the toolbar flag before the base class runs. Parsing skips to the first start tag and
 * requires a preference-headers root. Each header element becomes a Header with a title, icon and
 * fragment, and any other element is skipped together with its subtree. A parse error is printed
 * and ends parsing, but the two extra headers are still inserted.
 */
package com.talvenix.tabatatraining.activities;

import android.content.Intent;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.net.Uri;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.util.Xml;

import com.talvenix.sportsprofile.activities.SettingsActivityBase;
import com.talvenix.sportsprofile.fragments.settings.SettingsCloudFragment;
import com.talvenix.tabatatraining.R;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;

import unnamed.StyleableAttrs;
import unnamed.ThemeHelper;

public class SettingsActivity extends SettingsActivityBase {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The theme and useToolbar are both set before super.onCreate, so they are in place before
        // the base class sets itself up.
        ThemeHelper.applyTheme(this);
        useToolbar = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void addHeaders(ArrayList headers) {
        try (XmlResourceParser xml = getResources().getXml(R.xml.pref_headers)) {
            AttributeSet attrs = Xml.asAttributeSet(xml);
            int type;
            // Skips the prolog until the first start tag. If the document ends first, getName
            // returns null, so the root check below throws and the catch ends parsing.
            while ((type = xml.next()) != XmlPullParser.END_DOCUMENT
                    && type != XmlPullParser.START_TAG) {
            }

            String nodeName = xml.getName();
            if (!"preference-headers".equals(nodeName)) {
                throw new RuntimeException(
                        "XML document must start with <preference-headers> tag; found"
                                + nodeName + " at " + xml.getPositionDescription());
            }

            // The loop runs until the end tag at the root's own depth, so end tags of nested
            // elements do not stop it.
            final int outerDepth = xml.getDepth();
            while ((type = xml.next()) != XmlPullParser.END_DOCUMENT
                    && (type != XmlPullParser.END_TAG || xml.getDepth() > outerDepth)) {
                // Only start tags go on to be handled. Closing tags of children and whitespace
                // text are passed over.
                if (type == XmlPullParser.END_TAG || type == XmlPullParser.TEXT) {
                    continue;
                }

                nodeName = xml.getName();
                if ("header".equals(nodeName)) {
                    Header header = new Header();
                    try (TypedArray sa = obtainStyledAttributes(attrs, StyleableAttrs.preferenceHeader)) {
                        // The title is either a string resource, kept as its id, or a literal
                        // string.
                        TypedValue tv = sa.peekValue(R.styleable.PreferenceHeader_title);
                        // A title of any other type, or no title, leaves both title fields unset.
                        if (tv != null && tv.type == TypedValue.TYPE_STRING) {
                            if (tv.resourceId != 0) {
                                header.titleRes = tv.resourceId;
                            } else {
                                header.title = tv.string;
                            }
                        }
                        // A missing icon gives 0, and a missing fragment gives null.
                        header.iconRes = sa.getResourceId(R.styleable.PreferenceHeader_icon, 0);
                        header.fragment = sa.getString(R.styleable.PreferenceHeader_fragment);
                    }
                    headers.add(header);
                } else {
                    // Reads forward to this element's matching end tag, so children of an unknown
                    // element are never taken for headers.
                    int depth = xml.getDepth();
                    while ((type = xml.next()) != XmlPullParser.END_DOCUMENT
                            && (type != XmlPullParser.END_TAG || xml.getDepth() > depth)) {
                    }
                }
            }
        } catch (Exception e) {
            // Headers added before the error stay in the list.
            e.printStackTrace();
        }

        Header cloudHeader = new Header();
        cloudHeader.titleRes = R.string.pref_cloud_sync;
        cloudHeader.iconRes = R.drawable.cloud_24;
        cloudHeader.fragment = SettingsCloudFragment.class.getName();
        // Puts the cloud entry third. The list must already hold at least two headers for index 2
        // to be valid.
        headers.add(2, cloudHeader);

        // This header carries an intent and no fragment, so choosing it opens the store's
        // subscription page instead of a settings pane.
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/account/subscriptions"));
        Header subscriptionsHeader = new Header();
        subscriptionsHeader.titleRes = R.string.subscriptions;
        subscriptionsHeader.iconRes = R.drawable.subscriptions_24;
        subscriptionsHeader.intent = intent;
        // Index 5 counts the cloud entry inserted above, so this becomes the sixth header.
        headers.add(5, subscriptionsHeader);
    }
}
