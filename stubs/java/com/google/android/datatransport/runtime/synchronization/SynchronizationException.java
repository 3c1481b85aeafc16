// Stand-in for datatransport's SynchronizationException (not served). Only code that no job reaches (a
// library copy in the recovered dispatcher classes) names it, so it only has to compile.
package com.google.android.datatransport.runtime.synchronization;

public class SynchronizationException extends RuntimeException {
    public SynchronizationException(String message, Throwable cause) {
        super(message, cause);
    }
}
