package functions;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Completion listener of the in-app review flow (EventRouter): the flow's outcome needs no
 * handling.
 */
public final class ReviewCompleteListener implements OnCompleteListener<Void> {

    public static final ReviewCompleteListener INSTANCE = new ReviewCompleteListener();

    @Override
    public void onComplete(final Task<Void> task) {
    }
}
