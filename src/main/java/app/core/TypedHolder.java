package app.core;

import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * Edits the category note lists stored as ";id;id;" under CATEGORY_<id>. Changes made with
 * commitNow false are collected and written together by saveCategories, so a batch reads its own
 * earlier changes.
 */
public final class TypedHolder {
    public final SharedPreferences prefs;
    /**
     * Category lists changed since the last save, by preference key.
     */
    public final HashMap<String, String> pending = new HashMap<>();

    public TypedHolder(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /**
     * Removes ";noteId;" from the list of the category, e.g. ";3;7;" without 3 gives ";7;".
     */
    public final void replaceCategoryNote(int noteId, int categoryId, boolean commitNow) {
        String key = "CATEGORY_" + categoryId;
        String list = pending.containsKey(key) ? pending.get(key) : prefs.getString(key, ";");
        pending.put(key, list.replace(";" + noteId + ";", ";"));
        if (commitNow) {
            saveCategories();
        }
    }

    /**
     * Writes every pending list in one commit.
     */
    public final void saveCategories() {
        if (pending.isEmpty()) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        for (Map.Entry<String, String> entry : pending.entrySet()) {
            editor.putString(entry.getKey(), entry.getValue());
        }
        editor.commit();
        pending.clear();
    }

    /**
     * Removes a deleted note from the queue, the built-in categories 1 to 3 and every category in
     * ALL_NOTES_CATEGORIES.
     */
    public final void deleteNote(int noteId, boolean commitNow) {
        for (int i = 0; i < 4; i++) {
            replaceCategoryNote(noteId, i, false);
        }
        for (String id : prefs.getString("ALL_NOTES_CATEGORIES", ";").split(";")) {
            if (!id.equals("")) {
                replaceCategoryNote(noteId, Integer.parseInt(id), false);
            }
        }
        if (commitNow) {
            saveCategories();
        }
    }
}
