package app.callbacks;

import L1.B0_2;
import L1.C0_2;
import L1.D0_2;
import L1.a0_2;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.Bb;
import com.google.android.gms.internal.ads.K6;
import com.google.android.gms.internal.ads.W9;
import com.google.android.gms.internal.ads.gm;
import com.google.android.gms.internal.ads.m9;
import com.google.android.gms.internal.ads.p6;
import com.google.android.gms.internal.ads.uc;
import com.google.android.gms.internal.ads.zk;
import com.calmetro.app.R;
import com.si.calmetro.dialogs.SpinningDialog;

import java.util.ArrayList;

import listeners.FormErrorListener;
import app.notes.tasks.MultiTask;
import app.wallpaper.WallpaperUtil;

/**
 * Drives consent, interstitial and rewarded ads for one activity, keeping counters and flags in
 * shared preferences.
 */
public final class AdsManager {
    public boolean graphicsRewardGranted;
    public final Activity activity;

    public O1.a_2 interstitialAd;

    public final q2.M_2 consentForm;
    public Bb rewardedAd;
    public final SharedPreferences prefs;
    public SpinningDialog spinner;

    public AdsManager(Activity activity) {
        this.activity=activity;
        this.prefs=W.v_2.a(activity.getApplicationContext());
        init: {
            // SHOW_ADS defaults to true; when it is false the ads SDK is not started and showAd
            // does nothing.
            if (graphicsRewardGranted=this.prefs.getBoolean("SHOW_ADS",true)) {
                // Mobile Ads SDK start-up; listeners queue up while it is still initializing
                final Context context=activity.getApplicationContext();
                final AdsInitListener listener=new AdsInitListener();
                final D0_2 mobileAds=D0_2.e();
                synchronized (mobileAds.a) {
                    // If start-up is already running, the listener is only queued and
                    // initialization is not repeated.
                    if (mobileAds.b) {
                        ((ArrayList) mobileAds.e).add(listener);
                        break init;
                    }
                    // After start-up finished, the current status is fetched instead of starting
                    // again.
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
                    // Marks start-up as running inside the lock, so a concurrent caller only
                    // queues its listener.
                    mobileAds.b=true;
                    ((ArrayList) mobileAds.e).add(listener);
                }
                if (context==null) {
                    throw new IllegalArgumentException("Context cannot be null.");
                }
                synchronized (mobileAds.d) {
                    try {
                        mobileAds.a(context);
                        ((a0_2) mobileAds.f).p1(new C0_2(0, mobileAds));
                        ((a0_2) mobileAds.f).n0(new m9());
                        ((F1.n_2) mobileAds.g).getClass();
                        ((F1.n_2) mobileAds.g).getClass();
                    } catch (RemoteException e) {
                        W9.t("MobileAdsSettingManager initialization failed", e);
                    }
                    p6.a(context);
                    // Both checks must pass to initialize on a background executor; otherwise it
                    // runs on this thread.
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
        final WallpaperUtil helper=new WallpaperUtil(25);
        // Consent setup runs whether or not ads are enabled.
        consentForm=(q2.M_2) ((q2.G_2) q2.b_2.e(this.activity).x).c();
        consentForm.a(this.activity,helper,new MultiTask(4,this,helper),new FormErrorListener(6));
    }

    // 0: load an interstitial, 1: load one if a count is pending, 2: load and show a rewarded ad,
    // 3: show a loaded interstitial or load one, tracking the count
    public final void showAd(final int kind) {
        if (graphicsRewardGranted) {
            switch (kind) {
                case 0 -> showInterstitial();
                case 1 -> {
                    // A pending count with no loaded interstitial starts a load; nothing is shown
                    // here.
                    final int count = prefs.getInt("AD_SHOWING_COUNT", 0);
                    if (count > 0 && interstitialAd == null) {
                        showInterstitial();
                    }
                }
                case 2 -> {
                    // Writes the flag only on first use, so an existing value keeps its state.
                    if (!prefs.contains("REWARD_GRAPHICS_FEATURE")) {
                        prefs.edit().putBoolean("REWARD_GRAPHICS_FEATURE", true).commit();
                    }
                    final F1.e_2 ad=new F1.e_2(new B0.g_2(4));
                    // The spinner stays up until RewardedLoadCallback dismisses it; cancelling it
                    // stops the ad from being shown.
                    spinner=new SpinningDialog(activity,activity.getString(R.string.adLoader_text),true);
                    spinner.showDialog();
                    final String id="REWARDED_AD_UNIT_ID";
                    final Context context=activity.getWindow().getContext();
                    Bb.a(context,id,ad,new RewardedLoadCallback(this));
                }
                case 3 -> {
                    // AD_SHOWING_COUNT alternates loads and shows: count 0 loads and becomes 1; a
                    // later call with a loaded ad shows it and resets to 0; otherwise it loads
                    // again and counts on, e.g. 1 to 2.
                    final int count = prefs.getInt("AD_SHOWING_COUNT", 0);
                    if (count == 0) {
                        showInterstitial();
                        prefs.edit().putInt("AD_SHOWING_COUNT", count+1).commit();
                    } else if (interstitialAd != null) {
                        interstitialAd.b(activity);
                        prefs.edit().putInt("AD_SHOWING_COUNT", 0).commit();
                    } else {
                        showInterstitial(); //this is a clone of case 0
                        prefs.edit().putInt("AD_SHOWING_COUNT", count+1).commit();
                    }
                }
            }
        }
    }

    /**
     * Inverts the stored flag; a missing key reads as true, so the first call stores false.
     */
    public final void toggleGraphicsReward() {
        final var value = prefs.getBoolean("REWARD_GRAPHICS_FEATURE", true);
        prefs.edit().putBoolean("REWARD_GRAPHICS_FEATURE", !value).commit();
    }

    public final void loadConsentForm() {
        final ConsentFlowCallbacks callbacks=new ConsentFlowCallbacks(this);
        final FormErrorListener errorListener=new FormErrorListener(7);
        final q2.l_2 loader=(q2.l_2) ((q2.G_2) q2.b_2.e(activity).v).c();
        final Handler mainHandler=q2.u_2.a;
        // Must run on the main thread; other threads get an exception before any form is built.
        if (Looper.myLooper()!=Looper.getMainLooper()) {
            throw new IllegalStateException("Method must be call on main thread.");
        }
        final q2.m_2 formSource=(q2.m_2) loader.b.get();
        // Without a form source an error is logged and no form is built.
        if (formSource==null) {
            new q2.L_2(3,"No available form can be built.").a();
            return;
        }
        // Builds the consent form through the messaging library's provider graph
        final q2.b_2 graph=((q2.c) loader.a.c()).a;
        final V2.f_2 source=(V2.f_2) graph.s;
        final q2.G_2 sourceProvider=q2.G_2.a(new q2.f_2(source,1));
        final V2.f_2 formInstance=new V2.f_2(formSource);
        final a1.j_2 formHolder=new a1.j_2('\0',21);
        final q2.G_2 sharedProvider=(q2.G_2) graph.t;
        final y3.b_2 innerFactory=new y3.b_2(source,sourceProvider,(q2.G_2) graph.w,(zk) graph.y,formHolder,sharedProvider,6);
        final gm combined=new gm(19,sourceProvider,innerFactory);
        final q2.G_2 formProvider=q2.G_2.a(new y3.b_2(source,(q2.G_2) graph.u,sourceProvider,sharedProvider,formInstance,combined,5));
        // The holder's provider may be set only once; an already set provider throws.
        if (formHolder.s!=null) {
            throw new IllegalStateException();
        }
        formHolder.s=formProvider;
        ((q2.j_2) formHolder.c()).a(callbacks,errorListener);
    }

    /**
     * Only requests a load; InterstitialLoadCallback stores the ad and showAd(3) shows it later.
     */
    public final void showInterstitial() {
        final F1.e_2 ad=new F1.e_2(new B0.g_2(4));
        final String id="INTERSTITIAL_AD_UNIT_ID";
        final Context context=activity.getWindow().getContext();
        O1.a_2.a(context,id,ad,new InterstitialLoadCallback(this));
    }
}
