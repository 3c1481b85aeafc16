// Stand-in for CameraView's Facing (the camera is a device: not run here).
package com.otaliastudios.cameraview.controls;

public enum Facing {
    BACK, FRONT
}
