/*
 * Converts a list of workout stats to JSON array text and back, each element passing through the
 * stat's own toJson and fromJson.
 */
package com.talvenix.tabatatraining.helpers;

import android.text.TextUtils;

import com.talvenix.tabatatraining.WorkoutStat;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class WorkoutUtils {

	public static String toJson(List<WorkoutStat> list) {
		JSONArray items = new JSONArray();
		for(WorkoutStat item : list)
			items.put(item.toJson());
		return items.toString();
	}

	/**
	 * Null or unreadable text gives the entries read so far.
	 */
	public static List<WorkoutStat> fromJson(String json) {
		List<WorkoutStat> result = new ArrayList<>();
		if(TextUtils.isEmpty(json))
			return result;
		try {
			JSONArray items = new JSONArray(json);
			// The catch sits outside the loop, so a failure on element i keeps elements 0 to i-1
			// and drops the rest.
			for(int i = 0; i < items.length(); i++)
				result.add(WorkoutStat.fromJson(items.getJSONObject(i)));
		} catch(Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
