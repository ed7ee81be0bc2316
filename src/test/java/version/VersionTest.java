/*
 * Checks how Version orders and compares by value, and the 0 to 255 range its constructor enforces
 * on each component, with Version.BASE (1.3.61) as the reference point.
 */
package version;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

public class VersionTest {
    @Test
    public void ordersByMajorThenMinorThenPatch() {
        // A larger major wins even against the highest minor and patch (255).
        assertTrue(new Version(2, 0, 0).compareTo(new Version(1, 255, 255)) > 0);
        assertTrue(new Version(1, 2, 255).compareTo(new Version(1, 3, 0)) < 0);
        assertTrue(new Version(1, 3, 62).compareTo(Version.BASE) > 0);
        assertEquals(0, new Version(1, 3, 61).compareTo(Version.BASE));
    }

    @Test
    public void equalityAndHashAreByValue() {
        Version v = new Version(1, 3, 61);
        assertEquals(Version.BASE, v);
        assertEquals(Version.BASE.hashCode(), v.hashCode());
        assertNotEquals(Version.BASE, new Version(1, 3, 60));
        // A String with the same dotted text is not equal, so equals also compares the type.
        assertNotEquals(Version.BASE, "1.3.61");
    }

    @Test
    public void rejectsComponentsOutsideOneByte() {
        // 255 is accepted, so the upper bound is inclusive; the message then repeats all three
        // components exactly as given.
        new Version(255, 0, 255);
        for (int[] c : new int[][] {{256, 0, 0}, {1, -1, 0}}) {
            try {
                new Version(c[0], c[1], c[2]);
                fail();
            } catch (IllegalArgumentException e) {
                assertEquals("Version components are out of range: " + c[0] + "." + c[1] + "." + c[2], e.getMessage());
            }
        }
    }
}
