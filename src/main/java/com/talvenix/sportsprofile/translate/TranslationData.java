/*
 * Loads the current app's translation catalogue from Parse into static in-memory tables that the
 * rest of the package reads by position or by source key. loadTranslations picks the module names
 * for ParseHelper.getAppId() and queries source strings, translations and likes for each module in
 * the current locale. It then fills the three tables once the queries finish. The readers only see
 * what the latest load has stored, so they should be used after the returned task completes, and
 * each new load empties the shared state first.
 */
package com.talvenix.sportsprofile.translate;

import bolts.Continuation;
import bolts.Task;

import com.parse.ParseObject;
import com.parse.ParseQuery;

import app.data.parse.ParseHelper;
import unnamed.AppRestarter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

class TranslationData {
    // Translation modules used by each app
    static HashMap<String, String[]> modules = new HashMap<>();

    static {
        // Keys are app ids as returned by ParseHelper.getAppId(). Each value lists the module
        // names queried for that app, and every app includes the shared "profile" module after its
        // own.
        modules.put("sportsman", new String[]{"sportsman", "profile"});
        modules.put("tabata", new String[]{"tabata", "profile"});
        modules.put("running", new String[]{"running", "running_core", "profile"});
        modules.put("dumbbells", new String[]{"dumbbells", "weights_lib", "profile"});
        modules.put("barbell", new String[]{"barbell", "weights_lib", "profile"});
        modules.put("bodybuilding", new String[]{"bodybuilding", "weights_lib", "profile"});
    }

    /**
     * sourceStrings holds the source strings in display order. translationsByKey holds translation
     * rows per source key. likesByKey maps a source key to a translation objectId to its likes.
     */
    private static List<JSONObject> sourceStrings = new ArrayList<>();
    private static Map<String, List<JSONObject>> translationsByKey = new HashMap<>();
    private static Map<String, Map<String, List<JSONObject>>> likesByKey = new HashMap<>();

    /**
     * Position indexes sourceStrings, which is ordered by module as listed in modules and then by
     * ascending group within a module. Valid values run from 0 to getCount() - 1.
     */
    static JSONObject getSourceString(int position) {
        return sourceStrings.get(position);
    }

    /**
     * Returns the most liked translation for the key, or null when the key has none. A list in
     * translationsByKey is only created when a row is added to it, so a non-null list always has
     * an element at index 0.
     */
    static JSONObject getFirstTranslationByKey(String key) {
        List<JSONObject> result = getTranslationsByKeySorted(key);
        if (result != null) {
            return result.get(0);
        }

        return null;
    }

