/*
 * Starts selection on a long press, in the categories screen for kind 0 and in the trash screen
 * for any other kind. It acts only when neither selection flag is already set. It records the
 * pressed view's id, flips that row and turns selection mode on. Both cases return false, leaving
 * the long press unconsumed.
 */
package app.callbacks;

import android.view.View;

import com.calmetro.app.CategoriesActivity;
import com.calmetro.app.TrashActivity;

import androidx.appcompat.app.AppCompatActivity;

public final class ItemLongClickListener implements View.OnLongClickListener {
    public final int kind;
    public final AppCompatActivity owner;

    public ItemLongClickListener(AppCompatActivity activity,final int kind) {
        this.kind=kind;
        owner=activity;
    }

    @Override
    public final boolean onLongClick(final View view) {
        switch(kind) {
            case 0: {
                final CategoriesActivity activity=(CategoriesActivity)owner;
                if (!activity.selectionMode && !activity.oneNoteSelected) {
                    // Stored before the mode switch so that ItemClickListener can compare later
                    // taps against this id.
                    activity.selectedNoteId=view.getId();
                    new RowSelectionToggle(activity).toggle(view);
                    activity.setSelectionMode(Boolean.TRUE,false,false);
                }
                return false;
            }
            default: {
                final TrashActivity trash=(TrashActivity)owner;
                if (!trash.selectionPending && !trash.selectModeActive) {
                    trash.selectedIndex=view.getId();
                    new RowSelectionToggle(trash).toggle(view);
                    trash.toggleSelectMode(Boolean.TRUE,false,false);
                }
                return false;
            }
        }
    }
}
