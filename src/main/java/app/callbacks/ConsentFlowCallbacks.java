package app.callbacks;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;

import F1.m_2;
import Z2.a_2;
import Z2.c;

/**
 * Receives consent-flow and ad callbacks for one AdsManager; every entry point acts on that
 * owner's state.
 */
public final class ConsentFlowCallbacks implements c, m_2, a_2 {
    public final AdsManager owner;

    public ConsentFlowCallbacks(AdsManager owner) {
        this.owner=owner;
    }

    /**
     * Flips the stored REWARD_GRAPHICS_FEATURE flag, so each call inverts whatever the previous
     * call left.
     */
    @Override
    public void a() {
        owner.toggleGraphicsReward();
    }

    @Override
    public void e() {
        AdsManager r=owner;
        // Reloads the consent form only while this reference is set; when it is null, nothing
        // happens.
        if (r.consentForm.c.b.get()!=null) {
            r.loadConsentForm();
        }
    }

    @Override
    public void i(q2.j_2 k) {
        AdsManager r=owner;
        boolean show=false;
        q2.M_2 m=r.consentForm;
        boolean _canRequestAds;
        // Reads the flag under m.d's lock so the value matches what another thread last wrote.
        synchronized (m.d) {
            _canRequestAds = m.e;
        }
        // Without the flag the status counts as 0 and nothing is shown; only a stored status of 2
        // shows the form.
        int consentStatus = !_canRequestAds ? 0 : m.a.b.getInt("consent_status", 0);
        if (consentStatus==2) {
            show=true;
        }
        if (show) {
            AdsOwner o=new AdsOwner(r);
            k.getClass();
            final Handler mainHandler=q2.u_2.a;
            // The dialog must be built on the main thread; any other thread gets an exception and
            // nothing is shown.
            if (Looper.myLooper()!=Looper.getMainLooper()) {
                throw new IllegalStateException("Method must be call on main thread.");
            }
            // compareAndSet lets only the first call show the form; later calls log an error and
            // reload the form instead.
            if (k.h.compareAndSet(false, true)) {
                final Activity a;
                final q2.h_2 h=new q2.h_2(k, a=r.activity);
                k.a.registerActivityLifecycleCallbacks(h);
                k.k.set(h);
                k.b.a=a;
                final Dialog f=new Dialog(a,android.R.style.Theme_Translucent_NoTitleBar);
                f.setContentView(k.g);
                f.setCancelable(false);
                final Window window=f.getWindow();
                // A dialog without a window cannot be laid out full screen, so an error is logged
                // and the form reloaded.
                if (window!=null) {
                    window.setLayout(-1,-1);
                    window.setBackgroundDrawable(new ColorDrawable(0));
                    window.setFlags(16777216,16777216);
                    k.j.set(o);
                    f.show();
                    k.f=f;
                    k.g.a("UMP_messagePresented","");
                }
                else {
                    q2.L_2 e=new q2.L_2(3,"Activity with null windows is passed in.");
                    e.a();
                    r.loadConsentForm();
                }
            }
            else {
                q2.L_2 e=new q2.L_2(3,(k.l)?"Privacy options form is being loading. Please try again later.":"ConsentForm#show can only be invoked once.");
                e.a();
                r.loadConsentForm();
            }
        }
    }
}
