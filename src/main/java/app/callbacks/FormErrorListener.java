package app.callbacks;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

/**
 * The consent failure listeners: kind 6 for a failed consent-information update (AdsManager's
 * constructor, MultiTask.e), kind 7 for a consent form that failed to load
 * (AdsManager.loadConsentForm). A failure changes nothing: SHOW_ADS keeps its last stored value
 * and no form is shown.
 */
public final class FormErrorListener implements ConsentInformation.OnConsentInfoUpdateFailureListener, UserMessagingPlatform.OnConsentFormLoadFailureListener {
    public final int kind;

    public FormErrorListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onConsentInfoUpdateFailure(FormError formError) {
    }

    @Override
    public void onConsentFormLoadFailure(FormError formError) {
    }
}
