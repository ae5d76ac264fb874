package layouts;

import com.si.calmetro.dialogs.SavedLayoutsDialog;

import io.reactivex.rxjava3.functions.Action;

import java.util.ArrayList;

/**
 * The database half of SavedLayoutsDialog.runLayoutTask, run off the main thread. Task 0 reads the
 * names of the saved layouts into savedLayouts; task 1 reads the saved layout named layoutName into
 * selectedLayout.
 */
public final class LayoutTaskAction implements Action {
    public final SavedLayoutsDialog owner;
    public final int taskType;
    public final String layoutName;

    public LayoutTaskAction(SavedLayoutsDialog owner, int taskType, String layoutName) {
        this.owner = owner;
        this.taskType = taskType;
        this.layoutName = layoutName;
    }

    @Override
    public void run() {
        if (taskType == 0) {
            owner.savedLayouts = new ArrayList(owner.noteDb.noteDao().getLayoutNames());
        } else if (taskType == 1) {
            ArrayList<String> names = new ArrayList<String>();
            names.add(layoutName);
            owner.selectedLayout = owner.noteDb.noteDao().findLayouts(names).get(0);
        }
    }
}
