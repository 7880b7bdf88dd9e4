/*
 * Edits the user's height in a preference dialog, either as centimeters on one picker or as feet
 * plus inches on two. onBindCustomView loads the saved height into the height field, which stays
 * in centimeters whatever the units are. It then wires the radio group and pickers and calls
 * updatePickers to show that height. Every picker change calls readHeightFromPickers, which
 * rebuilds height from the wheels. On OK, onDialogClosed saves the units and the height in meters,
 * and passes centimeters to any change listener.
 */
package com.talvenix.sportsprofile.ui;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.talvenix.tabatatraining.R;

import java.lang.reflect.Field;
import java.util.Locale;

import unnamed.UserProfile;
import unnamed.AppSettings;

public class UserHeightPreference extends DialogPreferenceBase {
	/**
	 * Holds "cm" or "ft"; the pickers treat any value other than "ft" as centimeters.
	 */
	public String units;
	/**
	 * Height in centimeters; the stored value is in meters, hence the factor of 100 here and in
	 * onDialogClosed.
	 */
	public float height;

	public RadioGroup unitsGroup;
	public NumberPicker primaryPicker;
	public NumberPicker secondaryPicker;

	public UserHeightPreference(Context context, AttributeSet attrs) {
		super(context, attrs);

		setDialogLayoutResource(R.layout.pref_fragment_user_height);
		setDialogTitle(getContext().getString(R.string.pref_title_height));
		setPositiveButtonText(getContext().getString(android.R.string.ok));
		setNegativeButtonText(getContext().getString(android.R.string.cancel));
		setDialogIcon(null);
	}

	@Override
	public final void onBindCustomView(View view) {
		units = AppSettings.getHeightUnits();
		height = AppSettings.getHeight() * 100.0f;
		// A stored zero means no height has been saved yet, so the dialog opens at 170 cm.
		if (height == 0.0f)
			height = 170.0f;

		unitsGroup = view.findViewById(R.id.units);
		RadioButton unitsCm = view.findViewById(R.id.units1);
		RadioButton unitsFt = view.findViewById(R.id.units2);

		primaryPicker = view.findViewById(R.id.picker1);
		secondaryPicker = view.findViewById(R.id.picker2);

		unitsCm.setText(R.string.pref_height_units_centimeters);
		unitsFt.setText(R.string.pref_height_units_feet);
		// Switching units only redraws the pickers from height without rounding it, because
		// setValue on a NumberPicker does not fire the value-changed listeners.
		unitsGroup.setOnCheckedChangeListener((group, checkedId) -> {
			int checkedButtonId = group.getCheckedRadioButtonId();
			if (checkedButtonId == R.id.units1) {
				units = "cm";
			} else if (checkedButtonId == R.id.units2) {
				units = "ft";
			}
			updatePickers();
		});

		primaryPicker.setOnValueChangedListener((picker, oldVal, newVal) -> readHeightFromPickers());
		secondaryPicker.setOnValueChangedListener((picker, oldVal, newVal) -> readHeightFromPickers());

		updatePickers();
	}

	@Override
	public final void onDialogClosed(boolean positiveResult) {
		if (positiveResult) {
			UserProfile.put("heightUnits", units);
			UserProfile.put("height", height / 100.0f);

			if (getOnPreferenceChangeListener() != null)
				getOnPreferenceChangeListener().onPreferenceChange(this, height);
		}
	}

	public final void readHeightFromPickers() {
		// In centimeters the primary wheel is the whole value. In feet it is replaced by the inch
		// total: for example, 5 ft 10 in gives 70 in, which is 177.8 cm.
		height = primaryPicker.getValue();
		if ("ft".equals(units)) {
			int inch = primaryPicker.getValue() * 12 + secondaryPicker.getValue();
			height = inch * 2.54f;
		}
	}

	public static void clearTextFilters(NumberPicker picker) {
		final Field inputTextField;
		try {
			// Reaches NumberPicker's private text field by reflection and drops its input filters.
			// If the field is absent or is not an EditText, the exception is swallowed and the
			// picker keeps its filters.
			inputTextField = NumberPicker.class.getDeclaredField("mInputText");
			inputTextField.setAccessible(true);

			final EditText inputText = (EditText) inputTextField.get(picker);
			inputText.setFilters(new InputFilter[0]);
		} catch (Exception e) {
			// do nothing
		}
	}

	public final void updatePickers() {
		if ("ft".equals(units)) {
			// Rounds to the nearest inch before splitting, so 177.8 cm is 70.0 in, which shows as
			// 5 ft and 10 in.
			int inch = (int) ((height / 2.54f) + 0.5f);

			// check fires the group listener only when the selection changes. That listener
			// re-enters updatePickers once with the same units, where check then matches and does
			// nothing.
			unitsGroup.check(R.id.units2);

			primaryPicker.setFormatter(new UnitFormatter(getContext().getString(R.string.units_ft)));
			clearTextFilters(primaryPicker);
			primaryPicker.setMinValue(1);
			primaryPicker.setMaxValue(8);
			primaryPicker.setValue(inch / 12);

			secondaryPicker.setFormatter(new UnitFormatter(getContext().getString(R.string.units_in)));
			clearTextFilters(secondaryPicker);
			secondaryPicker.setMinValue(0);
			secondaryPicker.setMaxValue(11);
			secondaryPicker.setValue(inch % 12);
			secondaryPicker.setVisibility(View.VISIBLE);
		} else {
			unitsGroup.check(R.id.units1);

			primaryPicker.setFormatter(new UnitFormatter(getContext().getString(R.string.units_cm)));
			clearTextFilters(primaryPicker);
			primaryPicker.setMinValue(30);
			primaryPicker.setMaxValue(272);
			// The cast truncates, so 177.8 cm shows as 177, while height keeps 177.8 until a wheel
			// moves.
			primaryPicker.setValue((int) height);

			secondaryPicker.setVisibility(View.GONE);
		}
	}

	public static final class UnitFormatter implements NumberPicker.Formatter {
		public final String suffix;

		public UnitFormatter(String suffix) {
			this.suffix = suffix;
		}

		@Override
		public final String format(int value) {
			// For example, 170 with suffix "cm" becomes "170 cm"; Locale.ENGLISH keeps the digits
			// ASCII.
			return String.format(Locale.ENGLISH,"%d %s", value, suffix);
		}
	}
}
