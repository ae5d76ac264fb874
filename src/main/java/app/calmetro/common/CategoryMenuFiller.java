package app.calmetro.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.Menu;

import com.calmetro.app.R;

/**
 * Fills a category popup menu (MainActivity's add-to-category button and CustomLayoutActivity's
 * category picker): the four built-in categories first, then the custom ones listed in
 * ALL_NOTES_CATEGORIES. Menu item ids are the category numbers; titles are the names the user
 * gave (CATEGORY_NAME_n), falling back to the default names or "Category n".
 */
public class CategoryMenuFiller {
    public final SharedPreferences prefs;

    public CategoryMenuFiller(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public void fillMenu(Menu menu, Context context) {
        String[] categoryNames = context.getResources().getStringArray(R.array.category_names);
        for (int i = 0; i < 4; i++) {
            // Menu item ids are the category ids, with 0 to 3 first and then the
            // custom ones.
            menu.add(0, i, 0, prefs.getString("CATEGORY_NAME_" + i, categoryNames[i]));
        }
        String noteCategories = prefs.getString("ALL_NOTES_CATEGORIES", ";");
        if (!noteCategories.equals(";")) {
            String[] ids = noteCategories.split(";");
            for (String id : ids) {
                if (id != null && !id.equals("")) {
                    int ci = Integer.parseInt(id);
                    menu.add(0, ci, 0, prefs.getString("CATEGORY_NAME_" + ci, "Category " + ci));
                }
            }
        }
    }
}
