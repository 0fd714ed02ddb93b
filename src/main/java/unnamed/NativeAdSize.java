package unnamed;

/**
 * The two native ad sizes: the large one with media, and the medium (banner-like) one.
 */
public enum NativeAdSize {
    NATIVE_LARGE, NATIVE_MEDIUM
}
