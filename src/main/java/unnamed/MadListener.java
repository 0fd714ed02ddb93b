package unnamed;

/**
 * Load and show events of the in-house interstitial.
 */
public interface MadListener {
    void onAdLoaded();

    void onAdLoadFailed(String error);

    void onAdClicked();

    void onAdClosed();

    void onAdShown();

    void onAdShowFailed(String error);
}
