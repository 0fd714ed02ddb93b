/*
 * Base activity giving subclasses the permission and settings dialogs: a required-permission
 * prompt, a notification prompt, a location privacy notice, a GPS prompt and a no-internet prompt.
 * Request code 1003 is used for the required permissions, 1002 for notifications and 1004 for
 * location settings. onRequestPermissionsResult sends 1003 results to the onPermissionResult hook
 * and records 1002 results as the "post_notification" user property. In both permission prompts,
 * the positive button re-requests when PermissionHelper.shouldShowRationale is true; otherwise it
 * opens system settings.
 */
package com.talletra.accurate.weatherforecast.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.WeakAlertDialog;

import unnamed.ActivityUtil;
import unnamed.AdConfig;
import unnamed.IdRes;
import unnamed.LayoutRes;
import unnamed.LocationHelper;
import unnamed.PermissionHelper;
import androidx.core.app.ActivityCompat;
import unnamed.StringRes;
import androidx.core.text.HtmlCompat;
import unnamed.StyleRes;

public class PermissionActivity extends AppBaseActivity {

    /**
     * Only used for the notification flow; the general prompt uses getRequiredPermissions instead.
     */
    private static final String[] requiredPermissions = new String[]{Manifest.permission.POST_NOTIFICATIONS};

