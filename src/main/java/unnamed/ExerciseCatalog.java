/*
 * Loads exercises from the XML resource into a static cache the first time findExercise needs
 * them, then looks them up by id with a linear scan. Any exception during loading leaves the cache
 * null, so the next lookup tries the whole load again.
 */
package unnamed;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.text.TextUtils;

import com.talvenix.tabatatraining.Exercise;
import com.talvenix.tabatatraining.Program;
import com.talvenix.tabatatraining.R;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The exercises of res/xml/exercises, read once. The title is the string resource named like the
 * id.
 */
public final class ExerciseCatalog {

	public static ArrayList<Exercise> cache;

	public static Exercise findExercise(String id) {
		if (cache == null)
			loadExercises();
		// Still null here means the load failed; the caller gets null rather than an exception.
		if (cache == null)
			return null;
		for (Exercise exercise : cache) {
			if (TextUtils.equals(exercise.id, id))
				return exercise;
		}
		return null;
	}

	public static void loadExercises() {
		Context context = Program.appContext;
		try (XmlResourceParser parser = context.getResources().getXml(R.xml.exercises)) {
			cache = new ArrayList<>();
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_TAG && "exercise".equals(parser.getName())) {
					Exercise exercise = new Exercise();
					exercise.id = parser.getAttributeValue(null, "id");
					// An id with no matching string gives identifier 0, getString then throws, and
					// the catch discards the whole list.
					exercise.title = context.getString(context.getResources().getIdentifier(exercise.id, "string", context.getPackageName()));
					exercise.reps = XmlParserUtils.readInt(parser, "reps", 0);
					exercise.animation = parser.getAttributeValue(null, "animation");
					String images = parser.getAttributeValue(null, "images");
					if (images != null)
						exercise.images = new ArrayList<>(Arrays.asList(images.split(",")));
					cache.add(exercise);
				}
				eventType = parser.next();
			}
		} catch (Exception e) {
			cache = null;
			e.printStackTrace();
		}
	}
}
