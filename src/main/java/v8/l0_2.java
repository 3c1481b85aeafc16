package v8;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Completion listener of the in-app review flow (EventRouter): the flow's outcome needs no
 * handling.
 */
public final class l0_2 implements OnCompleteListener<Void> {

    public static final l0_2 c = new l0_2();

    @Override
    public void onComplete(final Task<Void> task) {
    }
}
