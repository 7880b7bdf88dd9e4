package com.talvenix.sportsprofile.utils;

import java.util.ArrayList;
import java.util.List;

public class ListUtils {

	/**
	 * Keeps the first of each run of items that compare equal to their predecessor.
	 */
	public static <T extends Comparable<T>> List<T> removeConsecutiveDuplicates(List<T> list) {
		List<T> result = new ArrayList<>();
		for(T item : list) {
			if(!result.isEmpty() && result.get(result.size() - 1).compareTo(item) == 0)
				continue;
			result.add(item);
		}
		return result;
	}
}
