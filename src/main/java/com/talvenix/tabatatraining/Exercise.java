/*
 * Holds one exercise entry and turns it into a JSON object. The copy constructor builds a new
 * images list for the copy, so adding to or removing from one entry's list leaves the other's list
 * unchanged.
 */
package com.talvenix.tabatatraining;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Exercise {
	public String id;
	public String gFitId;
	public String title;
	public List<String> images;
	public int reps;
	public String animation;
	public boolean removed;

	public Exercise() {
	}

	public Exercise(Exercise other) {
		id = other.id;
		gFitId = other.gFitId;
		title = other.title;
		reps = other.reps;
		animation = other.animation;
		removed = other.removed;
		if(other.images != null)
			images = new ArrayList<>(other.images);
	}

	/**
	 * Writes gFitId only when it is non-empty and removed only when it is true, so readers must
	 * treat a missing key as empty or false. The animation field is never written. If a put fails,
	 * the error is printed and the partly filled object is returned.
	 */
	public JSONObject toJson() {
		JSONObject result = new JSONObject();
		try {
			result.put("id", id);
			if (!TextUtils.isEmpty(gFitId))
				result.put("gFitId", gFitId);
			result.put("title", title);
			result.put("reps", reps);
			if (removed)
				result.put("removed", removed);
			if (images != null)
				result.put("images", new JSONArray(images));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public String toString() {
		return toJson().toString();
	}
}
