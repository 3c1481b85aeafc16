// Stand-in for datatransport's EncodedPayload (a library internal); no served library holds this name. Only code that no job reaches (a
// library copy in the recovered dispatcher classes) names it, so it only has to compile.
package app.transport;

public final class EncodedPayload {
    public final app.encoding.Encoding encoding;
    public final byte[] bytes;

    public EncodedPayload(app.encoding.Encoding encoding, byte[] bytes) {
        this.encoding = encoding;
        this.bytes = bytes;
    }
}
