/*
 * Small argument helpers: isNullOrEmpty treats null and an empty list alike, and requireNonNull
 * returns its argument or throws NullPointerException with the given message; a static initializer
 * also builds one interned string once, at class load.
 */
package unnamed;

import java.util.List;

public abstract class Checks {

    public static boolean isNullOrEmpty(List obj) {
        return obj == null || obj.isEmpty();
    }

    public static <T> T requireNonNull(T ref, String msg) {
        if (ref == null) {
            throw new NullPointerException(msg);
        } else {
            return ref;
        }
    }
    private static final String decodedString;

    // XOR-decodes the constant with a repeating 7-value key.
    static {
        char[] val = "".toCharArray();
        int length = val.length;
        int index = 0;
        char c;
        int i;

        if (length > index) {
            // Each outer pass handles exactly one character: the inner loop breaks right after the
            // first XOR because length is nonzero whenever this loop runs, then index moves to
            // keyIndex, one past the character just processed.
            do {
                int keyIndex = index;
                while (true) {
                    c = val[index];
                    // The key is picked by character position modulo 7, so positions 0, 7 and 14
                    // share one key value, and position 8 takes the case 1 value.
                    switch (keyIndex % 7) {
                        case 0:
                            i = 36;
                            break;
                        case 1:
                            i = 20;
                            break;
                        case 2:
                            i = 49;
                            break;
                        case 3:
                            i = 71;
                            break;
                        case 4:
                            i = 88;
                            break;
                        case 5:
                            i = 94;
                            break;
                        default:
                            i = 108;
                    }

                    val[index] = (char) (c ^ i);
                    ++keyIndex;
                    if (length != 0) {
                        break;
                    }
                    index = length;
                }
                index = keyIndex;
            } while (length > index);
        }

        decodedString = new String(val).intern();
    }

}
