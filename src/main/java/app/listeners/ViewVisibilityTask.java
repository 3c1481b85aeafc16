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
        // 8 is View.GONE and 0 is View.VISIBLE; only kind 1 shows the view, so 0 and any other
        // value hide it without keeping its space.
        switch (kind) {
            case 0:
                 view.setVisibility(8);
                 break;
            case 1:
                 view.setVisibility(0);
                 break;
            default:
                 view.setVisibility(8);
                 break;
        }
    }
}
