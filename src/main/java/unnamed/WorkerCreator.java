/*
 * Builds a BackgroundWorker from a context, an id and work parameters.
 */
package unnamed;

import android.content.Context;

import java.util.UUID;

public interface WorkerCreator {
    BackgroundWorker createWorker(Context context, UUID id, androidx.work.b params);
}
