package androidx.appcompat.ads;

/**
 * The ad networks the framework loads from. NONE marks "no network" in callbacks that are not
 * about one network; DEFAULT marks "use the built-in priority"; MAD is the in-house ad.
 */
public enum AdEnum {
    NONE, ADM, FAN, MAD, PANGLE, UNITY, LIFTOFF, DEFAULT;

    public String getName() {
        return name();
    }

    /**
     * True for a real network: not null, NONE or DEFAULT.
     */
    public static boolean verifyAdNetwork(AdEnum adEnum) {
        return adEnum != null && adEnum != NONE && adEnum != DEFAULT;
    }
}
