/*
 * Static conversions from metric inputs. Each returns a double, and only the three rounded methods
 * cut decimals.
 */
package unnamed;

/**
 * Converts the server's metric values (°C, mb, mm, km, km/h) to the units that the settings offer.
 */
public abstract class UnitConverter {
    public static double toFahrenheit(double celsius) {
        // Celsius is multiplied first, so 9 / 5 never runs as integer division; for example, 20 °C
        // gives 180 / 5 + 32 = 68 °F.
        return celsius * 9 / 5 + 32;
    }

    public static double fahrenheitToCelsius(double fahrenheit) {
        return (fahrenheit - 32) * 5 / 9;
    }

    public static double toAtmosphere(double millibars) {
        // 1013.25 mb, one standard atmosphere, gives exactly 1.
        return millibars / 1013.25;
    }

    public static double toBar(double millibars) {
        return millibars / 1000;
    }

    public static double toHectoPascals(double millibars) {
        // Millibars and hectopascals are the same unit, so the value passes through unchanged.
        return millibars;
    }

    public static double toKiloPascals(double millibars) {
        return millibars / 10;
    }

    public static double toInchesOfMercury(double millibars) {
        return millibars * 0.02953;
    }

    public static double toMillimetersOfMercury(double millibars) {
        return millibars * 0.750062;
    }

    public static double toPsi(double millibars) {
        return millibars * 0.0145038;
    }

    public static double toCentimeters(double millimeters) {
        return millimeters / 10;
    }

    public static double toInches(double millimeters) {
        return millimeters / 25.4;
    }

    /**
     * Inches to two decimals, e.g. 10 mm gives 0.39.
     */
    public static double toRoundedInches(double millimeters) {
        // Rounds in hundredths. For example, 25 mm is 0.98425 in, times 100 is 98.425, which
        // rounds to 98 and divided by 100.0 gives 0.98.
        return Math.round(toInches(millimeters) * 100) / 100.0;
    }

    /**
     * Centimetres to two decimals, e.g. 12 mm gives 1.2.
     */
    public static double toRoundedCentimeters(double millimeters) {
        return Math.round(toCentimeters(millimeters) * 100) / 100.0;
    }

    /**
     * Millimetres to one decimal.
     */
    public static double toRoundedMillimeters(double millimeters) {
        // For example, 2.46 mm becomes 24.6, which rounds to 25 and gives 2.5.
        return Math.round(millimeters * 10) / 10.0;
    }

    public static double toMiles(double kilometers) {
        // 1.609344 km is one mile, so 16.09344 km gives 10 mi; toMilesPerHour uses the same
        // divisor.
        return kilometers / 1.609344;
    }

    public static double toMeters(double kilometers) {
        return kilometers * 1000;
    }

    public static double toYards(double kilometers) {
        return kilometers * 1093.6133;
    }

    public static double toMilesPerHour(double kmPerHour) {
        return kmPerHour / 1.609344;
    }

    public static double toMetersPerSecond(double kmPerHour) {
        return kmPerHour / 3.6;
    }

    public static double toKnots(double kmPerHour) {
        return kmPerHour / 1.852;
    }

    public static double toFeetPerSecond(double kmPerHour) {
        // 1.09728 km/h is one foot per second (0.3048 m/s times 3.6), so 10.9728 km/h gives 10
        // ft/s.
        return kmPerHour / 1.09728;
    }
}
