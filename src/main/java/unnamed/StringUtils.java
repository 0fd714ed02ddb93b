package unnamed;

import android.text.TextUtils;

public abstract class StringUtils {
    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    /**
     * Null-safe: two nulls are equal.
     */
    public static boolean areEqual(String a, String b) {
        return TextUtils.equals(a, b);
    }

    /**
     * False when either text is null.
     */
    public static boolean contains(String text, String part) {
        return text != null && part != null && text.contains(part);
    }

    /**
     * Null becomes "".
     */
    public static CharSequence toText(CharSequence text) {
        return text != null ? text : "";
    }
}
