package unnamed;

/**
 * The short wait shown before an ad that is already loaded, on the splash and when an ad is
 * shown again.
 */
public class SplashLoadingDialog extends AdLoadingDialog {

    public static SplashLoadingDialog newInstance() {
        return new SplashLoadingDialog();
    }
}
