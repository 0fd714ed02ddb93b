package unnamed;

/**
 * Constants of the ad requests.
 */
public abstract class AdConstants {
    /** No extra request flags. */
    public static final int VALUE = 0;
}
