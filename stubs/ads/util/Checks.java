/* Compile stand-in for Checks, an ad SDK internal type that ads/util/MultiHandler.java names (the
 * ad SDK is not served by any registry): only the members that file calls, with plain bodies. */
package ads.util;

public class Checks {
    public static void requireSet(Object value, Class type) {
        if (value == null) {
            throw new IllegalStateException(type.getSimpleName() + " not set");
        }
    }
}
