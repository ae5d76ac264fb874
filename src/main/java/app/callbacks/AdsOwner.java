package app.callbacks;

/**
 * Holds one AdsManager, passed along when the consent form is shown.
 */
public final class AdsOwner {
    public final AdsManager owner;

    public AdsOwner(AdsManager owner) {
        this.owner=owner;
    }
}
