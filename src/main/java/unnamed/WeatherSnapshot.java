/*
 * A plain holder of one city's last load: time, temperature, humidity and location key. The fields
 * start at 0 or null and take any value without checks.
 */
package unnamed;

/**
 * The last successful load of a city, as its weather screen saves it.
 */
public class WeatherSnapshot {
    private long timestamp;
    private double temperature;
    private int humidity;
    /**
     * A snapshot that was never given a key keeps null here.
     */
    private String locationKey;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public double getTemperature() {
        return temperature;
    }

    public void setTemperature(double temperature) {
        this.temperature = temperature;
    }

    public int getHumidity() {
        return humidity;
    }

    public void setHumidity(int humidity) {
        this.humidity = humidity;
    }

    public String getLocationKey() {
        return locationKey;
    }

    public void setLocationKey(String locationKey) {
        this.locationKey = locationKey;
    }
}
