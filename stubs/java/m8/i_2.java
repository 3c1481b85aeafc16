// Stand-in for datatransport's TransportContext under its machine-made name; no served library holds this name. Only code that no job reaches (a
// library copy in the recovered dispatcher classes) names it, so it only has to compile.
package m8;

public class i_2 {
}
