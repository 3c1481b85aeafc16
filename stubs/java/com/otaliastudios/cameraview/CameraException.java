// Stand-in for CameraView's CameraException (the camera is a device: not run here).
package com.otaliastudios.cameraview;

public class CameraException extends RuntimeException {
    CameraException(String message, Throwable cause) {
        super(message, cause);
    }
}
