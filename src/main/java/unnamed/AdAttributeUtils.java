package unnamed;

/**
 * A request that only loads: the network hands the loaded ad to the listener and leaves the
 * container alone, so the caller draws it. The static helpers read any request's attributes.
 */
public class AdAttributeUtils extends AdAttributes {

    public static boolean isEmpty(AdAttributes attributes) {
        return attributes == null;
    }

    public static boolean isLoadOnly(AdAttributes attributes) {
        return attributes instanceof AdAttributeUtils;
    }
}
