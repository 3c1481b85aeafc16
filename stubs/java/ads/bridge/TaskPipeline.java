// Stand-in for a Google Mobile Ads SDK internal (the SDK is not served); only the members this project calls.
package ads.bridge;

public class TaskPipeline {
    public static final String DEFAULT_STAGE = "";
    public StepListener stepListener;

    public interface StepListener {
        void onStepSucceeded(StepId step);

        void onStepFailed(StepId step, Throwable error);
    }
}
