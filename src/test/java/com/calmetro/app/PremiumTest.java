/*
 * Drives the app from MainActivity's start through the drawer's Upgrade item and checks what each
 * store answer does. The shared Purchases instance answers for the store, and tests set its
 * customerInfo and offerings fields before tapping. Each tap queues the store call, and idling the
 * main looper delivers the answer. The upgrade controller then swaps its spinner for an offer,
 * thanks or already-premium dialog. Results are read from the PREMIUM_UPGRADE pref, the activity's
 * premiumUnlocked flag, the premium label and the ads manager held in reviewHelper.
 */
package com.calmetro.app;

import static com.calmetro.app.AppTestSupport.idle;
import static com.calmetro.app.AppTestSupport.prefs;
import static com.calmetro.app.AppTestSupport.startApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.revenuecat.purchases.CustomerInfo;
import com.revenuecat.purchases.EntitlementInfo;
import com.revenuecat.purchases.EntitlementInfos;
import com.revenuecat.purchases.Offering;
import com.revenuecat.purchases.Offerings;
import com.revenuecat.purchases.Package;
import com.revenuecat.purchases.Purchases;

import app.callbacks.AdsManager;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Upgrade and restore through the billing stand-in, premium's effects, ads and consent. */
@RunWith(RobolectricTestRunner.class)
public class PremiumTest {
    @Before
    public void setUp() {
        // Skips the first-run flow so that no first-run dialog sits in front of the upgrade
        // dialogs that the tests read with getLatestDialog.
        AppTestSupport.skipFirstRun();
    }

    /** The billing stand-in is one per process: put back what it answers for an unpaid customer. */
    @After
    public void unpaidAgain() {
        Purchases store = Purchases.getSharedInstance();
        // An empty entitlement map is the unpaid answer, and null offerings make the offer fetch
        // fail; leaving a paid answer here would carry it into later tests.
        store.customerInfo = new CustomerInfo(new EntitlementInfos(Collections.emptyMap()));
        store.offerings = null;
    }

    /** Taps Upgrade in the drawer; the store's answer comes when the looper is idled. */
    private static void tapUpgrade(MainActivity activity) {
        NavigationView nav = activity.findViewById(R.id.nav_view);
        // Fires the drawer item's action directly, without opening the drawer; nothing is answered
        // until the looper is idled.
        nav.getMenu().performIdentifierAction(R.id.nav_upgrade, 0);
    }

