package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.File;
import java.io.IOException;

import weatherserver.WeatherServer;

/**
 * Starts the weather server stand-in with the test data (or the given data) on a free 127.0.0.1 port, points the app's base-URL
 * setting at it and puts the device online.
 */
public final class LocalWeatherServer {

    public static WeatherServer start(Context context) throws IOException {
        return start(context, new File("stubs/weather-data"));
    }

    public static WeatherServer start(Context context, File dataDir) throws IOException {
        WeatherServer server = new WeatherServer(0, dataDir);
        server.start();
        context.getSharedPreferences("weather_settings", Context.MODE_PRIVATE).edit()
                .putString("api_base_url", "http://127.0.0.1:" + server.getPort() + "/").commit();
        goOnline(context);
        return server;
    }

    /** Gives the device's active network the Internet capability, as a connected phone has it. */
    public static void goOnline(Context context) {
        ConnectivityManager cm = context.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    private LocalWeatherServer() {
    }
}
