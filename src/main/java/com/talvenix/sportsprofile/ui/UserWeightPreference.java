/*
 * Edits the user's body weight in a preference dialog as a whole number plus one tenths digit, in
 * kilograms or pounds. The weight field always holds kilograms. onBindCustomView loads it,
 * readWeightFromPickers converts the wheels back to kilograms on every change, and updatePickers
 * converts it into the chosen units for display. On OK, onDialogClosed saves the units and the
 * kilogram value, and hands that value to any change listener.
 */
package com.talvenix.sportsprofile.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.talvenix.tabatatraining.R;

import unnamed.UserProfile;
import unnamed.AppSettings;

public class UserWeightPreference extends DialogPreferenceBase {
	/**
	 * Holds "kg" or "lb"; anything other than "lb" is shown and read as kilograms.
	 */
	public String units;
	public float weight;

	public RadioGroup unitsGroup;
	public NumberPicker primaryPicker;
	public NumberPicker secondaryPicker;
	public TextView unitsLabel;

	public UserWeightPreference(Context context, AttributeSet attrs) {
		super(context, attrs);

		setDialogLayoutResource(R.layout.pref_fragment_user_weight);
		setDialogTitle(getContext().getString(R.string.pref_title_weight));
		setPositiveButtonText(getContext().getString(android.R.string.ok));
		setNegativeButtonText(getContext().getString(android.R.string.cancel));
		setDialogIcon(null);
	}

	@Override
	public final void onBindCustomView(View view) {
		units = AppSettings.getWeightUnits();
		weight = AppSettings.getWeight();
		// Zero means no weight has been saved, so the dialog opens at 70 kg.
		if (weight == 0.0f)
			weight = 70.0f;

		unitsGroup = view.findViewById(R.id.units);
		RadioButton unitsKg = view.findViewById(R.id.units1);
		RadioButton unitsLb = view.findViewById(R.id.units2);

		primaryPicker = view.findViewById(R.id.picker1);
		secondaryPicker = view.findViewById(R.id.picker2);
		unitsLabel = view.findViewById(R.id.unitsLabel);

		unitsKg.setText(R.string.pref_weight_units_kilograms);
		unitsLb.setText(R.string.pref_weight_units_pounds);
		// Changing units redraws the pickers from weight without rounding it, since setValue does
		// not fire the value-changed listeners.
		unitsGroup.setOnCheckedChangeListener((group, checkedId) -> {
			int checkedButtonId = group.getCheckedRadioButtonId();
			if (checkedButtonId == R.id.units1) {
				units = "kg";
			} else if (checkedButtonId == R.id.units2) {
				units = "lb";
			}
			updatePickers();
		});

		primaryPicker.setOnValueChangedListener((picker, oldVal, newVal) -> readWeightFromPickers());
		secondaryPicker.setOnValueChangedListener((picker, oldVal, newVal) -> readWeightFromPickers());

		updatePickers();
	}

	@Override
	public final void onDialogClosed(boolean positiveResult) {
		if (positiveResult) {
			UserProfile.put("weightUnits", units);
			UserProfile.put("weight", weight);

			if (getOnPreferenceChangeListener() != null)
				getOnPreferenceChangeListener().onPreferenceChange(this, weight);
		}
	}

	public final void readWeightFromPickers() {
		weight = primaryPicker.getValue();
		// Joins the wheels as the whole part plus tenths, then converts pounds to kilograms: 154
		// and 3 in lb give 154.3 × 0.45359236 ≈ 69.99 kg.
		weight += (secondaryPicker.getValue() / 10.0f);
		if ("lb".equals(units)) {
			weight *= 0.45359236f;
		}
	}

	public final void updatePickers() {
		if ("lb".equals(units)) {
			// For example, 70 kg is about 154.32 lb, so tenths is 1543 and the wheels show 154 and
			// 3.
			float pounds = weight / 0.45359236f;
			// round once to tenths so a fraction like .96 carries into the whole part
			int tenths = Math.round(pounds * 10.0f);

			unitsGroup.check(R.id.units2);

			primaryPicker.setMinValue(1);
			primaryPicker.setMaxValue(1000);
			primaryPicker.setValue(tenths / 10);

			secondaryPicker.setMinValue(0);
			secondaryPicker.setMaxValue(9);
			secondaryPicker.setValue(tenths % 10);

			unitsLabel.setText(R.string.units_lb);
		} else {
			// For example, 70.0 kg gives 700 tenths, shown as 70 and 0.
			int tenths = Math.round(weight * 10.0f);

			unitsGroup.check(R.id.units1);

			primaryPicker.setMinValue(1);
			primaryPicker.setMaxValue(450);
			primaryPicker.setValue(tenths / 10);

			secondaryPicker.setMinValue(0);
			secondaryPicker.setMaxValue(9);
			secondaryPicker.setValue(tenths % 10);

			unitsLabel.setText(R.string.units_kg);
		}
	}
}
