/*
 * One callback object serves two roles. As a CompletableObserver it shows a saving spinner on a
 * SaveLayoutDialog when subscribed and closes it on completion or error. As an offerings callback
 * it starts a purchase of the current offering's lifetime package for a MainActivityHolder, or
 * shows a toast if fetching offerings fails. None of these methods branch on kind: each casts
 * target to the type it needs, so a target of the wrong type throws ClassCastException.
 */
package app.common;

import app.callbacks.MainActivityHolder;
import app.callbacks.PurchaseCallbackImpl;

import android.app.Activity;
import android.widget.Toast;

import com.revenuecat.purchases.Offerings;
import com.revenuecat.purchases.PurchaseParams;
import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.ReceiveOfferingsCallback;
import com.calmetro.app.R;
import com.si.calmetro.dialogs.SaveLayoutDialog;
import com.si.calmetro.dialogs.SpinningDialog;

import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Callback whose behaviour depends on {@code kind}; {@code target} holds the object
 * each callback works on.
 */
public final class MultiCallback implements ReceiveOfferingsCallback, CompletableObserver {

    public final int kind;
    public Object target;

    public MultiCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onComplete() {
        // The spinner is null unless something such as onSubscribe has set it, so it is closed
        // only when it exists and is still showing.
        SaveLayoutDialog saveLayoutDialog = (SaveLayoutDialog) this.target;
        SpinningDialog spinningDialog = saveLayoutDialog.spinner;
        if (spinningDialog != null && spinningDialog.dialog.isShowing()) {
            saveLayoutDialog.spinner.dismissDialog();
        }
    }

    @Override
    public void onSubscribe(Disposable handle) {
        SaveLayoutDialog saveLayoutDialog = (SaveLayoutDialog) this.target;
        Activity activity = saveLayoutDialog.activity;
        // Stores the new spinner on the dialog so that onComplete and onError later find and close
        // this same instance.
        saveLayoutDialog.spinner = new SpinningDialog(activity, saveLayoutDialog.context.getString(R.string.saving_layout), false);
        saveLayoutDialog.spinner.showDialog();
    }

    @Override
    public void onError(PurchasesError purchasesError) {
        MainActivityHolder mainActivityHolder = (MainActivityHolder) this.target;
        // The message is a string resource with " #1" appended, and a duration of 1 is
        // Toast.LENGTH_LONG.
        Toast.makeText(mainActivityHolder.activity, mainActivityHolder.activity.getString(2131886343) + " #1", 1).show();
    }

    @Override
    public void onReceived(Offerings offerings) {
        // With no current offering nothing happens: no purchase starts and no message is shown.
        if (offerings.getCurrent() != null) {
            com.revenuecat.purchases.Package lifetime = offerings.getCurrent().getLifetime();
            MainActivityHolder mainActivityHolder = (MainActivityHolder) this.target;
            // The purchase outcome is handled by PurchaseCallbackImpl, which receives the same
            // holder.
            Purchases.getSharedInstance().purchase(new PurchaseParams.Builder(mainActivityHolder.activity, lifetime).build(), new PurchaseCallbackImpl(mainActivityHolder));
        }
    }

    /**
     * The RxJava error path mirrors onComplete, so the spinner closes whether the save succeeds or
     * fails.
     */
    public void onError(Throwable th) {
        SaveLayoutDialog saveLayoutDialog = (SaveLayoutDialog) this.target;
        SpinningDialog spinningDialog = saveLayoutDialog.spinner;
        if (spinningDialog != null && spinningDialog.dialog.isShowing()) {
            saveLayoutDialog.spinner.dismissDialog();
        }
    }
}
