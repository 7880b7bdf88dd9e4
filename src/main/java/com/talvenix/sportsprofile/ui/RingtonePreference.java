/*
 * A preference that holds a ringtone URI as a string. It reads the ringtone type and the
 * show-default and show-silent flags from XML attributes, and also serves as the picker's
 * activity-result callback. A confirmed pick passes through the change listener and is persisted;
 * a pick with no URI (silent) is stored as an empty string.
 */
package com.talvenix.sportsprofile.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.media.RingtoneManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.preference.Preference;

import com.talvenix.tabatatraining.R;

import unnamed.StyleableAttrs;

/**
 * Stores the chosen ringtone URI as a string. The picker result arrives through onActivityResult.
 */
public class RingtonePreference extends Preference implements ActivityResultCallback<ActivityResult> {
    /**
     * These three flags are fixed at construction and read by the notification screen when it
     * builds the picker intent.
     */
    public final boolean showDefault;
    public final boolean showSilent;
    public final int type;

    public RingtonePreference(Context context, AttributeSet attributeSet) throws Exception {
        super(context, attributeSet);
        // The ringtone type defaults to RingtoneManager.TYPE_RINGTONE, showDefault and showSilent
        // to true.
        try (TypedArray typedArray = context.obtainStyledAttributes(attributeSet, StyleableAttrs.ringtonePreference)) {
            this.type = typedArray.getInt(R.styleable.RingtonePreference_ringtoneType, RingtoneManager.TYPE_RINGTONE);
            this.showDefault = typedArray.getBoolean(R.styleable.RingtonePreference_showDefault, true);
            this.showSilent = typedArray.getBoolean(R.styleable.RingtonePreference_showSilent, true);
        }
    }

    @Override
    public final void onActivityResult(ActivityResult pickerResult) {
        // A cancelled picker leaves the stored value unchanged.
        if (pickerResult.getResultCode() == Activity.RESULT_OK) {
            Intent intent = pickerResult.getData();
            // Starts empty and becomes the URI only when one was picked, so choosing silent stores
            // "".
            String value = "";
            if (intent != null) {
                Uri uri = intent.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
                String newValue = uri != null ? uri.toString() : value;
                // The change listener sees the same string that will be stored and can veto it; on
                // false nothing is persisted. A result with no data intent also stores nothing.
                if (callChangeListener(newValue)) {
                    if (uri != null) {
                        value = uri.toString();
                    }
                    persistString(value);
                }
            }
        }
    }

    /**
     * Public, so that the notification screen can hand the stored URI to the picker.
     */
    @Override
    public final String getPersistedString(String defaultReturnValue) {
        return super.getPersistedString(defaultReturnValue);
    }

    @Override
    public final Object onGetDefaultValue(TypedArray typedArray, int index) {
        // The XML default is read as a plain string.
        return typedArray.getString(index);
    }

    @Override
    public final void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
        // The XML default is written only when nothing is persisted yet, and an empty default
        // writes nothing. Parsing and re-stringifying it stores the URI in Uri's string form.
        if (!restorePersistedValue) {
            String defaultUri = (String) defaultValue;
            if (!TextUtils.isEmpty(defaultUri)) {
                Uri uri = Uri.parse(defaultUri);
                persistString(uri != null ? uri.toString() : "");
            }
        }
    }
}
