package com.calmetro.app;

import android.view.View;

import bindings.ViewClickListener;

public final class OneSelectedClickListenerA extends ViewClickListener {
    public final MainActivity.OneSelectedBinder binder;

    public OneSelectedClickListenerA(MainActivity.OneSelectedBinder binder) {
        this.binder = binder;
    }

    @Override
    public void handleClick(View view) {
        this.binder.click(view);
    }
}
