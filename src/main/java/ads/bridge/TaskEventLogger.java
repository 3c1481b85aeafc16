package ads.bridge;

import com.google.android.gms.internal.ads.g2_2;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Each label maps to a task key in two maps. onTaskDone begins timers using primary keys, while
 * onTaskStart ("s.") and onTaskFailure ("f.") end timers using secondary keys. When two labels
 * share a key, the later one wins.
 */
public final class TaskEventLogger implements TaskEventListener
{
    public final TimingLogger logger;
    
    public final Map<g2_2, String> primaryLabels;
    
    public final Map<g2_2, String> secondaryLabels;
    
    public TaskEventLogger(final Set<TaskLabel> set, final TimingLogger logger) {
        this.logger = logger;
        this.primaryLabels = new HashMap<g2_2, String>();
        this.secondaryLabels = new HashMap<g2_2, String>();
        for (final TaskLabel entry : set) {
            this.primaryLabels.put(entry.primaryKey, entry.label);
            this.secondaryLabels.put(entry.secondaryKey, entry.label);
        }
    }
    
    @Override
    public final void onTaskScheduled(final g2_2 task, final String s) {
    }
    
    @Override
    public final void onTaskDone(final g2_2 task, final String str) {
        final TimingLogger logger = this.logger;
        String s;
        // String.valueOf(null) is "null", so a null name gives "task.null". Only an empty name
        // reaches the else branch and gives plain "task.".
        if (String.valueOf(str).length() != 0) {
            s = "task.".concat(String.valueOf(str));
        }
        else {
            s = new String("task.");
        }
        logger.begin(s);
        // Tasks without a primary label get only the "task." timer.
        if ((!this.primaryLabels.containsKey(task) ? 0 : 1) != 0) {
            final TimingLogger logger2 = this.logger;
            String s2 = this.primaryLabels.get(task);
            String s3;
            // A null label stored in the map gives "label.null".
            if (String.valueOf(s2).length() != 0) {
                s3 = "label.".concat(String.valueOf(s2));
            }
            else {
                s3 = new String("label.");
            }
            logger2.begin(s3);
        }
    }
    
    @Override
    public final void onTaskFailure(final g2_2 task, final String str, final Throwable t) {
        final TimingLogger logger = this.logger;
        String s;
        if (String.valueOf(str).length() != 0) {
            s = "task.".concat(String.valueOf(str));
        }
        else {
            s = new String("task.");
        }
        logger.end(s, "f.");
        if ((!this.secondaryLabels.containsKey(task) ? 0 : 1) != 0) {
            final TimingLogger logger2 = this.logger;
            String s2 = this.secondaryLabels.get(task);
            String s3;
            if (String.valueOf(s2).length() != 0) {
                s3 = "label.".concat(String.valueOf(s2));
            }
            else {
                s3 = new String("label.");
            }
            logger2.end(s3, "f.");
        }
    }
    
    @Override
    public final void onTaskStart(final g2_2 task, final String str) {
        final TimingLogger logger = this.logger;
        String s;
        if (String.valueOf(str).length() != 0) {
            s = "task.".concat(String.valueOf(str));
        }
        else {
            s = new String("task.");
        }
        logger.end(s, "s.");
        if ((!this.secondaryLabels.containsKey(task) ? 0 : 1) != 0) {
            final TimingLogger logger2 = this.logger;
            String s2 = this.secondaryLabels.get(task);
            String s3;
            if (String.valueOf(s2).length() != 0) {
                s3 = "label.".concat(String.valueOf(s2));
            }
            else {
                s3 = new String("label.");
            }
            logger2.end(s3, "s.");
        }
    }
}
