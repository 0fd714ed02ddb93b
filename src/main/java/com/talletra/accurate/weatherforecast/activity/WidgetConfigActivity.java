/*
 * Handles the launcher's configure step for a newly placed widget and decides whether the
 * placement is kept (RESULT_OK with the widget id) or dropped (RESULT_CANCELED). onCreate reads
 * the id and looks up the provider class. It then asks about a duplicate through a dialog, sends
 * the user to LocationKeyActivity when no location exists, or accepts at once. The result is set
 * to canceled first, so any path that finishes without setResultWithWidgetId cancels. The dialog
 * buttons and onActivityResult finish the two paths that leave the activity open.
 */
package com.talletra.accurate.weatherforecast.activity;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.WeakAlertDialog;

import com.talletra.accurate.weatherforecast.appwidget.BaseAppWidget;
import com.talletra.accurate.weatherforecast.model.LocationCity;

import unnamed.IdRes;
import unnamed.LayoutRes;
import unnamed.StyleRes;
import unnamed.ToastUtils;
import unnamed.ActivityUtil;
import unnamed.PreferenceUtils;
import unnamed.DrawableRes;
import unnamed.RemoteConfig;
import unnamed.WidgetItem;
import unnamed.StringRes;

/**
 * The app widget configure activity.
 */
public class WidgetConfigActivity extends AppCompatActivity {


    /**
     * Holder the current appWidgetId.
     */
    private int widgetId;

    /**
     * @param manager         The {@link AppWidgetManager} instance.
     * @param widgetClassName The widget class name.
     * @return True to indicate the widget already added.
     */
    private boolean isWidgetAlreadyAdded(
            AppWidgetManager manager, String widgetClassName) {
        // An empty or null class name is never treated as a duplicate.
        if (TextUtils.isEmpty(widgetClassName)) {
            return false;
        }
        boolean exists = false;
        try {
            ComponentName component = new ComponentName(this, widgetClassName);
            // Two or more ids counts as an instance besides the one being configured; for example,
            // one existing 4x1 plus the new one gives 2.
            int[] ids = manager.getAppWidgetIds(component);
            if (ids.length >= 2) { // More than 1...
                // Only these four provider names are checked, so any other provider is accepted as
                // new; a thrown lookup error also yields false.
                if (widgetClassName.endsWith("AppWidget2x1")
                        || widgetClassName.endsWith("AppWidget4X1")
                        || widgetClassName.endsWith("AppWidget4X2")
                        || widgetClassName.endsWith("AppWidget4X3")) {
                    exists = true;
                }
            }
        } catch (Throwable th) {
            /* ignored */
        }
        return exists;
    }

    /**
     * Called when {@link android.appwidget.AppWidgetManager#ACTION_APPWIDGET_CONFIGURE} in broadcast action.
     * Sets the widget id as result when the configuration succeeds.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Get the predefined widget ID.
        Intent startupIntent = getIntent();
        // Set before anything else so that any finish before a decision tells the host to drop the
        // widget.
        setResult(RESULT_CANCELED);
        widgetId = 0;
        Bundle bundle = startupIntent.getExtras();
        if (bundle != null) {
            // 0 is AppWidgetManager.INVALID_APPWIDGET_ID, used both as the default here and as the
            // missing-id test below.
            widgetId = bundle.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, 0);
        }

        // If the widget ID is INVALID.
        if (widgetId == 0) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }

        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
        AppWidgetProviderInfo provider = getWidgetProviderInfo(appWidgetManager, widgetId);
        if (provider != null && provider.provider != null) {
            String widgetClassName = provider.provider.getClassName();
            if (isWidgetAlreadyAdded(appWidgetManager, widgetClassName)) {
                // Returns without finishing, so the activity stays open behind the dialog until
                // Add or Exit sets the result.
                showAddWidgetDialog(buildWidgetItem(widgetClassName));
                return;
            } else {
                // Make sure at least one location is configured.
                RemoteConfig remoteConfig = RemoteConfig.INSTANCE;
                if (remoteConfig.isLocationEmpty()) {
                    // Loads RemoteConfig and checks again, so a second empty result means there is
                    // no location at all.
                    remoteConfig.init(this);
                }
                if (remoteConfig.isLocationEmpty()) {
                    ToastUtils.show(this, StringRes.toast_one_location);
                    // Request code 9002 is matched in onActivityResult, which then decides the
                    // result; returning here keeps the activity open meanwhile.
                    startActivityForResult(new Intent(this, LocationKeyActivity.class), 9002);
                    return;
                }

                setResultWithWidgetId();
            }
        } else { // illegal case.
            // No provider info was found for the id, so the widget is dropped.
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    /**
     * Show add duplicate widget dialog.
     *
     * @param widget The widget need be added.
     */
    private void showAddWidgetDialog(WidgetItem widget) {
        View dialogView = getLayoutInflater().inflate(LayoutRes.dialog_widget_added, null);
        TextView title = dialogView.findViewById(IdRes.widget_weather_title);
        ImageView image = dialogView.findViewById(IdRes.widget_weather_icon);
        title.setText(getString(StringRes.toast_widget_had_add,
                getString(StringRes.toast_widget_confirm_add)));
        image.setImageResource(widget.getImageRes());
        // Not cancelable, so the outcome comes only from the two buttons: Exit cancels the widget
        // and Add keeps it.
        new WeakAlertDialog.Builder(this, StyleRes.CustomThemeDialog)
                .setCancelable(false)
                .setTitle(widget.getTitle())
                .setView(dialogView)
                .setNegativeButton(StringRes.dialog_button_exit, (dlg, which) -> onExitClicked(dlg, which))
                .setPositiveButton(StringRes.dialog_button_add, (dlg, which) -> onAddClicked(dlg, which))
                .show();
    }

