/*
 * Callback that receives one r_2 per delivery, as DispatchTask calls it.
 */
package app.view.bridge;

public interface MessageListener {
    void onMessage(com.adcolony.sdk.r_2 message);
}
