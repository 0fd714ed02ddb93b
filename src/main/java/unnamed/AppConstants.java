package unnamed;

/**
 * Fixed texts of the app's screens.
 */
public final class AppConstants {
    /** The radar map's data source, named in its copyright line. */
    public static final String COPYRIGHT_HOLDER = "Dark Sky";

    private AppConstants() {
    }
}
