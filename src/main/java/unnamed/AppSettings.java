/*
 * Gives static access to the default preference store and a separate "NO_SYNC" store once
 * appContext is set, with typed get, put and remove helpers. Weight, height and their units are
 * read from UserProfile JSON entries whose value sits under "v". On a read, any legacy preference
 * key is moved into the profile and then removed, so later reads come from the profile alone.
 * Weight migration calls getWeightUnits and height migration calls getHeightUnits, which move
 * their own legacy keys first. Ringtone and notification settings are read straight from the
 * default store.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.text.TextUtils;

import androidx.preference.PreferenceManager;

import org.json.JSONObject;

public class AppSettings {

    /**
     * Must be assigned before any accessor runs; otherwise the two store getters call Checks.fail
     * and return null, and every helper here dereferences that result directly.
     */
    public static Context appContext;

    public static final SharedPreferences getPreferences() {
        Context context = appContext;
        if (context != null) {
            return PreferenceManager.getDefaultSharedPreferences(context);
        } else {
            Checks.fail("Settings must be initialized!");
            return null;
        }
    }

    public static final SharedPreferences getNoSyncPreferences() {
        Context context = appContext;
        if (context != null) {
            // A private file kept apart from the default preference file.
            return context.getSharedPreferences("NO_SYNC", Context.MODE_PRIVATE);
        } else {
            Checks.fail("Settings must be initialized!");
            return null;
        }
    }

    /**
     * Returns null when the key is absent.
     */
    public static final String getString2(String key) {
        return getPreferences().getString(key, null);
    }

    public static final boolean getBoolean2(String key, boolean defaultValue) {
        return getPreferences().getBoolean(key, defaultValue);
    }

    public static final void putString2(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }

    public static final void putBoolean2(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).apply();
    }

    public static final void remove2(String key) {
        getPreferences().edit().remove(key).apply();
    }

    /**
     * Returns the profile weight; a legacy "pref_key_weight" string is parsed, converted from
     * pounds when units are "lb" (150 lb becomes about 68.04), copied into the profile only if it
     * has no weight entry, then removed. Any exception, such as a non-numeric legacy string,
     * returns 0.
     */
    public static final float getWeight() {
        try {
            float weight;
            SharedPreferences preferences = getPreferences();
            if (preferences.contains("pref_key_weight")) {
                // An empty legacy string migrates as 0.
                weight = 0.0F;
                String stored = AppSettings.getString2("pref_key_weight");
                if (!TextUtils.isEmpty(stored)) {
                    weight = Float.parseFloat(stored);
                }

                if ("lb".equals(AppSettings.getWeightUnits())) {
                    weight *= 0.45359236F;
                }

                // Migrate the legacy preference only when no stored value exists yet.
                if (UserProfile.getValues().optJSONObject("weight") == null) {
                    UserProfile.put("weight", weight);
                }

                // Removed even when the profile already had a value, so later calls skip this
                // block.
                remove2("pref_key_weight");
            }

            double value;
            // A missing entry and a missing "v" field both give 0.
            JSONObject entry = UserProfile.getValues().optJSONObject("weight");
            if (entry != null) {
                value = entry.optDouble("v", 0.0D);
            } else {
                value = 0.0D;
            }

            return (float) value;
        } catch (Exception e) {
            e.printStackTrace();
            return 0.0F;
        }
    }

    /**
     * Defaults to "kg" when neither the legacy key nor a profile entry exists; a legacy value is
     * copied only if the profile has no entry yet.
     */
    public static final String getWeightUnits() {
        SharedPreferences preferences = getPreferences();
        if (preferences.contains("pref_key_weight_units")) {
            if (UserProfile.getValues().optJSONObject("weightUnits") == null) {
                UserProfile.put("weightUnits", getPreferences().getString("pref_key_weight_units", "kg"));
            }

            remove2("pref_key_weight_units");
        }

        JSONObject entry = UserProfile.getValues().optJSONObject("weightUnits");
        if (entry == null) {
            return "kg";
        }

        return entry.optString("v", "kg");
    }

    /**
     * A legacy height is converted from feet when units are "ft" and then divided by 100 before
     * storing, so 6 ft becomes 182.88 and is stored as 1.8288. The result is the profile's "v", or
     * 0 when missing or on any exception.
     */
    public static final float getHeight() {
        double value;
        try {
            float height;
            SharedPreferences preferences = getPreferences();
            if (preferences.contains("pref_key_height")) {
                height = 0.0F;
                String stored = AppSettings.getString2("pref_key_height");
                if (!TextUtils.isEmpty(stored)) {
                    height = Float.parseFloat(stored);
                }

                if ("ft".equals(AppSettings.getHeightUnits())) {
                    height *= 30.48F;
                }

                // Migrate the legacy preference only when no stored value exists yet.
                if (UserProfile.getValues().optJSONObject("height") == null) {
                    UserProfile.put("height", height / 100.0F);
                }

                remove2("pref_key_height");
            }

            JSONObject entry = UserProfile.getValues().optJSONObject("height");

            if (entry != null) {
                value = entry.optDouble("v", 0.0D);
            } else {
                value = 0.0D;
            }

            return (float) value;
        } catch (Exception e) {
            e.printStackTrace();
            return 0.0F;
        }
    }

    public static final String getHeightUnits() {
        SharedPreferences preferences = getPreferences();
        // Unlike getWeightUnits, a legacy value here is written over any existing profile entry
        // before the key is removed; the default is "cm".
        if (preferences.contains("pref_key_height_units")) {
            UserProfile.put("heightUnits", getPreferences().getString("pref_key_height_units", "cm"));
            remove2("pref_key_height_units");
        }

        JSONObject entry = UserProfile.getValues().optJSONObject("heightUnits");

        if (entry == null) {
            return "cm";
        }

        return entry.optString("v", "cm");
    }

    public static final Uri getRingtone() {
        // "pref_ringtone" applies only when "pref_ringtone_default" is false.
        Uri ringtone = RingtoneManager.getActualDefaultRingtoneUri(appContext, RingtoneManager.TYPE_NOTIFICATION);
        ringtone = ringtone == null ? RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION) : ringtone;
        String fallback = ringtone.toString();
        // The flag counts as true when unset, and a missing "pref_ringtone" falls back to the
        // system default string.
        boolean useDefault = getBoolean2("pref_ringtone_default", true);
        if (useDefault) {
            return Uri.parse(fallback);
        } else {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(appContext);
            fallback = preferences.getString("pref_ringtone", fallback);
            return Uri.parse(fallback);
        }
    }

    /**
     * Keyed per notification id, so id 3 reads "pref_notification_enabled_3"; unset means
     * disabled.
     */
    public static final boolean isNotificationEnabled(int id) {
        return getBoolean2("pref_notification_enabled_" + id, false);
    }

    /**
     * Parses "HH:MM" into {hour, minute}, so "07:30" gives {7, 30}. A missing or empty value, or
     * one without exactly two parts, keeps {12, 0}; non-numeric parts throw NumberFormatException.
     */
    public static final int[] getNotificationTime(int id) {
        int[] time = new int[]{12, 0};
        String stored = getString2("pref_notification_time_" + id);
        if (!TextUtils.isEmpty(stored)) {
            String[] parts = stored.split(":");
            if (parts.length == 2) {
                time[0] = Integer.parseInt(parts[0]);
                time[1] = Integer.parseInt(parts[1]);
                return time;
            }
        }

        return time;
    }
}
