package unnamed;

import android.view.ViewGroup;

import androidx.appcompat.ads.AdEnum;

/**
 * Load result of a view ad (banner or native) put into a container. It also keeps the unit id of
 * its latest request.
 */
public abstract class AdLoadListener extends NativeAdEventListener {
    private String unitId;

    public void onNAdLoaded(AdEnum adEnum, ViewGroup monetizeView, Object adObject) {
    }

    public void onNAdError(AdEnum adEnum, ViewGroup monetizeView, String error) {
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }
}