    /**
     * Sorts the stored list itself, so the new order also stays in translationsByKey for later
     * callers. Returns null for a key with no translations.
     */
    static List<JSONObject> getTranslationsByKeySorted(final String key) {
        List<JSONObject> result = translationsByKey.get(key);

        if (result == null) {
            return null;
        }

        // Most liked translations first
        Collections.sort(result, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject object1, JSONObject object2) {
                // Like counts are found by matching the translation's objectId against the
                // translationId the likes were grouped under. A translation with no likes, or a
                // key with no likes at all, counts as 0.
                List<JSONObject> list1 = likesByKey.get(key) == null ? null : likesByKey.get(key).get(object1.optString("objectId"));
                List<JSONObject> list2 = likesByKey.get(key) == null ? null : likesByKey.get(key).get(object2.optString("objectId"));

                // Second count minus first gives descending order: with 3 likes for object1 and 1
                // for object2 the result is 1 - 3 = -2, so object1 comes first. Collections.sort
                // is stable, so equal counts keep their previous order.
                return (list2 == null ? 0 : list2.size()) - (list1 == null ? 0 : list1.size());
            }
        });

        return result;
    }

    static Task<Void> loadTranslations() {
        // Source strings, translations and likes are cleared first, so reloading does not append
        // rows twice.
        sourceStrings.clear();
        translationsByKey.clear();
        likesByKey.clear();

        // An app id missing from modules yields null, and the method then falls through to the
        // error task at the end.
        String[] moduleArray = modules.get(ParseHelper.getAppId());
        if (moduleArray != null) {
            final List<Task<List<ParseObject>>> sourceTasks = new ArrayList<>();
            final List<Task<List<ParseObject>>> translationTasks = new ArrayList<>();
            final List<Task<List<ParseObject>>> likeTasks = new ArrayList<>();

            // Each module starts three queries at once: source strings, translations in the
            // locale's language, and likes in that language. The tasks are collected by kind, so
            // each kind is processed only after every module's query of that kind has returned.
            for (String moduleName : moduleArray) {
                ParseQuery<ParseObject> query = ParseQuery.getQuery("Translate");
                query.whereEqualTo("module", moduleName);
                query.orderByAscending("group");
                sourceTasks.add(ParseHelper.findAll(query));

                query = ParseQuery.getQuery("Translation");
                query.whereEqualTo("module", moduleName);
                query.whereEqualTo("lang", AppRestarter.locale.getLanguage());
                translationTasks.add(ParseHelper.findAll(query));

                query = ParseQuery.getQuery("TransLike");
                query.whereEqualTo("module", moduleName);
                query.whereEqualTo("lang", AppRestarter.locale.getLanguage());
                likeTasks.add(ParseHelper.findAll(query));
            }

            // The returned task completes when all three processing steps have run. Each step
            // waits only for its own kind of query, so sources, translations and likes are parsed
            // in no fixed order relative to one another.
            return Task.whenAll(Arrays.asList(
                            Task.whenAll(sourceTasks).continueWith(new Continuation<Void, Void>() {
                                @Override
                                public Void then(Task<Void> task) throws Exception {
                                    for (Task<List<ParseObject>> t : sourceTasks) {
                                        for (ParseObject object : t.getResult()) {
                                            // Rows flagged ignore are left out of sourceStrings,
                                            // so they get no position and are not counted by
                                            // getCount.
                                            if (object.getBoolean("ignore")) {
                                                continue;
                                            }

                                            JSONObject json = new JSONObject();
                                            json.put("objectId", object.getObjectId());
                                            json.put("module", object.getString("module"));
                                            json.put("key", object.getString("key"));
                                            json.put("group", object.getString("group"));
                                            json.put("text", object.getString("text"));
                                            json.put("comment", object.getString("comment"));
                                            // The image field is written only when the row has
                                            // one, so readers must treat it as optional.
                                            if (object.has("image")) {
                                                json.put("image", object.getParseFile("image").getUrl());
                                            }
                                            sourceStrings.add(json);
                                        }
                                    }

                                    return null;
                                }
                            }),
                            Task.whenAll(translationTasks).continueWith(new Continuation<Void, Void>() {
                                @Override
                                public Void then(Task<Void> task) throws Exception {
                                    for (Task<List<ParseObject>> t : translationTasks) {
                                        for (ParseObject object : t.getResult()) {
                                            JSONObject json = new JSONObject();
                                            json.put("objectId", object.getObjectId());
                                            json.put("module", object.getString("module"));
                                            json.put("lang", object.getString("lang"));
                                            json.put("key", object.getString("key"));
                                            json.put("text", object.getString("text"));
                                            json.put("userId", object.getString("userId"));

                                            // Rows are grouped by source key. A key's list is
                                            // created on its first row, which keeps every stored
                                            // list non-empty.
                                            List<JSONObject> items = translationsByKey.get(object.getString("key"));
                                            if (items == null) {
                                                items = new ArrayList<>();
                                                translationsByKey.put(object.getString("key"), items);
                                            }
                                            items.add(json);
                                        }
                                    }

                                    return null;
                                }
                            }),
                            Task.whenAll(likeTasks).continueWith(new Continuation<Void, Void>() {
                                @Override
                                public Void then(Task<Void> task) throws Exception {
                                    for (Task<List<ParseObject>> t : likeTasks) {
                                        for (ParseObject object : t.getResult()) {
                                            JSONObject json = new JSONObject();
                                            json.put("objectId", object.getObjectId());
                                            json.put("module", object.getString("module"));
                                            json.put("lang", object.getString("lang"));
                                            json.put("key", object.getString("key"));
                                            json.put("userId", object.getString("userId"));
                                            json.put("translationId", object.getString("translationId"));

                                            // Likes are grouped first by source key and then by
                                            // the translationId they point at. The like count for
                                            // one translation is therefore the size of the
                                            // innermost list.
                                            Map<String, List<JSONObject>> map = likesByKey.get(object.getString("key"));
                                            if (map == null) {
                                                map = new HashMap<>();
                                                likesByKey.put(object.getString("key"), map);
                                            }

                                            List<JSONObject> items = map.get(object.getString("translationId"));
                                            if (items == null) {
                                                items = new ArrayList<>();
                                                map.put(object.getString("translationId"), items);
                                            }
                                            items.add(json);
                                        }
                                    }

                                    return null;
                                }
                            })
                    )
            );
        }

        // Reached only when the current app id has no module list.
        return Task.forError(new Exception("Can not get translation modules"));
    }

    /**
     * Number of source strings kept by the latest load, which bounds the positions accepted by
     * getSourceString.
     */
    static int getCount() {
        return sourceStrings.size();
    }
}
