// Stand-in for a Firebase Auth internal (not served); only the members this project calls.
package auth;

public interface AuthResultListener {
    void onResponseReceived(Object result);
}
