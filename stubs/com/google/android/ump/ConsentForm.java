// Stand-in for the User Messaging Platform's ConsentForm (the consent service; no registry serves
// it here). The stand-in never has a form, so nothing implements it.
package com.google.android.ump;

import android.app.Activity;

public interface ConsentForm {
    void show(Activity activity, OnConsentFormDismissedListener onConsentFormDismissedListener);

    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
