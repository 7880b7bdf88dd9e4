package unnamed;

import com.talvenix.tabatatraining.R;

/**
 * Attribute sets read with obtainStyledAttributes.
 */
public final class StyleableAttrs {

    /**
     * A settings header: index 0 its fragment class, 1 its icon, 2 its title.
     */
    public static final int[] preferenceHeader = R.styleable.PreferenceHeader;

    /**
     * A ringtone preference: index 0 its ringtone type, 1 show default, 2 show silent.
     */
    public static final int[] ringtonePreference = R.styleable.RingtonePreference;
}
