package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Store page, share text and link opening for the drawer and settings. (LinkUtils' caller uses this class too.)
 */
public class AppUtils {

    private static final String STORE_WEB_URL = "https://play.google.com/store/apps/details?id=";

    /**
     * Opens the package's page in the store app, or on the web when no store app takes the link.
     */
    public static void rateApp(Context context, String packageName) {
        if (!start(context, new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)))) {
            openUrl(context, STORE_WEB_URL + packageName);
        }
    }

    public static String getShareText(String packageName) {
        return STORE_WEB_URL + packageName;
    }

    public static void openUrl(Context context, String url) {
        if (url == null || url.isEmpty()) return;
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    private static boolean start(Context context, Intent intent) {
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }
}
