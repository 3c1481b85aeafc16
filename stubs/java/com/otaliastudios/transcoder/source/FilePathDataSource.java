// Replacement for the Transcoder library's file source (see ../Transcoder.java).
package com.otaliastudios.transcoder.source;

public class FilePathDataSource extends DefaultDataSource {
    private final String path;

    public FilePathDataSource(String path) {
        this.path = path;
    }

    @Override
    String path() {
        return path;
    }
}
