package app.callbacks;

/**
 * Sets the owner's interstitial when loading succeeds and clears it on failure; showAd tests it
 * for null.
 */
public final class InterstitialLoadCallback extends O1.b_2 {
    public final AdsManager owner;

    public InterstitialLoadCallback(AdsManager owner) {
        this.owner=owner;
    }

    @Override
    public final void a(F1.j_2 j) {
        owner.interstitialAd=null;
    }

    @Override
    public final void b(final Object obj) {
        final O1.a_2 interstitialAd=(O1.a_2)obj;
        owner.interstitialAd=interstitialAd;
    }
}
