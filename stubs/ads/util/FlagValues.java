/* Compile stand-in for the type of ConfigRegistry.flags, part of the ad SDK internals that
 * ads/util/MultiHandler.java uses (the ad SDK is not served by any registry): only the members that
 * file calls, with plain bodies. */
package ads.util;

public class FlagValues {
    @SuppressWarnings("unchecked")
    public <T> T get(Flag flag) {
        return (T) flag.get();
    }
}
