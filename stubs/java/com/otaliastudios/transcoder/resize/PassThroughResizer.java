// Replacement for the Transcoder library's resizer that keeps the size (see ../Transcoder.java).
package com.otaliastudios.transcoder.resize;

public class PassThroughResizer implements Resizer {
}
