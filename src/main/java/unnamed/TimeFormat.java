package unnamed;

/**
 * The unit and date/time format choices that WeatherUnitPrefs stores. The value is the id kept in
 * the preferences, unique across all constants; the label is the unit suffix or, for times and
 * dates, the SimpleDateFormat pattern.
 */
public enum TimeFormat {
    MILLIBARS(1, "mb"),
    BAR(2, "bar"),
    ATMOSPHERE(3, "atm"),
    KILO_PASCALS(4, "kPa"),
    MILLIMETERS_OF_MERCURY(5, "mmHg"),
    INCHES_OF_MERCURY(6, "inHg"),
    HECTOR_PASCALS(7, "hPa"),
    PSI(8, "psi"),
    MILLIMETER(9, "mm"),
    CENTIMETER(10, "cm"),
    INCHES(11, "in"),
    CELSIUS(12, "°C"),
    FAHRENHEIT(13, "°F"),
    TIME_12(14, "hh:mm a"),
    TIME_24(15, "HH:mm"),
    YEAR_MONTH_DAY(16, "yyyy/MM/dd", "MM/dd"),
    MONTH_DAY_YEAR(17, "MM/dd/yyyy", "MM/dd"),
    DAY_MONTH_YEAR(18, "dd/MM/yyyy", "dd/MM"),
    KILOMETER(19, "km"),
    METER(20, "m"),
    MILES(21, "mi"),
    YARD(22, "yd"),
    KILOMETER_PER_HOUR(23, "km/h"),
    MILES_PER_HOUR(24, "mph"),
    METERS_PER_SECOND(25, "m/s"),
    KNOTS(26, "kt"),
    FOOT_PER_SECOND(27, "ft/s");

    private final int value;
    private final String label;
    private final String shortValue;

    TimeFormat(int value, String label) {
        this(value, label, label);
    }

    TimeFormat(int value, String label, String shortValue) {
        this.value = value;
        this.label = label;
        this.shortValue = shortValue;
    }

    public static boolean isValid(int value) {
        for (TimeFormat format : values()) {
            if (format.value == value) {
                return true;
            }
        }
        return false;
    }

    public int getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }

    /**
     * The date pattern without the year; other constants give their label.
     */
    public String getShortValue() {
        return shortValue;
    }
}
