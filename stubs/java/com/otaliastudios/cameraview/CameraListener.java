// Stand-in for CameraView's CameraListener (the camera is a device: not run here).
package com.otaliastudios.cameraview;

public abstract class CameraListener {
    public void onVideoTaken(VideoResult result) {
    }

    public void onCameraError(CameraException exception) {
    }
}
