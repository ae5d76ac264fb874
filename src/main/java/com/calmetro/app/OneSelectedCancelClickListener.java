/*
 * Sends clicks from one view of MainActivity.OneSelectedBinder to the binder's click method, along
 * with the tapped view.
 */
package com.calmetro.app;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class OneSelectedCancelClickListener extends DebouncingOnClickListener {
    public final MainActivity.OneSelectedBinder binder;

    public OneSelectedCancelClickListener(MainActivity.OneSelectedBinder binder) {
        this.binder = binder;
    }

    @Override
    public void doClick(View view) {
        // ButterKnife's onClick calls this only after its debounce lets the click through, so a
        // quick second tap is dropped.
        this.binder.click(view);
    }
}
