package com.calmetro.app;

import android.view.View;

import bindings.ViewClickListener;

public final class OneSelectedClickListenerB extends ViewClickListener {
    public final MainActivity.OneSelectedBinder binder;

    public OneSelectedClickListenerB(MainActivity.OneSelectedBinder binder) {
        this.binder = binder;
    }

    @Override
    public void handleClick(View view) {
        this.binder.click(view);
    }
}
