package app.callbacks;

import android.view.View;

import com.calmetro.app.MainActivity;
import com.si.calmetro.dialogs.CategoryRenameDialog;

import java.util.Set;

/**
 * Click handler chosen by type: 0 handles category tabs, 1 handles taps on notes, and any other
 * value loads more note views.
 */
public final class ClickListener implements View.OnClickListener {
    public final int type;
    public final MainActivity activity;

    public ClickListener(MainActivity mainActivity, int i) {
        this.type = i;
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                int i = MainActivity.zeroValue;
                MainActivity activity = this.activity;
                activity.getClass();
                int i2 = 4;
                Integer num = (Integer) view.getTag();
                if (num != null) {
                    switch (num) {
                        // Tag -2 creates a category. The stored list looks like ";4;5;7;".
                        // Starting at 4, the id is raised while ";id;" is present, giving 6 here.
                        // An empty list ";" gives 4.
                        case -2:
                            String string = activity.prefs.getString("ALL_NOTES_CATEGORIES", ";");
                            if (!string.equals(";")) {
                                String[] split = string.split(";");
                                // split gives one entry per id plus a leading empty one, so the
                                // search tries at most that many ids.
                                int length = split.length;
                                int i3 = 0;
                                // Find the first free category id starting at 4
                                while (i3 < length) {
                                    String valueOf = String.valueOf(i2);
                                    String str = ";" + valueOf + ";";
                                    if (!string.contains(str)) {
                                        break;
                                    }
                                    i2++;
                                    i3++;
                                }
                            }
                            new CategoryRenameDialog(activity, i2, activity.getSupportActionBar(), false, activity.prefs);
                            break;
                        default:
                            activity.selectCategory(num);
                            break;
                    }
                }
                return;
            case 1:
                MainActivity mainActivity = this.activity;
                // In single-select, tapping a different note leaves that mode and selects the
                // tapped note. Tapping the already selected note does nothing.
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
                // Adds at most 30 note views not yet in the layout. Every key met after that limit
                // calls showAddCategoryButton(false) again.
                mainActivity2.noteListLayout.removeView(mainActivity2.addCategoryView);
                int i4 = 0;
                for (Integer num2 : (Set<Integer>) mainActivity2.noteTexts.keySet()) {
                    if (i4 < 30) {
                        if (mainActivity2.noteListLayout.findViewById(num2.intValue()) == null) {
                            mainActivity2.noteListLayout.addView(mainActivity2.createNoteView(num2.intValue(), (String) mainActivity2.noteTexts.get(num2)), mainActivity2.noteListLayout.getChildCount());
                            i4++;
                        }
                    } else {
                        mainActivity2.showAddCategoryButton(false);
                    }
                }
                return;
        }
    }
}
