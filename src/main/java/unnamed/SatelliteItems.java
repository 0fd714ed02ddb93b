package unnamed;

/**
 * The label of one entry of the (deprecated) satellite time line.
 */
public final class SatelliteItems {

    private SatelliteItems() {
    }

    public static String format(Object item) {
        return item != null ? String.valueOf(item) : null;
    }
}
