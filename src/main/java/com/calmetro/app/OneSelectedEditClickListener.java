package com.calmetro.app;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class OneSelectedClickListenerC extends DebouncingOnClickListener {
    public final MainActivity.OneSelectedBinder binder;

    public OneSelectedClickListenerC(MainActivity.OneSelectedBinder binder) {
        this.binder = binder;
    }

    @Override
    public void doClick(View view) {
        this.binder.click(view);
    }
}
