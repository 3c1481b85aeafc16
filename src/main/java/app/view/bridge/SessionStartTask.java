/*
 * Runnable that calls j_2.g(), then calls the session's j() only when its h() returns false.
 */
package app.view.bridge;

public class SessionStartTask implements Runnable {
    public final com.adcolony.sdk.s_2 session;

    public SessionStartTask(com.adcolony.sdk.s_2 session) {
        this.session = session;
    }

    @Override
    public void run() {
        com.adcolony.sdk.j_2.g();
        if (!this.session.h()) {
            this.session.j();
        }
    }
}
