package androidx.appcompat.app;

/**
 * The maker's hook that AdActivity.exitInterstitialAd runs before the exit interstitial. Nothing
 * in the project tells what it does beyond that, so it does nothing.
 */
public final class d {
    private d() {
    }

    public static void m() {
    }
}
