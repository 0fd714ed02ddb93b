package unnamed;

import java.util.Locale;

/**
 * The app language as map pages take it in their address.
 */
public final class LocaleUtils {

    private LocaleUtils() {
    }

    /**
     * The default locale (the app language once set) as a lower-case tag, e.g. "en-us", "zh-cn".
     */
    public static String getLanguageTag() {
        return Locale.getDefault().toLanguageTag().toLowerCase(Locale.ROOT);
    }
}
