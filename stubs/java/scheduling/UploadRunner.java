// Stand-in for datatransport's Uploader (a library internal); no served library holds this name. Only code that no job reaches (a
// library copy in the recovered dispatcher classes) names it, so it only has to compile.
package scheduling;

public class UploadRunner {
    public Store eventStore;

    public interface Store {
        Iterable<?> loadBatch(transport.TransportContext context);
    }
}
