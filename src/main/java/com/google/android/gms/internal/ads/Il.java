/*
 * Immutable holder of an object, a string and an Eg argument stored cast to r4_2.
 */
package com.google.android.gms.internal.ads;

public final class Il {
    public final String a;
    public final r4_2 c;
    public final Object b;

    public Il(Object obj, Eg eg, String str) {
        this.b = obj;
        this.c = (r4_2) eg;
        this.a = str;
    }
}
