package app.listeners;

import android.view.View;

/**
 * Runnable for view to change visibility
 */
public final class ViewVisibilityTask implements Runnable {

    public final int kind;
    public final View view;

    /**
     * Constructor
     *
     * @param view the view
     * @param kind the kind (1 shows the view, any other hides it)
     */
    public ViewVisibilityTask(final View view, final int kind) {
        this.kind = kind;
        this.view = view;
    }

    /**
     * Run the task
     */
    @Override
    public final void run() {
        // Only kind 1 shows the view, so 0 and any other value hide it without keeping its
        // space.
        switch (kind) {
            case 0:
                 view.setVisibility(View.GONE);
                 break;
            case 1:
                 view.setVisibility(View.VISIBLE);
                 break;
            default:
                 view.setVisibility(View.GONE);
                 break;
        }
    }
}
