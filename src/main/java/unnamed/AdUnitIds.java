/*
 * Gives the ad settings' resource ids as static fields, each copied from the app's R when the
 * class loads. The prefix names the network or setting group. The R class each comes from (bool,
 * string or integer) fixes which Resources getter can read it.
 */
package unnamed;

import com.talletra.accurate.weatherforecast.R;

/**
 * Copies the ad settings' resource ids (values/ad_config.xml) under the same names, and the two
 * strings of the update dialog.
 */
public abstract class AdUnitIds {
    /**
     * No field is final, so none is a compile-time constant: a field can't be a switch case label,
     * and any code may reassign it for all later readers.
     */
    public static int AP_ADMOB_REQUEST_CONSENT = R.bool.AP_ADMOB_REQUEST_CONSENT;
    /**
     * The AdMob app, publisher and unit ids are string resources. An id such as this fits the int
     * resId of AdUnitResolver.resolve, which reads the string when no configured value is set.
     */
    public static int AP_ADMOB_PUBLISHER_ID = R.string.AP_ADMOB_PUBLISHER_ID;
    public static int AP_ADMOB_APP_ID = R.string.AP_ADMOB_APP_ID;
    public static int AP_ADMOB_INTERSTITIAL_ID = R.string.AP_ADMOB_INTERSTITIAL_ID;
    public static int AP_ADMOB_NATIVE_ID = R.string.AP_ADMOB_NATIVE_ID;
    public static int AP_ADMOB_NATIVE_BANNER_ID = R.string.AP_ADMOB_NATIVE_BANNER_ID;
    public static int AP_ADMOB_SMARTBANNER_ID = R.string.AP_ADMOB_SMARTBANNER_ID;
    public static int AP_ADMOB_REWARDED_ID = R.string.AP_ADMOB_REWARDED_ID;
    public static int AP_ADMOB_APP_OPEN_ID = R.string.AP_ADMOB_APP_OPEN_ID;
    public static int AP_ADMOB_INTER_SPLASH_ID = R.string.AP_ADMOB_INTER_SPLASH_ID;
    public static int AP_ADMOB_AOA_SPLASH_ID = R.string.AP_ADMOB_AOA_SPLASH_ID;
    public static int AP_ADMOB_BANNER_SPLASH_ID = R.string.AP_ADMOB_BANNER_SPLASH_ID;
    public static int AP_ADMOB_NATIVE_LANGUAGE_ID = R.string.AP_ADMOB_NATIVE_LANGUAGE_ID;
    public static int AP_ADMOB_NATIVE_LANGUAGE2_ID = R.string.AP_ADMOB_NATIVE_LANGUAGE2_ID;
    public static int AP_ADMOB_NATIVE_LANGUAGE3_ID = R.string.AP_ADMOB_NATIVE_LANGUAGE3_ID;
    public static int AP_ADMOB_NATIVE_INTRO_ID = R.string.AP_ADMOB_NATIVE_INTRO_ID;
    public static int AP_ADMOB_NATIVE_INTRO_FULL_ID = R.string.AP_ADMOB_NATIVE_INTRO_FULL_ID;
    public static int AP_ADMOB_NATIVE_INTRO2_ID = R.string.AP_ADMOB_NATIVE_INTRO2_ID;
    public static int AP_ADMOB_NATIVE_INTRO3_ID = R.string.AP_ADMOB_NATIVE_INTRO3_ID;
    public static int AP_ADMOB_NATIVE_EXIT_ID = R.string.AP_ADMOB_NATIVE_EXIT_ID;
    /**
     * From here the types mix: AP_ADMOB_LIMIT is a bool, AP_ADMOB_IDLE_TIME a string, the
     * impressions and open-ad timeout are integers, and AP_ADMOB_OPEN_AD_UNLIMITED is a bool, so
     * each needs its matching getter.
     */
    public static int AP_ADMOB_LIMIT = R.bool.AP_ADMOB_LIMIT;
    public static int AP_ADMOB_IDLE_TIME = R.string.AP_ADMOB_IDLE_TIME;
    public static int AP_ADMOB_IMPRESSIONS = R.integer.AP_ADMOB_IMPRESSIONS;
    public static int AP_ADMOB_OPEN_AD_TIMEOUT = R.integer.AP_ADMOB_OPEN_AD_TIMEOUT;
    public static int AP_ADMOB_OPEN_AD_UNLIMITED = R.bool.AP_ADMOB_OPEN_AD_UNLIMITED;
    /**
     * Pangle keeps an app id plus one unit per format, including medium and large banners and app
     * open.
     */
    public static int AP_PANGLE_APP_ID = R.string.AP_PANGLE_APP_ID;
    public static int AP_PANGLE_INTERSTITIAL_ID = R.string.AP_PANGLE_INTERSTITIAL_ID;
    public static int AP_PANGLE_NATIVE_ID = R.string.AP_PANGLE_NATIVE_ID;
    public static int AP_PANGLE_NATIVE_BANNER_ID = R.string.AP_PANGLE_NATIVE_BANNER_ID;
    public static int AP_PANGLE_BANNER_ID = R.string.AP_PANGLE_BANNER_ID;
    public static int AP_PANGLE_MEDIUM_BANNER_ID = R.string.AP_PANGLE_MEDIUM_BANNER_ID;
    public static int AP_PANGLE_LARGE_BANNER_ID = R.string.AP_PANGLE_LARGE_BANNER_ID;
    public static int AP_PANGLE_APP_OPEN_ID = R.string.AP_PANGLE_APP_OPEN_ID;
    /**
     * Unity is set by a game id rather than an app id, with only banner and interstitial units.
     */
    public static int AP_UNITY_GAME_ID = R.string.AP_UNITY_GAME_ID;
    public static int AP_UNITY_BANNER_ID = R.string.AP_UNITY_BANNER_ID;
    public static int AP_UNITY_INTERSTITIAL_ID = R.string.AP_UNITY_INTERSTITIAL_ID;
    /**
     * Vungle has the same unit set as Pangle, listed in another order.
     */
    public static int AP_VUNGLE_APP_ID = R.string.AP_VUNGLE_APP_ID;
    public static int AP_VUNGLE_MEDIUM_BANNER_ID = R.string.AP_VUNGLE_MEDIUM_BANNER_ID;
    public static int AP_VUNGLE_LARGE_BANNER_ID = R.string.AP_VUNGLE_LARGE_BANNER_ID;
    public static int AP_VUNGLE_BANNER_ID = R.string.AP_VUNGLE_BANNER_ID;
    public static int AP_VUNGLE_NATIVE_ID = R.string.AP_VUNGLE_NATIVE_ID;
    public static int AP_VUNGLE_NATIVE_BANNER_ID = R.string.AP_VUNGLE_NATIVE_BANNER_ID;
    public static int AP_VUNGLE_INTERSTITIAL_ID = R.string.AP_VUNGLE_INTERSTITIAL_ID;
    public static int AP_VUNGLE_APP_OPEN_ID = R.string.AP_VUNGLE_APP_OPEN_ID;
    /**
     * The first-ad cache and frequency switches are bools; the rate, level, threshold, click and
     * rewarded maxima are integers.
     */
    public static int AP_FIRST_AD_CACHE = R.bool.AP_FIRST_AD_CACHE;
    public static int AP_INTERSTITIAL_FREQUENCY = R.bool.AP_INTERSTITIAL_FREQUENCY;
    public static int AP_INTERSTITIAL_RATE = R.integer.AP_INTERSTITIAL_RATE;
    public static int AP_INTERSTITIAL_LEVEL = R.integer.AP_INTERSTITIAL_LEVEL;
    public static int AP_INTERSTITIAL_THRESHOLD = R.integer.AP_INTERSTITIAL_THRESHOLD;
    public static int AP_INTERSTITIAL_MAX_CLICK = R.integer.AP_INTERSTITIAL_MAX_CLICK;
    public static int AP_MAX_REWARDED = R.integer.AP_MAX_REWARDED;
    /**
     * These three are strings, unlike the integer timeouts that follow.
     */
    public static int AP_PRIVACY_URL = R.string.AP_PRIVACY_URL;
    public static int AP_STORE_URL = R.string.AP_STORE_URL;
    public static int AP_FEEDBACK = R.string.AP_FEEDBACK;
    /**
     * This group mixes integers (timeouts, release time, analytics time), bool switches, and one
     * string, AP_IGNORE_APP_OPEN_AD.
     */
    public static int AP_APP_TIMEOUT = R.integer.AP_APP_TIMEOUT;
    public static int AP_SKIP_SAFE_AD = R.bool.AP_SKIP_SAFE_AD;
    public static int AP_AD_TIMEOUT = R.integer.AP_AD_TIMEOUT;
    public static int AP_AD_RELEASE = R.bool.AP_AD_RELEASE;
    public static int AP_AD_RELEASE_TIME = R.integer.AP_AD_RELEASE_TIME;
    public static int AP_AD_LOG = R.bool.AP_AD_LOG;
    public static int AP_ANALYTICS_TIME = R.integer.AP_ANALYTICS_TIME;
    public static int AP_IGNORE_APP_OPEN_AD = R.string.AP_IGNORE_APP_OPEN_AD;
    public static int AP_CHECK_APP_GAD = R.bool.AP_CHECK_APP_GAD;
    public static int AP_ADJUST_ENABLE = R.bool.AP_ADJUST_ENABLE;
    /**
     * The lowercase fields are label strings rather than settings: the update dialog's title and
     * message, the exit label and message, and the promoted-app label.
     */
    public static int ap_label_app_update_title = R.string.ap_label_app_update_title;
    public static int ap_label_app_update_msg = R.string.ap_label_app_update_msg;
    public static int ap_label_exit = R.string.ap_label_exit;
    public static int ap_label_exit_msg = R.string.ap_label_exit_msg;
    public static int ap_label_promo_app = R.string.ap_label_promo_app;
}
