/*
 * Builds two storage key names from the app id. The id's UTF-8 bytes are Base64-encoded once in
 * the static initializer, so the key has no '+', '/' or line breaks. The result is wrapped in a
 * fixed prefix with a "_data" or "_settings" suffix, and the getters on INSTANCE return the cached
 * strings.
 */
package unnamed;

import android.util.Base64;

public final class SessionKeys {

    public static final SessionKeys INSTANCE = new SessionKeys();
    private static final String encodedAppKey;
    private static final String sessionDataKey;
    private static final String sessionSettingsKey;

    private SessionKeys() {
    }

    public final String getSessionDataKey() {
        return sessionDataKey;
    }

    public final String getSessionSettingsKey() {
        return sessionSettingsKey;
    }

    static {
        // Flags 10: URL_SAFE | NO_WRAP.
        encodedAppKey = Base64.encodeToString(Strings.toUtf8Bytes(AppIdentity.INSTANCE.getAppId()), 10);
        sessionDataKey = "firebase_session_" + encodedAppKey + "_data";
        sessionSettingsKey = "firebase_session_" + encodedAppKey + "_settings";
    }
}
