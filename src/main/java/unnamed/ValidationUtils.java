/*
 * Validation of the string is delegated entirely to oc5.b.
 */
package unnamed;

public abstract class ValidationUtils {
    public static boolean isValid(String input) {
        return oc5.b(input);
    }
}
