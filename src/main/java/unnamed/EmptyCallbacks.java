/*
 * No-op callback set: start, stop and destroy do nothing, and shouldRetry always returns false, so
 * a caller using it never retries after an error.
 */
package unnamed;

import java.util.List;

public abstract class EmptyCallbacks {
    public static void onStart(ExoTrackSelection requester) {
    }
    public static void onStop(ExoTrackSelection requester, boolean interrupted) {
    }
    public static void onDestroy(ExoTrackSelection requester) {
    }


    public static boolean shouldRetry(
            ExoTrackSelection requester,
            long totalRetryAfterMs,
            Chunk error,
            List previousErrors) {
        return false;
    }


}