    /**
     * Taps Upgrade, lets the restore answer arrive, and asserts that the dialog on screen is the
     * one the controller holds, so callers can read its views.
     */
    private static Dialog upgradeDialog(MainActivity activity) {
        tapUpgrade(activity);
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertSame(activity.upgradeController.dialog, dialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /**
     * The message view's text is what tells the thanks, offer and already-premium dialogs apart.
     */
    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.upgrade_dialog_message)).getText().toString();
    }

    @Test
    public void upgradeRestoresThenOffersAndAnUnpaidPurchaseUnlocksNothing() {
        MainActivity activity = startApp();
        tapUpgrade(activity);
        // Before idling, only the spinner is up, because the restore request is still waiting for
        // its answer.
        Dialog spinner = ShadowDialog.getLatestDialog();
        assertTrue(spinner.isShowing());
        assertNotNull(spinner.findViewById(R.id.spinner_progress));
        idle();
        // The answer dismisses the spinner and, since it carries no premium entitlement, brings up
        // the offer dialog with a visible Upgrade button.
        assertFalse(spinner.isShowing());
        Dialog offer = ShadowDialog.getLatestDialog();
        assertSame(activity.upgradeController.dialog, offer);
        assertEquals(View.VISIBLE, offer.findViewById(R.id.upgrade).getVisibility());
        String failed = activity.getString(R.string.failed_purchase);

        // The store offers nothing: getting the offerings fails.
        offer.findViewById(R.id.upgrade).performClick();
        idle();
        assertFalse(offer.isShowing());
        // The failure toast gets a suffix per failure path: #1 when no offering can be had, and #2
        // below when the purchase itself is refused.
        assertEquals(failed + " #1", ShadowToast.getTextOfLatestToast());

        // A product on offer: the purchase starts and the unpaid store refuses it.
        Purchases.getSharedInstance().offerings = new Offerings(new Offering(new Package("lifetime")));
        upgradeDialog(activity).findViewById(R.id.upgrade).performClick();
        idle();
        assertEquals(failed + " #2", ShadowToast.getTextOfLatestToast());
        // A refused purchase writes nothing: the pref stays false and the activity flag stays off.
        assertFalse(prefs().getBoolean("PREMIUM_UPGRADE", false));
        assertFalse(activity.premiumUnlocked);

        Dialog again = upgradeDialog(activity);
        // Cancel only closes the offer; premium stays locked.
        again.findViewById(R.id.cancel_upgrade).performClick();
        idle();
        assertFalse(again.isShowing());
        assertFalse(activity.premiumUnlocked);
    }

    @Test
    public void aPaidRestoreUnlocksPremiumStopsAdsAndOpensThePicture() {
        MainActivity activity = startApp();
        assertNotNull(activity.reviewHelper);
        // One active entitlement under premium_upgrade_product is what the restore needs in order
        // to count the customer as paid.
        Purchases.getSharedInstance().customerInfo = new CustomerInfo(new EntitlementInfos(
                Collections.singletonMap("premium_upgrade_product", new EntitlementInfo(true))));
        Dialog thanks = upgradeDialog(activity);
        // A paid restore shows the thanks text with only the Okay button, and in the same pass
        // stores the pref, sets the flag, shows the label and drops the ads manager.
        assertEquals(activity.getString(R.string.premium_thanks_notice), message(thanks));
        assertEquals(View.VISIBLE, thanks.findViewById(R.id.upgrade_okay_btn).getVisibility());
        assertEquals(View.GONE, thanks.findViewById(R.id.upgrade).getVisibility());
        assertTrue(prefs().getBoolean("PREMIUM_UPGRADE", false));
        assertTrue(activity.premiumUnlocked);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.premiumLabel).getVisibility());
        assertNull(activity.reviewHelper);
        thanks.findViewById(R.id.upgrade_okay_btn).performClick();
        idle();
        assertFalse(thanks.isShowing());

        // The picture gate of the add-note dialog now opens the picker.
        activity.findViewById(R.id.previewButton).performClick();
        idle();
        activity.findViewById(R.id.bottomBarBackBtn).performClick();
        idle();
        activity.findViewById(R.id.bottom_footer_add_bottom_button).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.pickImageBtn).performClick();
        ShadowActivity.IntentForResult picker = Shadows.shadowOf(activity).getNextStartedActivityForResult();
        // With premium on, the gate starts a chooser for a result with request code 10 instead of
        // refusing.
        assertEquals(Intent.ACTION_CHOOSER, picker.intent.getAction());
        assertEquals(10, picker.requestCode);
    }

    @Test
    public void aPremiumUserStartsWithoutAdsAndUpgradeSaysAlreadyPremium() {
        // commit() writes synchronously, so the activity already reads premium during its first
        // start.
        prefs().edit().putBoolean("PREMIUM_UPGRADE", true).commit();
        MainActivity activity = startApp();
        assertNull(activity.reviewHelper);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.premiumLabel).getVisibility());
        // With premium already stored, Upgrade shows the already-premium text instead of an offer.
        assertEquals(activity.getString(R.string.already_premium_notice), message(upgradeDialog(activity)));
    }

    @Test
    public void adsStartForOthersButTheStandInShowsAndRewardsNothing() {
        // A pending count makes the later layout passes load an interstitial.
        prefs().edit().putInt("AD_SHOWING_COUNT", 1).commit();
        MainActivity activity = startApp();
        // For a non-premium user the ads manager is created at start.
        AdsManager ads = activity.reviewHelper;
        assertNotNull(ads);
        // Consent is not required, so ads stay on.
        assertTrue(prefs().getBoolean("SHOW_ADS", false));
        assertTrue(ads.showAds);
        // A forced layout pass plus 100 ms of main-looper time lets the delayed interstitial load
        // run.
        activity.findViewById(R.id.content_frame).requestLayout();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        idle();
        // No interstitial or rewarded ad is loaded in the test run, so both slots stay empty and
        // no reward pref is written.
        assertNull(ads.interstitialAd);
        assertNull(ads.rewardedAd);
        assertFalse(prefs().contains("REWARD_GRAPHICS_FEATURE"));
        assertFalse(activity.premiumUnlocked);
        // Ads never grant premium: the flag stays off and the label stays invisible.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.premiumLabel).getVisibility());
    }
}
