package unnamed;

import java.text.SimpleDateFormat;
import java.util.Locale;

public abstract class DateFormatUtils {
    /**
     * The time in the device's zone as "yyyy-MM-dd HH:mm:ss".
     */
    public static String format(long timeMillis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(timeMillis);
    }
}
