/*
 * Decides from the SHOW_ADS preference whether to start the Mobile Ads SDK, then in every case
 * asks the User Messaging Platform for a consent-info update, and offers showAd as the single
 * entry point for interstitial and rewarded requests. Loads are asynchronous: load callbacks write
 * the results into the public interstitialAd and rewardedAd fields, which later showAd calls read.
 * The spinner field is shared with RewardedLoadCallback so it can close the dialog when loading
 * ends. Ad state that outlives the activity is kept in the AD_SHOWING_COUNT and
 * REWARD_GRAPHICS_FEATURE preferences.
 */
package app.callbacks;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.calmetro.app.R;
import com.si.calmetro.dialogs.SpinningDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

import androidx.preference.PreferenceManager;

import app.notes.tasks.MultiTask;

public final class AdsManager {
    /**
     * Set only in the constructor; when false, every showAd call returns without doing anything.
     */
    public boolean showAds;
    public final Activity activity;

    public InterstitialAd interstitialAd;

    public final ConsentInformation consentInformation;
    public RewardedAd rewardedAd;
    public final SharedPreferences prefs;
    public SpinningDialog spinner;

    public AdsManager(Activity activity) {
        this.activity=activity;
        this.prefs=PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
        init: {
            // The preference is stored and tested in one step; a missing key reads as true, so ads
            // are on by default.
            if (showAds=this.prefs.getBoolean("SHOW_ADS",true)) {
                // Mobile Ads SDK start-up; listeners queue up while it is still initializing
                final Context context=activity.getApplicationContext();
                final AdsInitListener listener=new AdsInitListener();
                MobileAds.initialize(context, listener);
            }
        }
        final ConsentRequestParameters helper=new ConsentRequestParameters.Builder().build();
        consentInformation=UserMessagingPlatform.getConsentInformation(this.activity);
        // Success goes to a MultiTask built with this manager and the parameters, failure to a
        // FormErrorListener with code 6.
        consentInformation.requestConsentInfoUpdate(this.activity,helper,new MultiTask(4,this,helper),new FormErrorListener(6));
    }

    // 0: load an interstitial, 1: load one if a count is pending, 2: load and show a rewarded ad,
    // 3: show a loaded interstitial or load one, tracking the count
    public final void showAd(final int kind) {
        if (showAds) {
            switch (kind) {
                case 0 -> showInterstitial();
                case 1 -> {
                    final int count = prefs.getInt("AD_SHOWING_COUNT", 0);
                    // Loads only when case 3 has left a count pending and no interstitial is
                    // already held, so a second load is not started on top of one that is ready.
                    if (count > 0 && interstitialAd == null) {
                        showInterstitial();
                    }
                }
                case 2 -> {
                    // Seeds the flag to true only the first time, so later toggles are not
                    // overwritten by this case.
                    if (!prefs.contains("REWARD_GRAPHICS_FEATURE")) {
                        prefs.edit().putBoolean("REWARD_GRAPHICS_FEATURE", true).commit();
                    }
                    final AdRequest ad=new AdRequest.Builder().build();
                    // Kept in the field so RewardedLoadCallback can close it when the load ends.
                    spinner=new SpinningDialog(activity,activity.getString(R.string.adLoader_text),true);
                    spinner.showDialog();
                    final String id="REWARDED_AD_UNIT_ID";
                    final Context context=activity.getWindow().getContext();
                    RewardedAd.load(context,id,ad,new RewardedLoadCallback(this));
                }
                case 3 -> {
                    // Trace with loads succeeding in between: count 0 starts a load and stores 1;
                    // the next call finds the ad, shows it and stores 0; if the ad had not arrived
                    // it loads again and stores 2. At most every second call shows an ad.
                    final int count = prefs.getInt("AD_SHOWING_COUNT", 0);
                    if (count == 0) {
                        showInterstitial();
                        prefs.edit().putInt("AD_SHOWING_COUNT", count+1).commit();
                    } else if (interstitialAd != null) {
                        interstitialAd.show(activity);
                        prefs.edit().putInt("AD_SHOWING_COUNT", 0).commit();
                    } else {
                        showInterstitial(); //this is a clone of case 0
                        prefs.edit().putInt("AD_SHOWING_COUNT", count+1).commit();
                    }
                }
            }
        }
    }

    public final void toggleGraphicsReward() {
        // A missing key reads as true, so the first toggle writes false.
        final var value = prefs.getBoolean("REWARD_GRAPHICS_FEATURE", true);
        prefs.edit().putBoolean("REWARD_GRAPHICS_FEATURE", !value).commit();
    }

    public final void loadConsentForm() {
        // The loaded form goes to ConsentFlowCallbacks; load errors go to a FormErrorListener with
        // code 7.
        final ConsentFlowCallbacks callbacks=new ConsentFlowCallbacks(this);
        final FormErrorListener errorListener=new FormErrorListener(7);
        UserMessagingPlatform.loadConsentForm(activity,callbacks,errorListener);
    }

    /**
     * Starts a load only; InterstitialLoadCallback stores or clears the ad, and showAd case 3 is
     * what displays it.
     */
    public final void showInterstitial() {
        final AdRequest ad=new AdRequest.Builder().build();
        final String id="INTERSTITIAL_AD_UNIT_ID";
        final Context context=activity.getWindow().getContext();
        InterstitialAd.load(context,id,ad,new InterstitialLoadCallback(this));
    }
}
