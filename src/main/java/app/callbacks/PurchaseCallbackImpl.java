/*
 * Receives the outcome of a RevenueCat purchase made for a MainActivityHolder. On completion it
 * checks the premium_upgrade_product entitlement. When that entitlement is active, it stores
 * PREMIUM_UPGRADE as true in the default shared preferences and opens the kind-1 upgrade dialog.
 * On any error, including a user cancel, it shows a long failed-purchase toast.
 */
package app.callbacks;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.revenuecat.purchases.CustomerInfo;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.PurchaseCallback;
import com.revenuecat.purchases.models.StoreTransaction;
import com.calmetro.app.R;
import com.calmetro.app.Upgrade;

import androidx.preference.PreferenceManager;

public final class PurchaseCallbackImpl implements PurchaseCallback {
    public final MainActivityHolder owner;

    public PurchaseCallbackImpl(MainActivityHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onCompleted(StoreTransaction transaction, CustomerInfo customerInfo) {
        if (customerInfo.getEntitlements().get("premium_upgrade_product").isActive()) {
            MainActivityHolder holder = this.owner;
            Context context = holder.activity.getApplicationContext();
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            prefs.edit().putBoolean("PREMIUM_UPGRADE", true).commit();
            // The flag is committed synchronously before this dialog is built, so it is already
            // stored when the dialog appears.
            new Upgrade.Dialogs(holder, 1);
        }
    }

    @Override
    public void onError(PurchasesError error, boolean userCancelled) {
        MainActivityHolder holder = this.owner;
        Toast.makeText(holder.activity, holder.activity.getString(R.string.failed_purchase) + " #2",
            Toast.LENGTH_LONG).show();
    }
}
