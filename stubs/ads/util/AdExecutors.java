/* Compile stand-in for AdExecutors, an ad SDK internal type that ads/util/MultiHandler.java names
 * (the ad SDK is not served by any registry): only the members that file calls, with plain bodies.
 * */
package ads.util;

import java.util.concurrent.Executor;

public class AdExecutors {
    public static ListeningExecutor BACKGROUND;

    public Executor background;
}
