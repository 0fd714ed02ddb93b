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
}
