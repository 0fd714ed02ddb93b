package unnamed;

/**
 * The current conditions behind the wind and pressure card.
 */
public class WindPressureData {
    private final CurrentWeather conditions;

    public WindPressureData(CurrentWeather conditions) {
        this.conditions = conditions;
    }

    public CurrentWeather getConditions() {
        return conditions;
    }
}
