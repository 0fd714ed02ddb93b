package unnamed;

import android.app.Activity;
import android.content.Context;

/**
 * One network's app-open ad, whose unit id comes from the settings: loads one ad and shows it
 * once.
 */
public abstract class AppOpenAdLoader {
    public abstract void loadAd(Context context, AdLoadListener2 listener);

    public abstract boolean isLoaded();

    public abstract void show(Activity activity, AdDisplayListener listener);
}
