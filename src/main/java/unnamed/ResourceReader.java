package unnamed;

import android.content.Context;

/**
 * Reads one app resource by id, giving the default when the context is null or the resource is
 * missing or of another type.
 */
public abstract class ResourceReader {
    public static String getString(Context context, int resId, String defValue) {
        try {
            return context.getResources().getString(resId);
        } catch (Throwable e) {
            return defValue;
        }
    }

    public static boolean getBoolean(Context context, int resId, boolean defValue) {
        try {
            return context.getResources().getBoolean(resId);
        } catch (Throwable e) {
            return defValue;
        }
    }

    public static int getInt(Context context, int resId, int defValue) {
        try {
            return context.getResources().getInteger(resId);
        } catch (Throwable e) {
            return defValue;
        }
    }

    public static long getLong(Context context, int resId, long defValue) {
        try {
            return context.getResources().getInteger(resId);
        } catch (Throwable e) {
            return defValue;
        }
    }
}
