/*
 * Turns task events into named timer calls on a TimingLogger. The constructor turns each label
 * into two lookups; done events begin timers, while start and failure events end them with "s." or
 * "f.". Every event uses timer "task." plus the name, and a second timer "label." plus the label
 * when the task is in the matching map.
 */
package ads.bridge;

import com.google.android.gms.internal.ads.g2_2;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class TaskEventLogger implements TaskEventListener
{
    public final TimingLogger logger;
    
    public final Map<g2_2, String> primaryLabels;
    
    public final Map<g2_2, String> secondaryLabels;
    
    /**
     * Each entry maps its primary key and its secondary key to the same label; when keys repeat,
     * the later entry wins.
     */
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
    public final void onTaskScheduled(final g2_2 task, final String name) {
    }
    
    /**
     * A null name becomes "task.null" through String.valueOf; "fetch" becomes "task.fetch". Only
     * the primary map is checked here.
     */
    @Override
    public final void onTaskDone(final g2_2 task, final String name) {
        String taskTimer;
        if (String.valueOf(name).length() != 0) {
            taskTimer = "task.".concat(String.valueOf(name));
        }
        else {
            taskTimer = "task.";
        }
        logger.begin(taskTimer);
        if (this.primaryLabels.containsKey(task)) {
            String label = this.primaryLabels.get(task);
            String labelTimer;
            if (String.valueOf(label).length() != 0) {
                labelTimer = "label.".concat(String.valueOf(label));
            }
            else {
                labelTimer = "label.";
            }
            logger.begin(labelTimer);
        }
    }
    
    /**
     * Ends the same timer names with "f."; only the secondary map is checked for the label.
     */
    @Override
    public final void onTaskFailure(final g2_2 task, final String name, final Throwable t) {
        String taskTimer;
        if (String.valueOf(name).length() != 0) {
            taskTimer = "task.".concat(String.valueOf(name));
        }
        else {
            taskTimer = "task.";
        }
        logger.end(taskTimer, "f.");
        if (this.secondaryLabels.containsKey(task)) {
            String label = this.secondaryLabels.get(task);
            String labelTimer;
            if (String.valueOf(label).length() != 0) {
                labelTimer = "label.".concat(String.valueOf(label));
            }
            else {
                labelTimer = "label.";
            }
            logger.end(labelTimer, "f.");
        }
    }
    
    /**
     * Ends the same timer names with "s.", checking only the secondary map.
     */
    @Override
    public final void onTaskStart(final g2_2 task, final String name) {
        String taskTimer;
        if (String.valueOf(name).length() != 0) {
            taskTimer = "task.".concat(String.valueOf(name));
        }
        else {
            taskTimer = "task.";
        }
        logger.end(taskTimer, "s.");
        if (this.secondaryLabels.containsKey(task)) {
            String label = this.secondaryLabels.get(task);
            String labelTimer;
            if (String.valueOf(label).length() != 0) {
                labelTimer = "label.".concat(String.valueOf(label));
            }
            else {
                labelTimer = "label.";
            }
            logger.end(labelTimer, "s.");
        }
    }
}
