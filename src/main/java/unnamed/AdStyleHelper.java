package unnamed;

/**
 * Whether a banner request asks for its own size; no request attributes carry a size yet, so the
 * adaptive size is used.
 */
public abstract class AdStyleHelper {
    public static boolean isCustomSize(AdAttributes attributes) {
        return false;
    }
}
