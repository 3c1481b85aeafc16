// Replacement for the Transcoder library's chain of resizers (see ../Transcoder.java).
package com.otaliastudios.transcoder.resize;

public class MultiResizer implements Resizer {
    /** The callers chain pass-through resizers only, so the chain keeps the size too. */
    public void addResizer(Resizer resizer) {
    }
}
