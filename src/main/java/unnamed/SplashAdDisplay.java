package unnamed;

import android.app.Activity;
import android.content.Context;

/**
 * The splash screen's ad controller: its interstitial is the splash one.
 */
public class SplashAdDisplay extends DefaultAdDisplay {

    public SplashAdDisplay(Activity activity) {
        super(activity);
    }

    @Override
    public String getInterstitialUnitId(Context context) {
        return AdUnitResolver.resolve(context, AdConfig.admobInterSplashId, AdUnitIds.AP_ADMOB_INTER_SPLASH_ID);
    }
}
