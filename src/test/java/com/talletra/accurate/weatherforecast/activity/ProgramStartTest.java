/*
 * Checks how the program starts, under Robolectric, from the intent the package manager gives for
 * launching the app. Each splash test builds SplashActivity from that intent, sets the saved
 * language and intro flags first when it needs them, and then calls nextScreen, which moves the
 * main looper's clock on a second at a time and sleeps briefly, because the splash waits on both a
 * background thread and a timer. The app-open ad test changes process-wide static state and puts
 * it back in a finally block. A small PermissionActivity subclass records the answer it receives
 * so the permission request can be checked for both a grant and a refusal.
 */
package com.talletra.accurate.weatherforecast.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.langsupport.AppLanguageUtil;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AdConfig;
import unnamed.PrefsUtil;
import unnamed.SplashFlags;

/**
 * The program's start from the launcher intent: the splash routes by the saved language and intro state and carries
 * the launch extras, after showing its app-open ad once one has loaded; back does nothing on it; the permission
 * screen asks for location and reports the answer.
 */
@RunWith(RobolectricTestRunner.class)
public class ProgramStartTest {

    /**
     * The first test also checks that this intent resolves to SplashActivity.
     */
    private static Intent launcherIntent() {
        Application app = RuntimeEnvironment.getApplication();
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    /** Runs the splash until it starts its next screen (its wait runs on a background thread and a timer). */
    private static Intent nextScreen(Activity splash) throws InterruptedException {
        // Each round advances the main looper by 1 s so the splash's timers fire, then sleeps 50
        // ms for its background thread; after 40 rounds (40 s of looper time) it fails.
        for (int second = 0; second < 40; second++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Intent next = shadowOf(splash).getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(50);
        }
        throw new AssertionError("the splash started no screen");
    }

    @Test
    public void firstStartReachesLanguageOrOnboardingAndBackDoesNothing() throws Exception {
        Intent launch = launcherIntent();
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class, launch).create();
        SplashActivity splash = controller.get();
        // Back is pressed right after create, before start, and must not finish the splash.
        splash.getOnBackPressedDispatcher().onBackPressed();
        assertFalse(splash.isFinishing());
        // Runs the remaining lifecycle steps so the splash begins its wait.
        controller.start().postCreate(null).resume().visible();

        String next = nextScreen(splash).getComponent().getClassName();
        // Neither the language nor the intro flag is set here, so either first-run screen is
        // accepted.
        assertTrue(next, next.equals(LanguageActivity.class.getName()) || next.equals(OnboardActivity.class.getName()));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void savedLanguageAndIntroDoneReachMainWithTheLaunchExtras() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppLanguageUtil.setLanguage(app, "en");
        PrefsUtil.putString(app, "INTRO_SCREEN", "true");
        // The fm_data bundle and the custom action are both expected to pass through to
        // MainActivity unchanged.
        Bundle fmData = new Bundle();
        fmData.putString("city", "1001");
        Intent launch = launcherIntent().setAction("com.talletra.accurate.weatherforecast.ACTION_WEATHER_ALERTS")
                .putExtra("fm_data", fmData);

        Intent next = nextScreen(Robolectric.buildActivity(SplashActivity.class, launch).setup().get());

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(launch.getAction(), next.getAction());
        assertEquals("1001", next.getBundleExtra("fm_data").getString("city"));
        // The splash adds a LOCATION_CITY extra that the launch intent did not have.
        assertTrue(next.hasExtra("LOCATION_CITY"));
    }

    @Test
    public void theSplashShowsItsLoadedAppOpenAdBeforeOpeningMain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppLanguageUtil.setLanguage(app, "en");
        PrefsUtil.putString(app, "INTRO_SCREEN", "true");
        // Not the first open, which shows tier-1 users no ad; and not the old flow that an earlier splash of this
        // process may have set, which asks for no splash ad.
        PrefsUtil.putString(app, "FIRST_OPEN_APP", "false");
        PrefsUtil.putString(app, "ADMOB_AOA_SPLASH_ID", "ca-app-pub-splash");
        // This static flag may still be set by an earlier splash in the same process, so it is
        // cleared before this one is built.
        SplashFlags.oldLangIntro = false;
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcherIntent()).setup().get();

            assertEquals(MainActivity.class.getName(), nextScreen(splash).getComponent().getClassName());
            assertTrue(splash.isAdShowed());
        } finally {
            // AdConfig.admobAoaSplashId is static, so it is reset here to keep later tests in the
            // same process from seeing an ad unit.
            AdConfig.admobAoaSplashId = "";
        }
    }

    /** The permission screen as its subclasses use it: they hear the answer in onPermissionResult. */
    public static class AskingActivity extends PermissionActivity {
        /**
         * Stays null until onPermissionResult runs, so the assertion fails if the callback never
         * happens.
         */
        Boolean result;

        @Override
        protected void onPermissionResult(boolean allow) {
            result = allow;
        }
    }

    @Test
    public void permissionScreenAsksForLocationAndMovesOnWhenGrantedOrRefused() {
        // Each outcome gets a fresh activity, which is destroyed at the end of its round.
        for (int grant : new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED}) {
            ActivityController<AskingActivity> controller = Robolectric.buildActivity(AskingActivity.class).setup();
            AskingActivity activity = controller.get();
            // With the rationale flag true, requestRequiredPermissions shows an explanation dialog
            // first, and its positive button leads on to the system request.
            shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true);
            activity.requestRequiredPermissions();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();

            ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            assertNotNull(request);
            assertEquals(1003, request.requestCode);
            assertTrue(java.util.Arrays.asList(request.requestedPermissions).contains(Manifest.permission.ACCESS_FINE_LOCATION));
            // Every permission that was requested gets the same result.
            int[] results = new int[request.requestedPermissions.length];
            java.util.Arrays.fill(results, grant);
            // The result is fed back with request code 1003, the code the request was made with.
            activity.onRequestPermissionsResult(1003, request.requestedPermissions, results);
            assertEquals(grant == PackageManager.PERMISSION_GRANTED, activity.result);
            controller.destroy();
        }
    }
}
