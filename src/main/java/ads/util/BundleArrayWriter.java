/*
 * Defers writing a string list into a Bundle. The constructor stores the list and a key selector,
 * and writeToBundle later gets the target as a plain Object, which must be a Bundle or the cast
 * fails with a ClassCastException.
 */
package ads.util;

import android.os.Bundle;

import java.util.ArrayList;

// Puts a string list into a bundle: ad types for kind 0, Android permissions otherwise.
public final class BundleArrayWriter implements BundleContributor {

    public final int kind;

    public final ArrayList values;

    public BundleArrayWriter(final ArrayList values, final int kind) {
        this.kind = kind;
        this.values = values;
    }


    @Override
    public final void writeToBundle(final Object o) {
        // The same list reference held since construction is handed to the bundle; any kind other
        // than 0 lands in the default branch.
        final Bundle bundle = ((Bundle)o);
        final ArrayList list = this.values;
        switch (this.kind) {
            case 0: {
                bundle.putStringArrayList("ad_types", list);
                break;
            }
            default: {
                bundle.putStringArrayList("android_permissions", list);
                break;
            }
        }
    }
}
