/*
 * Checks under Robolectric that BundleArrayWriter puts its string list into a Bundle under a key
 * picked by its kind number. Kind 0 writes "ad_types" and kind 2 writes "android_permissions", and
 * in each case the other key stays absent.
 */
package ads.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BundleArrayWriterTest {
    @Test
    public void kindZeroWritesAdTypesOtherKindsPermissions() {
        ArrayList<String> list = new ArrayList<>(Arrays.asList("banner", "native"));
        Bundle adTypes = new Bundle();
        new BundleArrayWriter(list, 0).writeToBundle(adTypes);
        assertEquals(list, adTypes.getStringArrayList("ad_types"));
        assertFalse(adTypes.containsKey("android_permissions"));

        Bundle permissions = new Bundle();
        // Kind 2 is the only non-zero kind exercised here, and the same list must land under the
        // permissions key instead.
        new BundleArrayWriter(list, 2).writeToBundle(permissions);
        assertEquals(list, permissions.getStringArrayList("android_permissions"));
        assertFalse(permissions.containsKey("ad_types"));
    }
}
