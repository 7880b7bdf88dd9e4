/*
 * Check box that can tint its button with theme colors. A checked, enabled box uses the
 * control-activated color, and the other states use the on-surface color at reduced alpha factors.
 * Each color is passed with the surface color to MiscUtils.modulateColorAlpha. The tint list is
 * built once per view and cached.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import com.talvenix.tabatatraining.R;

public final class MaterialCheckBox extends BaseCheckBox {
	public boolean useMaterialThemeColors;
	public ColorStateList materialThemeTintList;
	/**
	 * Each row pairs with the entry at the same index in colorsArray. A negative attribute means
	 * the state must be absent, and ColorStateList uses the first matching row.
	 */
	public static final int[][] CHECKED_STATES = new int[][]{{android.R.attr.state_enabled, android.R.attr.state_checked}, {android.R.attr.state_enabled, -android.R.attr.state_checked}, {-android.R.attr.state_enabled, android.R.attr.state_checked}, {-android.R.attr.state_enabled, -android.R.attr.state_checked}};

	public MaterialCheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public final void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Reapplies the theme tint when it was requested but the button tint list has since been
		// cleared.
		if (this.useMaterialThemeColors && this.getButtonTintList() == null) {
			this.setUseMaterialThemeColors(true);
		}

	}

	public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
		this.useMaterialThemeColors = useMaterialThemeColors;
		if (useMaterialThemeColors) {
			this.setButtonTintList(this.getMaterialThemeColorsTintList());
		} else {
			// Turning the option off clears the whole button tint, not just the theme one.
			this.setButtonTintList(null);
		}

	}

	private ColorStateList getMaterialThemeColorsTintList() {
		// Built on first use and cached, so theme colors are resolved only once per view.
		if (this.materialThemeTintList == null) {
			int[] colorsArray = new int[4];
			int colorPrimary = MiscUtils.resolveColor(this, R.attr.colorControlActivated);
			int colorControlNormal = MiscUtils.resolveColor(this, R.attr.colorOnSurface);
			int colorSurface = MiscUtils.resolveColor(this, R.attr.colorSurface);
			colorsArray[0] = MiscUtils.modulateColorAlpha(1.0F, colorSurface, colorPrimary);
			// The unchecked enabled state uses alpha factor 0.54, and both disabled states use
			// 0.38.
			colorsArray[1] = MiscUtils.modulateColorAlpha(0.54F, colorSurface, colorControlNormal);
			colorsArray[2] = MiscUtils.modulateColorAlpha(0.38F, colorSurface, colorControlNormal);
			colorsArray[3] = MiscUtils.modulateColorAlpha(0.38F, colorSurface, colorControlNormal);
			this.materialThemeTintList = new ColorStateList(CHECKED_STATES, colorsArray);
		}

		return this.materialThemeTintList;
	}
}
