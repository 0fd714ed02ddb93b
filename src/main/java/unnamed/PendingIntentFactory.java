package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.talletra.accurate.weatherforecast.activity.SplashActivity;
import com.talletra.accurate.weatherforecast.activity.WidgetSplashActivity;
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
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? flags | PendingIntent.FLAG_IMMUTABLE : flags;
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

    /**
     * A widget tap: opens the app at the widget city, or as the launcher does for null.
     */
    public static PendingIntent createLaunchIntent(Context context, LocationCity city) {
        Intent intent = new Intent(context, SplashActivity.class)
                .putExtra("LOCATION_CITY", city)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return PendingIntent.getActivity(context, 1, intent, getDefaultFlags());
    }

    /**
     * The 4x3 widget's style button: the splash, then the widget style screen.
     */
    public static PendingIntent createStyleIntent(Context context, LocationCity city) {
        Intent intent = new Intent(context, WidgetSplashActivity.class)
                .putExtra("LOCATION_CITY", city)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return PendingIntent.getActivity(context, 2, intent, getDefaultFlags());
    }

    public static boolean isKnownAction(String action) {
        return "com.talletra.accurate.weatherforecast.ACTION_WEATHER_ALERTS".equals(action)
                || "com.talletra.accurate.weatherforecast.ACTION_TEMPERATURE_ALERTS".equals(action)
                || "com.talletra.accurate.weatherforecast.ACTION_RAIN_FALL".equals(action);
    }
}
