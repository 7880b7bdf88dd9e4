package com.talvenix.tabatatraining;

import com.parse.Parse;

import java.lang.reflect.Method;

/**
 * Parse keeps its setup in static fields that outlive Robolectric's application of one test. Run
 * after each test, this clears them so that the next Program.onCreate can set Parse up again.
 */
public final class ParseReset {

	public static void reset() throws Exception {
		Method destroy = Parse.class.getDeclaredMethod("destroy");
		destroy.setAccessible(true);
		destroy.invoke(null);
	}
}
