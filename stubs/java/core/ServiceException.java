// Stand-in for Firebase's FirebaseException (not served) under the made-up name the recovered phone login uses.
package core;

public class ServiceException extends Exception {
    public ServiceException(String message) {
        super(message);
    }
}
