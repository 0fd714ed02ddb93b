package unnamed;

/**
 * A date row of the forecast lists; position is its own index in the list, which the rows below
 * it point to.
 */
public class ForecastHeader {
    private final int position;
    private final long time;
    private final String timeZone;

    private ForecastHeader(int position, long time, String timeZone) {
        this.position = position;
        this.time = time;
        this.timeZone = timeZone;
    }

    public static ForecastHeader create(int position, long time, String timeZone) {
        return new ForecastHeader(position, time, timeZone);
    }

    public int getPosition() {
        return position;
    }

    public long getTime() {
        return time;
    }

    public String getTimeZone() {
        return timeZone;
    }
}