    /**
     * Picks the preview image and label for the duplicate dialog by class-name suffix; any other
     * name, or null, gets the 4x3 image and label.
     */
    private WidgetItem buildWidgetItem(String widgetClassName) {
        if (widgetClassName != null) {
            if (widgetClassName.endsWith("AppWidget4X1")) {
                return new WidgetItem(DrawableRes.img_app_widget4x1, getString(
                        StringRes.label_widget_4x1));
            } else if (widgetClassName.endsWith("AppWidget4X2")) {
                return new WidgetItem(DrawableRes.img_app_widget4x2, getString(
                        StringRes.label_widget_4x2));
            } else if (widgetClassName.endsWith("AppWidget4X3")) {
                return new WidgetItem(DrawableRes.img_app_widget4x3, getString(
                        StringRes.label_widget_4x3));
            }
        }
        return new WidgetItem(DrawableRes.img_app_widget4x3, getString(
                StringRes.label_widget_4x3));
    }

    /**
     * @param dialog The {@link DialogInterface}.
     * @param which  The index of clicked item.
     */
    private void onExitClicked(DialogInterface dialog, int which) {
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * Set result when widget id confirmed.
     */
    private void setResultWithWidgetId() {
        // The host reads EXTRA_APPWIDGET_ID from this result to learn which placement was
        // confirmed.
        Intent result = new Intent();
        result.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        setResult(Activity.RESULT_OK, result);
    }

    /**
     * The {@link AppWidgetProviderInfo} instance.
     *
     * @param manager       The manager.
     * @param appWidgetId   The widget id.
     */
    private AppWidgetProviderInfo getWidgetProviderInfo(@Nullable AppWidgetManager manager,
                                                        int appWidgetId) {
        if (manager != null) {
            try {
                // Any error is treated like an unknown id and returns null, which onCreate handles
                // as a cancel.
                return manager.getAppWidgetInfo(appWidgetId);
            } catch (Throwable ex) {
                // IGNORED
            }
        }
        return null;
    }

    /**
     * @param dialog The {@link DialogInterface}.
     * @param which  The index of clicked item.
     */
    private void onAddClicked(DialogInterface dialog, int which) {
        setResultWithWidgetId();
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Nothing is set or finished once the activity is no longer alive.
        if (ActivityUtil.isActivityAlive(this)) {
            if (requestCode == 9002) {
                // Use the returned city, or fall back to the stored one.
                LocationCity city = data != null ? data.getParcelableExtra("LOCATION_CITY") : null;
                if (city == null) {
                    city = RemoteConfig.INSTANCE.getDefaultCity();
                }

                // Without a city that has a location key, the result stays canceled from onCreate
                // and the widget is dropped.
                if (city != null && city.hasLocationKey()) {
                    // The location is saved before the update request so the refreshed widget uses
                    // it.
                    PreferenceUtils.setWidgetLocation(this, city.getLocationKey(), city.isUseLocation());
                    setResultWithWidgetId();
                    BaseAppWidget.requestDefaultUpdate(this);
                }
            }
            // Finishes for any request code, which ends the configure step.
            finish();
        }
    }
}
