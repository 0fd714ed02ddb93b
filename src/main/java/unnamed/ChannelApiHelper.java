package unnamed;

/**
 * Called before the foreground-service fallback channel is created; the platform's channel API
 * needs no preparation, so there is nothing to do.
 */
public abstract class ChannelApiHelper {
    public static void prepare() {
    }
}
