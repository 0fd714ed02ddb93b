/*
 * Checks that Checks.requireNonNull returns the very object it was given and, for null, throws a
 * NullPointerException carrying the given message.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import org.junit.Test;

public class ChecksTest {

    @Test
    public void requireNonNullReturnsTheValueAndThrowsWithTheMessageOnNull() {
        Object value = new Object();
        assertSame(value, Checks.requireNonNull(value, "unused"));
        try {
            Checks.requireNonNull(null, "context is null");
            fail();
        } catch (NullPointerException e) {
            assertEquals("context is null", e.getMessage());
        }
    }
}
