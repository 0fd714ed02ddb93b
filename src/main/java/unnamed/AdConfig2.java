/*
 * Copies ad network identifiers, numeric ad settings, flags and links from four kinds of source
 * into the static fields of AdConfig, and answers two small questions about those values. Each
 * loader walks nearly the same list of keys in the same order and passes the field's current value
 * as the fallback for every read. Calling several loaders in sequence therefore layers them: a
 * later call overwrites whatever keys its source supplies and can leave the rest as an earlier
 * call set them. All loaders hold one private lock, so two loads never interleave field by field.
 * The order in which callers run loadFromAppConfig, loadFromPrefs, loadFromSource and
 * applyRemoteConfig decides which source wins for each key.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.appcompat.ads.AdEnum;

/**
 * Holds only static members, and being abstract it can't be created with new, so callers reach it
 * only through its static methods.
 */
public abstract class AdConfig2 {

    /**
     * Monitor shared by all four loaders so that two loads run one after the other rather than
     * mixed. It is private, so only code in this class can synchronize on it. isAdmobLimited reads
     * AdConfig fields without taking it, so a call made while a load is midway may see admobLimit
     * from the new source and admobIdleTime still from the old one.
     */
    private static final Object lock = new Object();

    /**
     * Returns true only when all three conditions hold: the network is ADM, the admobLimit flag is
     * on, and an idle time string is set. Example: ADM with admobLimit true and admobIdleTime ""
     * gives false, and any other enum constant gives false whatever the flags say. The idle time
     * is tested only for emptiness here, never parsed.
     */
    public static boolean isAdmobLimited(AdEnum enumArray) {
        // The enum comparison comes first and && stops at the first false, so for other networks
        // no AdConfig field is read at all. == is the right comparison for enum constants because
        // each constant is a single instance.
        return enumArray == AdEnum.ADM && AdConfig.admobLimit && !StringUtils.isEmpty(AdConfig.admobIdleTime);
    }


    /**
     * Treats a config string as usable unless it is null or empty or contains one of three marker
     * substrings. TextUtils.isEmpty covers both null and length zero. Example: "abc_unused_1" and
     * "X_ID_Y" give false, "abc123" gives true. Matching is case-sensitive, so a lower-case "_id_"
     * still passes.
     */
    public static boolean isUsableValue(String value) {
        // The emptiness test runs first and short-circuits, so the contains calls below never
        // receive null.
        return !TextUtils.isEmpty(value)
                && !value.contains("_unused_")
                && !value.contains("_ID_")
                && !value.contains("_URL_");
    }

    /**
     * Reloads from the remote-config store with AD_RELEASE included; it has the same effect as
     * calling applyRemoteConfig(true).
     */
    public static void refreshRemoteConfig() {
        applyRemoteConfig(true);
    }

