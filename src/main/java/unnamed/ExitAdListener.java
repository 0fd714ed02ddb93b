package unnamed;

/**
 * Show listener of the exit interstitial.
 */
public abstract class ExitAdListener extends AdDisplayListener {
}
