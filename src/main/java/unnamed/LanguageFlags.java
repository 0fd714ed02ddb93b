package unnamed;

/**
 * Switches of the language screen.
 */
public class LanguageFlags {
    /**
     * The language screen's older ad layout; off by default.
     */
    public static boolean OLD_AD_LANG_UI;
}
