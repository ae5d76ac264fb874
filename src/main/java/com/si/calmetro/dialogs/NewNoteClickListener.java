/*
 * Forwards each click that DebouncingOnClickListener accepts to the held AddItemDialog's click,
 * which reports a new note as type 0.
 */
package com.si.calmetro.dialogs;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class NewNoteClickListener extends DebouncingOnClickListener {
    public final AddItemDialog dialog;

    public NewNoteClickListener(AddItemDialog target) {
        this.dialog = target;
    }

    @Override
    public final void doClick(View view) {
        this.dialog.click(view);
    }
}
