// Replacement for the Transcoder library's resizer type (see ../Transcoder.java). The callers only
// chain pass-through resizers, which keep the input size.
package com.otaliastudios.transcoder.resize;

public interface Resizer {
}
