package app.core;

import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * Edits the category note lists stored as ";id;id;" under CATEGORY_<id>, and drops deleted notes
 * from the custom layouts stored under CUSTOM_NOTES_LAYOUT_VIEWS<screen>. Changes made with
 * commitNow false are collected and written together by saveCategories, so a batch reads its own
 * earlier changes.
 */
public final class CategoryListEditor {
    public final SharedPreferences prefs;
    /**
     * Category lists and layouts changed since the last save, by preference key.
     */
    public final HashMap<String, String> pending = new HashMap<>();

    public CategoryListEditor(SharedPreferences prefs) {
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
     * Removes a deleted note from the queue, the built-in categories 1 to 3, every category in
     * ALL_NOTES_CATEGORIES and the custom layouts of both screens.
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
        // The note also leaves both screens' stored layouts, e.g. "!N3;…!N5;…!" without 3 gives
        // "!N5;…!".
        for (int screen = 1; screen < 3; screen++) {
            String key = "CUSTOM_NOTES_LAYOUT_VIEWS" + screen;
            String layout = pending.containsKey(key) ? pending.get(key) : prefs.getString(key, "!");
            pending.put(key, layout.replaceAll("!N" + noteId + ";[^!]*!", "!"));
        }
        if (commitNow) {
            saveCategories();
        }
    }
}
