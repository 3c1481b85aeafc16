// Stand-in for datatransport's TransportContext (a library internal); no served library holds this name.
// Only code that no job reaches (a library copy in the recovered dispatcher classes) names it, so it only
// has to compile.
package app.transport;

public class TransportContext {
    public String getBackendName() {
        return "";
    }

    public Object getPriority() {
        return null;
    }

    public byte[] getExtras() {
        return null;
    }
}
