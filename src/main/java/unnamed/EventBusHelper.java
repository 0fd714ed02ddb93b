package unnamed;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's calls on the default EventBus: the main screen posts the current city to the weather
 * service, which posts a ServiceEvent when it starts.
 */
public final class EventBusHelper {

    private EventBusHelper() {
    }

    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    /**
     * A null event posts nothing.
     */
    public static void post(Object event) {
        if (event != null) {
            EventBus.getDefault().post(event);
        }
    }
}
