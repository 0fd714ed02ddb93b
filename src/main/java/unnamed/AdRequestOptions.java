package unnamed;

/**
 * Extra options of a banner's ad request. No request attributes carry any yet, so every request
 * is a plain one.
 */
public class AdRequestOptions {
    public static boolean isExtended(AdAttributes attributes) {
        return false;
    }
}
