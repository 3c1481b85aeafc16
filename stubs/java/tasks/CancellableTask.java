// Stand-in for a Google Play services Tasks internal that the recovered app/play copies use (not served); only the members they call.
package tasks;

public class CancellableTask<T> {
    public TaskImpl<T> task;
}
