package unnamed;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.text.TextUtils;

import com.talvenix.tabatatraining.Program;
import com.talvenix.tabatatraining.R;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;

public final class TabataCatalog {

	public static ArrayList cache;

	/**
	 * An id starting with "#" marks a custom workout, the same rule isHidden uses.
	 */
	public static ArrayList getCustomTabatas() {
		ArrayList customTabatas = new ArrayList();
		ArrayList tabatas = ExerciseRepository.getWorkouts(false);
		for (int i = 0; i < tabatas.size(); i++) {
			Workout tb = (Workout) tabatas.get(i);
			if (tb.id.startsWith("#")) {
				customTabatas.add(tb);
			}
		}
		return customTabatas;
	}

	public static ArrayList getUpdatedTabatas() {
		// Загружаем старый список тренировок
		if (cache == null) {
			loadTabatas();
		}
		// Создаём копию старого списка (его мы можем модифицировать)
		ArrayList newTabatas = new ArrayList(cache);
		// Загружаем сохранённые тренировки - внизу это понадобится
		ArrayList saved = ExerciseRepository.getWorkouts(false);
		// Перебираем все тренировки из копии старого списка
		for (int i = 0; i < newTabatas.size(); i++) {
			// Если тренировка уже сохранена, её надо обновить из сохранённых
			for (Object savedObj : saved) {
				Workout cTb = (Workout) savedObj;
				if (((Workout) newTabatas.get(i)).id.equals(cTb.id)) {
					// Обновляем под индексом i
					newTabatas.set(i, cTb);
				}
			}
		}

		return newTabatas;
	}

	public static Workout findTabata(String id) {
		// Загружаем старый список тренировок
		if (cache == null) {
			loadTabatas();
		}
		// Загружаем сохранённые тренировки - внизу это понадобится
		ArrayList saved = ExerciseRepository.getWorkouts(true);
		Workout tb = null;

		for (Object savedObj : saved) {
			Workout cbt = (Workout) savedObj;
			if (TextUtils.equals(id, cbt.id)) {
				tb = cbt;
				break;
			}
		}

		if (tb != null)
			return tb;

		for (Object oldObj : cache) {
			Workout old = (Workout) oldObj;
			if (old.id.equals(id)) {
				return old;
			}
		}

		return null;
	}

	public static void loadTabatas() {
		try {
			Context context = Program.appContext;
			XmlResourceParser parser = context.getResources().getXml(R.xml.tabatas);
			// The cache is reset before parsing. On any exception it goes back to null, so the
			// next call parses again.
			cache = new ArrayList();
			String lang = context.getString(R.string.lang);

			Workout tabata = null;
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				String name = parser.getName();

				if (eventType == XmlPullParser.START_TAG) {
					if ("tabata".equals(name)) {
						tabata = new Workout();
						tabata.id = parser.getAttributeValue(null, "id");
						// The title comes from a string resource named after the id.
						tabata.title = context.getString(context.getResources().getIdentifier(tabata.id, "string", context.getPackageName()));
						++tabata.syncCounter;
						// Missing attributes fall back to work 20, pause 10, rest 120 and rounds
						// 1.
						tabata.workSeconds = XmlParserUtils.readInt(parser, "work", 20);
						++tabata.syncCounter;
						tabata.pauseSeconds = XmlParserUtils.readInt(parser, "pause", 10);
						++tabata.syncCounter;
						tabata.restSeconds = XmlParserUtils.readInt(parser, "rest", 120);
						++tabata.syncCounter;
						tabata.rounds = XmlParserUtils.readInt(parser, "rounds", 1);
						++tabata.syncCounter;
						tabata.image = parser.getAttributeValue(null, "image");
						++tabata.syncCounter;
						if (TextUtils.isEmpty(tabata.image)) {
							tabata.image = tabata.id;
							++tabata.syncCounter;
						}
					} else if ("exercise".equals(name)) {
						if (tabata == null) {
							// Here continue skips the next() at the loop end, so it must advance
							// the parser itself.
							eventType = parser.next();
							continue;
						}
						String id = parser.getAttributeValue(null, "id");
						Exercise exercise = ExerciseCatalog.findExercise(id);
						tabata.exercises.add(exercise);
						++tabata.syncCounter;
					}
				} else if (eventType == XmlPullParser.END_TAG) {
					if ("tabata".equals(name)) {
						if (tabata == null) {
							eventType = parser.next();
							continue;
						}
						cache.add(tabata);
						tabata = null;
					}
				}

				eventType = parser.next();
			}
		} catch (Exception e) {
			cache = null;
			e.printStackTrace();
		}
	}

	public static boolean isHidden(Workout tb) {
		return ((tb.id == null) || (tb.id.startsWith("#")));
	}

	/**
	 * Hidden workouts and workouts not found in the catalog never count as changed.
	 */
	public static boolean hasChanged(Workout tb) {
		if (isHidden(tb))
			return false;

		// Загружаем каталог тренировок
		if (cache == null)
			loadTabatas();

		Workout old = null;

		for (Object oldObj : cache) {
			Workout oldTb = (Workout) oldObj;
			// There is no break, so the last catalog entry with this id is the one compared.
			if (oldTb.id.equals(tb.id))
				old = oldTb;
		}

		if (old == null)
			return false;

		if (!TextUtils.equals(tb.title, old.title))
			return true;

		if (!TextUtils.equals(tb.image, old.image))
			return true;

		if (tb.workSeconds != old.workSeconds)
			return true;

		if (tb.pauseSeconds != old.pauseSeconds)
			return true;

		if (tb.restSeconds != old.restSeconds)
			return true;

		if (tb.rounds != old.rounds)
			return true;

		if (tb.exercises.size() != old.exercises.size())
			return true;

		// Exercises are compared by id, position by position, so reordering counts as a change.
		for (int i = 0; i < tb.exercises.size(); i++) {
			Exercise exercise = tb.getExercise(i);
			Exercise oldExercise = old.getExercise(i);

			if (!TextUtils.equals(exercise.id, oldExercise.id))
				return true;
		}

		return false;
	}

}
