// Out of the build (see the README): User Messaging Platform code that the shrinker inlined into
// ConsentFlowCallbacks.onConsentFormLoadSuccess, moved here unchanged. In ConsentFlowCallbacks it
// is the SDK calls it implements: consentInformation.getConsentStatus() and
// consentForm.show(activity, new AdsOwner(owner)). The wrapper class and methods only keep this
// file well-formed.
package app.callbacks;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;

final class ConsentFlowCallbacksSdkCode {
    void getConsentStatus() {
        q2.M_2 m=r.consentForm;
        boolean _canRequestAds;
        // Reads the flag under m.d's lock so the value matches what another thread last wrote.
        synchronized (m.d) {
            _canRequestAds = m.e;
        }
        // Without the flag the status counts as 0 and nothing is shown; only a stored status of 2
        // shows the form.
    }

    void show() {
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
