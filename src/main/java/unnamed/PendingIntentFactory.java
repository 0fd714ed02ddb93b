package unnamed;

/**
 * The actions of the app's notification intents that open the app.
 */
public final class PendingIntentFactory {

    private PendingIntentFactory() {
    }

    public static boolean isKnownAction(String action) {
        return "com.talletra.accurate.weatherforecast.ACTION_WEATHER_ALERTS".equals(action)
                || "com.talletra.accurate.weatherforecast.ACTION_TEMPERATURE_ALERTS".equals(action)
                || "com.talletra.accurate.weatherforecast.ACTION_RAIN_FALL".equals(action);
    }
}
