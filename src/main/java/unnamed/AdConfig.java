package unnamed;

/**
 * The ad framework's settings, as static fields. They start at the app's defaults; AdConfig2 lays
 * the resources (values/ad_config.xml), the stored settings and the remote values over them.
 */
public abstract class AdConfig {
    public static boolean admobRequestConsent = false;
    public static String admobPublisherId = "";
    public static int admobNumShowConsent = 0;
    public static String admobAppId = "";
    public static String admobInterstitialId = "";
    public static String admobNativeId = "";
    public static String admobNativeBannerId = "";
    public static String admobSmartbannerId = "";
    public static String admobRewardedId = "";
    public static String admobAppOpenId = "";
    public static String admobInterSplashId = "";
    public static String admobAoaSplashId = "";
    public static String admobBannerSplashId = "";
    public static String admobNativeLanguageId = "";
    public static String admobNativeLanguage2Id = "";
    public static String admobNativeLanguage3Id = "";
    public static String admobNativeIntroId = "";
    public static String admobNativeIntroFullId = "";
    public static String admobNativeIntro2Id = "";
    public static String admobNativeIntro3Id = "";
    public static String admobNativeExitId = "";
    public static boolean admobLimit = false;
    public static String admobIdleTime = "";
    public static int admobImpressions = 0;
    public static long admobOpenAdTimeout = 10000L;
    public static boolean admobOpenAdUnlimited = false;
    public static String pangleAppId = "";
    public static String pangleInterstitialId = "";
    public static String pangleNativeId = "";
    public static String pangleNativeBannerId = "";
    public static String pangleBannerId = "";
    public static String pangleMediumBannerId = "";
    public static String pangleLargeBannerId = "";
    public static String pangleAppOpenId = "";
    public static String unityGameId = "";
    public static String unityBannerId = "";
    public static String unityInterstitialId = "";
    public static String vungleAppId = "";
    public static String vungleMediumBannerId = "";
    public static String vungleLargeBannerId = "";
    public static String vungleBannerId = "";
    public static String vungleNativeId = "";
    public static String vungleNativeBannerId = "";
    public static String vungleInterstitialId = "";
    public static String vungleAppOpenId = "";
    public static boolean firstAdCache = false;
    public static boolean interstitialFrequency = false;
    public static int interstitialRate = 0;
    public static int interstitialLevel = 0;
    public static int interstitialThreshold = 0;
    public static int interstitialMaxClick = 0;
    public static int maxRewarded = 0;
    public static String privacyUrl = "";
    public static String storeUrl = "";
    public static String feedback = "";
    public static int appTimeout = 10000;
    public static boolean skipSafeAd = false;
    public static long adTimeout = 10000L;
    public static boolean adRelease = true;
    public static long adReleaseTime = 0L;
    public static boolean adLog = false;
    public static long analyticsTime = 0L;
    public static String ignoreAppOpenAd = "";
    public static boolean checkAppGad = false;
    public static boolean adjustEnable = false;
    /** Read from the stored settings only (AdConfig2.loadFromPrefs). */
    public static boolean adLimit = false;

    /** Whether in-house ads are shown in the template views. */
    public static boolean inHouseAdsEnabled = true;
    /** Least time between two interstitials (ms); 0 or less means the built-in 40 s. */
    public static int interstitialInterval = 0;
    /** Icon handed to the Pangle SDK; the application sets it. */
    public static int PANGLE_APP_ICON = 0;
    /** Delay a screen's back button hands to finishActivityOnBackButton: none. */
    public static final int RESULT_BACK = 0;

    /** The countries of the tier-1 ad market. */
    private static final String[] TIER1_COUNTRIES = {"US", "CA", "GB", "AU", "NZ"};

    /**
     * Whether the device's country (of its locale) belongs to the tier-1 ad market, where the
     * splash shows no ad on the app's first open.
     */
    public static boolean isTier1() {
        String country = java.util.Locale.getDefault().getCountry();
        for (String tier1 : TIER1_COUNTRIES) {
            if (tier1.equalsIgnoreCase(country)) return true;
        }
        return false;
    }
}
