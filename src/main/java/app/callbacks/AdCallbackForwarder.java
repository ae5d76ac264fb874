package app.callbacks;

import android.os.RemoteException;

import com.google.ads.mediation.AbstractAdViewAdapter;
import com.google.android.gms.internal.ads.W9;
import com.google.android.gms.internal.ads.np;
import com.google.android.gms.internal.ads.t9;

/**
 * kind is 0 from the AdsManager constructor and 1 from the adapter constructor; both switches cast
 * target by it.
 */
public final class AdCallbackForwarder extends F1.s_2 {
    public final int kind;
    public final Object target;

    public final void c() {
        switch(kind) {
            case 0: {
                // Drops the used rewarded ad and flips the reward flag; d does the same for kind
                // 0.
                AdsManager r=(AdsManager)target;
                r.rewardedAd=null;
                r.toggleGraphicsReward();
                return;
            }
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

    public final void d() {
        switch(kind) {
            case 0: {
                AdsManager r=(AdsManager)target;
                r.rewardedAd=null;
                r.toggleGraphicsReward();
                return;
            }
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

    public AdCallbackForwarder(AdsManager arg) {
        super();
        kind=0;
        target=arg;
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
