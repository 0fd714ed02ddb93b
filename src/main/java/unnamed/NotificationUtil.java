/*
 * Creates a notification channel with a localized name and an optional description; below SDK 26
 * it does nothing, since notification channels exist only from API 26.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

public abstract class NotificationUtil {
    public static void createNotificationChannel(
            Context context, String id, int nameResourceId, int descriptionResourceId, int importance) {
        if (Util.SDK_INT >= 26) {
            NotificationManager notificationManager =
                    (NotificationManager) Assertions.checkNotNull(
                            (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));

            NotificationChannel channel =
                    new NotificationChannel(id, context.getString(nameResourceId), importance);
            // A description resource id of 0 means no description is set.
            if (descriptionResourceId != 0) {
                channel.setDescription(context.getString(descriptionResourceId));
            }
            notificationManager.createNotificationChannel(channel);
        }
    }
}
