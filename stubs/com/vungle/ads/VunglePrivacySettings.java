package com.vungle.ads;

/**
 * Stand-in for the Liftoff (Vungle) SDK's VunglePrivacySettings: the consent flags, held here in
 * memory.
 */
public final class VunglePrivacySettings {

    private static volatile boolean gdprConsent;
    private static volatile String gdprConsentMessageVersion;
    private static volatile boolean ccpaStatus;

    private VunglePrivacySettings() {
    }

    public static void setGDPRStatus(boolean optIn, String consentMessageVersion) {
        gdprConsent = optIn;
        gdprConsentMessageVersion = consentMessageVersion;
    }

    public static void setCCPAStatus(boolean optIn) {
        ccpaStatus = optIn;
    }
}
