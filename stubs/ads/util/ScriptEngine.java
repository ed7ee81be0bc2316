/* Compile stand-in for ScriptEngine, an ad SDK internal type that ads/util/MultiHandler.java names
 * (the ad SDK is not served by any registry): only the members that file calls, with plain bodies.
 * */
package ads.util;

import android.content.Context;

public class ScriptEngine {

    public ScriptEngine(Context context, VersionInfo versionInfo, String source) {
    }
}
