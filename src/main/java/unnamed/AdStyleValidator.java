package unnamed;

/**
 * Refuses a banner request without attributes where its options are read.
 */
public abstract class AdStyleValidator {
    public static void validate(AdAttributes attributes) {
        Checks.requireNonNull(attributes, "attributes must not be null");
    }
}
