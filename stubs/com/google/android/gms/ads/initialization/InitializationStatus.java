// Stand-in for Google Mobile Ads' InitializationStatus (the ads service; no registry serves it
// here).
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