    /**
     * Reads every key from the AppStateManager instance into AdConfig. The flag decides only
     * whether AD_RELEASE is applied. With false, adRelease keeps its value while AD_RELEASE_TIME
     * and every other key are still read. This is the only loader that reads
     * ADMOB_NUM_SHOW_CONSENT, so admobNumShowConsent changes only through this method.
     */
    public static void applyRemoteConfig(boolean adReleaseEnabled) {
        // The whole block runs under the shared lock, so no other loader can write some of its
        // fields in between these reads.
        synchronized (lock) {
            // The manager is fetched once and reused for all reads below, inside the lock.
            AppStateManager manager = AppStateManager.getInstance();
            // Each getter receives the field's current value as its fallback. If the store returns
            // that fallback for a missing key, the field stays as the previous load left it.
            // Example: interstitialRate set to 3 by loadFromAppConfig stays 3 when the remote
            // store has no INTERSTITIAL_RATE.
            AdConfig.admobRequestConsent = manager.getBoolean("ADMOB_REQUEST_CONSENT", AdConfig.admobRequestConsent);
            AdConfig.admobPublisherId = manager.getString("ADMOB_PUBLISHER_ID", AdConfig.admobPublisherId);
            AdConfig.admobNumShowConsent = manager.getInt("ADMOB_NUM_SHOW_CONSENT", AdConfig.admobNumShowConsent);
            AdConfig.admobAppId = manager.getString("ADMOB_APP_ID", AdConfig.admobAppId);
            AdConfig.admobInterstitialId = manager.getString("ADMOB_INTERSTITIAL_ID", AdConfig.admobInterstitialId);
            AdConfig.admobNativeId = manager.getString("ADMOB_NATIVE_ID", AdConfig.admobNativeId);
            AdConfig.admobNativeBannerId = manager.getString("ADMOB_NATIVE_BANNER_ID", AdConfig.admobNativeBannerId);
            AdConfig.admobSmartbannerId = manager.getString("ADMOB_SMARTBANNER_ID", AdConfig.admobSmartbannerId);
            AdConfig.admobRewardedId = manager.getString("ADMOB_REWARDED_ID", AdConfig.admobRewardedId);
            AdConfig.admobAppOpenId = manager.getString("ADMOB_APP_OPEN_ID", AdConfig.admobAppOpenId);
            AdConfig.admobInterSplashId = manager.getString("ADMOB_INTER_SPLASH_ID", AdConfig.admobInterSplashId);
            AdConfig.admobAoaSplashId = manager.getString("ADMOB_AOA_SPLASH_ID", AdConfig.admobAoaSplashId);
            AdConfig.admobBannerSplashId = manager.getString("ADMOB_BANNER_SPLASH_ID", AdConfig.admobBannerSplashId);
            AdConfig.admobNativeLanguageId = manager.getString("ADMOB_NATIVE_LANGUAGE_ID", AdConfig.admobNativeLanguageId);
            AdConfig.admobNativeLanguage2Id = manager.getString("ADMOB_NATIVE_LANGUAGE2_ID", AdConfig.admobNativeLanguage2Id);
            AdConfig.admobNativeLanguage3Id = manager.getString("ADMOB_NATIVE_LANGUAGE3_ID", AdConfig.admobNativeLanguage3Id);
            AdConfig.admobNativeIntroId = manager.getString("ADMOB_NATIVE_INTRO_ID", AdConfig.admobNativeIntroId);
            AdConfig.admobNativeIntroFullId = manager.getString("ADMOB_NATIVE_INTRO_FULL_ID", AdConfig.admobNativeIntroFullId);
            AdConfig.admobNativeIntro2Id = manager.getString("ADMOB_NATIVE_INTRO2_ID", AdConfig.admobNativeIntro2Id);
            AdConfig.admobNativeIntro3Id = manager.getString("ADMOB_NATIVE_INTRO3_ID", AdConfig.admobNativeIntro3Id);
            AdConfig.admobNativeExitId = manager.getString("ADMOB_NATIVE_EXIT_ID", AdConfig.admobNativeExitId);
            // admobLimit and admobIdleTime together drive isAdmobLimited. A remote update that
            // turns the flag on has no effect there unless the idle time string read next is also
            // non-empty.
            AdConfig.admobLimit = manager.getBoolean("ADMOB_LIMIT", AdConfig.admobLimit);
            AdConfig.admobIdleTime = manager.getString("ADMOB_IDLE_TIME", AdConfig.admobIdleTime);
            AdConfig.admobImpressions = manager.getInt("ADMOB_IMPRESSIONS", AdConfig.admobImpressions);
            // Read with getLong here and in each of the other three loaders, as are AD_TIMEOUT,
            // AD_RELEASE_TIME and ANALYTICS_TIME. Counts such as ADMOB_IMPRESSIONS use getInt in
            // every loader.
            AdConfig.admobOpenAdTimeout = manager.getLong("ADMOB_OPEN_AD_TIMEOUT", AdConfig.admobOpenAdTimeout);
            AdConfig.admobOpenAdUnlimited = manager.getBoolean("ADMOB_OPEN_AD_UNLIMITED", AdConfig.admobOpenAdUnlimited);
            AdConfig.pangleAppId = manager.getString("PANGLE_APP_ID", AdConfig.pangleAppId);
            AdConfig.pangleInterstitialId = manager.getString("PANGLE_INTERSTITIAL_ID", AdConfig.pangleInterstitialId);
            AdConfig.pangleNativeId = manager.getString("PANGLE_NATIVE_ID", AdConfig.pangleNativeId);
            AdConfig.pangleNativeBannerId = manager.getString("PANGLE_NATIVE_BANNER_ID", AdConfig.pangleNativeBannerId);
            AdConfig.pangleBannerId = manager.getString("PANGLE_BANNER_ID", AdConfig.pangleBannerId);
            AdConfig.pangleMediumBannerId = manager.getString("PANGLE_MEDIUM_BANNER_ID", AdConfig.pangleMediumBannerId);
            AdConfig.pangleLargeBannerId = manager.getString("PANGLE_LARGE_BANNER_ID", AdConfig.pangleLargeBannerId);
            AdConfig.pangleAppOpenId = manager.getString("PANGLE_APP_OPEN_ID", AdConfig.pangleAppOpenId);
            AdConfig.unityGameId = manager.getString("UNITY_GAME_ID", AdConfig.unityGameId);
            AdConfig.unityBannerId = manager.getString("UNITY_BANNER_ID", AdConfig.unityBannerId);
            AdConfig.unityInterstitialId = manager.getString("UNITY_INTERSTITIAL_ID", AdConfig.unityInterstitialId);
            AdConfig.vungleAppId = manager.getString("VUNGLE_APP_ID", AdConfig.vungleAppId);
            AdConfig.vungleMediumBannerId = manager.getString("VUNGLE_MEDIUM_BANNER_ID", AdConfig.vungleMediumBannerId);
            AdConfig.vungleLargeBannerId = manager.getString("VUNGLE_LARGE_BANNER_ID", AdConfig.vungleLargeBannerId);
            AdConfig.vungleBannerId = manager.getString("VUNGLE_BANNER_ID", AdConfig.vungleBannerId);
            AdConfig.vungleNativeId = manager.getString("VUNGLE_NATIVE_ID", AdConfig.vungleNativeId);
            AdConfig.vungleNativeBannerId = manager.getString("VUNGLE_NATIVE_BANNER_ID", AdConfig.vungleNativeBannerId);
            AdConfig.vungleInterstitialId = manager.getString("VUNGLE_INTERSTITIAL_ID", AdConfig.vungleInterstitialId);
            AdConfig.vungleAppOpenId = manager.getString("VUNGLE_APP_OPEN_ID", AdConfig.vungleAppOpenId);
            AdConfig.firstAdCache = manager.getBoolean("FIRST_AD_CACHE", AdConfig.firstAdCache);
            AdConfig.interstitialFrequency = manager.getBoolean("INTERSTITIAL_FREQUENCY", AdConfig.interstitialFrequency);
            AdConfig.interstitialRate = manager.getInt("INTERSTITIAL_RATE", AdConfig.interstitialRate);
            AdConfig.interstitialLevel = manager.getInt("INTERSTITIAL_LEVEL", AdConfig.interstitialLevel);
            AdConfig.interstitialThreshold = manager.getInt("INTERSTITIAL_THRESHOLD", AdConfig.interstitialThreshold);
            AdConfig.interstitialMaxClick = manager.getInt("INTERSTITIAL_MAX_CLICK", AdConfig.interstitialMaxClick);
            AdConfig.maxRewarded = manager.getInt("MAX_REWARDED", AdConfig.maxRewarded);
            AdConfig.privacyUrl = manager.getString("PRIVACY_URL", AdConfig.privacyUrl);
            AdConfig.storeUrl = manager.getString("STORE_URL", AdConfig.storeUrl);
            AdConfig.feedback = manager.getString("FEEDBACK", AdConfig.feedback);
            AdConfig.appTimeout = manager.getInt("APP_TIMEOUT", AdConfig.appTimeout);
            AdConfig.skipSafeAd = manager.getBoolean("SKIP_SAFE_AD", AdConfig.skipSafeAd);
            AdConfig.adTimeout = manager.getLong("AD_TIMEOUT", AdConfig.adTimeout);
            // Only this loader makes adRelease conditional; the other three always assign it from
            // their source. refreshRemoteConfig passes true, so on that path AD_RELEASE is read
            // like any other key.
            if (adReleaseEnabled) {
                AdConfig.adRelease = manager.getBoolean("AD_RELEASE", AdConfig.adRelease);
            }
            // This read sits outside the if, so adReleaseTime follows the remote store even when
            // adRelease is held back. Example: applyRemoteConfig(false) with the store holding
            // AD_RELEASE false and AD_RELEASE_TIME 5000 leaves adRelease unchanged but sets
            // adReleaseTime to 5000.
            AdConfig.adReleaseTime = manager.getLong("AD_RELEASE_TIME", AdConfig.adReleaseTime);
            AdConfig.adLog = manager.getBoolean("AD_LOG", AdConfig.adLog);
            AdConfig.analyticsTime = manager.getLong("ANALYTICS_TIME", AdConfig.analyticsTime);
            AdConfig.ignoreAppOpenAd = manager.getString("IGNORE_APP_OPEN_AD", AdConfig.ignoreAppOpenAd);
            AdConfig.checkAppGad = manager.getBoolean("CHECK_APP_GAD", AdConfig.checkAppGad);
            // Last key. Nothing here loops over keys, so a new AdConfig field needs its own line
            // in each loader that should carry it, and the lines must stay inside the synchronized
            // block.
            AdConfig.adjustEnable = manager.getBoolean("ADJUST_ENABLE", AdConfig.adjustEnable);
        }
    }

