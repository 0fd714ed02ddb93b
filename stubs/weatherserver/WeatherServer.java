package weatherserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.util.Locale;

/**
 * Stand-in for the weather data service that the app's repositories call through unnamed.WeatherApi
 * (no such service is named or served). A small HTTP server on 127.0.0.1 that answers GET requests
 * with JSON from a data folder, field names as the app's models name them:
 * <pre>
 *   city?q=lat,lon        the city nearest to the position
 *   city/ip               the city whose ipPrefix starts the caller's address
 *   cities?q=text         the cities whose name, area or country contains the text
 *   cities/top            every city with its current weather (CurrentCity's fields)
 *   current/KEY, hourly/KEY, daily/KEY, alerts/KEY, indices/KEY   the location key's documents
 *   minutecast?q=lat,lon, airquality?q=lat,lon                    those of the nearest city
 * </pre>
 * The data folder holds cities.json (the cities, with City's fields and ipPrefix) and KEY.json for
 * each location key (the sections current, hourly, daily, minutecast, alerts, indices and
 * airquality). Anything not found answers 404.
 * Run: java weatherserver.WeatherServer [port, 8089] [data folder, stubs/weather-data]
 */
public final class WeatherServer {
    private final HttpServer server;
    private final File dataDir;

    public WeatherServer(int port, File dataDir) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        File dataDir = new File(args.length > 1 ? args[1] : "stubs/weather-data");
        WeatherServer server = new WeatherServer(port, dataDir);
        server.start();
        System.out.println("Weather server stand-in on http://127.0.0.1:" + server.getPort() + "/ serving " + dataDir);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Object body;
        try {
            body = answer(exchange);
        } catch (Exception e) {
            body = null;
        }
        byte[] bytes = (body != null ? body.toString() : "{}").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(body != null ? 200 : 404, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Object answer(HttpExchange exchange) throws Exception {
        String path = exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "");
        String query = parameter(exchange.getRequestURI().getRawQuery(), "q");
        JSONArray cities = new JSONArray(read(new File(dataDir, "cities.json")));
        switch (path) {
            case "city":
                return nearest(cities, query);
            case "city/ip":
                return byAddress(cities, exchange.getRemoteAddress().getAddress().getHostAddress());
            case "cities":
                return matching(cities, query);
            case "cities/top":
                return top(cities);
            case "minutecast":
            case "airquality":
                JSONObject city = nearest(cities, query);
                return city != null ? section(city.getString("locationKey"), path) : null;
            default:
                String[] parts = path.split("/");
                boolean keyed = parts.length == 2 && parts[0].matches("current|hourly|daily|alerts|indices");
                return keyed ? section(parts[1], parts[0]) : null;
        }
    }

    private static String parameter(String rawQuery, String name) throws Exception {
        for (String pair : rawQuery != null ? rawQuery.split("&") : new String[0]) {
            if (pair.startsWith(name + "=")) {
                return URLDecoder.decode(pair.substring(name.length() + 1), "UTF-8");
            }
        }
        return null;
    }

    private String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    /**
     * The section of the key's document, null for an unknown key or section.
     */
    private Object section(String locationKey, String name) throws Exception {
        File file = new File(dataDir, locationKey + ".json");
        if (!locationKey.matches("[A-Za-z0-9_-]+") || !file.isFile()) {
            return null;
        }
        return new JSONObject(read(file)).opt(name);
    }

    /**
     * The city with the shortest great-circle distance to "lat,lon", null when the position
     * does not parse.
     */
    private static JSONObject nearest(JSONArray cities, String latLng) throws Exception {
        String[] parts = latLng != null ? latLng.split(",") : new String[0];
        if (parts.length != 2) {
            return null;
        }
        double lat = Math.toRadians(Double.parseDouble(parts[0].trim()));
        double lon = Math.toRadians(Double.parseDouble(parts[1].trim()));
        JSONObject best = null;
        double bestDistance = Double.MAX_VALUE;
        for (int i = 0; i < cities.length(); i++) {
            JSONObject city = cities.getJSONObject(i);
            double cityLat = Math.toRadians(city.getDouble("latitude"));
            double cityLon = Math.toRadians(city.getDouble("longitude"));
            double a = Math.pow(Math.sin((cityLat - lat) / 2), 2)
                    + Math.cos(lat) * Math.cos(cityLat) * Math.pow(Math.sin((cityLon - lon) / 2), 2);
            double distance = 2 * Math.asin(Math.sqrt(a));
            if (distance < bestDistance) {
                bestDistance = distance;
                best = city;
            }
        }
        return best;
    }

    private static JSONObject byAddress(JSONArray cities, String address) throws Exception {
        for (int i = 0; i < cities.length(); i++) {
            JSONObject city = cities.getJSONObject(i);
            if (address.startsWith(city.optString("ipPrefix", "-"))) {
                return city;
            }
        }
        return null;
    }

    private static JSONArray matching(JSONArray cities, String text) throws Exception {
        JSONArray result = new JSONArray();
        String needle = text != null ? text.trim().toLowerCase(Locale.ROOT) : "";
        for (int i = 0; i < cities.length() && !needle.isEmpty(); i++) {
            JSONObject city = cities.getJSONObject(i);
            String names = city.optString("cityName") + "\n" + city.optString("areaName") + "\n" + city.optString("countryName");
            if (names.toLowerCase(Locale.ROOT).contains(needle)) {
                result.put(city);
            }
        }
        return result;
    }

    /**
     * Each city with CurrentCity's fields taken from its current weather.
     */
    private JSONArray top(JSONArray cities) throws Exception {
        JSONArray result = new JSONArray();
        for (int i = 0; i < cities.length(); i++) {
            JSONObject city = new JSONObject(cities.getJSONObject(i).toString());
            Object current = section(city.getString("locationKey"), "current");
            if (current instanceof JSONObject) {
                JSONObject weather = (JSONObject) current;
                long time = weather.getLong("time");
                city.put("date", time);
                city.put("iso8601Time", OffsetDateTime.ofInstant(Instant.ofEpochMilli(time),
                        ZoneOffset.of(weather.getString("timeZone"))).toString());
                city.put("currentTemperature", weather.getDouble("temperature"));
                city.put("weatherIcon", weather.getInt("iconCode"));
                city.put("weatherPhrase", weather.getString("weatherText"));
                city.put("isDayTime", weather.getBoolean("isDayTime"));
                city.put("hasPrecipitation", weather.optBoolean("hasPrecipitation"));
            }
            result.put(city);
        }
        return result;
    }
}
