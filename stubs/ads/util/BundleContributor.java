/* Compile stand-in for BundleContributor, an ad SDK internal type that
 * ads/util/BundleArrayWriter.java names (the ad SDK is not served by any registry): only the
 * members that file calls, with plain bodies. */
package ads.util;

public interface BundleContributor {
    void writeToBundle(Object bundle);
}
