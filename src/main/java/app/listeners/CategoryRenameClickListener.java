/*
 * Handles the dialog button for a CategoryRenameDialog by settling the final name, falling back to
 * the dialog's original name when nothing was typed. Without usePreferences it registers
 * categoryId as a new category in prefs and opens CategoriesActivity on it. With usePreferences it
 * writes the name to the default shared preferences under the dialog's prefix key and retitles the
 * action bar.
 */
package app.listeners;

import androidx.preference.PreferenceManager;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import com.calmetro.app.CategoriesActivity;
import com.si.calmetro.dialogs.CategoryRenameDialog;

import androidx.appcompat.app.ActionBar;

public final class CategoryRenameClickListener implements DialogInterface.OnClickListener {
    public final CategoryRenameDialog renameDialog;
    public final boolean usePreferences;
    public final ActionBar callback;
    public final SharedPreferences prefs;
    public final int categoryId;
    public final Activity activity;

    public CategoryRenameClickListener(
            CategoryRenameDialog renameDialog,
            boolean usePreferences,
            ActionBar callback,
            SharedPreferences prefs,
            int categoryId,
            Activity activity) {
        this.renameDialog = renameDialog;
        this.usePreferences = usePreferences;
        this.callback = callback;
        this.prefs = prefs;
        this.categoryId = categoryId;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        CategoryRenameDialog categoryRenameDialog = renameDialog;
        String renamedCategoryName = categoryRenameDialog.newName;
        // Only the exact empty string counts, so a whitespace-only name is kept as typed.
        boolean isEmpty = renamedCategoryName.equals("");

        if (isEmpty) {
            renamedCategoryName = categoryRenameDialog.categoryName;
            // Written back so later readers of newName see the fallback too.
            categoryRenameDialog.newName = renamedCategoryName;
        }

        Context dialogContext = categoryRenameDialog.context;
        if (!usePreferences) {
            String allNotesCategoriesKey = "ALL_NOTES_CATEGORIES";
            String allNotesCategories = prefs.getString(allNotesCategoriesKey, ";");
            SharedPreferences.Editor editor = prefs.edit();

            StringBuilder allNotesCategoriesBuilder = new StringBuilder(allNotesCategories);
            allNotesCategoriesBuilder.append(categoryId);
            // Appends the id and a separator to the list, which reads ";" when the key is absent:
            // id 7 turns ";" into ";7;", and id 9 then gives ";7;9;". The id is added without
            // checking whether it is already listed.
            String updatedAllCategories = allNotesCategoriesBuilder.append(";").toString();
            editor.putString(allNotesCategoriesKey, updatedAllCategories);

            String categoryKey = "CATEGORY_" + categoryId;
            // Seeds CATEGORY_<id> with the same lone separator that the master list defaults to.
            editor.putString(categoryKey, ";");

            String categoryNameKey = "CATEGORY_NAME_" + categoryId;
            editor.putString(categoryNameKey, renamedCategoryName);
            // commit writes synchronously, so all three keys are stored before the dialog closes
            // and the activity is launched; its boolean result is ignored.
            editor.commit();

            categoryRenameDialog.alertDialog.dismiss();

            Intent intent = new Intent(dialogContext, CategoriesActivity.class);
            intent.putExtra("whichCategory", categoryId);
            activity.startActivityForResult(intent, 21);
        }
        else {
            SharedPreferences.Editor prefsEditor = PreferenceManager.getDefaultSharedPreferences(dialogContext).edit();

            String prefKey = categoryRenameDialog.prefix;
            prefsEditor.putString(prefKey, renamedCategoryName);

            prefsEditor.commit();
            ActionBar actionBar = callback;

            // With no action bar, only the preference is saved.
            if (actionBar != null) {
                actionBar.setTitle(renamedCategoryName);
            }
        }
    }
}
