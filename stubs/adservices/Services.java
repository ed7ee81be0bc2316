/* Compile stand-in for Services, an ad SDK internal type that ads/util/MultiHandler.java names (the
 * ad SDK is not served by any registry): only the members that file calls, with plain bodies. */
package adservices;

import adsupport.RequestUtils;

public class Services {
    public static final Services INSTANCE = new Services();

    public final RequestUtils requestUtils = new RequestUtils();
}
