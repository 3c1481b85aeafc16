// Stand-in for Firebase Auth's FirebaseAuthInvalidCredentialsException (not served) under the made-up name
// the recovered phone login uses.
package phoneauth;

public class InvalidCredentialsException extends core.ServiceException {
    public InvalidCredentialsException(String message) {
        super(message);
    }
}
