package com.si.calmetro;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.preference.PreferenceManager;

import background.WorkerThreads;

import billing.PurchaseClient;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import callbacks.BillingConnectionListener;
import callbacks.PurchaseUpdateListener;

import handles.TaskHandle;

import purchase.PurchaseVerifyAction;

import reactive.Operation;
import reactive.OperationObserver;

import uithread.UiThread;

/**
 * Drives the premium upgrade flow. It owns the billing client and the upgrade dialogs shown over
 * the given activity.
 */
public final class Upgrade {
    public Activity activity;
    public PurchaseClient billingClient;
    /**
     * When true, the next successful verification shows the thank-you dialog once and clears this
     * flag.
     */
    public boolean showPendingDialog = false;
    public AlertDialog dialog;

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
     * One dialog built from upgrade_dialog. Constructing an instance shows it at once.
     */
    public class Dialogs {
        @BindView(R.id.cancel_upgrade)
        public Button cancelBtn;
        @BindView(R.id.upgrade)
        public Button upgradeBtn;
        @BindView(R.id.upgrade_okay_btn)
        public Button okayBtn;
        @BindView(R.id.upgrade_dialog_message)
        public TextView messageTextView;
        @BindView(R.id.upgrade_dialog_message_container)
        public NestedScrollView messageTextViewContainer;

        @OnClick({R.id.cancel_upgrade, R.id.upgrade, R.id.upgrade_okay_btn})
        @Optional
        public void onClick(View v) {
            // Every button closes the dialog. Only the upgrade button goes on to connect billing.
            dialog.dismiss();
            switch (v.getId()) {
                case R.id.upgrade:
                    billingClient.connect(new BillingConnectionListener(Upgrade.this));
                    break;
            }
        }

        /**
         * messageCode 1 shows the thanks text with only the okay button. Code 2 shows the
         * verifying text with no buttons. Any other code shows the layout as inflated, with its
         * text and size unchanged.
         */
        public Dialogs(int messageCode) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View dialogView = inflater.inflate(R.layout.upgrade_dialog,null);
            //Here we are making a custom AlertDialog
            AlertDialog.Builder builder = new AlertDialog.Builder(activity.getWindow().getContext());
            builder.setView(dialogView);
            dialog = builder.a();
            // Binding must come after inflation because the fields are looked up inside
            // dialogView.
            ButterKnife.bind(this,dialogView);
            float textSize;
            switch (messageCode) {
                case 1:
                    cancelBtn.setVisibility(View.GONE);
                    upgradeBtn.setVisibility(View.GONE);
                    okayBtn.setVisibility(View.VISIBLE);
                    messageTextView.setText(activity.getString(R.string.premium_thanks_notice));
                    textSize = 24;
                    break;
                case 2:
                    cancelBtn.setVisibility(View.GONE);
                    upgradeBtn.setVisibility(View.GONE);
                    okayBtn.setVisibility(View.GONE);
                    messageTextView.setText(activity.getString(R.string.verifying));
                    textSize = 30;
                    break;
                default:
                    dialog.show();
                    return;
            }
            // The size is in dp: 24 for the thanks text, 30 for verifying.
            messageTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) messageTextViewContainer.getLayoutParams();
            params.j = okayBtn.getId();
            messageTextViewContainer.setLayoutParams(params);
            dialog.show();
        }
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
