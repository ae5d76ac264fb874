// Out of the build (see the README): the billing parts of the other version's Upgrade, moved
// here unchanged. The current version buys and restores through RevenueCat (Upgrade.Dialogs ->
// MultiCallback -> PurchaseCallbackImpl; RestorePurchasesCallback); these parts name a billing
// client (billing.PurchaseClient and its listeners) that is not in the tree, and nothing calls them.
// The wrapper class only keeps this file well-formed.
package com.calmetro.app;

import android.widget.Toast;
import androidx.preference.PreferenceManager;
import background.WorkerThreads;

import billing.PurchaseClient;


import callbacks.BillingConnectionListener;
import callbacks.PurchaseUpdateListener;

import handles.TaskHandle;

import purchase.PurchaseVerifyAction;

import reactive.Operation;
import reactive.OperationObserver;

import uithread.UiThread;

final class UpgradeOldBilling {
/**
 * Drives the premium upgrade flow. It owns the billing client and the upgrade dialogs shown over
 * the given activity.
 */
static final class Upgrade {
    public PurchaseClient billingClient;
    /**
     * When true, the next successful verification shows the thank-you dialog once and clears this
     * flag.
     */
    public boolean showPendingDialog = false;

    /**
     * The verify action runs on the worker scheduler and its completion arrives on the UI thread,
     * because the dialog touches views. Errors are ignored, so a failed verification shows
     * nothing.
     */
    public final void verifyPurchase(String purchaseToken, String productId) {
        Operation.fromAction(new PurchaseVerifyAction(this, productId, purchaseToken))
                .observeOn(UiThread.scheduler())
                .subscribeOn(WorkerThreads.SCHEDULER)
                .subscribe(new OperationObserver() {
                    @Override
                    public final void onComplete() {
                        // Show the thank-you dialog if one is waiting for the verification
                        Upgrade upgrade = Upgrade.this;
                        if (upgrade.showPendingDialog) {
                            // The flag is cleared before the dialog is shown, so a second
                            // completion does not open another thank-you dialog.
                            upgrade.showPendingDialog = false;
                            upgrade.new Dialogs(1);
                        }
                    }

                    @Override
                    public final void onSubscribe(TaskHandle handle) {}

                    @Override
                    public final void onError(Throwable e) {}
                });
    }

    /**
     * If test is true and live is false, the upgrade offer (code 0) is shown. If both are true,
     * the already-premium toast is shown. If test is false, billing is only set up.
     */
    public Upgrade(Activity activity_, boolean test, boolean live) {
        this.activity = activity_;
        PurchaseUpdateListener listener = new PurchaseUpdateListener(this);
        if (activity_ == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }
        // The client is created only after the null check, so it never receives a null activity.
        this.billingClient = new PurchaseClient(true,this.activity,listener);
        if (test) {
            if (!live)
                new Dialogs(0);
            else
                Toast.makeText(this.activity.getWindow().getContext(), this.activity.getString(R.string.already_premium_notice), Toast.LENGTH_LONG).show();
        }
    }

    public final void setPremiumUpgrade(boolean upgrade) {
        // commit writes synchronously, so the flag is stored before this method returns.
        PreferenceManager.getDefaultSharedPreferences(this.activity.getApplicationContext()).edit().putBoolean("PREMIUM_UPGRADE", upgrade).commit();
    }
}
}
