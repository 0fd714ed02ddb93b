/*
 * Maps language codes to flag drawable ids and returns 0 when a code has no entry. The table is
 * filled once when the class loads. Codes must match exactly, so a regional code such as "pt-BR"
 * needs its own entry, or it falls back to 0 and not to "pt".
 */
package androidx.appcompat.app.langsupport;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AppLanguageFlagUtil {
  private static final Map<String, Integer> icons;

  static {
    icons = new ConcurrentHashMap<>();
    icons.put("en", R.drawable.ic_flag_en_gb);
    icons.put("es", R.drawable.ic_flag_es);
    icons.put("fr", R.drawable.ic_flag_fr);
    icons.put("hi", R.drawable.ic_flag_hi);
    icons.put("pt", R.drawable.ic_flag_pt);
    icons.put("pt-BR", R.drawable.ic_flag_pt_br);
    icons.put("de", R.drawable.ic_flag_de);
    icons.put("it", R.drawable.ic_flag_it);
    icons.put("ja", R.drawable.ic_flag_ja);
    icons.put("ko", R.drawable.ic_flag_ko);
    icons.put("nl", R.drawable.ic_flag_nl);
    icons.put("ar", R.drawable.ic_flag_ar);
    icons.put("fa", R.drawable.ic_flag_fa);
    icons.put("cs", R.drawable.ic_flag_cs);
    icons.put("da", R.drawable.ic_flag_da);
    icons.put("hu", R.drawable.ic_flag_hu);
    icons.put("vi", R.drawable.ic_flag_vi);
    // "in" is Java's legacy code for Indonesian, so this key matches codes in that form.
    icons.put("in", R.drawable.ic_flag_id);
    icons.put("tl", R.drawable.ic_flag_tl);
    icons.put("no", R.drawable.ic_flag_no);
    icons.put("fi", R.drawable.ic_flag_fi);
    icons.put("pl", R.drawable.ic_flag_pl);
    icons.put("ro", R.drawable.ic_flag_ro);
    icons.put("ru", R.drawable.ic_flag_ru);
    icons.put("sv", R.drawable.ic_flag_sv);
    icons.put("th", R.drawable.ic_flag_th);
    icons.put("tr", R.drawable.ic_flag_tr);
    icons.put("uk", R.drawable.ic_flag_uk);
    icons.put("zh", R.drawable.ic_flag_cn);
    icons.put("zh-HK", R.drawable.ic_flag_cn_hk);
    icons.put("zh-TW", R.drawable.ic_flag_cn_tw);
    // Urdu -> Pakistan, Bengali -> Bangladesh
    icons.put("ur", R.drawable.ic_flag_pk);
    icons.put("bn", R.drawable.ic_flag_bd);
  }

  /**
   * Example: "pt-BR" returns the Brazil flag, and "pt-PT" returns 0. A null code makes
   * ConcurrentHashMap.containsKey throw; the catch turns that into 0.
   */
  public static int getDrawableRes(final String code) {
    try {
      if (icons.containsKey(code)) {
        final Integer icon = icons.get(code);

        if (icon != null) {
          return icon;
        }
      }
    } catch (Throwable ignore) {
    }

    return 0;
  }
}
