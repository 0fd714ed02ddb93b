package unnamed;

/**
 * Told by a SafeAdLoader when its wait ends before it is cancelled. Does nothing unless
 * overridden.
 */
public class TimeoutCallback {
    public void onTimeout(String message) {
    }
}
