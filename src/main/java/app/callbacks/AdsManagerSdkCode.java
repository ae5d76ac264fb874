// Out of the build (see the README): Google Mobile Ads and User Messaging Platform code that the
// shrinker inlined into AdsManager, moved here unchanged. In AdsManager each part is the one SDK
// call it implements: MobileAds.initialize(context, listener) in the constructor and
// UserMessagingPlatform.loadConsentForm(activity, callbacks, errorListener) in loadConsentForm.
// The wrapper class, methods and label only keep this file well-formed.
package app.callbacks;

import L1.B0_2;
import L1.C0_2;
import L1.D0_2;
import L1.a0_2;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.K6;
import com.google.android.gms.internal.ads.W9;
import com.google.android.gms.internal.ads.gm;
import com.google.android.gms.internal.ads.m9;
import com.google.android.gms.internal.ads.p6;
import com.google.android.gms.internal.ads.uc;
import com.google.android.gms.internal.ads.zk;

import java.util.ArrayList;

final class AdsManagerSdkCode {
    /**
     * Only the call that sets b below goes on to start the SDK. A call that finds b or c already
     * set leaves through break init, after either queuing its listener or reading the status.
     */
    void initialize() {
        init: {
                final D0_2 mobileAds=D0_2.e();
                synchronized (mobileAds.a) {
                    // b is set further down, before any setup runs. A caller that finds it set
                    // only appends its listener to e, so setup never starts a second time.
                    if (mobileAds.b) {
                        ((ArrayList) mobileAds.e).add(listener);
                        break init;
                    }
                    // With c set, the status is read from f under lock d and handed to D0_2.n. A
                    // RemoteException there is only logged.
                    if (mobileAds.c) {
                        synchronized (mobileAds.d) {
                            e2.y_2.j("MobileAds.initialize() must be called prior to getting initialization status.",
                                    mobileAds.f!=null);
                            try {
                                D0_2.n(((a0_2) mobileAds.f).h());
                            } catch (RemoteException e) {
                                W9.p("Unable to get Initialization status.");
                            }
                        }
                        break init;
                    }
                    // Setting b and queuing the listener under the same lock a means two
                    // concurrent first callers cannot both reach the setup below.
                    mobileAds.b=true;
                    ((ArrayList) mobileAds.e).add(listener);
                }
                if (context==null) {
                    throw new IllegalArgumentException("Context cannot be null.");
                }
                // Setup holds lock d, the lock the status read above also takes, so a status read
                // waits until these calls on f finish.
                synchronized (mobileAds.d) {
                    try {
                        // A RemoteException from any of these calls skips the rest of them and is
                        // logged. p6.a(context) and the thread choice below still run.
                        mobileAds.a(context);
                        ((a0_2) mobileAds.f).p1(new C0_2(0, mobileAds));
                        ((a0_2) mobileAds.f).n0(new m9());
                        ((F1.n_2) mobileAds.g).getClass();
                        ((F1.n_2) mobileAds.g).getClass();
                    } catch (RemoteException e) {
                        W9.t("MobileAdsSettingManager initialization failed", e);
                    }
                    p6.a(context);
                    // The first matching branch wins. K6.a with the p6.w9 setting hands B0_2 mode
                    // 0 to uc.a, and K6.b with the same setting hands mode 1 to uc.b. Otherwise
                    // mobileAds.o(context) runs on this thread while still holding lock d.
                    if ((Boolean) K6.a.o() && (Boolean) L1.r_2.d.c.a(p6.w9)) {
                        W9.m("Initializing on bg thread");
                        uc.a.execute(new B0_2(mobileAds, context, 0));
                    } else if ((Boolean) K6.b.o() && (Boolean) L1.r_2.d.c.a(p6.w9)) {
                        uc.b.execute(new B0_2(mobileAds, context, 1));
                    } else {
                        W9.m("Initializing on calling thread");
                        mobileAds.o(context);
                    }
                }
        }
    }

    /**
     * Off the main thread this throws before reading anything. With no form source it builds a
     * q2.L_2 with code 3, calls a() on it and returns.
     */
    void loadConsentForm() {
        final q2.l_2 loader=(q2.l_2) ((q2.G_2) q2.b_2.e(activity).v).c();
        final Handler mainHandler=q2.u_2.a;
        if (Looper.myLooper()!=Looper.getMainLooper()) {
            throw new IllegalStateException("Method must be call on main thread.");
        }
        final q2.m_2 formSource=(q2.m_2) loader.b.get();
        if (formSource==null) {
            new q2.L_2(3,"No available form can be built.").a();
            return;
        }
        // Builds the consent form through the messaging library's provider graph
        final q2.b_2 graph=((q2.c) loader.a.c()).a;
        final V2.f_2 source=(V2.f_2) graph.s;
        final q2.G_2 sourceProvider=q2.G_2.a(new q2.f_2(source,1));
        final V2.f_2 formInstance=new V2.f_2(formSource);
        // The holder starts empty and is handed to innerFactory before formProvider exists. It is
        // filled at the end, so the chain can refer to the provider that is built from it.
        final a1.j_2 formHolder=new a1.j_2('\0',21);
        final q2.G_2 sharedProvider=(q2.G_2) graph.t;
        final y3.b_2 innerFactory=new y3.b_2(source,sourceProvider,(q2.G_2) graph.w,(zk) graph.y,formHolder,sharedProvider,6);
        final gm combined=new gm(19,sourceProvider,innerFactory);
        final q2.G_2 formProvider=q2.G_2.a(new y3.b_2(source,(q2.G_2) graph.u,sourceProvider,sharedProvider,formInstance,combined,5));
        // The holder is filled exactly once. Finding s already set means a second assignment,
        // which throws.
        if (formHolder.s!=null) {
            throw new IllegalStateException();
        }
        formHolder.s=formProvider;
    }
}
