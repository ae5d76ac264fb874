package com.si.calmetro.dialogs;

import android.view.View;

import clickbinding.DebouncedClickListener;

/**
 * Routes clicks on the new-note button to AddItemDialog.click, which reports type 0.
 */
public final class NewNoteClickListener extends DebouncedClickListener {
    public final AddItemDialog dialog;

    public NewNoteClickListener(AddItemDialog target) {
        this.dialog = target;
    }

    @Override
    public final void onViewClick(View view) {
        this.dialog.click(view);
    }
}
