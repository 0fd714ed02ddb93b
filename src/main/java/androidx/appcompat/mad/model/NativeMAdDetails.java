package androidx.appcompat.mad.model;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;

/**
 * An in-house ad: the app's own store listing, shown under the app's name and icon, opened by its
 * call-to-action.
 */
public class NativeMAdDetails {
    private final CharSequence title;
    private final Drawable icon;
    private final String clickUrl;

    public NativeMAdDetails(CharSequence title, Drawable icon, String clickUrl) {
        this.title = title;
        this.icon = icon;
        this.clickUrl = clickUrl;
    }

    /**
     * The in-house ad for the store listing at storeUrl, named and drawn as the app.
     */
    public static NativeMAdDetails forApp(Context context, String storeUrl) {
        ApplicationInfo info = context.getApplicationInfo();
        return new NativeMAdDetails(context.getPackageManager().getApplicationLabel(info),
                context.getPackageManager().getApplicationIcon(info), storeUrl);
    }

    public CharSequence getTitle() {
        return title;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getClickUrl() {
        return clickUrl;
    }
}
