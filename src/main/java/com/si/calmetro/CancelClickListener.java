/*
 * Forwards each click that DebouncedClickListener lets through to onViewClick on to the held
 * Upgrade.Dialogs' onClick.
 */
package com.si.calmetro;

import android.view.View;

import clickbinding.DebouncedClickListener;

public final class CancelClickListener extends DebouncedClickListener {
    public final Upgrade.Dialogs dialogs;

    public CancelClickListener(Upgrade.Dialogs target) {
        this.dialogs = target;
    }

    @Override
    public final void onViewClick(View view) {
        this.dialogs.onClick(view);
    }
}
