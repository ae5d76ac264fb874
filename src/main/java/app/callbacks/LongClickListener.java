/*
 * Handles long presses on MainActivity views, with the behaviour chosen by type. Type 0 acts on
 * category views with a non-negative Integer tag. Any other type starts single selection on a
 * note. Every path returns false, so the long press is never reported as consumed.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import com.calmetro.app.CategoriesActivity;
import com.calmetro.app.MainActivity;

public final class LongClickListener implements View.OnLongClickListener {
    public final int type;
    public final MainActivity activity;

    public LongClickListener(MainActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final boolean onLongClick(View view) {
        boolean startSelection;
        switch (this.type) {
            case 0:
                MainActivity mainActivity = this.activity;
                mainActivity.getClass();
                Integer tag = (Integer) view.getTag();
                if (tag != null && tag.intValue() >= 0) {
                    // The category is selected before CategoriesActivity opens. Request code 2
                    // marks this return in onActivityResult.
                    int categoryId = tag.intValue();
                    mainActivity.selectCategory(Integer.valueOf(categoryId));
                    Intent intent = new Intent(mainActivity.appContext, CategoriesActivity.class);
                    intent.putExtra("whichCategory", categoryId);
                    mainActivity.startActivityForResult(intent, 2);
                    break;
                }
                // Null and negative tags, such as -2, do nothing here.
                return false;
            default:
                MainActivity mainActivity2 = this.activity;
                if (!mainActivity2.inSingleSelect && !mainActivity2.inMultiSelect) {
                    startSelection = true;
                } else {
                    startSelection = false;
                }
                if (startSelection) {
                    // The pressed note's id is stored first. ClickListener type 1 later compares
                    // taps against it.
                    mainActivity2.selectedNoteId = view.getId();
                    mainActivity2.toggleNoteSelection(view);
                    mainActivity2.setSelectionMode(Boolean.TRUE, false, false);
                }
                return false;
        }
        return false;
    }
}
