/*
 * Keeps a built-in workout catalog parsed from an XML resource into a static cache and merges it
 * with workouts held in WorkoutPrefs. Ids that start with "#" mark custom workouts, which are kept
 * apart from the catalog and never reported as changed. The lookup and update methods load the
 * cache on first use and compare entries by id.
 */
package unnamed;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.text.TextUtils;

import com.talvenix.tabatatraining.Exercise;
import com.talvenix.tabatatraining.Program;
import com.talvenix.tabatatraining.R;
import com.talvenix.tabatatraining.Tabata;
import com.talvenix.tabatatraining.WorkoutPrefs;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

public final class TabataCatalog {

	public static ArrayList<Tabata> cache;

	public static ArrayList<Tabata> getCustomTabatas() {
		ArrayList<Tabata> customTabatas = new ArrayList<>();
		// Only saved workouts whose id begins with "#" are returned, in their saved order.
		List<Tabata> tabatas = WorkoutPrefs.getTabatas(false);
		for (int i = 0; i < tabatas.size(); i++) {
			Tabata tb = tabatas.get(i);
			if (tb.getId().startsWith("#")) {
				customTabatas.add(tb);
			}
		}
		return customTabatas;
	}

	public static ArrayList<Tabata> getUpdatedTabatas() {
		// Загружаем старый список тренировок
		if (cache == null) {
			loadTabatas();
		}
		// Создаём копию старого списка (его мы можем модифицировать)
		ArrayList<Tabata> newTabatas = new ArrayList<>(cache);
		// Загружаем сохранённые тренировки - внизу это понадобится
		List<Tabata> saved = WorkoutPrefs.getTabatas(false);
		// Перебираем все тренировки из копии старого списка
		for (int i = 0; i < newTabatas.size(); i++) {
			// Если тренировка уже сохранена, её надо обновить из сохранённых
			for (Tabata savedTabata : saved) {
				// The inner loop does not break, so if several saved workouts share an id, the
				// last one replaces the catalog entry.
				if (newTabatas.get(i).getId().equals(savedTabata.getId())) {
					// Обновляем под индексом i
					newTabatas.set(i, savedTabata);
				}
			}
		}

		// The result keeps the catalog's order and size. A saved workout with an id missing from
		// the catalog is not added.
		return newTabatas;
	}

	public static Tabata findTabata(String id) {
		// Загружаем старый список тренировок
		if (cache == null) {
			loadTabatas();
		}
		// Загружаем сохранённые тренировки - внизу это понадобится
		List<Tabata> saved = WorkoutPrefs.getTabatas(true);
		Tabata tb = null;

		// A saved copy wins over the catalog entry with the same id. TextUtils.equals also lets a
		// null id match a saved workout with a null id.
		for (Tabata savedTabata : saved) {
			if (TextUtils.equals(id, savedTabata.getId())) {
				tb = savedTabata;
				break;
			}
		}

		if (tb != null)
			return tb;

		for (Tabata old : cache) {
			if (old.getId().equals(id)) {
				return old;
			}
		}

		return null;
	}

	public static void loadTabatas() {
		Context context = Program.appContext;
		// The parser is closed by try-with-resources. The cache is replaced by a fresh list before
		// parsing, so entries are rebuilt rather than appended.
		try (XmlResourceParser parser = context.getResources().getXml(R.xml.tabatas)) {
			cache = new ArrayList<>();
			String lang = context.getString(R.string.lang);

			Tabata tabata = null;
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				String name = parser.getName();

				if (eventType == XmlPullParser.START_TAG) {
					if ("tabata".equals(name)) {
						tabata = new Tabata();
						tabata.setId(parser.getAttributeValue(null, "id"));
						// The title comes from the string resource whose name equals the workout
						// id, looked up in this package.
						tabata.setTitle(context.getString(context.getResources().getIdentifier(tabata.getId(), "string", context.getPackageName())));
						tabata.setWork(XmlParserUtils.readInt(parser, "work", 20));
						tabata.setPause(XmlParserUtils.readInt(parser, "pause", 10));
						tabata.setRest(XmlParserUtils.readInt(parser, "rest", 120));
						tabata.setRounds(XmlParserUtils.readInt(parser, "rounds", 1));
						tabata.setImage(parser.getAttributeValue(null, "image"));
						// With no image attribute, or an empty one, the id is used as the image
						// name.
						if (TextUtils.isEmpty(tabata.getImage())) {
							tabata.setImage(tabata.getId());
						}
					} else if ("exercise".equals(name)) {
						// An exercise tag outside an open tabata element is skipped.
						if (tabata == null) {
							eventType = parser.next();
							continue;
						}
						String id = parser.getAttributeValue(null, "id");
						Exercise exercise = ExerciseCatalog.findExercise(id);
						tabata.addExercise(exercise);
					}
				} else if (eventType == XmlPullParser.END_TAG) {
					if ("tabata".equals(name)) {
						if (tabata == null) {
							eventType = parser.next();
							continue;
						}
						// A workout enters the cache only when its closing tag is read, after all
						// of its exercises have been added.
						cache.add(tabata);
						tabata = null;
					}
				}

				eventType = parser.next();
			}
		} catch (Exception e) {
			// On any parsing failure the cache is left null, so the next caller that checks for
			// null tries to load again.
			cache = null;
			e.printStackTrace();
		}
	}

	public static boolean isHidden(Tabata tb) {
		return ((tb.getId() == null) || (tb.getId().startsWith("#")));
	}

	public static boolean isCustomId(String id) {
		return id != null && id.startsWith("#");
	}

	public static boolean hasChanged(Tabata tb) {
		if (isHidden(tb))
			return false;

		// Загружаем каталог тренировок
		if (cache == null)
			loadTabatas();

		Tabata old = null;

		// Without a break, the last catalog entry with a matching id is used.
		for (Tabata oldTb : cache) {
			if (oldTb.getId().equals(tb.getId()))
				old = oldTb;
		}

		if (old == null)
			return false;

		if (!TextUtils.equals(tb.getTitle(), old.getTitle()))
			return true;

		if (!TextUtils.equals(tb.getImage(), old.getImage()))
			return true;

		if (tb.getWork() != old.getWork())
			return true;

		if (tb.getPause() != old.getPause())
			return true;

		if (tb.getRest() != old.getRest())
			return true;

		if (tb.getRounds() != old.getRounds())
			return true;

		if (tb.getExerciseCount() != old.getExerciseCount())
			return true;

		// Exercises are compared by id and position, so the same exercises in a new order count as
		// a change.
		for (int i = 0; i < tb.getExerciseCount(); i++) {
			Exercise exercise = tb.getExercise(i);
			Exercise oldExercise = old.getExercise(i);

			if (!TextUtils.equals(exercise.id, oldExercise.id))
				return true;
		}

		return false;
	}

}
