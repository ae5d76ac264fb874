/*
 * Relays each click that DebouncedClickListener hands to onViewClick to the onClick method of the
 * held Upgrade.Dialogs.
 */
package com.si.calmetro;

import android.view.View;

import clickbinding.DebouncedClickListener;

public final class UpgradeClickListener extends DebouncedClickListener {
    public final Upgrade.Dialogs dialogs;

    public UpgradeClickListener(Upgrade.Dialogs target) {
        this.dialogs = target;
    }

    @Override
    public final void onViewClick(View view) {
        this.dialogs.onClick(view);
    }
}
