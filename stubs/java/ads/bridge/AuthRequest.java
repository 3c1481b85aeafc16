// Stand-in for a Firebase Auth request internal (not served); only the members this project calls.
package ads.bridge;

public class AuthRequest {
    public String id;

    public AuthRequest setAppId(String appId) {
        return this;
    }

    public AuthRequest setToken(String token) {
        return this;
    }
}
