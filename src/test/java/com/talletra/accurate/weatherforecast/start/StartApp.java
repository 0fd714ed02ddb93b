package com.talletra.accurate.weatherforecast.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import weatherserver.WeatherServer;

/**
 * The program's start, as Android starts it, under Robolectric (not a test; surefire runs it only when named):
 * mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 * It starts the weather server stand-in (stubs/weatherserver, data stubs/weather-data) on 127.0.0.1, points the
 * app's "api_base_url" setting at it, creates the Application that the manifest names, launches the manifest's
 * launcher intent, then follows the screens that each one starts (the splash moves on by itself once its ad
 * wait ends), printing each screen with its visible texts and saving its screenshot under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        WeatherServer server = new WeatherServer(0, new File("stubs/weather-data"));
        server.start();
        try {
            start(server.getPort());
        } finally {
            server.stop();
        }
    }

    private void start(int port) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName() + (app.getClass() != Application.class ? ""
                : " (standing in, by robolectric.properties, for the manifest's class, which is not in the build yet)"));
        String baseUrl = "http://127.0.0.1:" + port + "/";
        app.getSharedPreferences("weather_settings", Context.MODE_PRIVATE).edit().putString("api_base_url", baseUrl).commit();
        System.out.println("Weather server stand-in: " + baseUrl + " (stubs/weather-data)");
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        for (int screen = 1; intent != null && screen <= 5; screen++) {
            String name = intent.getComponent().getClassName();
            Class<? extends Activity> type;
            try {
                type = Class.forName(name).asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                System.out.println("Screen " + screen + ": " + name + " is not in the build yet (still excluded in pom.xml)");
                return;
            }
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            View root = activity.getWindow().getDecorView();
            List<String> texts = new ArrayList<>();
            collectTexts(root, texts);
            System.out.println("Screen " + screen + ": " + name + " shows " + texts);
            System.out.println("  screenshot: " + screenshot(root, screen + "-" + type.getSimpleName()));
            intent = null;
            // A screen may move on by itself after background work and timers (the splash does): the main looper's
            // clock runs on a second at a time, at most 40 seconds, until it starts the next screen.
            for (int second = 0; second < 40 && intent == null; second++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                intent = shadowOf(activity).getNextStartedActivity();
                if (intent == null) Thread.sleep(50);
            }
            if (intent != null) {
                System.out.println("  starts " + intent.getComponent().getClassName() + ", action " + intent.getAction()
                        + ", extras " + (intent.getExtras() != null ? intent.getExtras().keySet() : "none"));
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
        File file = new File("target/screens", name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }
}
