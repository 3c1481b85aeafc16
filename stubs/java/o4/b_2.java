// Stand-in for an unidentified library interface (the build left none of its methods); no served library holds this name. Only code that no job reaches (a
// library copy in the recovered dispatcher classes) names it, so it only has to compile.
package o4;

public interface b_2 {
}
