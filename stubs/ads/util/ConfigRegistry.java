/* Compile stand-in for ConfigRegistry, an ad SDK internal type that ads/util/MultiHandler.java
 * names (the ad SDK is not served by any registry): only the members that file calls, with plain
 * bodies. */
package ads.util;

public class ConfigRegistry {
    public static final ConfigRegistry INSTANCE = new ConfigRegistry();

    public final FlagValues flags = new FlagValues();
}
