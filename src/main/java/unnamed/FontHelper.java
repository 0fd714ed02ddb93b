package unnamed;

import android.app.Application;
import android.graphics.Typeface;

import java.lang.reflect.Method;
import java.util.Map;

/**
 * Makes a font from the app's assets the process-wide default typeface.
 */
public class FontHelper {

    /**
     * Where the platform refuses (hidden API or a missing asset) the system font stays.
     */
    @SuppressWarnings("unchecked")
    public static void applyFont(Application application, String assetPath) {
        try {
            Typeface typeface = Typeface.createFromAsset(application.getAssets(), assetPath);
            java.lang.reflect.Field field = Typeface.class.getDeclaredField("sSystemFontMap");
            field.setAccessible(true);
            ((Map<String, Typeface>) field.get(null)).put("sans-serif", typeface);
            Method setDefault = Typeface.class.getDeclaredMethod("setDefault", Typeface.class);
            setDefault.setAccessible(true);
            setDefault.invoke(null, typeface);
        } catch (Throwable ignored) {
        }
    }
}
