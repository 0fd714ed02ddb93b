package unnamed;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's event tracking. The analytics service itself is not part of this build: the events,
 * the user id and the user properties are kept in memory for the running process.
 */
public abstract class Analytics {

    /**
     * One logged event: its name and its parameters (null when it has none).
     */
    public static final class Event {
        public final String name;
        public final Bundle params;

        Event(String name, Bundle params) {
            this.name = name;
            this.params = params;
        }
    }

    private static final List<Event> events = new ArrayList<>();
    private static final Map<String, String> userProperties = new HashMap<>();
    private static String userId;

    /**
     * The events logged since the start or the last reset, oldest first.
     */
    public static synchronized List<Event> getEvents() {
        return new ArrayList<>(events);
    }

    public static synchronized void setUserId(Context context, String id) {
        userId = id;
    }

    public static synchronized void setUserProperty(Context context, String name, String value) {
        if (name == null) return;
        if (value == null) {
            userProperties.remove(name);
        } else {
            userProperties.put(name, value);
        }
    }

    /**
     * Drops every event, the user id and the user properties.
     */
    public static synchronized void resetAnalyticsData(Context context) {
        events.clear();
        userProperties.clear();
        userId = null;
    }

    public static void logEvent(Context context, String name) {
        logEvent(context, name, null);
    }

    public static synchronized void logEvent(Context context, String name, Bundle params) {
        if (name == null || name.isEmpty()) return;
        events.add(new Event(name, params != null ? new Bundle(params) : null));
    }

    public static void logScreen(Context context, Class<?> screen) {
        Bundle params = new Bundle();
        params.putString("screen_class", screen != null ? screen.getSimpleName() : null);
        logEvent(context, "screen_view", params);
    }

    public static void logInterstitialShowed(Context context) {
        logEvent(context, "interstitial_showed");
    }

    public static void logInterstitialShowedByNetwork(Context context, String network) {
        Bundle params = new Bundle();
        params.putString("network", network);
        logEvent(context, "interstitial_showed", params);
    }

    public static void logSplashDisplayed(Context context, boolean appOpen) {
        logEvent(context, appOpen ? "splash_app_open_showed" : "splash_interstitial_showed");
    }
}