    /**
     * Re-requests the notification permission with code 1002, or opens notification settings for
     * the fixed package. If either throws, it falls back to that package's app-details screen, and
     * a failure there is ignored. The two ad calls run before the app is left so that returning
     * behaves differently in each case.
     */
    private void handleSettingsAction(boolean hasRequest, DialogInterface dialog, int which) {
        try {
            if (hasRequest) {
                skipAppOpenAdComeback();
                ActivityCompat.requestPermissions(this, requiredPermissions, 1002);
            } else {
                forceShowOpenAdAfterResume();
                final Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, "com.talletra.liveweather.localweather.weatherforecast.weather");
                intent.putExtra(Settings.EXTRA_CHANNEL_ID, getApplicationInfo().uid);
                startActivity(intent);
            }
        } catch (Throwable error) {
            try {
                final Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        , Uri.parse("package:" + "com.talletra.liveweather.localweather.weatherforecast.weather"));
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Choosing Exit in the notification prompt records the property as "0"; no request is made.
     */
    private void onNotificationDialogDenied(DialogInterface dialogInterface, int i) {
        setNotificationUserProperty(false);
    }

    /**
     * Subclasses may override this; by default it returns LocationHelper.PERMISSIONS, and both the
     * check and the request use it.
     */
    protected String[] getRequiredPermissions() {
        return LocationHelper.PERMISSIONS;
    }

    protected void setNotificationUserProperty(boolean allowed) {
        if (allowed) {
            setUserProperty("post_notification", "1");
        } else {
            setUserProperty("post_notification", "0");
        }
    }

    /**
     * A no-op hook called with true when the permissions are already held, with the 1003 result,
     * or with false on Exit.
     */
    protected void onPermissionResult(boolean allow) {

    }

    protected void showPermissionDialog() {
        // Computed once when the dialog is built, so the button label and its action always match.
        final boolean hasRequest = PermissionHelper.shouldShowRationale(this, getRequiredPermissions());
        new WeakAlertDialog.Builder(PermissionActivity.this, StyleRes.CustomThemeDialog)
                .setCancelable(false)
                .setTitle(StringRes.dialog_title_permissions)
                .setMessage(getPermissionMessage())
                .setNegativeButton(StringRes.dialog_button_exit, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onPermissionResult(false);
                    }
                })
                .setPositiveButton(hasRequest ? StringRes.dialog_button_ok : StringRes.dialog_button_settings
                        , new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Any exception is swallowed, and onPermissionResult is then not
                                // called for this tap.
                                try {
                                    if (hasRequest) {
                                        skipAppOpenAdComeback();
                                        ActivityCompat.requestPermissions(PermissionActivity.this, getRequiredPermissions(), 1003);

                                    } else {
                                        final Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                                                , Uri.parse("package:" + "com.talletra.liveweather.localweather.weatherforecast.weather"));
                                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                    }
                                } catch (Throwable error) {
                                }
                            }
                        }).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Computed before the alive check, but only used if the activity is still alive.
        final boolean granted = PermissionHelper.isGrantedInResult(this, permissions, grantResults);

        // Results that arrive after the activity is gone are dropped.
        if (ActivityUtil.isActivityAlive(this)) {
            if (requestCode == 1003) {
                onPermissionResult(granted);
            } else if (requestCode == 1002) {
                setNotificationUserProperty(granted);
            }
        }
    }

    /**
     * The privacy URL is wrapped in an anchor tag passed as format arguments to the message
     * string. HtmlCompat and LinkMovementMethod make the link tappable. Both buttons are supplied
     * by the caller.
     */
    protected void showLocationPrivacyDialog(DialogInterface.OnClickListener deny, DialogInterface.OnClickListener okClick) {
        String dialogMessage = getString(StringRes.dialog_message_use_current_location, "<a href=\""
                + AdConfig.privacyUrl + "\">", "</a>");

        final View view = getLayoutInflater().inflate(LayoutRes.dialog_privacy_policy, null);
        final TextView textView = view.findViewById(IdRes.item_privacy);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(HtmlCompat.fromHtml(dialogMessage, HtmlCompat.FROM_HTML_MODE_LEGACY));

        new WeakAlertDialog.Builder(PermissionActivity.this, StyleRes.CustomThemeDialog)
                .setCancelable(false)
                .setTitle(StringRes.dialog_title_confirm_location)
                .setView(view)
                .setNegativeButton(StringRes.dialog_button_no, deny)
                .setPositiveButton(StringRes.dialog_button_ok, okClick)
                .show();
    }

    protected boolean hasNotificationPermission() {
        // Below API 33, or with a target below 33, notifications count as granted without a
        // runtime check.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || getTargetSdkVersion() < Build.VERSION_CODES.TIRAMISU) {
            return true;
        }
        return PermissionHelper.hasPermissions(this, requiredPermissions);
    }

    /**
     * When notifications already work, this only records "1". Otherwise it shows a non-cancelable
     * dialog whose positive action is handled by handleSettingsAction.
     */
    protected void requestNotificationPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || getTargetSdkVersion() < Build.VERSION_CODES.TIRAMISU) {
            setNotificationUserProperty(true);
        } else if (PermissionHelper.hasPermissions(this, requiredPermissions)) {
            setNotificationUserProperty(true);
        } else {
            final boolean hasRequest = PermissionHelper.shouldShowRationale(this, requiredPermissions);
            new WeakAlertDialog.Builder(PermissionActivity.this, StyleRes.CustomThemeDialog)
                    .setCancelable(false)
                    .setTitle(StringRes.dialog_title_get_notified)
                    .setMessage(StringRes.dialog_message_get_notified)
                    .setNegativeButton(StringRes.dialog_button_exit, this::onNotificationDialogDenied)
                    .setPositiveButton(hasRequest ? StringRes.dialog_button_ok : StringRes.dialog_button_settings
                            , (i, j) -> handleSettingsAction(hasRequest, i, j)).show();
        }
    }

    /**
     * Skips the dialog and reports success at once when every required permission is already held.
     */
    protected void requestRequiredPermissions() {
        if (PermissionHelper.hasPermissions(this, getRequiredPermissions())) {
            onPermissionResult(true);
        } else {
            showPermissionDialog();
        }
    }

    /**
     * OK opens location settings with request code 1004 and logs the event; the No button's
     * behavior comes from the caller.
     */
    protected void showGpsDialog(DialogInterface.OnClickListener cancel) {
        new WeakAlertDialog.Builder(PermissionActivity.this, StyleRes.CustomThemeDialog)
                .setCancelable(false)
                .setTitle(StringRes.dialog_title_no_location)
                .setMessage(StringRes.dialog_message_turn_on_gps)
                .setNegativeButton(StringRes.dialog_button_no, cancel)
                .setPositiveButton(StringRes.dialog_button_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        openLocationSettings(1004);
                        logEvent("turn_on_gps_via_settings");
                    }
                })
                .show();
    }

    /**
     * The only dialog here that is cancelable. Exit passes a null listener, so it just dismisses.
     */
    protected void showNoInternetDialog2() {
        new WeakAlertDialog.Builder(PermissionActivity.this, StyleRes.CustomThemeDialog)
                .setTitle(StringRes.dialog_title_no_internet)
                .setMessage(StringRes.dialog_message_no_internet)
                .setNegativeButton(StringRes.dialog_button_exit, null)
                .setPositiveButton(StringRes.dialog_button_settings, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        forceShowOpenAdAfterResume();
                        openWifiSettings();
                        logEvent("turn_on_network_via_settings");
                    }
                })
                .show();
    }

    /**
     * Returns 0 if the lookup throws, and 0 is below 33, so both notification checks then treat
     * the permission as granted.
     */
    protected int getTargetSdkVersion() {
        try {
            return this.getApplication().getApplicationInfo().targetSdkVersion;
        } catch (Throwable error) {
            return 0;
        }
    }

    /**
     * Subclasses can override this to change the text of the required-permission dialog.
     */
    protected String getPermissionMessage() {
        return getString(StringRes.dialog_message_permission_ask);
    }
}
