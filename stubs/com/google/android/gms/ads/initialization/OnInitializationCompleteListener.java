// Stand-in for Google Mobile Ads' OnInitializationCompleteListener (the ads service; no registry
// serves it here).
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
