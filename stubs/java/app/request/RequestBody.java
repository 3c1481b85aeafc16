// Stand-in for datatransport's BatchedLogRequest (a library internal); no served library holds this name. Only code that no job reaches (a
// library copy in the recovered dispatcher classes) names it, so it only has to compile.
package app.request;

public class RequestBody {
}
