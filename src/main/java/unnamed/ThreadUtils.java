package unnamed;

/**
 * Whether the device runs more than one thread at a time, so that work can go to a thread of its
 * own.
 */
public abstract class ThreadUtils {
    public static boolean isMultiThreaded() {
        return Runtime.getRuntime().availableProcessors() > 1;
    }
}
