package app.callbacks;

import android.content.Context;
import android.widget.Toast;

import androidx.preference.PreferenceManager;

import com.calmetro.app.R;
import com.calmetro.app.Upgrade;
import com.revenuecat.purchases.CustomerInfo;
import com.revenuecat.purchases.EntitlementInfo;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback;
import com.si.calmetro.dialogs.SpinningDialog;

/**
 * Answers the restore that MainActivity.upgradeOrRestore starts behind a spinner. An active
 * premium_upgrade_product stores PREMIUM_UPGRADE and thanks the user; otherwise the upgrade offer
 * is shown.
 */
public final class RestorePurchasesCallback implements ReceiveCustomerInfoCallback {
    public final MainActivityHolder owner;
    public final SpinningDialog spinner;

    public RestorePurchasesCallback(MainActivityHolder owner, SpinningDialog spinner) {
        this.owner = owner;
        this.spinner = spinner;
    }

    @Override
    public void onReceived(CustomerInfo customerInfo) {
        spinner.dismissDialog();
        // RevenueCat answers null for an entitlement this customer never had.
        EntitlementInfo premium = customerInfo.getEntitlements().get("premium_upgrade_product");
        if (premium != null && premium.isActive()) {
            Context context = owner.activity.getApplicationContext();
            // commit() writes synchronously, so the flag is stored before the dialog is created.
            PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("PREMIUM_UPGRADE", true).commit();
            new Upgrade.Dialogs(owner, 1);
        } else {
            new Upgrade.Dialogs(owner, 0);
        }
    }

    @Override
    public void onError(PurchasesError error) {
        spinner.dismissDialog();
        Toast.makeText(owner.activity, owner.activity.getString(R.string.failed_purchase), Toast.LENGTH_LONG).show();
    }
}
