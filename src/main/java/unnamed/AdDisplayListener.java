package unnamed;

import androidx.appcompat.ads.AdEnum;

/**
 * Callbacks of a fullscreen ad's show: displayed, display error, clicked, closed. Every callback
 * does nothing unless overridden. canReload tells the ad manager whether it may load the next ad
 * after this show ends.
 */
public abstract class AdDisplayListener {
    public void onIAdDisplayed(AdEnum adEnum) {
    }

    public void onIAdDisplayError(AdEnum adEnum, String error) {
    }

    public void onIAdClicked(AdEnum adEnum) {
    }

    public void onIAdClosed(AdEnum adEnum) {
    }

    public boolean canReload() {
        return true;
    }
}
