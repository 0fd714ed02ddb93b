package com.bytedance.sdk.openadsdk.api.init;

/**
 * Stand-in for the Pangle SDK's PAGConfig. Only the app id matters to the stand-in's init; the
 * other settings (icon, consents, processes, logging) change nothing for placeholder ads.
 */
public final class PAGConfig {

    final String appId;

    private PAGConfig(String appId) {
        this.appId = appId;
    }

    public static final class Builder {

        private String appId;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder appIcon(int iconResId) {
            return this;
        }

        public Builder setGDPRConsent(int consent) {
            return this;
        }

        public Builder setPAConsent(int consent) {
            return this;
        }

        public Builder supportMultiProcess(boolean support) {
            return this;
        }

        public Builder debugLog(boolean debug) {
            return this;
        }

        public PAGConfig build() {
            return new PAGConfig(appId);
        }
    }
}
