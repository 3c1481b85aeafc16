// Stand-in for CameraView's Flash (the camera is a device: not run here).
package com.otaliastudios.cameraview.controls;

public enum Flash {
    OFF, ON, AUTO, TORCH
}
