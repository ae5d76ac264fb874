package com.google.android.gms.internal.ads;

import adclient.AdLoadError;

import android.os.BaseBundle;

import java.util.HashMap;

public final class ll implements Ug, Gg, tg {

    public final sc t;

    public final Up r;

    public final Vp s;

    public ll(Up up, Vp vp, sc info) {
        this.r = up;
        this.s = vp;
        this.t = info;
    }

    @Override
    public final void F0(dp event) {
        sc info = this.t;
        Up up = this.r;
        up.f(event, info);
    }

    @Override
    public final void i0(AdLoadError error) {
        Up up = this.r;
        // A failed load reports the error code and detail alongside action ftl.
        up.a("action", "ftl");
        up.a("ftl", String.valueOf(error.errorCode));
        up.a("ed", error.errorDetail);
        this.s.b(up);
    }

    @Override
    public final void I(Za za) {
        BaseBundle bundle = za.r;
        Up up = this.r;
        // getClass() throws NullPointerException early if r is null.
        up.getClass();
        HashMap hashMap = up.a;
        // Each network value is copied only when present in the bundle, and is stored as a decimal
        // string.
        if (bundle.containsKey("cnt")) {
            hashMap.put("network_coarse", Integer.toString(bundle.getInt("cnt")));
        }
        if (bundle.containsKey("gnt")) {
            hashMap.put("network_fine", Integer.toString(bundle.getInt("gnt")));
        }
    }

    @Override
    public final void L() {
        Up up = this.r;
        up.a("action", "loaded");
        this.s.b(up);
    }
}
