package unnamed;

import androidx.appcompat.ads.AdEnum;

/**
 * Click and close events of a view ad (banner or native).
 */
public abstract class NativeAdEventListener {
    public void onNAdClicked(AdEnum adEnum) {
    }

    public void onNAdClosed(AdEnum adEnum) {
    }
}
