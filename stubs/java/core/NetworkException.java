// Stand-in for Firebase's FirebaseNetworkException (not served) under the made-up name the recovered phone login uses.
package core;

public class NetworkException extends ServiceException {
    public NetworkException(String message) {
        super(message);
    }
}
