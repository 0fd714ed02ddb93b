package unnamed;

import android.content.Context;

import java.io.File;
import java.io.IOException;

import weatherserver.WeatherServer;

/**
 * Starts the weather server stand-in with the test data on a free 127.0.0.1 port and points the app's base-URL
 * setting at it.
 */
public final class LocalWeatherServer {

    public static WeatherServer start(Context context) throws IOException {
        WeatherServer server = new WeatherServer(0, new File("stubs/weather-data"));
        server.start();
        context.getSharedPreferences("weather_settings", Context.MODE_PRIVATE).edit()
                .putString("api_base_url", "http://127.0.0.1:" + server.getPort() + "/").commit();
        return server;
    }

    private LocalWeatherServer() {
    }
}
