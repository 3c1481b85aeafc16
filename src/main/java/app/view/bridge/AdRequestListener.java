/*
 * Callback base for an ad request. It carries a zone id (empty by default), a binder and a size,
 * and it receives the filled f_2 handle.
 */
package app.view.bridge;

public abstract class AdRequestListener {
    public String zoneId = "";
    public com.adcolony.sdk.c0_2 adBinder;
    public AdSize adSize;

    // no-op by default
    public void onSessionOpened(com.adcolony.sdk.i_2 session) {
    }

    public abstract void onRequestFilled(com.adcolony.sdk.f_2 ad);
}
