// Stand-in for CameraView's VideoResult (the camera is a device: not run here): the video a recording wrote.
package com.otaliastudios.cameraview;

import java.io.File;

public class VideoResult {
    private final File file;

    VideoResult(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }
}
