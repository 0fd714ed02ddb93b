package unnamed;

import android.app.NotificationChannel;

/**
 * The notification channels of the weather service (API 26 and above).
 */
public abstract class NotificationChannelFactory {
    public static NotificationChannel create(String id, String name, int importance) {
        return new NotificationChannel(id, name, importance);
    }
}
