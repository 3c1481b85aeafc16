// Stand-in for an unidentified library internal that pings a URL; no served library holds this name. Only code that no job reaches (a
// library copy in the recovered dispatcher classes) names it, so it only has to compile.
package remote;

public class PingClient {
    public String buildUrl(String query) {
        return query;
    }
}
