package unnamed;

/**
 * The pictures that the screens show for the weather.
 */
public class AnimationUtils {

    /**
     * The screen background for a weather icon code: one picture for the day and one for the
     * evening and night (placeholders; there is no art per condition).
     */
    public static int getWeatherBackground(int weatherCode, boolean beforeEvening) {
        return beforeEvening ? R.drawable.bg_weather_day : R.drawable.bg_weather_night;
    }

    /**
     * The background while no weather is known.
     */
    public static int getDefaultBackground() {
        return R.drawable.bg_weather_default;
    }

    /**
     * The Lottie animation for a weather icon code (one placeholder for every code).
     */
    public static int getWeatherAnimation(int iconCode) {
        return R.raw.weather_anim;
    }

    /**
     * The notification icon for a weather icon code (1-44): sun, cloud, rain, snow or ice, and
     * clear night; a cloud for any other code.
     */
    public static int getNotificationIcon(int iconCode) {
        if (iconCode >= 12 && iconCode <= 18 || iconCode >= 39 && iconCode <= 42) {
            return R.drawable.ic_weather_notification_012;
        } else if (iconCode >= 19 && iconCode <= 29 || iconCode == 31 || iconCode == 43 || iconCode == 44) {
            return R.drawable.ic_weather_notification_022;
        } else if (iconCode >= 33 && iconCode <= 38) {
            return R.drawable.ic_weather_notification_033;
        } else if (iconCode >= 1 && iconCode <= 5 || iconCode == 30) {
            return R.drawable.ic_weather_notification_001;
        }
        return R.drawable.ic_weather_notification_007;
    }

    /**
     * The widgets' hourly and daily icons: the same placeholder shapes as the notification's.
     */
    public static int getIconRes(int iconCode) {
        return getNotificationIcon(iconCode);
    }

    public static int getDailyIconRes(int iconCode) {
        return getNotificationIcon(iconCode);
    }
}
