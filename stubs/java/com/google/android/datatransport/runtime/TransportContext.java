// Stand-in for datatransport's TransportContext (not served). Only code that no job reaches (a
// library copy in the recovered dispatcher classes) names it, so it only has to compile.
package com.google.android.datatransport.runtime;

public class TransportContext {
}
