package unnamed;

/**
 * Posted on EventBus when the weather service has started (or is to be treated as started).
 */
public final class ServiceEvent {
    private final boolean started;

    private ServiceEvent(boolean started) {
        this.started = started;
    }

    public static ServiceEvent create(boolean started) {
        return new ServiceEvent(started);
    }

    public boolean isStarted() {
        return started;
    }
}
