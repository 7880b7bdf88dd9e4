package unnamed;

/**
 * Keys of the settings kept one per item, such as a weekday's reminder time.
 */
public final class PreferenceKeys {

    /**
     * The prefix followed directly by the index, e.g. 3 and "pref_notification_time_" give
     * "pref_notification_time_3".
     */
    public static String buildKey(int index, String prefix) {
        return prefix + index;
    }
}
