package unnamed;

import android.app.Activity;
import android.content.Context;

/**
 * One network's interstitial: loads one ad for a unit id and shows it once.
 */
public abstract class InterstitialAdBase {
    public abstract void loadAd(Context context, String unitId, AdLoadListener2 listener);

    public abstract boolean isLoaded();

    public abstract void show(Activity activity, AdDisplayListener listener);

    public abstract void adDestroy();
}
