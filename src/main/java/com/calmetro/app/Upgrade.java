package com.calmetro.app;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import app.callbacks.MainActivityHolder;
import app.common.MultiCallback;

import com.revenuecat.purchases.Purchases;

/**
 * The premium upgrade dialogs, shown over the activity that MainActivityHolder holds.
 */
public final class Upgrade {
    /**
     * One dialog built from upgrade_dialog. Constructing an instance shows it at once.
     */
    public static class Dialogs {
        public Activity activity;
        public AlertDialog dialog;
        public final MainActivityHolder holder;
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
            // Every button closes the dialog. Only the upgrade button goes on to fetch the offerings.
            dialog.dismiss();
            switch (v.getId()) {
                case R.id.upgrade:
                    Purchases.getSharedInstance().getOfferings(new MultiCallback(19, holder));
                    break;
            }
        }

        /**
         * messageCode 1 shows the thanks text with only the okay button. Code 2 shows the
         * already-premium text with no buttons. Any other code shows the layout as inflated, with its
         * text and size unchanged.
         */
        public Dialogs(MainActivityHolder holder, int messageCode) {
            this.holder = holder;
            this.activity = holder.activity;
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View dialogView = inflater.inflate(R.layout.upgrade_dialog,null);
            //Here we are making a custom AlertDialog
            AlertDialog.Builder builder = new AlertDialog.Builder(activity.getWindow().getContext());
            builder.setView(dialogView);
            dialog = holder.dialog = builder.create();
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
                    messageTextView.setText(activity.getString(R.string.already_premium_notice));
                    textSize = 30;
                    break;
                default:
                    dialog.show();
                    return;
            }
            // The size is in dp: 24 for the thanks text, 30 for the already-premium text.
            messageTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) messageTextViewContainer.getLayoutParams();
            params.bottomToTop = okayBtn.getId();
            messageTextViewContainer.setLayoutParams(params);
            dialog.show();
        }
    }
}
