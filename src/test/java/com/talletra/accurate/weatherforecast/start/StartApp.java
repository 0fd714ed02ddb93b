package com.talletra.accurate.weatherforecast.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import androidx.appcompat.app.langsupport.AppLanguageUtil;

import com.talletra.accurate.weatherforecast.model.LocationCity;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import unnamed.LocalWeatherServer;
import unnamed.PrefsUtil;
import unnamed.RemoteConfig;

import weatherserver.WeatherServer;

/**
 * The program's start, as Android starts it, under Robolectric (not a test; surefire runs it only when named):
 * mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 * It starts the weather server stand-in (stubs/weatherserver, data stubs/weather-data) on 127.0.0.1, points the
 * app's "api_base_url" setting at it and puts the device online (unnamed.LocalWeatherServer), creates the
 * Application that the manifest names, launches the manifest's launcher intent, then follows the screens that each one starts (the splash moves on by itself once its ad
 * wait ends), printing each screen with its visible texts and saving its screenshot under target/screens/. Then it
 * starts again as a user who has chosen the language, seen the intro and saved the stand-in's two cities: the
 * splash moves on to the main screen, which shows the first city's weather.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /** screens/ beside the compiled tests, in the build directory. */
    private static final File SCREENS = new File(new File(StartApp.class.getResource("StartApp.class").getPath())
            .getParentFile(), "../../../../../../screens");

    @Test
    public void start() throws Exception {
        WeatherServer server = LocalWeatherServer.start(RuntimeEnvironment.getApplication());
        try {
            start(server.getPort());
        } finally {
            server.stop();
        }
    }

    private void start(int port) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        String baseUrl = "http://127.0.0.1:" + port + "/";
        System.out.println("Weather server stand-in: " + baseUrl + " (stubs/weather-data)");
        System.out.println("First start:");
        follow(app, "first");
        // The user's choices of the first start, as the language and onboarding screens save them, and the stand-in's
        // two cities, as the locations screen saves them.
        AppLanguageUtil.setLanguage(app, "en");
        PrefsUtil.putString(app, "INTRO_SCREEN", "true");
        JSONArray cities = new JSONArray(new String(Files.readAllBytes(new File("stubs/weather-data/cities.json").toPath())));
        RemoteConfig.INSTANCE.init(app);
        for (int i = 0; i < cities.length(); i++) {
            RemoteConfig.INSTANCE.addCity(LocationCity.fromJson(cities.getJSONObject(i)));
        }
        RemoteConfig.INSTANCE.save(app);
        System.out.println("Next start (language chosen, intro seen, " + cities.length() + " cities saved):");
        follow(app, "next");
    }

    /** Launches the launcher intent and follows the screens that start one another. */
    private void follow(Application app, String run) throws Exception {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        for (int screen = 1; intent != null && screen <= 5; screen++) {
            String name = intent.getComponent().getClassName();
            Class<? extends Activity> type = Class.forName(name).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // Data loads on background threads: the main looper runs on for up to 3 seconds until the texts settle.
            View root = activity.getWindow().getDecorView();
            List<String> texts = new ArrayList<>();
            for (int step = 0, same = 0; step < 30 && same < 5; step++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(100);
                List<String> now = new ArrayList<>();
                collectTexts(root, now);
                same = now.equals(texts) ? same + 1 : 0;
                texts = now;
            }
            System.out.println("Screen " + screen + ": " + name + " shows " + texts);
            System.out.println("  screenshot: " + screenshot(root, run + "-" + screen + "-" + type.getSimpleName()));
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                List<String> dialogTexts = new ArrayList<>();
                collectTexts(dialog.getWindow().getDecorView(), dialogTexts);
                System.out.println("  over it a dialog shows " + dialogTexts + ", screenshot: "
                        + screenshot(dialog.getWindow().getDecorView(), run + "-" + screen + "-dialog"));
            }
            intent = null;
            // A screen may move on by itself after background work and timers (the splash does): the main looper's
            // clock runs on a second at a time, at most 40 seconds, until it starts the next screen.
            for (int second = 0; second < 40 && intent == null; second++) {
                intent = shadowOf(activity).getNextStartedActivity();
                if (intent == null) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                    Thread.sleep(50);
                }
            }
            if (intent != null) {
                System.out.println("  starts " + intent.getComponent().getClassName() + ", action " + intent.getAction()
                        + ", extras " + (intent.getExtras() != null ? new ArrayList<>(intent.getExtras().keySet()) : "none"));
            } else {
                System.out.println("  stays (it waits for the user)");
            }
        }
    }

    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static String screenshot(View root, String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(SCREENS, name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getCanonicalPath();
    }
}
