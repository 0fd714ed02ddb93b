package unnamed;

import android.os.Bundle;
import android.view.View;

/**
 * Checks on a mediation network's ad objects, kept apart so that the core runs without that
 * network's SDK. AdBridge holds the Unity one and FacebookBridge.AdBridge the Facebook one; each
 * is null until its network is set up.
 */
public abstract class UnityBridge {
    public static UnityBridge AdBridge;

    public abstract boolean hasAdView(View view);

    public abstract void adDestroy(Object adObject);

    public boolean isUnityAdapter(String adapterClassName) {
        return false;
    }

    public boolean isFacebookAdapter(String adapterClassName) {
        return false;
    }

    public CharSequence getSocialContext(Bundle mediationExtras) {
        return null;
    }
}
