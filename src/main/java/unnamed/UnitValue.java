package unnamed;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * A value already converted to the unit that the settings choose, with that unit's suffix.
 */
public class UnitValue {
    private final double value;
    private final String unit;

    private UnitValue(double value, String unit) {
        this.value = value;
        this.unit = unit;
    }

    public static UnitValue of(double value, String unit) {
        return new UnitValue(value, unit);
    }

    public double getValue() {
        return value;
    }

    /**
     * The number alone with at most two decimals, e.g. "29.92" or "1013".
     */
    public String getValueText() {
        return new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.ROOT)).format(value);
    }

    /**
     * The rounded number and the suffix with no space, e.g. "21°".
     */
    public String getText() {
        return Math.round(value) + unit;
    }

    /**
     * The number and the unit, e.g. "12.5 km/h".
     */
    @Override
    public String toString() {
        return getValueText() + " " + unit;
    }
}