    /**
     * Reads the same settings from saved preferences through PrefsUtil with the given Context,
     * holding the same lock as the other loaders. AD_RELEASE is assigned here without any flag.
     * Called after applyRemoteConfig(false), it can still change adRelease if the preferences hold
     * that key.
     */
    public static void loadFromPrefs(Context context) {
        synchronized (lock) {
            // admobPublisherId follows directly after this line; admobNumShowConsent is not read
            // from preferences, so it keeps whatever value it had before this call.
            AdConfig.admobRequestConsent = PrefsUtil.getBoolean(context, "ADMOB_REQUEST_CONSENT", AdConfig.admobRequestConsent);
            AdConfig.admobPublisherId = PrefsUtil.getString(context, "ADMOB_PUBLISHER_ID", AdConfig.admobPublisherId);
            AdConfig.admobAppId = PrefsUtil.getString(context, "ADMOB_APP_ID", AdConfig.admobAppId);
            AdConfig.admobInterstitialId = PrefsUtil.getString(context, "ADMOB_INTERSTITIAL_ID", AdConfig.admobInterstitialId);
            AdConfig.admobNativeId = PrefsUtil.getString(context, "ADMOB_NATIVE_ID", AdConfig.admobNativeId);
            AdConfig.admobNativeBannerId = PrefsUtil.getString(context, "ADMOB_NATIVE_BANNER_ID", AdConfig.admobNativeBannerId);
            AdConfig.admobSmartbannerId = PrefsUtil.getString(context, "ADMOB_SMARTBANNER_ID", AdConfig.admobSmartbannerId);
            AdConfig.admobRewardedId = PrefsUtil.getString(context, "ADMOB_REWARDED_ID", AdConfig.admobRewardedId);
            AdConfig.admobAppOpenId = PrefsUtil.getString(context, "ADMOB_APP_OPEN_ID", AdConfig.admobAppOpenId);
            AdConfig.admobInterSplashId = PrefsUtil.getString(context, "ADMOB_INTER_SPLASH_ID", AdConfig.admobInterSplashId);
            AdConfig.admobAoaSplashId = PrefsUtil.getString(context, "ADMOB_AOA_SPLASH_ID", AdConfig.admobAoaSplashId);
            AdConfig.admobBannerSplashId = PrefsUtil.getString(context, "ADMOB_BANNER_SPLASH_ID", AdConfig.admobBannerSplashId);
            AdConfig.admobNativeLanguageId = PrefsUtil.getString(context, "ADMOB_NATIVE_LANGUAGE_ID", AdConfig.admobNativeLanguageId);
            AdConfig.admobNativeLanguage2Id = PrefsUtil.getString(context, "ADMOB_NATIVE_LANGUAGE2_ID", AdConfig.admobNativeLanguage2Id);
            AdConfig.admobNativeLanguage3Id = PrefsUtil.getString(context, "ADMOB_NATIVE_LANGUAGE3_ID", AdConfig.admobNativeLanguage3Id);
            AdConfig.admobNativeIntroId = PrefsUtil.getString(context, "ADMOB_NATIVE_INTRO_ID", AdConfig.admobNativeIntroId);
            AdConfig.admobNativeIntroFullId = PrefsUtil.getString(context, "AP_ADMOB_NATIVE_INTRO_FULL_ID", AdConfig.admobNativeIntroFullId);
            AdConfig.admobNativeIntro2Id = PrefsUtil.getString(context, "ADMOB_NATIVE_INTRO2_ID", AdConfig.admobNativeIntro2Id);
            AdConfig.admobNativeIntro3Id = PrefsUtil.getString(context, "ADMOB_NATIVE_INTRO3_ID", AdConfig.admobNativeIntro3Id);
            AdConfig.admobNativeExitId = PrefsUtil.getString(context, "ADMOB_NATIVE_EXIT_ID", AdConfig.admobNativeExitId);
            // Both inputs of isAdmobLimited are restored here, so after this call the answer
            // depends on the saved flag and the saved idle time together.
            AdConfig.admobLimit = PrefsUtil.getBoolean(context, "ADMOB_LIMIT", AdConfig.admobLimit);
            AdConfig.admobIdleTime = PrefsUtil.getString(context, "ADMOB_IDLE_TIME", AdConfig.admobIdleTime);
            AdConfig.admobImpressions = PrefsUtil.getInt(context, "ADMOB_IMPRESSIONS", AdConfig.admobImpressions);
            AdConfig.admobOpenAdTimeout = PrefsUtil.getLong(context, "ADMOB_OPEN_AD_TIMEOUT", AdConfig.admobOpenAdTimeout);
            AdConfig.admobOpenAdUnlimited = PrefsUtil.getBoolean(context, "ADMOB_OPEN_AD_UNLIMITED", AdConfig.admobOpenAdUnlimited);
            AdConfig.pangleAppId = PrefsUtil.getString(context, "PANGLE_APP_ID", AdConfig.pangleAppId);
            AdConfig.pangleInterstitialId = PrefsUtil.getString(context, "PANGLE_INTERSTITIAL_ID", AdConfig.pangleInterstitialId);
            AdConfig.pangleNativeId = PrefsUtil.getString(context, "PANGLE_NATIVE_ID", AdConfig.pangleNativeId);
            AdConfig.pangleNativeBannerId = PrefsUtil.getString(context, "PANGLE_NATIVE_BANNER_ID", AdConfig.pangleNativeBannerId);
            AdConfig.pangleBannerId = PrefsUtil.getString(context, "PANGLE_BANNER_ID", AdConfig.pangleBannerId);
            AdConfig.pangleMediumBannerId = PrefsUtil.getString(context, "PANGLE_MEDIUM_BANNER_ID", AdConfig.pangleMediumBannerId);
            AdConfig.pangleLargeBannerId = PrefsUtil.getString(context, "PANGLE_LARGE_BANNER_ID", AdConfig.pangleLargeBannerId);
            AdConfig.pangleAppOpenId = PrefsUtil.getString(context, "PANGLE_APP_OPEN_ID", AdConfig.pangleAppOpenId);
            AdConfig.unityGameId = PrefsUtil.getString(context, "UNITY_GAME_ID", AdConfig.unityGameId);
            AdConfig.unityBannerId = PrefsUtil.getString(context, "UNITY_BANNER_ID", AdConfig.unityBannerId);
            AdConfig.unityInterstitialId = PrefsUtil.getString(context, "UNITY_INTERSTITIAL_ID", AdConfig.unityInterstitialId);
            AdConfig.vungleAppId = PrefsUtil.getString(context, "VUNGLE_APP_ID", AdConfig.vungleAppId);
            AdConfig.vungleMediumBannerId = PrefsUtil.getString(context, "VUNGLE_MEDIUM_BANNER_ID", AdConfig.vungleMediumBannerId);
            AdConfig.vungleLargeBannerId = PrefsUtil.getString(context, "VUNGLE_LARGE_BANNER_ID", AdConfig.vungleLargeBannerId);
            AdConfig.vungleBannerId = PrefsUtil.getString(context, "VUNGLE_BANNER_ID", AdConfig.vungleBannerId);
            AdConfig.vungleNativeId = PrefsUtil.getString(context, "VUNGLE_NATIVE_ID", AdConfig.vungleNativeId);
            AdConfig.vungleNativeBannerId = PrefsUtil.getString(context, "VUNGLE_NATIVE_BANNER_ID", AdConfig.vungleNativeBannerId);
            AdConfig.vungleInterstitialId = PrefsUtil.getString(context, "VUNGLE_INTERSTITIAL_ID", AdConfig.vungleInterstitialId);
            AdConfig.vungleAppOpenId = PrefsUtil.getString(context, "VUNGLE_APP_OPEN_ID", AdConfig.vungleAppOpenId);
            AdConfig.firstAdCache = PrefsUtil.getBoolean(context, "FIRST_AD_CACHE", AdConfig.firstAdCache);
            AdConfig.interstitialFrequency = PrefsUtil.getBoolean(context, "INTERSTITIAL_FREQUENCY", AdConfig.interstitialFrequency);
            AdConfig.interstitialRate = PrefsUtil.getInt(context, "INTERSTITIAL_RATE", AdConfig.interstitialRate);
            AdConfig.interstitialLevel = PrefsUtil.getInt(context, "INTERSTITIAL_LEVEL", AdConfig.interstitialLevel);
            AdConfig.interstitialThreshold = PrefsUtil.getInt(context, "INTERSTITIAL_THRESHOLD", AdConfig.interstitialThreshold);
            AdConfig.interstitialMaxClick = PrefsUtil.getInt(context, "INTERSTITIAL_MAX_CLICK", AdConfig.interstitialMaxClick);
            AdConfig.maxRewarded = PrefsUtil.getInt(context, "MAX_REWARDED", AdConfig.maxRewarded);
            AdConfig.privacyUrl = PrefsUtil.getString(context, "PRIVACY_URL", AdConfig.privacyUrl);
            AdConfig.storeUrl = PrefsUtil.getString(context, "STORE_URL", AdConfig.storeUrl);
            AdConfig.feedback = PrefsUtil.getString(context, "FEEDBACK", AdConfig.feedback);
            AdConfig.appTimeout = PrefsUtil.getInt(context, "APP_TIMEOUT", AdConfig.appTimeout);
            AdConfig.skipSafeAd = PrefsUtil.getBoolean(context, "SKIP_SAFE_AD", AdConfig.skipSafeAd);
            AdConfig.adTimeout = PrefsUtil.getLong(context, "AD_TIMEOUT", AdConfig.adTimeout);
            // Unlike the remote loader, there is no condition on this key.
            AdConfig.adRelease = PrefsUtil.getBoolean(context, "AD_RELEASE", AdConfig.adRelease);
            AdConfig.adReleaseTime = PrefsUtil.getLong(context, "AD_RELEASE_TIME", AdConfig.adReleaseTime);
            AdConfig.adLog = PrefsUtil.getBoolean(context, "AD_LOG", AdConfig.adLog);
            // adLimit is set only here among the loaders in this class. Remote, resource and
            // ConfigSource loads never change it, so its value comes from preferences or from
            // AdConfig's own initial value.
            AdConfig.adLimit = PrefsUtil.getBoolean(context, "AD_LIMIT", AdConfig.adLimit);
            AdConfig.analyticsTime = PrefsUtil.getLong(context, "ANALYTICS_TIME", AdConfig.analyticsTime);
            AdConfig.ignoreAppOpenAd = PrefsUtil.getString(context, "IGNORE_APP_OPEN_AD", AdConfig.ignoreAppOpenAd);
            AdConfig.checkAppGad = PrefsUtil.getBoolean(context, "CHECK_APP_GAD", AdConfig.checkAppGad);
            // Last key for the preferences path. The assignments run in the same order as the
            // other loaders, which makes it easier to line up a key across all four when adding or
            // removing one.
            AdConfig.adjustEnable = PrefsUtil.getBoolean(context, "ADJUST_ENABLE", AdConfig.adjustEnable);
        }
    }

