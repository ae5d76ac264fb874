// Out of the build (see the README): the Google Mobile Ads adapter code that the shrinker merged
// into AdCallbackForwarder as kind 1 (the FullScreenContentCallback of AbstractAdViewAdapter),
// moved here unchanged. Only kind 0 (AdsManager's rewarded ad) is the app's; the SDK carries the
// adapter. The wrapper class and methods only keep this file well-formed.
package app.callbacks;

import android.os.RemoteException;

import com.google.ads.mediation.AbstractAdViewAdapter;
import com.google.android.gms.internal.ads.W9;
import com.google.android.gms.internal.ads.np;
import com.google.android.gms.internal.ads.t9;

final class AdCallbackForwarderAdapterCode {
static final class AdCallbackForwarder {
    void c() {
        switch(kind) {
            default: {
                final np np=(np)target;
                np.getClass();
                e2.y_2.c("#008 Must be called on the main UI thread.");
                W9.m("Adapter called onAdClosed.");
                // A RemoteException is logged and swallowed, so this callback never throws it.
                try {
                    ((t9)np.s).d();
                }
                catch (RemoteException ex) {
                    W9.u("#007 Could not call remote method.", ex);
                }
            }
        }
    }

    void d() {
        switch(kind) {
            default: {
                final np np=(np)target;
                np.getClass();
                e2.y_2.c("#008 Must be called on the main UI thread.");
                W9.m("Adapter called onAdOpened.");
                try {
                    ((t9)np.s).o();
                }
                catch (RemoteException ex) {
                    W9.u("#007 Could not call remote method.", ex);
                }
            }
        }
    }

    /**
     * The adapter argument is not stored; only the listener becomes the target.
     */
    public AdCallbackForwarder(final AbstractAdViewAdapter abstractAdViewAdapter, final P1.j_2 listener) {
        super();
        kind=1;
        target=listener;
    }
}
}
