/*
 * Converts, labels and formats weather values and times according to unit choices kept as ints in
 * the private "weather_unit_types" SharedPreferences file. Each getter reads its key through
 * getIntPref, which falls back to a default when the context is null, and the setters go through
 * saveUnit, which writes only values TimeFormat.isValid accepts. Values are clamped to be
 * non-negative, then converted by UnitConverter for the chosen unit and paired with that unit's
 * label. Time formatting resolves a zone name or a numeric hour offset to a TimeZone and uses the
 * device zone when that fails.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class WeatherUnitPrefs {
    public static String formatPressure(Context context, double value) {
        return getPressure(context, value).toString();
    }

    public static UnitValue getPressure(Context context, double value) {
        // Negative readings become 0 before conversion, so -3 is treated as 0.
        double pressureValue = clampNonNegative(value);
        int pressureUnit = getPressureUnit(context);
        TimeFormat millibars = TimeFormat.ATMOSPHERE;
        // The stored unit is compared against each TimeFormat value in turn, and the first match
        // picks both the converter and the label.
        if (pressureUnit == millibars.getValue()) {
            return UnitValue.of(UnitConverter.toAtmosphere(pressureValue), millibars.getLabel());
        }

        TimeFormat kilopascals = TimeFormat.KILO_PASCALS;
        if (pressureUnit == kilopascals.getValue()) {
            return UnitValue.of(UnitConverter.toKiloPascals(pressureValue), kilopascals.getLabel());
        }

        TimeFormat millimeters = TimeFormat.MILLIMETERS_OF_MERCURY;
        if (pressureUnit == millimeters.getValue()) {
            return UnitValue.of(UnitConverter.toMillimetersOfMercury(pressureValue), millimeters.getLabel());
        }

        TimeFormat hectopascals = TimeFormat.INCHES_OF_MERCURY;
        if (pressureUnit == hectopascals.getValue()) {
            return UnitValue.of(UnitConverter.toInchesOfMercury(pressureValue), hectopascals.getLabel());
        }

        TimeFormat kilometers = TimeFormat.HECTOR_PASCALS;
        if (pressureUnit == kilometers.getValue()) {
            return UnitValue.of(UnitConverter.toHectoPascals(pressureValue), kilometers.getLabel());
        }

        TimeFormat miles = TimeFormat.PSI;
        if (pressureUnit == miles.getValue()) {
            return UnitValue.of(UnitConverter.toPsi(pressureValue), miles.getLabel());
        }

        TimeFormat yard = TimeFormat.BAR;
        if (pressureUnit == yard.getValue()) {
            return UnitValue.of(UnitConverter.toBar(pressureValue), yard.getLabel());
        }

        // MILLIBARS, which is the default, and any stored int that matches none of the checks
        // above both land here: the value is returned unconverted with the MILLIBARS label.
        TimeFormat meter = TimeFormat.MILLIBARS;
        return UnitValue.of(pressureValue, meter.getLabel());
    }

    public static int getPressureUnit(Context context) {
        // With a null context, or with no saved value, this yields MILLIBARS.
        return getIntPref(context, "unit_pressure", TimeFormat.MILLIBARS.getValue());
    }

    public static String formatRainAmount(Context context, double value) {
        return getRainAmount(context, value).toString();
    }

    public static UnitValue getRainAmount(Context context, double value) {
        double rainValue = clampNonNegative(value);
        int unit = getRainAmountUnit(context);
        TimeFormat cm = TimeFormat.CENTIMETER;
        if (unit == cm.getValue()) {
            return UnitValue.of(UnitConverter.toCentimeters(rainValue), cm.getLabel());
        }

        TimeFormat in = TimeFormat.INCHES;
        if (unit == in.getValue()) {
            return UnitValue.of(UnitConverter.toInches(rainValue), in.getLabel());
        }


        // MILLIMETER and any unmatched unit return the clamped value unconverted with the
        // MILLIMETER label.
        TimeFormat mm = TimeFormat.MILLIMETER;
        return UnitValue.of(rainValue, mm.getLabel());
    }

    public static int getRainAmountUnit(Context context) {
        // setRainAmountUnit writes this same key string, so the two must stay identical.
        return getIntPref(context, "unit_rain_probability", TimeFormat.MILLIMETER.getValue());
    }

    public static float normalizeAngle(double degree) {
        // Takes the remainder for positive degrees: 370 gives 10, 360 gives 0, and 0 or any
        // negative value gives 0.
        return degree > 0 ? (float) (degree % 360) : 0;
    }

    /**
     * A null context yields null, which every caller treats as "use the default" or "skip the
     * write".
     */
    private static SharedPreferences getUnitPrefs(Context context) {
        return context != null ?
                context.getSharedPreferences("weather_unit_types", Context.MODE_PRIVATE) :
                null;
    }

    private static SharedPreferences.Editor getUnitPrefsEditor(Context context) {
        SharedPreferences pref = getUnitPrefs(context);
        return pref != null ? pref.edit() : null;
    }

    public static String formatPrecipitation(Context context, double value) {
        value = clampNonNegative(value);
        int unit = WeatherUnitPrefs.getRainAmountUnit(context);
        TimeFormat mm = TimeFormat.MILLIMETER;
        // The checks run MILLIMETER first, then INCHES, and every other unit is shown in rounded
        // centimeters, whereas getRainAmount sends unmatched units to millimeters.
        if (unit == mm.getValue()) {
            return UnitConverter.toRoundedMillimeters(value) + mm.getLabel();
        } else {
            TimeFormat in = TimeFormat.INCHES;
            if (unit == in.getValue()) {
                return UnitConverter.toRoundedInches(value) + in.getLabel();
            } else {
                TimeFormat cm = TimeFormat.CENTIMETER;
                return UnitConverter.toRoundedCentimeters(value) + cm.getLabel();
            }
        }
    }

    public static String formatTimeOrMidnight(Context context, long timeMillis, String timeZone) {
        String time = formatTime(context, timeMillis, timeZone);
        // A formatted time starting with "00:00" is swapped for a month-day label of one hour
        // (3,600,000 ms) later, so the result names the day that the midnight begins.
        if (time.startsWith("00:00")) {
            time = formatMonthDay(context, timeMillis + 3600000L, timeZone);
        }

        return time;
    }

    public static String formatTemperature(Context context, double value) {
        // Uses getText rather than toString, unlike the pressure, rain, visibility and wind
        // formatters.
        return getTemperature(context, value).getText();
    }

    public static UnitValue getTemperature(Context context, double value) {
        TimeFormat fahrenheit = TimeFormat.FAHRENHEIT;
        // Only an exact FAHRENHEIT match converts; any other stored unit leaves the value as
        // given, and the label always comes from the same resource string whichever unit is
        // chosen.
        boolean isFahrenheit = getTemperatureUnit(context) == fahrenheit.getValue();
        return UnitValue.of(
                isFahrenheit ? UnitConverter.toFahrenheit(value) : value,
                context.getString(StringRes.temperature_unit)
        );
    }

    public static String getNegativeTemperatureUnit(Context context) {
        // A char followed by a String concatenates, so the result is the resource text with a
        // leading minus sign.
        return '-' + context.getString(StringRes.temperature_unit);
    }

    /**
     * Fills a caller-supplied array instead of returning one, and needs at least two slots.
     */
    public static void loadTemperatureAlarms(Context context, double[] outTemperature) {
        if (outTemperature == null || outTemperature.length < 2) {
            throw new IllegalArgumentException("outTemperature must be an array of two double");
        }

        // Both slots start as NaN, so a null context, a missing or empty value, or fewer than two
        // fields all leave NaN as the "not set" marker.
        outTemperature[0] = Double.NaN;
        outTemperature[1] = Double.NaN;
        SharedPreferences pref = getUnitPrefs(context);
        if (pref != null) {
            String alarms = pref.getString("unit_temperature_set_alarms", null);
            if (!TextUtils.isEmpty(alarms)) {
                // Reads the "drop;rise" text that setTemperatureAlarms writes: "-5.0;30.0" puts
                // -5.0 in slot 0 and 30.0 in slot 1. Fields beyond the second are ignored, and NaN
                // is passed as parseDouble's fallback value.
                String[] alarmValues = alarms.split(";");
                if (alarmValues.length >= 2) {
                    outTemperature[0] = NumberUtils.parseDouble(alarmValues[0], Double.NaN);
                    outTemperature[1] = NumberUtils.parseDouble(alarmValues[1], Double.NaN);
                }
            }
        }
    }

    public static int getTemperatureUnit(Context context) {
        return getIntPref(context, "unit_temperature", TimeFormat.CELSIUS.getValue());
    }

    public static String getTemperatureUnitLabel(Context context) {
        int unit = getTemperatureUnit(context);
        return unit == TimeFormat.CELSIUS.getValue() ? "" : "";
    }

    public static int getTimeFormat(Context context) {
        return getIntPref(context, "unit_time_format", TimeFormat.TIME_24.getValue());
    }

    private static TimeZone parseTimeZone(String timeZoneName) {
        TimeZone result = null;
        if (!TextUtils.isEmpty(timeZoneName)) {
            try {
                // The last '+' is preferred, and only when there is none is the last '-' used; the
                // suffix from that sign on becomes a GMT id, so "UTC+05:30" gives "GMT+05:30" and
                // "UTC-3" gives "GMT-3".
                int index = timeZoneName.lastIndexOf('+');
                if (index == -1) {
                    index = timeZoneName.lastIndexOf('-');
                }

                if (index > -1) {
                    result = TimeZone.getTimeZone("GMT" + timeZoneName.substring(index));
                } else {
                    Pattern pattern = Pattern.compile("");
                    Matcher matcher = pattern.matcher(timeZoneName);
                    if (matcher.find()) {
                        result = TimeZone.getTimeZone("GMT" + matcher.group());
                    }
                }
            } catch (Throwable e) {
                // ignore
            }
        }

        // Stays null for an empty or unreadable name, or when any step throws, and callers then
        // use the device's default zone.
        return result;
    }

    public static String offsetToGmtId(double offset) {
        // Math.abs matches both 0.0 and -0.0, so either gets a plus sign.
        if (Math.abs(offset) == 0) {
            return "GMT+00:00";
        }

        // Hours are the truncated integer part and minutes the truncated fractional part times 60,
        // both made positive, with the sign kept apart: 5.5 gives 5 and 30 with "+", and -3.75
        // gives 3 and 45 with "-".
        int gmtHour = (int) offset;
        double gmtMinuteDouble = offset - gmtHour;
        gmtHour = Math.abs(gmtHour);
        int gmtMinute = (int) (gmtMinuteDouble * 60);
        gmtMinute = Math.abs(gmtMinute);
        String gmtSign = offset < 0 ? "-" : "+";
        String gmtHourString = String.format(Locale.ROOT, "", gmtHour);
        String gmtMinuteString = String.format(Locale.ROOT, "", gmtMinute);
        return "GMT" + gmtSign + gmtHourString + ":" + gmtMinuteString;
    }

    private static int getIntPref(Context context, String key, int defValue) {
        SharedPreferences pref = getUnitPrefs(context);
        // A null context returns defValue without touching storage.
        return pref != null ? pref.getInt(key, defValue) : defValue;
    }

    public static String formatVisibility(Context context, double value) {
        return getVisibility(context, value).toString();
    }

    public static UnitValue getVisibility(Context context, double value) {
        value = clampNonNegative(value);
        int unit = getVisibilityUnit(context);
        TimeFormat miles = TimeFormat.MILES;
        if (unit == miles.getValue()) {
            return UnitValue.of(UnitConverter.toMiles(value), miles.getLabel());
        }

        TimeFormat meter = TimeFormat.METER;
        if (unit == meter.getValue()) {
            return UnitValue.of(UnitConverter.toMeters(value), meter.getLabel());
        }

        TimeFormat yard = TimeFormat.YARD;
        if (unit == yard.getValue()) {
            return UnitValue.of(UnitConverter.toYards(value), yard.getLabel());
        }

        // Only MILES, METER and YARD convert; KILOMETER, which is the default, and any unmatched
        // unit return the clamped value unconverted.
        TimeFormat kilometer = TimeFormat.KILOMETER;
        return UnitValue.of(value, kilometer.getLabel());
    }

    public static int getVisibilityUnit(Context context) {
        return getIntPref(context, "unit_visibility", TimeFormat.KILOMETER.getValue());
    }

    public static String formatWindDirection(Context context, double value, String windLabel) {
        value = clampNonNegative(value);
        // Clamps into 0 to 360, so 400 becomes 360 and -10 becomes 0.
        if (value > 360) {
            value = 360;
        }

        return value + context.getString(StringRes.temperature_unit) + ' ' + windLabel;
    }

    public static String formatWindSpeed(Context context, double value) {
        return getWindSpeed(context, value).toString();
    }

    public static void setCancelAlarms(Context context, boolean cancelAlarms) {
        SharedPreferences.Editor editor = getUnitPrefsEditor(context);
        if (editor != null) {
            // apply() updates the in-memory preferences at once and writes the file in the
            // background.
            editor.putBoolean("unit_temperature_cancel_alarms", cancelAlarms).apply();
        }
    }

    public static UnitValue getWindSpeed(Context context, double value) {
        double windSpeed = clampNonNegative(value);
        int unit = getWindSpeedUnit(context);
        TimeFormat milesPerHour = TimeFormat.MILES_PER_HOUR;
        if (unit == milesPerHour.getValue()) {
            return UnitValue.of(UnitConverter.toMilesPerHour(windSpeed), milesPerHour.getLabel());
        }

        TimeFormat metersPerSecond = TimeFormat.METERS_PER_SECOND;
        if (unit == metersPerSecond.getValue()) {
            return UnitValue.of(UnitConverter.toMetersPerSecond(windSpeed), metersPerSecond.getLabel());
        }

        TimeFormat knots = TimeFormat.KNOTS;
        if (unit == knots.getValue()) {
            return UnitValue.of(UnitConverter.toKnots(windSpeed), knots.getLabel());
        }

        TimeFormat footPerSecond = TimeFormat.FOOT_PER_SECOND;
        if (unit == footPerSecond.getValue()) {
            return UnitValue.of(UnitConverter.toFeetPerSecond(windSpeed), footPerSecond.getLabel());
        }

        TimeFormat kilometersPerHour = TimeFormat.KILOMETER_PER_HOUR;
        // KILOMETER_PER_HOUR, which is the default, and any unmatched unit return the speed
        // unconverted.
        return UnitValue.of(windSpeed, kilometersPerHour.getLabel());
    }

    public static void setDateFormat(Context context, int unit) {
        saveUnit(context, "unit_date_format", unit);
    }

    public static int getWindSpeedUnit(Context context) {
        // setWindSpeedUnit writes this same key string, so the two must stay identical.
        return getIntPref(context, "unit_win_speed", TimeFormat.KILOMETER_PER_HOUR.getValue());
    }

    public static void setPressureUnit(Context context, int unit) {
        saveUnit(context, "unit_pressure", unit);
    }

    public static boolean isCancelAlarms(Context context) {
        // Defaults to true both when no value is saved and when the context is null.
        boolean result = true;
        SharedPreferences pref = getUnitPrefs(context);
        if (pref != null) {
            result = pref.getBoolean("unit_temperature_cancel_alarms", true);
        }

        return result;
    }
    public static void setRainAmountUnit(Context context, int unit) {
        saveUnit(context, "unit_rain_probability", unit);
    }

    // True when the time falls on the current day, in the hour after the current one.
    public static boolean isToday(long timeMillis, String timeZoneName) {
        Calendar calendar = getCalendar(timeMillis, timeZoneName);
        int date = calendar.get(Calendar.DATE);
        int month = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        // Reusing the calendar keeps its zone, so the current time is read in the same zone as
        // timeMillis; when the current hour is 23, hour + 1 is 24 and no time can match.
        calendar.setTimeInMillis(System.currentTimeMillis());
        return year == calendar.get(Calendar.YEAR)
                && month == calendar.get(Calendar.MONTH)
                && date == calendar.get(Calendar.DATE)
                && hour == calendar.get(Calendar.HOUR_OF_DAY) + 1;
    }

    public static void setTemperatureUnit(Context context, int unit) {
        saveUnit(context, "unit_temperature", unit);
    }

    public static boolean isBeforeEveningOffset(long timeMillis, double timezoneOffset) {
        Calendar calendar = getCalendarAtOffset(timeMillis, timezoneOffset);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        calendar.setTimeInMillis(System.currentTimeMillis());
        // True for hours 0 through 17 in the offset's zone: 17:59 gives true and 18:00 gives
        // false.
        return hour < 18;
    }

    public static void setTemperatureAlarms(Context context, double temperatureDropAlarmSelectedValue, double temperatureRiseAlarmSelectedValue) {
        SharedPreferences.Editor editor = getUnitPrefsEditor(context);
        // Nothing is written unless both values are real numbers, so a NaN marker from
        // loadTemperatureAlarms is never stored back.
        if (editor != null
                && !Double.isNaN(temperatureDropAlarmSelectedValue)
                && !Double.isNaN(temperatureRiseAlarmSelectedValue)) {
            // Stored as "drop;rise" in Double's text form, so -5.0 and 30.0 become "-5.0;30.0",
            // which loadTemperatureAlarms splits on ';'.
            editor
                    .putString("unit_temperature_set_alarms", temperatureDropAlarmSelectedValue + ";" + temperatureRiseAlarmSelectedValue)
                    .apply();
        }
    }
    public static boolean isBeforeEvening(long timeMillis, String timeZoneName) {
        Calendar calendar = getCalendar(timeMillis, timeZoneName);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        calendar.setTimeInMillis(System.currentTimeMillis());
        // Same test as isBeforeEveningOffset, but in the zone parsed from a name.
        return hour < 18;
    }

    public static void setTimeFormat(Context context, int format) {
        saveUnit(context, "unit_time_format", format);
    }

    public static boolean isMidnight(long timeMillis, String timeZoneName) {
        Calendar calendar = getCalendar(timeMillis, timeZoneName);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        // True for the whole first minute of the day, from 00:00:00.000 to 00:00:59.999 in that
        // zone.
        return hour == 0 && minute == 0;
    }

    private static void saveUnit(Context context, String key, int unit) {
        SharedPreferences.Editor editor = getUnitPrefsEditor(context);
        // Values that TimeFormat.isValid rejects, and writes with a null context, are dropped
        // without any signal to the caller.
        if (editor != null && TimeFormat.isValid(unit)) {
            editor.putInt(key, unit).apply();
        }
    }

    public static boolean isSameDay(long timeMillis1, long timeMillis2, String timeZoneName) {
        Calendar calendar = getCalendar(timeMillis1, timeZoneName);
        int date = calendar.get(Calendar.DATE);
        int month = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);
        // The second time is read with the same calendar, so both dates are compared in the one
        // zone parsed from timeZoneName.
        calendar.setTimeInMillis(timeMillis2);
        int date2 = calendar.get(Calendar.DATE);
        int month2 = calendar.get(Calendar.MONTH);
        int year2 = calendar.get(Calendar.YEAR);
        return year == year2 && month == month2 && date == date2;
    }

    public static void setVisibilityUnit(Context context, int unit) {
        saveUnit(context, "unit_visibility", unit);
    }

    public static boolean isTodayDate(long timeMillis, String timezone) {
        Calendar calendar = getCalendar(timeMillis, timezone);
        int date = calendar.get(Calendar.DATE);
        int month = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);
        // The current time is read in the zone of timeMillis, so "today" means today in that zone,
        // not on the device.
        calendar.setTimeInMillis(System.currentTimeMillis());
        return year == calendar.get(Calendar.YEAR)
                && month == calendar.get(Calendar.MONTH)
                && date == calendar.get(Calendar.DATE);
    }

    public static void setWindSpeedUnit(Context context, int unit) {
        saveUnit(context, "unit_win_speed", unit);
    }

    private static double clampNonNegative(double value) {
        // NaN passes through, because Math.max returns NaN when either argument is NaN.
        return Math.max(value, 0);
    }

    private static Calendar getCalendarAtOffset(long timeMillis, double timezoneOffset) {
        // The offset goes through its GMT id and then through parseTimeZone; a null result falls
        // back to the device's default zone.
        String timeZoneName = offsetToGmtId(timezoneOffset);
        TimeZone timeZone = parseTimeZone(timeZoneName);
        Calendar calendar = timeZone != null ?
                Calendar.getInstance(timeZone) :
                Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        return calendar;
    }

    private static Calendar getCalendar(long timeMillis, String timeZoneName) {
        TimeZone timeZone = parseTimeZone(timeZoneName);
        // A name that parseTimeZone cannot read gives the device's default zone.
        Calendar calendar = timeZone != null ?
                Calendar.getInstance(timeZone) :
                Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        return calendar;
    }

    public static String formatMeters(Context context, double meters) {
        // Clamped, then joined with the METER label using double's text form, so 12 gives "12.0"
        // followed by the label.
        return clampNonNegative(meters) + TimeFormat.METER.getLabel();
    }

    public static String formatDateTime(Context context, long timeMillis, String timeZone) {
        StringBuilder timeFormatBuilder = new StringBuilder();
        int dateFormat = getDateFormat(context);
        // DAY_MONTH_YEAR puts the day first, and every other stored date format puts the year
        // first; the 12- or 24-hour time pattern is appended after that.
        if (dateFormat == TimeFormat.DAY_MONTH_YEAR.getValue()) {
            timeFormatBuilder.append("dd MMM yyyy, ");
        } else {
            timeFormatBuilder.append("yyyy MMM dd, ");
        }

        int timeFormat = getTimeFormat(context);
        TimeFormat time12 = TimeFormat.TIME_12;
        if (timeFormat == time12.getValue()) {
            timeFormatBuilder.append(time12.getLabel());
        } else {
            timeFormatBuilder.append(TimeFormat.TIME_24.getLabel());
        }

        // Unlike formatDate and formatTime, the result is not upper-cased.
        return formatWithZone(timeFormatBuilder.toString(), timeMillis, parseTimeZone(timeZone));
    }

    public static String getDatePattern(Context context) {
        int dateFormat = getDateFormat(context);
        if (dateFormat == TimeFormat.DAY_MONTH_YEAR.getValue()) {
            return "";
        } else {
            return "";
        }
    }

    public static String formatDate(Context context, long timeMillis, String timeZone) {
        // YEAR_MONTH_DAY is the fallback for any stored date format other than DAY_MONTH_YEAR or
        // MONTH_DAY_YEAR.
        String format = TimeFormat.YEAR_MONTH_DAY.getLabel();
        int dateFormat = getDateFormat(context);
        TimeFormat dmy = TimeFormat.DAY_MONTH_YEAR;
        if (dateFormat == dmy.getValue()) {
            format = dmy.getLabel();
        } else {
            TimeFormat mdy = TimeFormat.MONTH_DAY_YEAR;
            if (dateFormat == mdy.getValue()) {
                format = mdy.getLabel();
            }
        }

        return formatUpper(format, timeMillis, timeZone);
    }

    public static int getDateFormat(Context context) {
        return getIntPref(context, "unit_date_format", TimeFormat.YEAR_MONTH_DAY.getValue());
    }

    public static String formatWeekdayDateTimeAtOffset(Context context, long timeMillis, double timezoneOffset) {
        StringBuilder timeFormatBuilder = new StringBuilder();
        int dateFormat = getDateFormat(context);
        if (dateFormat == TimeFormat.DAY_MONTH_YEAR.getValue()) {
            timeFormatBuilder.append("EE, dd MMM ");
        } else {
            timeFormatBuilder.append("EE, MMM dd ");
        }

        int timeFormat = getTimeFormat(context);
        TimeFormat time12 = TimeFormat.TIME_12;
        if (timeFormat == time12.getValue()) {
            timeFormatBuilder.append(time12.getLabel());
        } else {
            timeFormatBuilder.append(TimeFormat.TIME_24.getLabel());
        }

        // The id goes straight to TimeZone.getTimeZone and skips parseTimeZone, and for an id it
        // does not recognise, Java returns the GMT zone rather than the device zone.
        TimeZone timeZone = TimeZone.getTimeZone(offsetToGmtId(timezoneOffset));
        return formatWithZone(timeFormatBuilder.toString(), timeMillis, timeZone);
    }

    public static String formatWeekdayDateTime(Context context, long timeMillis, String timeZone) {
        StringBuilder timeFormatBuilder = new StringBuilder();
        int dateFormat = getDateFormat(context);
        if (dateFormat == TimeFormat.DAY_MONTH_YEAR.getValue()) {
            timeFormatBuilder.append("EE, dd MMM ");
        } else {
            timeFormatBuilder.append("EE, MMM dd ");
        }

        int timeFormat = getTimeFormat(context);
        TimeFormat time12 = TimeFormat.TIME_12;
        if (timeFormat == time12.getValue()) {
            timeFormatBuilder.append(time12.getLabel());
        } else {
            timeFormatBuilder.append(TimeFormat.TIME_24.getLabel());
        }

        // Same pattern as formatWeekdayDateTimeAtOffset, but the zone comes from a name and the
        // result is upper-cased.
        return formatUpper(timeFormatBuilder.toString(), timeMillis, timeZone);
    }

    public static String formatMonthDay(Context context, long timeMillis, String timeZone) {
        // The MONTH_DAY_YEAR short pattern applies unless DAY_MONTH_YEAR is stored.
        String format = TimeFormat.MONTH_DAY_YEAR.getShortValue();
        int dateFormat = getDateFormat(context);
        TimeFormat dmy = TimeFormat.DAY_MONTH_YEAR;
        if (dateFormat == dmy.getValue()) {
            format = dmy.getShortValue();
        }

        return formatUpper(format, timeMillis, timeZone);
    }

    public static String formatDayTwoLines(Context context, long timeMillis, String timeZone) {
        String dateFormat = "MMM dd";
        if (getDateFormat(context) == TimeFormat.DAY_MONTH_YEAR.getValue()) {
            dateFormat = "dd MMM";
        }

        // The zone is parsed once and used for both lines; weekday and date are joined by a
        // newline and are not upper-cased.
        TimeZone timeZonez = parseTimeZone(timeZone);
        String weekdayFormat = "EE";
        return formatWithZone(weekdayFormat, timeMillis, timeZonez) + '\n' + formatWithZone(dateFormat, timeMillis, timeZonez);
    }

    public static String formatWeekday(long timeMillis, String timeZoneName) {
        return formatUpper("EE", timeMillis, timeZoneName);
    }

    public static String formatUpper(String timeFormat, long timeMillis, String timeZoneName) {
        // toUpperCase uses the default locale, so month names, weekday names and any am/pm marker
        // come out in capitals.
        return formatWithZone(timeFormat, timeMillis, parseTimeZone(timeZoneName)).toUpperCase();
    }

    private static String formatWithZone(String timeFormat, long timeMillis, TimeZone timeZone) {
        // A new SimpleDateFormat on each call means no instance is shared between threads; month
        // and weekday names follow the device's default locale.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(timeFormat, Locale.getDefault());
        // A null zone leaves the formatter on the device zone.
        if (timeZone != null) {
            simpleDateFormat.setTimeZone(timeZone);
        }
        return simpleDateFormat.format(timeMillis);
    }

    public static String formatLastUpdate(Context context, long timeMillis) {
        StringBuilder timeFormatBuilder = new StringBuilder();
        // The resource text starts the pattern string, so that text is itself read as
        // SimpleDateFormat pattern characters.
        timeFormatBuilder.append(context.getText(StringRes.last_update_time));
        int dateFormat = getDateFormat(context);
        if (dateFormat == TimeFormat.DAY_MONTH_YEAR.getValue()) {
            timeFormatBuilder.append("");
        } else {
            timeFormatBuilder.append("");
        }

        int timeFormat = getTimeFormat(context);
        TimeFormat time12 = TimeFormat.TIME_12;
        if (timeFormat == time12.getValue()) {
            timeFormatBuilder.append(time12.getLabel());
        } else {
            timeFormatBuilder.append(TimeFormat.TIME_24.getLabel());
        }

        // Passing null formats the time in the device's zone.
        return formatWithZone(timeFormatBuilder.toString(), timeMillis, null);
    }

    public static String formatTime(Context context, long timeMillis, String timeZoneName) {
        // The 24-hour pattern is used unless TIME_12 is stored.
        String timeFormat = TimeFormat.TIME_24.getLabel();
        int format = getTimeFormat(context);
        TimeFormat time12 = TimeFormat.TIME_12;
        if (format == time12.getValue()) {
            timeFormat = time12.getLabel();
        }

        return formatUpper(timeFormat, timeMillis, timeZoneName);
    }
}
