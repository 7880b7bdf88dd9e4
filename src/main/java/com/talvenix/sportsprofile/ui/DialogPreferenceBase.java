/*
 * Base for dialog preferences whose dialog is shown by the nested PreferenceDialog fragment.
 * showDialog passes the preference key as an argument, targets the settings fragment and shows the
 * dialog. The dialog fragment resolves the preference from that key and forwards view binding and
 * closing to the subclass hooks onBindCustomView and onDialogClosed, which do nothing here.
 */
package com.talvenix.sportsprofile.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.DialogPreference;
import androidx.preference.PreferenceDialogFragmentCompat;

import com.talvenix.sportsprofile.fragments.settings.SettingsUserFragment;

public class DialogPreferenceBase extends DialogPreference {
    public DialogPreferenceBase(Context context) {
        super(context);
    }

    public DialogPreferenceBase(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public DialogPreferenceBase(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public DialogPreferenceBase(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
    }

    /**
     * Hook for subclasses to fill the dialog view, called right after the framework has bound it.
     */
    public void onBindCustomView(View view) {
    }

    /**
     * Hook for subclasses; positiveResult tells whether the positive button closed the dialog.
     */
    public void onDialogClosed(boolean positiveResult) {
    }

    public final void showDialog(SettingsUserFragment fragment) {
        PreferenceDialogFragmentCompat dialog = new PreferenceDialog();
        Bundle bundle = new Bundle(1);
        // PreferenceDialogFragmentCompat looks up its preference from the "key" argument through
        // its target fragment, which PreferenceFragmentCompat serves, so both the argument and the
        // target below are required.
        bundle.putString("key", getKey());
        dialog.setArguments(bundle);
        dialog.setTargetFragment(fragment, 0);
        dialog.show(fragment.getParentFragmentManager(), "");
    }

    public static class PreferenceDialog extends PreferenceDialogFragmentCompat {
        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            Dialog dialog = super.onCreateDialog(savedInstanceState);
            // Removes any show listener the superclass set, so nothing extra runs when the dialog
            // appears.
            dialog.setOnShowListener(null);
            return dialog;
        }

        @Override
        public final void onBindDialogView(View view) {
            super.onBindDialogView(view);
            ((DialogPreferenceBase) getPreference()).onBindCustomView(view);
        }

        @Override
        public final void onDialogClosed(boolean positiveResult) {
            ((DialogPreferenceBase) getPreference()).onDialogClosed(positiveResult);
        }

        @Override
        public final void onPrepareDialogBuilder(AlertDialog.Builder builder) {
            // The builder keeps its default setup.
        }

        @Override
        public final void onClick(DialogInterface dialogInterface, int which) {
            // Records which button was clicked.
            super.onClick(dialogInterface, which);
        }
    }
}
