/*
 * Binds the upgrade dialog layout onto an Upgrade.Dialogs instance by assigning its three buttons,
 * the message text and the message's scroll container. Each button gets an UpgradeDialogClick that
 * carries the same target and its own index.
 */
package com.calmetro.app;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import app.callbacks.UpgradeDialogClick;

public class Upgrade$Dialogs_ViewBinding implements Unbinder {
    public View cancelView;
    public View upgradeView;
    public View okayView;

    /**
     * Every lookup goes through findRequiredView, which throws if the id is missing from source.
     * The inflated layout must therefore contain all five ids, or construction fails.
     */
    public Upgrade$Dialogs_ViewBinding(Upgrade.Dialogs target, View source) {
        View view = Utils.findRequiredView(source, R.id.cancel_upgrade, "field 'cancelBtn'");
        target.cancelBtn = Utils.castView(view, R.id.cancel_upgrade, "field 'cancelBtn'", Button.class);
        this.cancelView = view;
        // The index passed to UpgradeDialogClick is 0 for cancel, 1 for upgrade and 2 for okay.
        // The same index order is repeated for the next two buttons.
        view.setOnClickListener(new UpgradeDialogClick(target, 0));
        view = Utils.findRequiredView(source, R.id.upgrade, "field 'upgradeBtn'");
        target.upgradeBtn = Utils.castView(view, R.id.upgrade, "field 'upgradeBtn'", Button.class);
        this.upgradeView = view;
        view.setOnClickListener(new UpgradeDialogClick(target, 1));
        view = Utils.findRequiredView(source, R.id.upgrade_okay_btn, "field 'okayBtn'");
        target.okayBtn = Utils.castView(view, R.id.upgrade_okay_btn, "field 'okayBtn'", Button.class);
        this.okayView = view;
        view.setOnClickListener(new UpgradeDialogClick(target, 2));
        target.messageTextView = Utils.castView(Utils.findRequiredView(source, R.id.upgrade_dialog_message, "field 'messageTextView'"), R.id.upgrade_dialog_message, "field 'messageTextView'", TextView.class);
        target.messageTextViewContainer = Utils.castView(Utils.findRequiredView(source, R.id.upgrade_dialog_message_container, "field 'messageTextViewContainer'"), R.id.upgrade_dialog_message_container, "field 'messageTextViewContainer'", NestedScrollView.class);
    }

    /**
     * Nothing is cleared here, so the target's fields and the button listeners stay set after
     * unbind.
     */
    public void unbind() {
    }
}
