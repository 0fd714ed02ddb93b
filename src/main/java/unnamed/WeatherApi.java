package unnamed;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONTokener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * The weather server's client: HTTP GET of JSON from the base URL in the settings
 * (PreferenceUtils.getApiBaseUrl), with a file cache per document. Blocking: call it off the UI
 * thread.
 */
final class WeatherApi {
    private WeatherApi() {
    }

    static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (Exception e) {
            return text;
        }
    }

    /**
     * The parsed JSON (a JSONObject or JSONArray) of the document at path, or null.
     * Without refresh a cached copy is used when there is one; otherwise the server is asked, and
     * when it fails the cached copy is used. A fetched copy is cached when persist is set or when
     * none was cached yet. cacheName and key name the cached copy.
     */
    static Object load(Context context, String cacheName, String key, String path,
                       boolean refresh, boolean persist) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        File file = new File(context.getFilesDir(), "weather_cache/" + cacheName + "/" + encode(key) + ".json");
        if (!refresh) {
            Object cached = parse(read(file));
            if (cached != null) {
                return cached;
            }
        }
        String body = get(context, path);
        Object fetched = parse(body);
        if (fetched != null) {
            if (persist || !file.exists()) {
                write(file, body);
            }
            return fetched;
        }
        return refresh ? parse(read(file)) : null;
    }

    private static Object parse(String text) {
        try {
            return text != null ? new JSONTokener(text).nextValue() : null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The body of a 200 answer, else null.
     */
    private static String get(Context context, String path) {
        HttpURLConnection connection = null;
        try {
            String base = PreferenceUtils.getApiBaseUrl(context);
            URL url = new URL(base.endsWith("/") ? base + path : base + "/" + path);
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestProperty("Accept", "application/json");
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                return readAll(in);
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String read(File file) {
        try (InputStream in = new FileInputStream(file)) {
            return readAll(in);
        } catch (Exception e) {
            return null;
        }
    }

    private static void write(File file, String text) {
        File dir = file.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            return;
        }
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception ignored) {
        }
    }

    private static String readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }
}
