package app.callbacks;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

/**
 * Holds one AdsManager, passed along when the consent form is shown. When the form is dismissed
 * (or fails to show), the consent form is loaded again.
 */
public final class AdsOwner implements ConsentForm.OnConsentFormDismissedListener {
    public final AdsManager owner;

    public AdsOwner(AdsManager owner) {
        this.owner=owner;
    }

    @Override
    public void onConsentFormDismissed(FormError formError) {
        owner.loadConsentForm();
    }
}
