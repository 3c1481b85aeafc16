// Replacement for the Transcoder library's track type (see ../Transcoder.java).
package com.otaliastudios.transcoder.common;

public enum TrackType {
    AUDIO, VIDEO
}
