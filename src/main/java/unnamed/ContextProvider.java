package unnamed;

import android.content.Context;

/**
 * Keeps the application context of the first context given, for loads that outlive an activity.
 */
public class ContextProvider {
    private final Context appContext;

    public ContextProvider(Context context) {
        this.appContext = context != null ? context.getApplicationContext() : null;
    }

    /**
     * The given context when there is one, else the kept application context.
     */
    public Context resolve(Context context) {
        return context != null ? context : appContext;
    }
}
