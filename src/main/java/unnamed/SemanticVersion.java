/*
 * Immutable major.minor.patch version with optional pre-release text, parsed from strings such as
 * "1.4.2-beta" by the nested Companion. Ordering packs the three numbers into one BigInteger, so
 * comparison goes by major, then minor, then patch. equals and hashCode also use only those three
 * numbers, which keeps them consistent with compareTo, and the pre-release text appears only in
 * toString. Static constants hold baseline versions, and getDefaultVersion hands out the 0.1.0
 * baseline.
 */
package unnamed;

import java.math.BigInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SemanticVersion implements Comparable {

    public static final Companion Companion = new Companion(null);
    private static final SemanticVersion ZERO = new SemanticVersion(0, 0, 0, "");
    private static final SemanticVersion MINOR_BASELINE = new SemanticVersion(0, 1, 0, "");
    private static final SemanticVersion MAJOR_BASELINE = new SemanticVersion(1, 0, 0, "");
    private static final SemanticVersion DEFAULT;
    private final int major;
    private final int minor;
    private final int patch;
    private final String preRelease;
    private final Lazy bigIntegerValue;

    /**
     * Public route to the private constructor; the marker argument is ignored.
     */
    public SemanticVersion(int major, int minor, int patch, String preRelease, ConstructorMarker constructorMarker) {
        this(major, minor, patch, preRelease);
    }

    public static final SemanticVersion getMinorBaseline() {
        return MINOR_BASELINE;
    }

    private final BigInteger getBigInteger() {
        return (BigInteger)this.bigIntegerValue.getValue();
    }

    /**
     * Compares the packed values, so 1.10.0 sorts after 1.9.5 even though "1.10.0" sorts before
     * "1.9.5" as text; a null argument is rejected by the parameter check.
     */
    public int compareVersions(SemanticVersion other) {
        Checks.checkNotNullParameter(other, "other");
        return this.getBigInteger().compareTo(other.getBigInteger());
    }

    @Override
    public int compareTo(Object other) {
        return compareVersions((SemanticVersion) other);
    }

    public final int getMajor() {
        return this.major;
    }

    /**
     * "1.2.3-beta" and "1.2.3" are equal here because pre-release text is not compared.
     */
    public boolean equals(Object other) {
        if (!(other instanceof SemanticVersion)) {
            return false;
        } else {
            return this.major == ((SemanticVersion)other).major && this.minor == ((SemanticVersion)other).minor && this.patch == ((SemanticVersion)other).patch;
        }
    }

    public final int getMinor() {
        return this.minor;
    }

    public final int getPatch() {
        return this.patch;
    }

    /**
     * Uses the same three fields as equals, so equal versions always hash alike.
     */
    public int hashCode() {
        int result = 17;
        result = 31 * result + this.major;
        result = 31 * result + this.minor;
        result = 31 * result + this.patch;
        return result;
    }

    public String toString() {
        // For example major 1, minor 2, patch 3 with pre-release "rc1" prints "1.2.3-rc1", and
        // with empty text prints "1.2.3".
        String descSuffix = !Strings.isEmpty(this.preRelease) ? Checks.concat("-", this.preRelease) : "";
        return this.major + "." + this.minor + "." + this.patch + descSuffix;
    }

    private SemanticVersion(final int major, final int minor, final int patch, final String preRelease) {
        super();
        this.major = major;
        this.minor = minor;
        this.patch = patch;
        this.preRelease = preRelease;
        // Packs major, minor and patch into one number for ordering.
        final class BigIntegerInitializer extends LambdaBase implements NoArgFunction {
            BigIntegerInitializer() {
                super(0);
            }

            @Override
            public final BigInteger invoke() {
                // For example 1.2.3 gives (1 shifted left 64) plus (2 shifted left 32) plus 3.
                // With non-negative int fields each value fits in its own 32-bit slot, so the
                // numeric order equals field-by-field order.
                return BigInteger.valueOf((long)SemanticVersion.this.getMajor()).shiftLeft(32).or(BigInteger.valueOf((long)SemanticVersion.this.getMinor())).shiftLeft(32).or(BigInteger.valueOf((long)SemanticVersion.this.getPatch()));
            }
        }
        // The packed number is not built here; the Lazy holds the initializer until getBigInteger
        // first asks for the value.
        this.bigIntegerValue = LazyFactory.create(new BigIntegerInitializer());
    }

    public static final class Companion {
        public final SemanticVersion parse(String text) {
            // Null or empty text yields null rather than an exception.
            if (text != null && !Strings.isEmpty(text)) {
                // All three numeric parts are required and matches() needs the whole string, so
                // "1.2" and "v1.2.3" give null. Everything after the first "-" becomes the
                // pre-release text, so "2.0.1-alpha.3" keeps "alpha.3". Only digits are captured,
                // so the parts are non-negative, but a digit run beyond int range makes
                // Integer.parseInt throw NumberFormatException.
                Matcher m = Pattern.compile("(\\d+)(?:\\.(\\d+))(?:\\.(\\d+))(?:-(.+))?").matcher(text);
                if (!m.matches()) {
                    return null;
                } else {
                    Integer parsed = (Integer)(m.group(1) != null ? Integer.parseInt(m.group(1)) : null);
                    if (parsed == null) {
                        return null;
                    } else {
                        int major = parsed;
                        parsed = (Integer)(m.group(2) != null ? Integer.parseInt(m.group(2)) : null);
                        if (parsed == null) {
                            return null;
                        } else {
                            int minor = parsed;
                            parsed = (Integer)(m.group(3) != null ? Integer.parseInt(m.group(3)) : null);
                            if (parsed == null) {
                                return null;
                            } else {
                                int patch = parsed;
                                // A missing pre-release is stored as "" rather than null, which is
                                // what toString's emptiness test expects.
                                String description = (String)(m.group(4) != null ? m.group(4) : "");
                                return new SemanticVersion(major, minor, patch, description);
                            }
                        }
                    }
                }
            } else {
                return null;
            }
        }

        public final SemanticVersion getDefaultVersion() {
            return SemanticVersion.getMinorBaseline();
        }

        private Companion() {
        }

        public Companion(ConstructorMarker marker) {
            this();
        }
    }

    static {
        DEFAULT = MAJOR_BASELINE;
    }
}
