// Stand-in for a Google Mobile Ads SDK internal (the SDK is not served); only the members this project calls.
package ads.bridge;

import com.google.android.gms.internal.ads.g2_2;

public interface TaskEventListener {
    void onTaskScheduled(g2_2 task, String name);

    void onTaskDone(g2_2 task, String name);

    void onTaskFailure(g2_2 task, String name, Throwable error);

    void onTaskStart(g2_2 task, String name);
}
