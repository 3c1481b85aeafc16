/*
 * Configure, readiness check, show, dismiss and state query for an ad view.
 */
package app.view.bridge;

public interface AdViewController {
    public void configure(JsonDict config);
    public boolean isReady();
    public void show();
    public void dismiss();
    public int getState();
}
