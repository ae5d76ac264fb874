package app.callbacks;

import android.widget.Toast;

import com.google.android.gms.internal.ads.Bb;
import com.calmetro.app.R;
import com.si.calmetro.dialogs.SpinningDialog;

public final class RewardedLoadCallback extends O1.b_2 {
    public final AdsManager owner;

    public RewardedLoadCallback(AdsManager owner) {
        this.owner=owner;
    }

    @Override
    public final void a(F1.j_2 j) {
        AdsManager r=owner;
        r.rewardedAd=null;
        SpinningDialog s=r.spinner;
        // Acts only while the spinner is still up and not cancelled; a cancelled wait gets no
        // toast.
        if (s!=null && !s.cancelled) {
            s.dismissDialog();
            r.spinner=null;
            Toast.makeText(r.activity.getWindow().getContext(), r.activity.getString(R.string.load_ad_failed),0).show();
        }
    }

    @Override
    public final void b(final Object o) {
        final Bb bb=(Bb)o;
        AdsManager r=owner;
        r.rewardedAd=bb;
        SpinningDialog s=r.spinner;
        // The loaded ad is kept even after a cancelled wait, but it is shown only while the
        // spinner is still waiting.
        if (s!=null && !s.cancelled) {
            s.dismissDialog();
            r.spinner=null;
            final Bb ad=r.rewardedAd;
            if (ad!=null) {
                final AdCallbackForwarder forwarder=new AdCallbackForwarder(r);
                ad.c.r=forwarder;
                final ConsentFlowCallbacks callbacks=new ConsentFlowCallbacks(r);
                ad.b(r.activity,callbacks);
            }
        }
    }
}
