/*
 * Runs the settings screen. Each row opens a dialog or flips a switch, and the chosen unit or
 * format is written to preferences at once and echoed into the row's label. Seven unit settings
 * share two int arrays with slots 0 temperature, 1 time, 2 date, 3 rain, 4 wind, 5 pressure and 6
 * visibility. onCreate fills both arrays through setX(..., false), while dialog picks use
 * setX(..., true) and change only currentValues. hasUnsavedChanges compares the two arrays.
 * Leaving by the back button or a back press first shows an interstitial whose BackPressAdListener
 * finishes the screen, with RESULT_OK on any difference.
 */
package com.talletra.accurate.weatherforecast.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.appcompat.app.GdprActivity;
import androidx.appcompat.app.WeakAlertDialog;
import androidx.appcompat.app.langsupport.AppLanguageActivity;
import androidx.appcompat.app.langsupport.AppLanguageUtil;

import com.talletra.accurate.weatherforecast.model.LocationCity;
import com.talletra.accurate.weatherforecast.services.WeatherService;

import unnamed.ActivitySettingsBinding;
import unnamed.AdConfig;
import unnamed.AppStateManager;
import unnamed.ArrayRes;
import unnamed.IdRes;
import unnamed.KeyboardUtils;
import unnamed.LayoutRes;
import unnamed.AppUtils;
import unnamed.EventBusHelper;
import unnamed.NumberUtils;
import unnamed.PreferenceUtils;
import unnamed.StringRes;
import unnamed.StyleRes;
import unnamed.TimeFormat;
import unnamed.ToastUtils;
import unnamed.UnitConverter;
import unnamed.UnitValue;
import unnamed.WeatherUnitPrefs;

/**
 * Serves as the one click and checked-change listener for every row and switch, so both handlers
 * dispatch on the view id.
 */
