// Stand-in for a Google Play services Tasks internal that the recovered app/play copies use (not served); only the members they call.
package tasks;

import com.google.android.gms.tasks.Task;

public abstract class TaskImpl<T> extends Task<T> {
}
