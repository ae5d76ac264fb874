package com.calmetro.app;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class OneSelectedClickListenerB extends DebouncingOnClickListener {
    public final MainActivity.OneSelectedBinder binder;

    public OneSelectedClickListenerB(MainActivity.OneSelectedBinder binder) {
        this.binder = binder;
    }

    @Override
    public void doClick(View view) {
        this.binder.click(view);
    }
}
