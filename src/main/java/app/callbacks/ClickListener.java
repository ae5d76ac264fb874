/*
 * Handles taps on MainActivity views, with the behaviour chosen by type. Type 0 reads an Integer
 * tag: -2 opens the rename dialog for a new category id, and any other tag selects that category.
 * Type 1 handles note taps while a selection is active. Any other type removes addCategoryView and
 * appends views for notes in noteTexts that are not yet in noteListLayout.
 */
package app.callbacks;

import android.view.View;

import com.calmetro.app.MainActivity;
import com.si.calmetro.dialogs.CategoryRenameDialog;

import java.util.Set;

public final class ClickListener implements View.OnClickListener {
    public final int type;
    public final MainActivity activity;

    public ClickListener(MainActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                MainActivity activity = this.activity;
                activity.getClass();
                // This id is kept when ALL_NOTES_CATEGORIES is still ";", meaning no categories
                // are stored.
                int categoryId = 4;
                Integer tag = (Integer) view.getTag();
                if (tag != null) {
                    switch (tag) {
                        case -2:
                            String categoryIds = activity.prefs.getString("ALL_NOTES_CATEGORIES", ";");
                            if (!categoryIds.equals(";")) {
                                // Tries are capped at the split length. ";4;5;" splits to ["",
                                // "4", "5"], so 4 and 5 are found, 6 is not, and 6 is used.
                                String[] ids = categoryIds.split(";");
                                int length = ids.length;
                                int tries = 0;
                                // Find the first free category id starting at 4
                                while (tries < length) {
                                    String idText = String.valueOf(categoryId);
                                    String marker = ";" + idText + ";";
                                    if (!categoryIds.contains(marker)) {
                                        break;
                                    }
                                    categoryId++;
                                    tries++;
                                }
                            }
                            new CategoryRenameDialog(activity, categoryId, activity.getSupportActionBar(), false, activity.prefs);
                            break;
                        default:
                            // Every tag other than -2 is passed to selectCategory. A null tag does
                            // nothing.
                            activity.selectCategory(tag);
                            break;
                    }
                }
                return;
            case 1:
                MainActivity mainActivity = this.activity;
                // In single-select, tapping another note ends that mode and then toggles the
                // tapped view. Tapping the note held in selectedNoteId does nothing.
                if (mainActivity.inSingleSelect) {
                    if (mainActivity.selectedNoteId != view.getId()) {
                        mainActivity.setSelectionMode(Boolean.FALSE, false, false);
                        mainActivity.toggleNoteSelection(view);
                        return;
                    }
                    return;
                } else if (mainActivity.inMultiSelect) {
                    mainActivity.toggleNoteSelection(view);
                    return;
                } else {
                    return;
                }
            default:
                MainActivity mainActivity2 = this.activity;
                mainActivity2.noteListLayout.removeView(mainActivity2.addCategoryView);
                // At most 30 missing note views are added per click. After that, each remaining id
                // calls showAddCategoryButton(false) instead of adding a view.
                int added = 0;
                for (Integer noteId : (Set<Integer>) mainActivity2.noteTexts.keySet()) {
                    if (added < 30) {
                        if (mainActivity2.noteListLayout.findViewById(noteId.intValue()) == null) {
                            // Each view is appended after the current last child, so notes keep
                            // noteTexts key order.
                            mainActivity2.noteListLayout.addView(mainActivity2.createNoteView(noteId.intValue(), (String) mainActivity2.noteTexts.get(noteId)), mainActivity2.noteListLayout.getChildCount());
                            added++;
                        }
                    } else {
                        mainActivity2.showAddCategoryButton(false);
                    }
                }
                return;
        }
    }
}
