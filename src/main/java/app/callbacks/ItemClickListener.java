/*
 * Handles taps on list rows in three screens chosen by kind: categories, note selection and trash.
 * Each case builds a RowSelectionToggle for the matching activity and flips the tapped row. In the
 * categories and trash cases this depends on selection flags that ItemLongClickListener sets on
 * long press. The tapped view's id is compared with the id stored by that long press.
 */
package app.callbacks;

import android.view.View;

import com.calmetro.app.CategoriesActivity;
import com.calmetro.app.SelectNotesActivity;
import com.calmetro.app.TrashActivity;

import androidx.appcompat.app.AppCompatActivity;

public final class ItemClickListener implements View.OnClickListener {
    public final int kind;
    public final AppCompatActivity owner;

    public ItemClickListener(final AppCompatActivity activity, final int kind) {
        this.kind=kind;
        owner=activity;
    }

    @Override
    public final void onClick(View view) {
        switch(kind) {
            case 0: {
                CategoriesActivity activity=(CategoriesActivity)owner;
                final RowSelectionToggle rowSelection=new RowSelectionToggle(activity);
                if (activity.selectionMode) {
                    // In selection mode a tap on the selected item does nothing; another item ends
                    // selection and toggles its row.
                    if (activity.selectedNoteId!=view.getId()) {
                        activity.setSelectionMode(Boolean.FALSE,false,false);
                        rowSelection.toggle(view);
                    }
                }
                else if (activity.oneNoteSelected) {
                    // With only oneNoteSelected set, each tap flips its row and no mode changes.
                    rowSelection.toggle(view);
                }
                return;
            }
            case 1: {
                final SelectNotesActivity select=(SelectNotesActivity)owner;
                // The row background comes from the activity held by SelectNotesActivity, not from
                // SelectNotesActivity itself.
                new RowSelectionToggle(select.activity).toggle(view);
                return;
            }
            default: {
                final TrashActivity trash=(TrashActivity)owner;
                final RowSelectionToggle rowSelection=new RowSelectionToggle(trash);
                // Mirrors case 0: selectionPending plays the part of selectionMode,
                // selectModeActive that of oneNoteSelected, and selectedIndex that of
                // selectedNoteId.
                if (trash.selectionPending) {
                    if (trash.selectedIndex!=view.getId()) {
                        trash.toggleSelectMode(Boolean.FALSE,false,false);
                        rowSelection.toggle(view);
                    }
                }
                else if (trash.selectModeActive) {
                    // With neither flag set, a tap does nothing here, so rows change only after a
                    // long press has started selection.
                    rowSelection.toggle(view);
                }
            }
        }
    }
}
