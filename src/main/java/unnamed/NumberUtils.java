package unnamed;

public abstract class NumberUtils {
    /**
     * The number in the text, or defValue when the text is null, empty or not a number.
     */
    public static double parseDouble(String text, double defValue) {
        if (text != null) {
            try {
                return Double.parseDouble(text.trim());
            } catch (NumberFormatException ignored) {
            }
        }
        return defValue;
    }
}