    /**
     * Reads the settings from app resources through ResourceReader. Key names come from AdUnitIds
     * constants rather than string literals, so renaming a constant there changes what this loader
     * looks up without touching this method. It reads neither ADMOB_NUM_SHOW_CONSENT nor AD_LIMIT.
     */
    public static void loadFromAppConfig(Context context) {
        synchronized (lock) {
            // As in the other loaders, the current field value is the fallback. A resource lookup
            // that finds nothing can therefore leave values from an earlier load in place,
            // depending on what ResourceReader returns.
            AdConfig.admobRequestConsent = ResourceReader.getBoolean(context, AdUnitIds.AP_ADMOB_REQUEST_CONSENT, AdConfig.admobRequestConsent);
            AdConfig.admobPublisherId = ResourceReader.getString(context, AdUnitIds.AP_ADMOB_PUBLISHER_ID, AdConfig.admobPublisherId);
            AdConfig.admobAppId = ResourceReader.getString(context, AdUnitIds.AP_ADMOB_APP_ID, AdConfig.admobAppId);
            AdConfig.admobInterstitialId = ResourceReader.getString(context, AdUnitIds.AP_ADMOB_INTERSTITIAL_ID, AdConfig.admobInterstitialId);
            AdConfig.admobNativeId = ResourceReader.getString(context, AdUnitIds.AP_ADMOB_NATIVE_ID, AdConfig.admobNativeId);
            AdConfig.admobNativeBannerId = ResourceReader.getString(context, AdUnitIds.AP_ADMOB_NATIVE_BANNER_ID, AdConfig.admobNativeBannerId);
            AdConfig.admobSmartbannerId = ResourceReader.getString(context, AdUnitIds.AP_ADMOB_SMARTBANNER_ID, AdConfig.admobSmartbannerId);
            AdConfig.admobRewardedId = ResourceReader.getString(context, AdUnitIds.AP_ADMOB_REWARDED_ID, AdConfig.admobRewardedId);
            AdConfig.admobAppOpenId = ResourceReader.getString(context, AdUnitIds.AP_ADMOB_APP_OPEN_ID, AdConfig.admobAppOpenId);
            AdConfig.admobInterSplashId = ResourceReader.getString(context, AdUnitIds.AP_ADMOB_INTER_SPLASH_ID, AdConfig.admobInterSplashId);
            AdConfig.admobAoaSplashId = ResourceReader.getString(context, AdUnitIds.AP_ADMOB_AOA_SPLASH_ID, AdConfig.admobAoaSplashId);
            AdConfig.admobBannerSplashId = ResourceReader.getString(context, AdUnitIds.AP_ADMOB_BANNER_SPLASH_ID, AdConfig.admobBannerSplashId);
            AdConfig.admobNativeLanguageId = ResourceReader.getString(context, AdUnitIds.AP_ADMOB_NATIVE_LANGUAGE_ID, AdConfig.admobNativeLanguageId);
            AdConfig.admobNativeLanguage2Id = ResourceReader.getString(context, AdUnitIds.AP_ADMOB_NATIVE_LANGUAGE2_ID, AdConfig.admobNativeLanguage2Id);
            AdConfig.admobNativeLanguage3Id = ResourceReader.getString(context, AdUnitIds.AP_ADMOB_NATIVE_LANGUAGE3_ID, AdConfig.admobNativeLanguage3Id);
            AdConfig.admobNativeIntroId = ResourceReader.getString(context, AdUnitIds.AP_ADMOB_NATIVE_INTRO_ID, AdConfig.admobNativeIntroId);
            AdConfig.admobNativeIntroFullId = ResourceReader.getString(context, AdUnitIds.AP_ADMOB_NATIVE_INTRO_FULL_ID, AdConfig.admobNativeIntroFullId);
            AdConfig.admobNativeIntro2Id = ResourceReader.getString(context, AdUnitIds.AP_ADMOB_NATIVE_INTRO2_ID, AdConfig.admobNativeIntro2Id);
            AdConfig.admobNativeIntro3Id = ResourceReader.getString(context, AdUnitIds.AP_ADMOB_NATIVE_INTRO3_ID, AdConfig.admobNativeIntro3Id);
            AdConfig.admobNativeExitId = ResourceReader.getString(context, AdUnitIds.AP_ADMOB_NATIVE_EXIT_ID, AdConfig.admobNativeExitId);
            // Flag and idle time for isAdmobLimited again come as a pair, from the resource keys
            // AP_ADMOB_LIMIT and AP_ADMOB_IDLE_TIME.
            AdConfig.admobLimit = ResourceReader.getBoolean(context, AdUnitIds.AP_ADMOB_LIMIT, AdConfig.admobLimit);
            AdConfig.admobIdleTime = ResourceReader.getString(context, AdUnitIds.AP_ADMOB_IDLE_TIME, AdConfig.admobIdleTime);
            AdConfig.admobImpressions = ResourceReader.getInt(context, AdUnitIds.AP_ADMOB_IMPRESSIONS, AdConfig.admobImpressions);
            AdConfig.admobOpenAdTimeout = ResourceReader.getLong(context, AdUnitIds.AP_ADMOB_OPEN_AD_TIMEOUT, AdConfig.admobOpenAdTimeout);
            AdConfig.admobOpenAdUnlimited = ResourceReader.getBoolean(context, AdUnitIds.AP_ADMOB_OPEN_AD_UNLIMITED, AdConfig.admobOpenAdUnlimited);
            AdConfig.pangleAppId = ResourceReader.getString(context, AdUnitIds.AP_PANGLE_APP_ID, AdConfig.pangleAppId);
            AdConfig.pangleInterstitialId = ResourceReader.getString(context, AdUnitIds.AP_PANGLE_INTERSTITIAL_ID, AdConfig.pangleInterstitialId);
            AdConfig.pangleNativeId = ResourceReader.getString(context, AdUnitIds.AP_PANGLE_NATIVE_ID, AdConfig.pangleNativeId);
            AdConfig.pangleNativeBannerId = ResourceReader.getString(context, AdUnitIds.AP_PANGLE_NATIVE_BANNER_ID, AdConfig.pangleNativeBannerId);
            AdConfig.pangleBannerId = ResourceReader.getString(context, AdUnitIds.AP_PANGLE_BANNER_ID, AdConfig.pangleBannerId);
            AdConfig.pangleMediumBannerId = ResourceReader.getString(context, AdUnitIds.AP_PANGLE_MEDIUM_BANNER_ID, AdConfig.pangleMediumBannerId);
            AdConfig.pangleLargeBannerId = ResourceReader.getString(context, AdUnitIds.AP_PANGLE_LARGE_BANNER_ID, AdConfig.pangleLargeBannerId);
            AdConfig.pangleAppOpenId = ResourceReader.getString(context, AdUnitIds.AP_PANGLE_APP_OPEN_ID, AdConfig.pangleAppOpenId);
            AdConfig.unityGameId = ResourceReader.getString(context, AdUnitIds.AP_UNITY_GAME_ID, AdConfig.unityGameId);
            AdConfig.unityBannerId = ResourceReader.getString(context, AdUnitIds.AP_UNITY_BANNER_ID, AdConfig.unityBannerId);
            AdConfig.unityInterstitialId = ResourceReader.getString(context, AdUnitIds.AP_UNITY_INTERSTITIAL_ID, AdConfig.unityInterstitialId);
            AdConfig.vungleAppId = ResourceReader.getString(context, AdUnitIds.AP_VUNGLE_APP_ID, AdConfig.vungleAppId);
            AdConfig.vungleMediumBannerId = ResourceReader.getString(context, AdUnitIds.AP_VUNGLE_MEDIUM_BANNER_ID, AdConfig.vungleMediumBannerId);
            AdConfig.vungleLargeBannerId = ResourceReader.getString(context, AdUnitIds.AP_VUNGLE_LARGE_BANNER_ID, AdConfig.vungleLargeBannerId);
            AdConfig.vungleBannerId = ResourceReader.getString(context, AdUnitIds.AP_VUNGLE_BANNER_ID, AdConfig.vungleBannerId);
            AdConfig.vungleNativeId = ResourceReader.getString(context, AdUnitIds.AP_VUNGLE_NATIVE_ID, AdConfig.vungleNativeId);
            AdConfig.vungleNativeBannerId = ResourceReader.getString(context, AdUnitIds.AP_VUNGLE_NATIVE_BANNER_ID, AdConfig.vungleNativeBannerId);
            AdConfig.vungleInterstitialId = ResourceReader.getString(context, AdUnitIds.AP_VUNGLE_INTERSTITIAL_ID, AdConfig.vungleInterstitialId);
            AdConfig.vungleAppOpenId = ResourceReader.getString(context, AdUnitIds.AP_VUNGLE_APP_OPEN_ID, AdConfig.vungleAppOpenId);
            AdConfig.firstAdCache = ResourceReader.getBoolean(context, AdUnitIds.AP_FIRST_AD_CACHE, AdConfig.firstAdCache);
            AdConfig.interstitialFrequency = ResourceReader.getBoolean(context, AdUnitIds.AP_INTERSTITIAL_FREQUENCY, AdConfig.interstitialFrequency);
            AdConfig.interstitialRate = ResourceReader.getInt(context, AdUnitIds.AP_INTERSTITIAL_RATE, AdConfig.interstitialRate);
            AdConfig.interstitialLevel = ResourceReader.getInt(context, AdUnitIds.AP_INTERSTITIAL_LEVEL, AdConfig.interstitialLevel);
            AdConfig.interstitialThreshold = ResourceReader.getInt(context, AdUnitIds.AP_INTERSTITIAL_THRESHOLD, AdConfig.interstitialThreshold);
            AdConfig.interstitialMaxClick = ResourceReader.getInt(context, AdUnitIds.AP_INTERSTITIAL_MAX_CLICK, AdConfig.interstitialMaxClick);
            AdConfig.maxRewarded = ResourceReader.getInt(context, AdUnitIds.AP_MAX_REWARDED, AdConfig.maxRewarded);
            AdConfig.privacyUrl = ResourceReader.getString(context, AdUnitIds.AP_PRIVACY_URL, AdConfig.privacyUrl);
            AdConfig.storeUrl = ResourceReader.getString(context, AdUnitIds.AP_STORE_URL, AdConfig.storeUrl);
            AdConfig.feedback = ResourceReader.getString(context, AdUnitIds.AP_FEEDBACK, AdConfig.feedback);
            AdConfig.appTimeout = ResourceReader.getInt(context, AdUnitIds.AP_APP_TIMEOUT, AdConfig.appTimeout);
            AdConfig.skipSafeAd = ResourceReader.getBoolean(context, AdUnitIds.AP_SKIP_SAFE_AD, AdConfig.skipSafeAd);
            AdConfig.adTimeout = ResourceReader.getLong(context, AdUnitIds.AP_AD_TIMEOUT, AdConfig.adTimeout);
            // Read without condition, like the preferences loader, so running this after
            // applyRemoteConfig(false) can still change adRelease.
            AdConfig.adRelease = ResourceReader.getBoolean(context, AdUnitIds.AP_AD_RELEASE, AdConfig.adRelease);
            AdConfig.adReleaseTime = ResourceReader.getLong(context, AdUnitIds.AP_AD_RELEASE_TIME, AdConfig.adReleaseTime);
            AdConfig.adLog = ResourceReader.getBoolean(context, AdUnitIds.AP_AD_LOG, AdConfig.adLog);
            AdConfig.analyticsTime = ResourceReader.getLong(context, AdUnitIds.AP_ANALYTICS_TIME, AdConfig.analyticsTime);
            AdConfig.ignoreAppOpenAd = ResourceReader.getString(context, AdUnitIds.AP_IGNORE_APP_OPEN_AD, AdConfig.ignoreAppOpenAd);
            AdConfig.checkAppGad = ResourceReader.getBoolean(context, AdUnitIds.AP_CHECK_APP_GAD, AdConfig.checkAppGad);
            // Last resource key, read inside the lock like the rest.
            AdConfig.adjustEnable = ResourceReader.getBoolean(context, AdUnitIds.AP_ADJUST_ENABLE, AdConfig.adjustEnable);
        }
    }

