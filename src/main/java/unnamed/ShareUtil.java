package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Sharing and feedback through the apps that take them.
 */
public class ShareUtil {

    /**
     * An e-mail with the given subject and text, in the mail app the user picks.
     */
    public static void sendFeedback(Activity activity, String title, String content) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
                .putExtra(Intent.EXTRA_SUBJECT, title)
                .putExtra(Intent.EXTRA_TEXT, content);
        start(activity, Intent.createChooser(intent, title));
    }

    public static void shareText(Activity activity, String text, String chooserTitle) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        start(activity, Intent.createChooser(intent, chooserTitle));
    }

    private static void start(Activity activity, Intent intent) {
        try {
            activity.startActivity(intent);
        } catch (Throwable ignored) {
        }
    }
}
