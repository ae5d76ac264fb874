/*
 * Hands each click that DebouncingOnClickListener accepts to the held AddItemDialog's click, which
 * reports an existing note as type 1.
 */
package com.si.calmetro.dialogs;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class ExistingNoteClickListener extends DebouncingOnClickListener {
    public final AddItemDialog dialog;

    public ExistingNoteClickListener(AddItemDialog target) {
        this.dialog = target;
    }

    @Override
    public final void doClick(View view) {
        this.dialog.click(view);
    }
}