public class SettingsActivity extends PermissionActivity
        implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Value for check saved settings for notify data changed after select value
     */
    private final int[] savedValues;
    /**
     * Holds the latest value per slot. It differs from savedValues only after a dialog pick,
     * because the onCreate loads write the same value into both arrays.
     */
    private final int[] currentValues;
    /**
     * UI
     */
    private ActivitySettingsBinding binding;
    /**
     * Data
     */
    private LocationCity location;

    /**
     * Implement the OnConsentFormAvailable interface
     */
    private final GdprActivity.OnConsentFormAvailableListener consentListener = new GdprActivity.OnConsentFormAvailableListener() {
        // Shows the ad-personalization row only when the consent callback asks for it and the
        // stored SHOW_AD_PERSONALIZATION flag is also true. If anything throws, the error is
        // swallowed and the row keeps the hidden state set in onCreate.
        private void applyVisibility(boolean requestAdPersonalization) {
            try {
                // show the ad personalization item only when the form is available and the flag is set
                boolean displayAdPersonalization = AppStateManager.getInstance().getBoolean("SHOW_AD_PERSONALIZATION", false);

                setVisibility(binding.itemAdPersonalization, requestAdPersonalization && displayAdPersonalization ? View.VISIBLE : View.GONE);
            } catch (Throwable ignored) {
            }
        }

        @Override
        public void onConsentFormAvailable(boolean requestAdPersonalization) {
            postSync(() -> applyVisibility(requestAdPersonalization));
        }
    };

    {
        // Both arrays start all zero and must keep the same length; otherwise setValue and
        // hasUnsavedChanges return without doing anything.
        savedValues = new int[7];
        currentValues = new int[7];
    }

    /**
     * Turns the stored unit into a list position so the dialog preselects it: miles is 1, meter is
     * 2, and any other value is 0. The item order must match onVisibilityUnitSelected. Tapping an
     * item saves at once; the positive button only closes.
     */
    private void showVisibilityDialog() {
        int selectedT = WeatherUnitPrefs.getVisibilityUnit(this);
        int selected = 0;

        CharSequence[] items = new CharSequence[]{
                TimeFormat.KILOMETER.getLabel(),
                TimeFormat.MILES.getLabel(),
                TimeFormat.METER.getLabel()
        };

        if (selectedT == TimeFormat.MILES.getValue()) {
            selected = 1;
        } else if (selectedT == TimeFormat.METER.getValue()) {
            selected = 2;
        }

        new WeakAlertDialog.Builder(this, StyleRes.CustomThemeDialog)
                .setTitle(StringRes.visibility)
                .setSingleChoiceItems(items, selected, (dialog, which) -> onVisibilityUnitSelected(dialog, which))
                .setPositiveButton(StringRes.dialog_button_cancel, null)
                .show();
    }

    /**
     * Temperature alarm by users
     */
    private void showTemperatureAlarmDialog() {
        // The layout must contain main_editor, edit1, edit2 and radio_group. radio1 is the
        // alarms-off mode and radio2 is the alarms-on mode.
        View dialogView = getLayoutInflater().inflate(LayoutRes.dialog_weather_alarms, null);
        View mainEditor = dialogView.findViewById(IdRes.main_editor);
        EditText edit1 = dialogView.findViewById(IdRes.edit1);
        EditText edit2 = dialogView.findViewById(IdRes.edit2);
        RadioGroup radioGroup = dialogView.findViewById(IdRes.radio_group);

        // The listener is set before the check() calls below. Because the group starts with
        // nothing checked, each check() fires it and applies the matching dim or enable state.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> onAlarmModeChanged(mainEditor, edit1, edit2, group, checkedId));

        // Filled by loadTemperatureAlarms. Index 0 is used as the minimum and index 1 as the
        // maximum, matching the bundle keys in saveTemperatureAlarm.
        double[] dbNum = new double[2];
        WeatherUnitPrefs.loadTemperatureAlarms(this, dbNum);

        // A missing bound (either value NaN) forces off mode and leaves both fields empty.
        // Otherwise edit1 gets the max and edit2 the min in the current display unit. The radio
        // then follows isCancelAlarms, where false means off.
        if (Double.isNaN(dbNum[0]) || Double.isNaN(dbNum[1])) {
            radioGroup.check(IdRes.radio1);
        } else {
            edit1.setText(WeatherUnitPrefs.getTemperature(this, dbNum[1]).getValueText());
            edit2.setText(WeatherUnitPrefs.getTemperature(this, dbNum[0]).getValueText());

            if (!WeatherUnitPrefs.isCancelAlarms(this)) {
                radioGroup.check(IdRes.radio1);
            } else {
                radioGroup.check(IdRes.radio2);
            }
        }

        // Save passes the live dbNum array and both fields to saveTemperatureAlarm; Cancel closes
        // without storing anything.
        new WeakAlertDialog.Builder(this, StyleRes.CustomThemeDialog)
                .setTitle(StringRes.temperature_alarm)
                .setView(dialogView)
                .setNegativeButton(StringRes.dialog_button_cancel, null)
                .setPositiveButton(StringRes.dialog_button_save,
                        (dialog, which) ->
                                saveTemperatureAlarm(radioGroup, dbNum, edit1, edit2, dialog, which))
                .show();
    }

    /**
     * Positions run 0 km/h, 1 mph, 2 m/s, 3 knots and 4 ft/s, and any unlisted stored value
     * preselects 0. This order must stay in step with onWindSpeedSelected.
     */
    private void showWindSpeedDialog() {
        int selectedT = WeatherUnitPrefs.getWindSpeedUnit(this);
        int selected = 0;

        CharSequence[] items = new CharSequence[]{
                TimeFormat.KILOMETER_PER_HOUR.getLabel(),
                TimeFormat.MILES_PER_HOUR.getLabel(),
                TimeFormat.METERS_PER_SECOND.getLabel(),
                TimeFormat.KNOTS.getLabel(),
                TimeFormat.FOOT_PER_SECOND.getLabel()
        };

        if (selectedT == TimeFormat.MILES_PER_HOUR.getValue()) {
            selected = 1;
        } else if (selectedT == TimeFormat.METERS_PER_SECOND.getValue()) {
            selected = 2;
        } else if (selectedT == TimeFormat.KNOTS.getValue()) {
            selected = 3;
        } else if (selectedT == TimeFormat.FOOT_PER_SECOND.getValue()) {
            selected = 4;
        }

        new WeakAlertDialog.Builder(this, StyleRes.CustomThemeDialog)
                .setTitle(StringRes.wind_speed)
                .setSingleChoiceItems(items, selected, (dialog, which) -> onWindSpeedSelected(dialog, which))
                .setPositiveButton(StringRes.dialog_button_cancel, null)
                .show();
    }

    /**
     * Set pending value for save
     *
     * @param i     the position that will be saved
     * @param value the value to be assigned
     */
    private void setPendingValue(int i, int value) {
        // Records a dialog pick without touching savedValues, which is what makes
        // hasUnsavedChanges turn true. An index outside 0 to 6 is ignored.
        if (currentValues == null) return;
        if (i >= 0 && i < currentValues.length) {
            currentValues[i] = value;
        }
    }

    /**
     * Set value
     * Save the most recent selected value
     *
     * @param i     the position that will be saved
     * @param value the value to be assigned
     */
    private void setValue(int i, int value) {
        // Used for the initial load: writing the same value into both arrays marks the slot as
        // unchanged. A length mismatch or an out-of-range index leaves both arrays as they were.
        if (savedValues == null) return;
        if (currentValues == null) return;
        if (savedValues.length != currentValues.length) return;
        if (i >= 0 && i < currentValues.length) {
            currentValues[i] = value;
            savedValues[i] = value;
        }
    }

    /**
     * Scans every slot for a difference. Example: temperature loaded as Celsius and then changed
     * to Fahrenheit makes slot 0 differ, so this returns true. If the user switches back to
     * Celsius, the slots match again and it returns false, even though the preference was written
     * twice.
     */
    final boolean hasUnsavedChanges() {
        if (savedValues == null) return false;
        if (currentValues == null) return false;
        if (savedValues.length != currentValues.length) return false;
        for (int i = 0; i < currentValues.length; i++) {
            if (currentValues[i] != savedValues[i]) return true;
        }
        return false;
    }

    /**
     * Display interstitial ad and then close the settings screen
     */
    private void finishAfterAd() {
        // Runs for a system back press, registered in onCreate. The listener finishes the activity
        // only after the ad is closed.
        showAdBackPress(new BackPressAdListener(this));
    }

    /**
     * Auto show keyboard with input to edit text 1
     *
     * @param editText1 is the 1st edit text
     */
    private static void showKeyboardForFirstField(EditText editText1) {
        // Static helper so the posted lambda holds only the view.
        KeyboardUtils.showKeyboard(editText1);
    }

    /**
     * Auto show keyboard with input to edit text 2
     *
     * @param editText2 is the 2nd edit text
     */
    private static void showKeyboardForSecondField(EditText editText2) {
        // Same as the first-field helper, for the second field.
        KeyboardUtils.showKeyboard(editText2);
    }

    /**
     * which indexes the same auto_refresh_value array the dialog was built from. A position past
     * its end stores nothing, but the dialog still closes.
     */
    private void onAutoRefreshSelected(int[] timeArr, DialogInterface dialog, int which) {
        if (which < timeArr.length) {
            PreferenceUtils.setAutoRefreshInterval(this, timeArr[which]);
            refreshAutoRefreshLabel();
        }
        dialog.dismiss();
    }

    /**
     * Positions follow showDateFormatDialog: 1 is month-day-year, 2 is day-month-year, and any
     * other position falls back to year-month-day.
     */
    private void onDateFormatSelected(DialogInterface dialog, int which) {
        int selected = TimeFormat.YEAR_MONTH_DAY.getValue();
        if (which == 1) {
            selected = TimeFormat.MONTH_DAY_YEAR.getValue();
        } else if (which == 2) {
            selected = TimeFormat.DAY_MONTH_YEAR.getValue();
        }
        setDateFormat(selected, true);
        dialog.dismiss();
    }

    /**
     * Positions 1 to 7 map to bar, atmosphere, kPa, mmHg, inHg, hPa and psi in the order
     * showPressureDialog lists them. Anything else keeps millibars.
     */
    private void onPressureSelected(DialogInterface dialog, int which) {
        int selected = TimeFormat.MILLIBARS.getValue();
        if (which == 1) {
            selected = TimeFormat.BAR.getValue();
        } else if (which == 2) {
            selected = TimeFormat.ATMOSPHERE.getValue();
        } else if (which == 3) {
            selected = TimeFormat.KILO_PASCALS.getValue();
        } else if (which == 4) {
            selected = TimeFormat.MILLIMETERS_OF_MERCURY.getValue();
        } else if (which == 5) {
            selected = TimeFormat.INCHES_OF_MERCURY.getValue();
        } else if (which == 6) {
            selected = TimeFormat.HECTOR_PASCALS.getValue();
        } else if (which == 7) {
            selected = TimeFormat.PSI.getValue();
        }
        setPressureUnit(selected, true);
        dialog.dismiss();
    }

    /**
     * Positions follow showRainDialog: 0 millimeter, 1 centimeter, 2 inches.
     */
    private void onRainUnitSelected(DialogInterface dialog, int which) {
        int selected = TimeFormat.MILLIMETER.getValue();
        if (which == 1) {
            selected = TimeFormat.CENTIMETER.getValue();
        } else if (which == 2) {
            selected = TimeFormat.INCHES.getValue();
        }
        setRainUnit(selected, true);
        dialog.dismiss();
    }

    /**
     * Position 0 is Celsius; any other position is stored as Fahrenheit.
     */
    private void onTemperatureUnitSelected(DialogInterface dialog, int which) {
        setTemperatureUnit((which == 0 ? TimeFormat.CELSIUS : TimeFormat.FAHRENHEIT).getValue(), true);
        dialog.dismiss();
    }

    /**
     * Position 0 is 24-hour; any other position is stored as 12-hour.
     */
    private void onTimeFormatSelected(DialogInterface dialog, int which) {
        setTimeFormat((which == 0 ? TimeFormat.TIME_24 : TimeFormat.TIME_12).getValue(), true);
        dialog.dismiss();
    }

    /**
     * Positions 1 and 2 give miles and meter; anything else keeps kilometer.
     */
    private void onVisibilityUnitSelected(DialogInterface dialog, int which) {
        int selected = TimeFormat.KILOMETER.getValue();
        if (which == 1) {
            selected = TimeFormat.MILES.getValue();
        } else if (which == 2) {
            selected = TimeFormat.METER.getValue();
        }
        setVisibilityUnit(selected, true);
        dialog.dismiss();
    }

    /**
     * radio1 (off) dims the editor to 0.8 and disables both fields. Any other id enables editing
     * and raises the keyboard on whichever field already has focus. Errors are swallowed.
     */
    private void onAlarmModeChanged(View mainEditor, EditText edit1, EditText edit2, RadioGroup group, int checkedId) {
        try {
            if (checkedId == IdRes.radio1) {
                mainEditor.setAlpha(0.8F);
                edit1.setEnabled(false);
                edit2.setEnabled(false);
            } else {
                mainEditor.setAlpha(1);
                edit1.setEnabled(true);
                edit2.setEnabled(true);
                focusEditText(edit1, edit2);
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * The off branch keeps the stored range and only clears the flag, logging the old bounds. The
     * on branch validates the typed pair, converts it and stores both the flag and the range.
     */
    private void saveTemperatureAlarm(RadioGroup group, double[] dbNum, EditText edit1, EditText edit2, DialogInterface dialog, int which) {
        try {
            if (group.getCheckedRadioButtonId() == IdRes.radio1) {
                WeatherUnitPrefs.setCancelAlarms(this, false);

                Bundle bundle = new Bundle();
                bundle.putString("status", "OFF");
                bundle.putDouble("min_temperature", dbNum[0]);
                bundle.putDouble("max_temperature", dbNum[1]);

                logEvent("app_temperature_alarms", bundle);
            } else {
                // edit1 holds the max and edit2 the min. NaN is passed as the fallback, so a NaN
                // result aborts with a toast before anything is stored.
                double alarmMax = NumberUtils.parseDouble(edit1.getText().toString(), Double.NaN);
                double alarmMin = NumberUtils.parseDouble(edit2.getText().toString(), Double.NaN);

                if (Double.isNaN(alarmMax) || Double.isNaN(alarmMin)) {
                    ToastUtils.show(this, "Invalid");
                    return;
                }

                //error alarmMin >= alarmMax
                if (alarmMin >= alarmMax) {
                    ToastUtils.show(this, "Error: min >= max");
                    return;
                }

                // When the display unit is Fahrenheit, the typed values pass through
                // fahrenheitToCelsius before storing. The logged bundle therefore carries the
                // converted numbers.
                if (WeatherUnitPrefs.getTemperatureUnit(this) == TimeFormat.FAHRENHEIT.getValue()) {
                    alarmMax = UnitConverter.fahrenheitToCelsius(alarmMax);
                    alarmMin = UnitConverter.fahrenheitToCelsius(alarmMin);
                }

                // Setting the flag to true marks alarms as on, which is how
                // updateTemperatureAlarmText and the dialog read it.
                WeatherUnitPrefs.setCancelAlarms(this, true);
                WeatherUnitPrefs.setTemperatureAlarms(this, alarmMin, alarmMax);

                Bundle bundle = new Bundle();
                bundle.putString("status", "ON");
                bundle.putDouble("min_temperature", alarmMin);
                bundle.putDouble("max_temperature", alarmMax);

                logEvent("app_temperature_alarms", bundle);
            }
            // Runs after either branch, but the validation returns above skip it. Any exception is
            // swallowed so the dialog callback never throws.
            updateTemperatureAlarmText();
        } catch (Throwable ignored) {
        }
    }

    /**
     * Positions follow showWindSpeedDialog. Any position other than 1 to 4 stays at km/h.
     */
    private void onWindSpeedSelected(DialogInterface dialog, int which) {
        int selected = TimeFormat.KILOMETER_PER_HOUR.getValue();
        if (which == 1) {
            selected = TimeFormat.MILES_PER_HOUR.getValue();
        } else if (which == 2) {
            selected = TimeFormat.METERS_PER_SECOND.getValue();
        } else if (which == 3) {
            selected = TimeFormat.KNOTS.getValue();
        } else if (which == 4) {
            selected = TimeFormat.FOOT_PER_SECOND.getValue();
        }
        setWindSpeedUnit(selected, true);
        dialog.dismiss();
    }

    /**
     * Update auto renew text
     */
    private void refreshAutoRefreshLabel() {
        // names and times are read as parallel resource arrays, matched by position.
        CharSequence[] names = getResources().getTextArray(ArrayRes.auto_refresh_name);
        int[] times = getResources().getIntArray(ArrayRes.auto_refresh_value);
        int current = PreferenceUtils.getAutoRefreshInterval(this);
        // index starts at 0, so an interval missing from the array shows the first name. The
        // dialog, by contrast, checks nothing in that case.
        int index = 0;
        for (int i = 0; i < times.length; i++) {
            if (times[i] == current) {
                index = i;
                break;
            }
        }
        binding.tvAutoRefresh.setText(names[index]);
    }

    /**
     * Any value other than month-day-year or day-month-year shows the year-month-day pattern, but
     * the raw value is still recorded. The pattern label is used both to format today's date
     * sample and as the label text.
     */
    private void setDateFormat(int selected, boolean saveData) {
        final String pattern;
        if (selected == TimeFormat.MONTH_DAY_YEAR.getValue()) {
            pattern = TimeFormat.MONTH_DAY_YEAR.getLabel();
        } else if (selected == TimeFormat.DAY_MONTH_YEAR.getValue()) {
            pattern = TimeFormat.DAY_MONTH_YEAR.getLabel();
        } else {
            pattern = TimeFormat.YEAR_MONTH_DAY.getLabel();
        }

        long currentTime = System.currentTimeMillis();
        binding.tvDate.setText(WeatherUnitPrefs.formatUpper(pattern, currentTime, null));
        binding.tvDateFormat.setText(pattern);

        // saveData true means a user pick: it is persisted now and marked pending. false means the
        // onCreate load: it is recorded as the baseline in both arrays. The other setX methods
        // follow the same split.
        if (saveData) {
            setPendingValue(2, selected);
            WeatherUnitPrefs.setDateFormat(this, selected);
        } else {
            setValue(2, selected);
        }
    }

    /**
     * An unmatched value shows the millibars label, while the raw value still goes into slot 5.
     */
    private void setPressureUnit(int selected, boolean saveData) {
        String name = TimeFormat.MILLIBARS.getLabel();
        if (selected == TimeFormat.BAR.getValue()) {
            name = TimeFormat.BAR.getLabel();
        } else if (selected == TimeFormat.ATMOSPHERE.getValue()) {
            name = TimeFormat.ATMOSPHERE.getLabel();
        } else if (selected == TimeFormat.KILO_PASCALS.getValue()) {
            name = TimeFormat.KILO_PASCALS.getLabel();
        } else if (selected == TimeFormat.MILLIMETERS_OF_MERCURY.getValue()) {
            name = TimeFormat.MILLIMETERS_OF_MERCURY.getLabel();
        } else if (selected == TimeFormat.INCHES_OF_MERCURY.getValue()) {
            name = TimeFormat.INCHES_OF_MERCURY.getLabel();
        } else if (selected == TimeFormat.HECTOR_PASCALS.getValue()) {
            name = TimeFormat.HECTOR_PASCALS.getLabel();
        } else if (selected == TimeFormat.PSI.getValue()) {
            name = TimeFormat.PSI.getLabel();
        }

        binding.tvPressure.setText(name);
        if (saveData) {
            setPendingValue(5, selected);
            WeatherUnitPrefs.setPressureUnit(this, selected);
        } else {
            setValue(5, selected);
        }
    }

    /**
     * Only inches and centimeter have their own labels; every other value reads as millimeter and
     * lands in slot 3.
     */
    private void setRainUnit(int selected, boolean saveData) {
        String name = TimeFormat.MILLIMETER.getLabel();
        if (selected == TimeFormat.INCHES.getValue()) {
            name = TimeFormat.INCHES.getLabel();
        } else if (selected == TimeFormat.CENTIMETER.getValue()) {
            name = TimeFormat.CENTIMETER.getLabel();
        }

        binding.tvRainProbability.setText(name);
        if (saveData) {
            setPendingValue(3, selected);
            WeatherUnitPrefs.setRainAmountUnit(this, selected);
        } else {
            setValue(3, selected);
        }
    }

    /**
     * Auto show keyboard with input to edit text 1 or edit text 2
     *
     * @param editText1 is the 1st edit text
     * @param editText2 is the 2nd edit text
     */
    private void focusEditText(EditText editText1, EditText editText2) {
        // Only the field that already holds focus gets the keyboard; with neither focused, nothing
        // is shown. The post defers the request until the view's queued work has run.
        if (editText1.hasFocus()) {
            editText1.post(() -> showKeyboardForFirstField(editText1));
        } else if (editText2.hasFocus()) {
            editText2.post(() -> showKeyboardForSecondField(editText2));
        }
    }

    /**
     * Any value other than Fahrenheit shows the Celsius label. The method ends by rebuilding the
     * alarm text, because the alarm bounds are shown in the current unit.
     */
    private void setTemperatureUnit(int selected, boolean saveData) {
        if (selected == TimeFormat.FAHRENHEIT.getValue()) {
            binding.tvTemperature.setText(TimeFormat.FAHRENHEIT.getLabel());
        } else {
            binding.tvTemperature.setText(TimeFormat.CELSIUS.getLabel());
        }
        if (saveData) {
            setPendingValue(0, selected);
            WeatherUnitPrefs.setTemperatureUnit(this, selected);
        } else {
            setValue(0, selected);
        }

        updateTemperatureAlarmText();
    }

    /**
     * Display UI time format
     *
     * @param timeFormat the selected time format value
     */
    private void setTimeFormat(int timeFormat, boolean saveData) {
        // Any value other than TIME_12 is treated as 24-hour. tvTime shows the current time in
        // that pattern as a sample.
        if (timeFormat == TimeFormat.TIME_12.getValue()) {
            binding.tvTime.setText(WeatherUnitPrefs.formatUpper(TimeFormat.TIME_12.getLabel(), System.currentTimeMillis(), null));
            binding.tvTimeFormat.setText(StringRes.time_12_hour_format);
        } else {
            binding.tvTime.setText(WeatherUnitPrefs.formatUpper(TimeFormat.TIME_24.getLabel(), System.currentTimeMillis(), null));
            binding.tvTimeFormat.setText(StringRes.time_24_hour_format);
        }

        if (saveData) {
            setPendingValue(1, timeFormat);
            WeatherUnitPrefs.setTimeFormat(this, timeFormat);
        } else {
            setValue(1, timeFormat);
        }
    }

    /**
     * Miles and meter have their own labels; everything else shows kilometer and is recorded in
     * slot 6.
     */
    private void setVisibilityUnit(int selected, boolean saveData) {
        String name = TimeFormat.KILOMETER.getLabel();
        if (selected == TimeFormat.MILES.getValue()) {
            name = TimeFormat.MILES.getLabel();
        } else if (selected == TimeFormat.METER.getValue()) {
            name = TimeFormat.METER.getLabel();
        }

        binding.tvVisibility.setText(name);
        if (saveData) {
            setPendingValue(6, selected);
            WeatherUnitPrefs.setVisibilityUnit(this, selected);
        } else {
            setValue(6, selected);
        }
    }

    /**
     * Update weather alarm text
     */
    private void updateTemperatureAlarmText() {
        // The range and the on flag are re-read from preferences, so this reflects whatever
        // saveTemperatureAlarm last stored.
        double[] alarmRangeTemp = new double[2];
        WeatherUnitPrefs.loadTemperatureAlarms(this, alarmRangeTemp);
        boolean silentMode = !WeatherUnitPrefs.isCancelAlarms(this);

        // Shows the silent text when either bound is NaN or the flag reads false; otherwise it
        // shows max/min.
        if (Double.isNaN(alarmRangeTemp[0]) || Double.isNaN(alarmRangeTemp[1]) || silentMode) {
            binding.tvWeatherAlarms.setText(StringRes.weather_alarm_silent);
        } else {
            // The format is max/min. A '+' is prefixed when the displayed value is zero or above,
            // e.g. 0 gets '+' and -3 gets none added.
            binding.tvWeatherAlarms.setText(signedTemperature(alarmRangeTemp[1]) + "/" + signedTemperature(alarmRangeTemp[0]));
        }
    }

    /**
     * The sign is based on the rounded display value. Math.round(-0.4) is 0 and Math.round(-0.5)
     * is also 0, so both get "+", while -0.6 rounds to -1 and gets none.
     */
    private String signedTemperature(double celsius) {
        UnitValue shown = WeatherUnitPrefs.getTemperature(this, celsius);
        return (Math.round(shown.getValue()) >= 0 ? "+" : "") + shown.getText();
    }

    private void setWindSpeedUnit(int windSpeed, boolean saveData) {
        String name = TimeFormat.KILOMETER_PER_HOUR.getLabel();
        if (windSpeed == TimeFormat.MILES_PER_HOUR.getValue()) {
            name = TimeFormat.MILES_PER_HOUR.getLabel();
        } else if (windSpeed == TimeFormat.METERS_PER_SECOND.getValue()) {
            name = TimeFormat.METERS_PER_SECOND.getLabel();
        } else if (windSpeed == TimeFormat.KNOTS.getValue()) {
            name = TimeFormat.KNOTS.getLabel();
        } else if (windSpeed == TimeFormat.FOOT_PER_SECOND.getValue()) {
            name = TimeFormat.FOOT_PER_SECOND.getLabel();
        }

        binding.tvWindSpeed.setText(name);
        if (saveData) {
            setPendingValue(4, windSpeed);
            WeatherUnitPrefs.setWindSpeedUnit(this, windSpeed);
        } else {
            setValue(4, windSpeed);
        }
    }

    @Override
    protected void setNotificationUserProperty(boolean granted) {
        // binding is null until onCreate inflates the layout, so calls made before that are
        // skipped. A refusal (granted false) changes nothing here.
        if (binding != null && granted) {
            // only on Android 13+ with a target SDK of 13+
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                    getTargetSdkVersion() >= Build.VERSION_CODES.TIRAMISU) {
                try {
                    binding.toggleNotification.setChecked(PreferenceUtils.isNotificationEnabled(this));

                    // The location comes from the launch intent and is posted only when it carries
                    // a location key.
                    if (location != null && location.hasLocationKey())
                        EventBusHelper.post(location);
                } catch (Throwable ignored) {
                }
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // sc_alert stores its state directly. The notification switch acts only when permission is
        // held; without it the switch moves but preferences and the service stay as they were.
        int id = buttonView.getId();
        if (id == IdRes.sc_alert) {
            PreferenceUtils.setWeatherAlertsEnabled(this, isChecked);
        } else if (id == IdRes.toggle_notification) {
            if (hasNotificationPermission()) {
                // Alpha doubles as the enabled flag: onClick opens the alarm dialog and toggles
                // alerts only when these rows are at full alpha.
                binding.itemWeatherAlarms.setAlpha(isChecked ? 1F : 0.3F);
                binding.itemWeatherAlerts.setAlpha(isChecked ? 1F : 0.3F);
                binding.scAlert.setEnabled(isChecked);
                PreferenceUtils.setNotificationEnabled(this, isChecked);
                WeatherService.refreshServiceState(this, isChecked);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Rows not listed here, including sc_alert's own click, fall through with no effect.
        int id = v.getId();
        if (id == IdRes.item_language) {
            AppLanguageActivity.changeAppLanguage(this, LanguageActivity.class);
        } else if (id == IdRes.item_ad_personalization) {
            loadAndShowForceConsentForm();
        } else if (id == IdRes.btn_back) {
            // The on-screen back button uses showRandomInterstitialAd, while a system back press
            // goes through showAdBackPress. Both end in BackPressAdListener.
            showRandomInterstitialAd(new BackPressAdListener(this));
        } else if (id == IdRes.item_weather_alarms) {
            if (v.getAlpha() >= 1) {
                showTemperatureAlarmDialog();
            }
        } else if (id == IdRes.item_weather_alerts) {
            // performClick toggles the switch, which runs onCheckedChanged and saves the new
            // state. The event is logged even when the row is dimmed, reporting the switch's state
            // after the click.
            if (v.getAlpha() >= 1) {
                binding.scAlert.performClick();
            }

            Bundle bundle = new Bundle();
            bundle.putString("status", binding.scAlert.isChecked() ? "ON" : "OFF");
            logEvent("app_weather_alerts", bundle);

        } else if (id == IdRes.toggle_notification) {
            // Without permission the tap only requests it, and the switch is left unchanged.
            if (!hasNotificationPermission()) {
                requestNotificationPermission();
                return;
            }

            // Flipping the switch fires onCheckedChanged, which applies the change. The logged
            // status is the new state: a switch that was on logs OFF.
            boolean enabled = binding.toggleNotification.isChecked();
            binding.toggleNotification.setChecked(!enabled);
            Bundle bundle = new Bundle();
            bundle.putString("status", enabled ? "OFF" : "ON");
            logEvent("app_weather_services", bundle);
        } else if (id == IdRes.item_auto_refresh) {
            showAutoRefreshDialog();
        } else if (id == IdRes.item_temperature) {
            showTemperatureDialog();
        } else if (id == IdRes.item_time_format) {
            showTimeFormatDialog();
        } else if (id == IdRes.item_date_format) {
            showDateFormatDialog();
        } else if (id == IdRes.item_rain_probability) {
            showRainDialog();
        } else if (id == IdRes.item_wind_speed) {
            showWindSpeedDialog();
        } else if (id == IdRes.item_pressure) {
            showPressureDialog();
        } else if (id == IdRes.item_visibility) {
            showVisibilityDialog();
        } else if (id == IdRes.item_about) {
            showAboutDialog();
        } else if (id == IdRes.item_feedback) {
            sendFeedback();
        } else if (id == IdRes.item_privacy) {
            AppUtils.openUrl(this, AdConfig.privacyUrl);
        } else if (id == IdRes.item_upgrade) {
            upgradeToPremium();
        }
    }

    /**
     * The stored interval is matched against auto_refresh_value to find the checked item; the
     * names come from the parallel auto_refresh_name array.
     */
    private void showAutoRefreshDialog() {
        // no item is checked when the stored interval is not in the list
        int selected = -1;
        int[] times = getResources().getIntArray(ArrayRes.auto_refresh_value);
        int current = PreferenceUtils.getAutoRefreshInterval(this);
        for (int i = 0; i < times.length; i++) {
            if (times[i] == current) {
                selected = i;
                break;
            }
        }

        new WeakAlertDialog.Builder(this, StyleRes.CustomThemeDialog)
                .setTitle(StringRes.auto_renew)
                .setSingleChoiceItems(ArrayRes.auto_refresh_name, selected, (dialog, which) -> onAutoRefreshSelected(times, dialog, which))
                .setPositiveButton(StringRes.dialog_button_cancel, null)
                .show();
    }

    /**
     * Positions 0 to 2 are year-month-day, month-day-year and day-month-year; an unlisted stored
     * value preselects 0.
     */
    private void showDateFormatDialog() {
        int selectedT = WeatherUnitPrefs.getDateFormat(this);
        int selected = 0;
        CharSequence[] items = new CharSequence[]{
                TimeFormat.YEAR_MONTH_DAY.getLabel(),
                TimeFormat.MONTH_DAY_YEAR.getLabel(),
                TimeFormat.DAY_MONTH_YEAR.getLabel()
        };

        if (selectedT == TimeFormat.MONTH_DAY_YEAR.getValue()) {
            selected = 1;
        } else if (selectedT == TimeFormat.DAY_MONTH_YEAR.getValue()) {
            selected = 2;
        }

        new WeakAlertDialog.Builder(this, StyleRes.CustomThemeDialog)
                .setTitle(StringRes.date_format)
                .setSingleChoiceItems(items, selected, (dialog, which) -> onDateFormatSelected(dialog, which))
                .setPositiveButton(StringRes.dialog_button_cancel, null)
                .show();
    }

    /**
     * The eight labels must stay in the same order as the position mapping in onPressureSelected;
     * an unlisted stored value preselects 0.
     */
    private void showPressureDialog() {
        int selectedT = WeatherUnitPrefs.getPressureUnit(this);
        int selected = 0;

        CharSequence[] items = new CharSequence[]{
                TimeFormat.MILLIBARS.getLabel(),
                TimeFormat.BAR.getLabel(),
                TimeFormat.ATMOSPHERE.getLabel(),
                TimeFormat.KILO_PASCALS.getLabel(),
                TimeFormat.MILLIMETERS_OF_MERCURY.getLabel(),
                TimeFormat.INCHES_OF_MERCURY.getLabel(),
                TimeFormat.HECTOR_PASCALS.getLabel(),
                TimeFormat.PSI.getLabel()
        };

        if (selectedT == TimeFormat.BAR.getValue()) {
            selected = 1;
        } else if (selectedT == TimeFormat.ATMOSPHERE.getValue()) {
            selected = 2;
        } else if (selectedT == TimeFormat.KILO_PASCALS.getValue()) {
            selected = 3;
        } else if (selectedT == TimeFormat.MILLIMETERS_OF_MERCURY.getValue()) {
            selected = 4;
        } else if (selectedT == TimeFormat.INCHES_OF_MERCURY.getValue()) {
            selected = 5;
        } else if (selectedT == TimeFormat.HECTOR_PASCALS.getValue()) {
            selected = 6;
        } else if (selectedT == TimeFormat.PSI.getValue()) {
            selected = 7;
        }

        new WeakAlertDialog.Builder(this, StyleRes.CustomThemeDialog)
                .setTitle(StringRes.pressure)
                .setSingleChoiceItems(items, selected, (dialog, which) -> onPressureSelected(dialog, which))
                .setPositiveButton(StringRes.dialog_button_cancel, null)
                .show();
    }

    /**
     * An unlisted stored rain unit preselects millimeter at position 0.
     */
    private void showRainDialog() {
        int selectedT = WeatherUnitPrefs.getRainAmountUnit(this);
        int selected = 0;

        CharSequence[] items = new CharSequence[]{
                TimeFormat.MILLIMETER.getLabel(),
                TimeFormat.CENTIMETER.getLabel(),
                TimeFormat.INCHES.getLabel()
        };

        if (selectedT == TimeFormat.CENTIMETER.getValue()) {
            selected = 1;
        } else if (selectedT == TimeFormat.INCHES.getValue()) {
            selected = 2;
        }

        new WeakAlertDialog.Builder(this, StyleRes.CustomThemeDialog)
                .setTitle(StringRes.rain_probability)
                .setSingleChoiceItems(items, selected, (dialog, which) -> onRainUnitSelected(dialog, which))
                .setPositiveButton(StringRes.dialog_button_cancel, null)
                .show();
    }

    /**
     * Any stored value other than Celsius preselects Fahrenheit.
     */
    private void showTemperatureDialog() {
        int selected = WeatherUnitPrefs.getTemperatureUnit(this) == TimeFormat.CELSIUS.getValue() ? 0 : 1;
        CharSequence[] items = new CharSequence[]{
                TimeFormat.CELSIUS.getLabel(),
                TimeFormat.FAHRENHEIT.getLabel()
        };
        new WeakAlertDialog.Builder(this, StyleRes.CustomThemeDialog)
                .setTitle(StringRes.temperature)
                .setSingleChoiceItems(items, selected, (dialog, which) -> onTemperatureUnitSelected(dialog, which))
                .setPositiveButton(StringRes.dialog_button_cancel, null)
                .show();
    }

    /**
     * Any stored value other than TIME_24 preselects the 12-hour item.
     */
    private void showTimeFormatDialog() {
        int selected = WeatherUnitPrefs.getTimeFormat(this) == TimeFormat.TIME_24.getValue() ? 0 : 1;
        CharSequence[] items = new CharSequence[]{
                getString(StringRes.time_24_hour_format),
                getString(StringRes.time_12_hour_format)
        };
        new WeakAlertDialog.Builder(this, StyleRes.CustomThemeDialog)
                .setTitle(StringRes.time_format)
                .setSingleChoiceItems(items, selected, (dialog, which) -> onTimeFormatSelected(dialog, which))
                .setPositiveButton(StringRes.dialog_button_cancel, null)
                .show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // The location may be null; it is used only when posting after a notification permission
        // grant.
        location = intent == null ? null : intent.getParcelableExtra("LOCATION_CITY");

        binding = ActivitySettingsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.itemWeatherAlarms.setOnClickListener(this);
        binding.btnBack.setOnClickListener(this);
        binding.itemLanguage.setOnClickListener(this);
        binding.itemAutoRefresh.setOnClickListener(this);
        binding.itemTemperature.setOnClickListener(this);
        binding.itemTimeFormat.setOnClickListener(this);
        binding.itemDateFormat.setOnClickListener(this);
        binding.itemRainProbability.setOnClickListener(this);
        binding.itemWindSpeed.setOnClickListener(this);
        binding.itemPressure.setOnClickListener(this);
        binding.itemVisibility.setOnClickListener(this);
        binding.itemAbout.setOnClickListener(this);
        binding.itemFeedback.setOnClickListener(this);
        binding.itemPrivacy.setOnClickListener(this);
        binding.itemUpgrade.setOnClickListener(this);
        binding.itemWeatherAlerts.setOnClickListener(this);
        binding.toggleNotification.setOnClickListener(this);
        binding.scAlert.setOnClickListener(this);

        // The upgrade row is hidden when premium is enabled.
        binding.itemUpgrade.setVisibility(isPremiumEnable() ? View.GONE : View.VISIBLE);

        // The switch starts on only when both the preference and the permission hold. Its
        // checked-change listener is attached afterwards, so this initial setChecked does not run
        // onCheckedChanged; the same order applies to scAlert.
        binding.toggleNotification.setChecked(PreferenceUtils.isNotificationEnabled(this) && hasNotificationPermission());
        binding.toggleNotification.setOnCheckedChangeListener(this);
        binding.toggleNotification.setConfirmFromUser(true);

        binding.scAlert.setChecked(PreferenceUtils.isWeatherAlertsEnabled(this));
        binding.scAlert.setOnCheckedChangeListener(this);
        // Row alpha follows the notification switch, which gates the alarm and alert rows.
        binding.itemWeatherAlarms.setAlpha(binding.toggleNotification.isChecked() ? 1F : 0.3F);
        binding.itemWeatherAlerts.setAlpha(binding.toggleNotification.isChecked() ? 1F : 0.3F);

        binding.tvLanguage.setText(AppLanguageUtil.getLangDisplay(this));

        // These calls load every stored unit with saveData false, setting the baseline that
        // hasUnsavedChanges compares against.
        refreshAutoRefreshLabel();
        setTemperatureUnit(WeatherUnitPrefs.getTemperatureUnit(this), false);
        setTimeFormat(WeatherUnitPrefs.getTimeFormat(this), false);
        setDateFormat(WeatherUnitPrefs.getDateFormat(this), false);
        setRainUnit(WeatherUnitPrefs.getRainAmountUnit(this), false);
        setWindSpeedUnit(WeatherUnitPrefs.getWindSpeedUnit(this), false);
        setPressureUnit(WeatherUnitPrefs.getPressureUnit(this), false);
        setVisibilityUnit(WeatherUnitPrefs.getVisibilityUnit(this), false);

        displayAdaptiveNativeAdToView(binding.layoutNativeAd.adContainer);

        // The row stays hidden until the consent callback decides whether to show it.
        setVisibility(binding.itemAdPersonalization, View.GONE);
        binding.itemAdPersonalization.setOnClickListener(this);
        requestConsentFormAvailable(consentListener);
        // A system back press shows an interstitial first; finish happens in the ad-closed
        // callback.
        addBackPressCallback(this::finishAfterAd);
    }
}
