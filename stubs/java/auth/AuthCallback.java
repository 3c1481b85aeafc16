// Stand-in for a Firebase Auth internal (not served); only the members this project calls.
package auth;

public interface AuthCallback {
    void onStatusCode(String message);
}
