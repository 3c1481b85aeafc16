// Stand-in for Firebase Auth's GetTokenResult (not served) under the made-up name the recovered phone login uses.
package auth;

public final class TokenResult {
    public final String token;

    public TokenResult(String token) {
        this.token = token;
    }
}