    /**
     * Reads from any ConfigSource using the same literal keys as applyRemoteConfig, except
     * ADMOB_NUM_SHOW_CONSENT, which it skips. The caller supplies the source, and it is used only
     * for the length of this call. Every getter runs while the shared lock is held, so a slow
     * source blocks every other loader until it returns.
     */
    public static void loadFromSource(ConfigSource source) {
        synchronized (lock) {
            // Fallback rule as before: the source gets the current field value and decides whether
            // to return it for a key it doesn't hold.
            AdConfig.admobRequestConsent = source.getBoolean("ADMOB_REQUEST_CONSENT", AdConfig.admobRequestConsent);
            AdConfig.admobPublisherId = source.getString("ADMOB_PUBLISHER_ID", AdConfig.admobPublisherId);
            AdConfig.admobAppId = source.getString("ADMOB_APP_ID", AdConfig.admobAppId);
            AdConfig.admobInterstitialId = source.getString("ADMOB_INTERSTITIAL_ID", AdConfig.admobInterstitialId);
            AdConfig.admobNativeId = source.getString("ADMOB_NATIVE_ID", AdConfig.admobNativeId);
            AdConfig.admobNativeBannerId = source.getString("ADMOB_NATIVE_BANNER_ID", AdConfig.admobNativeBannerId);
            AdConfig.admobSmartbannerId = source.getString("ADMOB_SMARTBANNER_ID", AdConfig.admobSmartbannerId);
            AdConfig.admobRewardedId = source.getString("ADMOB_REWARDED_ID", AdConfig.admobRewardedId);
            AdConfig.admobAppOpenId = source.getString("ADMOB_APP_OPEN_ID", AdConfig.admobAppOpenId);
            AdConfig.admobInterSplashId = source.getString("ADMOB_INTER_SPLASH_ID", AdConfig.admobInterSplashId);
            AdConfig.admobAoaSplashId = source.getString("ADMOB_AOA_SPLASH_ID", AdConfig.admobAoaSplashId);
            AdConfig.admobBannerSplashId = source.getString("ADMOB_BANNER_SPLASH_ID", AdConfig.admobBannerSplashId);
            AdConfig.admobNativeLanguageId = source.getString("ADMOB_NATIVE_LANGUAGE_ID", AdConfig.admobNativeLanguageId);
            AdConfig.admobNativeLanguage2Id = source.getString("ADMOB_NATIVE_LANGUAGE2_ID", AdConfig.admobNativeLanguage2Id);
            AdConfig.admobNativeLanguage3Id = source.getString("ADMOB_NATIVE_LANGUAGE3_ID", AdConfig.admobNativeLanguage3Id);
            AdConfig.admobNativeIntroId = source.getString("ADMOB_NATIVE_INTRO_ID", AdConfig.admobNativeIntroId);
            AdConfig.admobNativeIntroFullId = source.getString("ADMOB_NATIVE_INTRO_FULL_ID", AdConfig.admobNativeIntroFullId);
            AdConfig.admobNativeIntro2Id = source.getString("ADMOB_NATIVE_INTRO2_ID", AdConfig.admobNativeIntro2Id);
            AdConfig.admobNativeIntro3Id = source.getString("ADMOB_NATIVE_INTRO3_ID", AdConfig.admobNativeIntro3Id);
            AdConfig.admobNativeExitId = source.getString("ADMOB_NATIVE_EXIT_ID", AdConfig.admobNativeExitId);
            // ADMOB_LIMIT and ADMOB_IDLE_TIME feed isAdmobLimited, as in every loader.
            AdConfig.admobLimit = source.getBoolean("ADMOB_LIMIT", AdConfig.admobLimit);
            AdConfig.admobIdleTime = source.getString("ADMOB_IDLE_TIME", AdConfig.admobIdleTime);
            AdConfig.admobImpressions = source.getInt("ADMOB_IMPRESSIONS", AdConfig.admobImpressions);
            AdConfig.admobOpenAdTimeout = source.getLong("ADMOB_OPEN_AD_TIMEOUT", AdConfig.admobOpenAdTimeout);
            AdConfig.admobOpenAdUnlimited = source.getBoolean("ADMOB_OPEN_AD_UNLIMITED", AdConfig.admobOpenAdUnlimited);
            AdConfig.pangleAppId = source.getString("PANGLE_APP_ID", AdConfig.pangleAppId);
            AdConfig.pangleInterstitialId = source.getString("PANGLE_INTERSTITIAL_ID", AdConfig.pangleInterstitialId);
            AdConfig.pangleNativeId = source.getString("PANGLE_NATIVE_ID", AdConfig.pangleNativeId);
            AdConfig.pangleNativeBannerId = source.getString("PANGLE_NATIVE_BANNER_ID", AdConfig.pangleNativeBannerId);
            AdConfig.pangleBannerId = source.getString("PANGLE_BANNER_ID", AdConfig.pangleBannerId);
            AdConfig.pangleMediumBannerId = source.getString("PANGLE_MEDIUM_BANNER_ID", AdConfig.pangleMediumBannerId);
            AdConfig.pangleLargeBannerId = source.getString("PANGLE_LARGE_BANNER_ID", AdConfig.pangleLargeBannerId);
            AdConfig.pangleAppOpenId = source.getString("PANGLE_APP_OPEN_ID", AdConfig.pangleAppOpenId);
            AdConfig.unityGameId = source.getString("UNITY_GAME_ID", AdConfig.unityGameId);
            AdConfig.unityBannerId = source.getString("UNITY_BANNER_ID", AdConfig.unityBannerId);
            AdConfig.unityInterstitialId = source.getString("UNITY_INTERSTITIAL_ID", AdConfig.unityInterstitialId);
            AdConfig.vungleAppId = source.getString("VUNGLE_APP_ID", AdConfig.vungleAppId);
            AdConfig.vungleMediumBannerId = source.getString("VUNGLE_MEDIUM_BANNER_ID", AdConfig.vungleMediumBannerId);
            AdConfig.vungleLargeBannerId = source.getString("VUNGLE_LARGE_BANNER_ID", AdConfig.vungleLargeBannerId);
            AdConfig.vungleBannerId = source.getString("VUNGLE_BANNER_ID", AdConfig.vungleBannerId);
            AdConfig.vungleNativeId = source.getString("VUNGLE_NATIVE_ID", AdConfig.vungleNativeId);
            AdConfig.vungleNativeBannerId = source.getString("VUNGLE_NATIVE_BANNER_ID", AdConfig.vungleNativeBannerId);
            AdConfig.vungleInterstitialId = source.getString("VUNGLE_INTERSTITIAL_ID", AdConfig.vungleInterstitialId);
            AdConfig.vungleAppOpenId = source.getString("VUNGLE_APP_OPEN_ID", AdConfig.vungleAppOpenId);
            AdConfig.firstAdCache = source.getBoolean("FIRST_AD_CACHE", AdConfig.firstAdCache);
            AdConfig.interstitialFrequency = source.getBoolean("INTERSTITIAL_FREQUENCY", AdConfig.interstitialFrequency);
            AdConfig.interstitialRate = source.getInt("INTERSTITIAL_RATE", AdConfig.interstitialRate);
            AdConfig.interstitialLevel = source.getInt("INTERSTITIAL_LEVEL", AdConfig.interstitialLevel);
            AdConfig.interstitialThreshold = source.getInt("INTERSTITIAL_THRESHOLD", AdConfig.interstitialThreshold);
            AdConfig.interstitialMaxClick = source.getInt("INTERSTITIAL_MAX_CLICK", AdConfig.interstitialMaxClick);
            AdConfig.maxRewarded = source.getInt("MAX_REWARDED", AdConfig.maxRewarded);
            AdConfig.privacyUrl = source.getString("PRIVACY_URL", AdConfig.privacyUrl);
            AdConfig.storeUrl = source.getString("STORE_URL", AdConfig.storeUrl);
            AdConfig.feedback = source.getString("FEEDBACK", AdConfig.feedback);
            AdConfig.appTimeout = source.getInt("APP_TIMEOUT", AdConfig.appTimeout);
            AdConfig.skipSafeAd = source.getBoolean("SKIP_SAFE_AD", AdConfig.skipSafeAd);
            AdConfig.adTimeout = source.getLong("AD_TIMEOUT", AdConfig.adTimeout);
            // AD_RELEASE is applied unconditionally here; only applyRemoteConfig offers a way to
            // hold it back.
            AdConfig.adRelease = source.getBoolean("AD_RELEASE", AdConfig.adRelease);
            AdConfig.adReleaseTime = source.getLong("AD_RELEASE_TIME", AdConfig.adReleaseTime);
            AdConfig.adLog = source.getBoolean("AD_LOG", AdConfig.adLog);
            AdConfig.analyticsTime = source.getLong("ANALYTICS_TIME", AdConfig.analyticsTime);
            AdConfig.ignoreAppOpenAd = source.getString("IGNORE_APP_OPEN_AD", AdConfig.ignoreAppOpenAd);
            AdConfig.checkAppGad = source.getBoolean("CHECK_APP_GAD", AdConfig.checkAppGad);
            // Last key, assigned before the lock is released. Once this method returns, a
            // following loader starts from these values as its fallbacks.
            AdConfig.adjustEnable = source.getBoolean("ADJUST_ENABLE", AdConfig.adjustEnable);
        }
    }
}
