package androidx.appcompat.app.langsupport;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * The language picked in AppLanguageActivity. It is kept in the preferences, and the application
 * and every activity apply it in attachBaseContext through applyNewLocale. The code "auto" follows
 * the system language.
 */
public class AppLanguageUtil {
  private static final String PREFS = "app_language";
  private static final String KEY_LANGUAGE = "language";
  private static final String AUTO = "auto";

  private static SharedPreferences prefs(Context context) {
    return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
  }

  public static void setLanguage(Context context, String code) {
    prefs(context).edit().putString(KEY_LANGUAGE, code).apply();
  }

  /**
   * True once a language has been picked, until disableLanguage.
   */
  public static boolean isLanguage(Context context) {
    return getLanguage(context) != null;
  }

  public static String getLanguage(Context context) {
    return prefs(context).getString(KEY_LANGUAGE, null);
  }

  /**
   * Drops the choice, so the app follows the system language and the picker is offered again.
   */
  public static void disableLanguage(Context context) {
    prefs(context).edit().remove(KEY_LANGUAGE).apply();
  }

  /**
   * Returns a context whose resources use the given language ("pt-BR" style tags included).
   */
  public static Context applyNewLocale(Context context, String code) {
    Locale locale = toLocale(code);
    Locale.setDefault(locale);
    Configuration config = new Configuration(context.getResources().getConfiguration());
    config.setLocale(locale);
    return context.createConfigurationContext(config);
  }

  /**
   * The picker's name for the current language; the locale's own name when the list lacks it.
   */
  public static String getLangDisplay(Context context) {
    String code = getLanguage(context);
    if (code == null || AUTO.equals(code)) {
      return context.getString(R.string.ap_label_language_auto);
    }
    Resources res = context.getResources();
    String[] codes = res.getStringArray(R.array.language_code);
    String[] names = res.getStringArray(R.array.language_display);
    for (int i = 0; i < Math.min(codes.length, names.length); i++) {
      if (codes[i].equals(code)) return names[i];
    }
    Locale locale = toLocale(code);
    return locale.getDisplayName(locale);
  }

  private static Locale toLocale(String code) {
    if (code == null || AUTO.equals(code)) {
      return Resources.getSystem().getConfiguration().getLocales().get(0);
    }
    return Locale.forLanguageTag(code);
  }
}
