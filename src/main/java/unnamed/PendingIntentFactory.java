package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.talletra.accurate.weatherforecast.activity.SplashActivity;
import com.talletra.accurate.weatherforecast.model.LocationCity;

/**
 * The app's pending intents, their flags, and the actions of the notification intents that open
 * the app.
 */
public final class PendingIntentFactory {

    private PendingIntentFactory() {
    }

    /**
     * The base flags, immutable from API 23 on.
     */
    public static int getFlags(int flags) {
        return Build.VERSION.SDK_INT >= 23 ? flags | PendingIntent.FLAG_IMMUTABLE : flags;
    }

    public static int getFlags() {
        return getFlags(0);
    }

    public static int getDefaultFlags() {
        return getFlags(PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Opens the app at the city (the start screen passes "LOCATION_CITY" on); null opens it as
     * the launcher does.
     */
    public static PendingIntent createContentIntent(Context context, LocationCity city) {
        Intent intent = new Intent(context, SplashActivity.class)
                .putExtra("LOCATION_CITY", city)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return PendingIntent.getActivity(context, 0, intent, getDefaultFlags());
    }

    public static boolean isKnownAction(String action) {
        return "com.talletra.accurate.weatherforecast.ACTION_WEATHER_ALERTS".equals(action)
                || "com.talletra.accurate.weatherforecast.ACTION_TEMPERATURE_ALERTS".equals(action)
                || "com.talletra.accurate.weatherforecast.ACTION_RAIN_FALL".equals(action);
    }
}
