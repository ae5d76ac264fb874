/*
 * Saved view state that carries an extra Bundle after the parent state through a Parcel; the
 * Bundle is written after the parent's data and read back in that same order.
 */
package app.state;

import app.parcel.StateCreator;

import app.savedstate.ParcelableState;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class BundleSavedState extends ParcelableState {

    public static final Parcelable.Creator<BundleSavedState> CREATOR = new StateCreator(5);

    public Bundle bundle;

    public BundleSavedState(Parcel parcel, ClassLoader loader) {
        super(parcel, loader);
        bundle = parcel.readBundle(loader);
    }

    /**
     * Here bundle stays null until the caller sets it, and Parcel.writeBundle accepts null.
     */
    public BundleSavedState(Parcelable superState) {
        super(superState);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeBundle(this.bundle);
    }
}
