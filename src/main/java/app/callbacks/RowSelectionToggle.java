package app.callbacks;

import android.content.Context;
import android.view.View;

import drawables.NoteBackgrounds;

/**
 * Selection of a row in the category, note-picker and trash lists: toggle(view) flips the row's
 * selection, kept as a Boolean tag (a missing tag counts as unselected), and shows it with the
 * selected or plain note background.
 */
public final class RowSelectionToggle {
    public final Context context;

    public RowSelectionToggle(Context context) {
        this.context = context;
    }

    public void toggle(View row) {
        boolean selected = !Boolean.TRUE.equals(row.getTag());
        row.setTag(selected);
        row.setBackground(new NoteBackgrounds(context).get(selected ? 1 : 0));
    }
}
