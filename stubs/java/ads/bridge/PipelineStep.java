// Stand-in for a Google Mobile Ads SDK internal (the SDK is not served); only the members this project calls.
package ads.bridge;

import java.util.List;

public class PipelineStep {
    public Object pipeline;

    public PipelineStep(TaskPipeline pipeline, Object key, String stage, List<?> dependencies, PendingFuture<?> future) {
        this.pipeline = pipeline;
    }
}
