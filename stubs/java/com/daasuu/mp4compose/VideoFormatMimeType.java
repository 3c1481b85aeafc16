// Replacement for Mp4Composer's output format (see composer/Mp4Composer.java).
package com.daasuu.mp4compose;

public enum VideoFormatMimeType {
    AVC
}
