/* Compile stand-in for PipelineStep, an ad SDK internal type that ads/util/MultiHandler.java names
 * (the ad SDK is not served by any registry): only the members that file calls, with plain bodies.
 * */
package ads.util;

import java.util.concurrent.Executor;

public class PipelineStep {
    public final AdExecutors executors = new AdExecutors();

    public PipelineStep then(Object task, Executor executor) {
        return this;
    }

    public PipelineResult finish() {
        return new PipelineResult();
    }
}
