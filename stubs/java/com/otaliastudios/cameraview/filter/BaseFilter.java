// Stand-in for CameraView's BaseFilter (the camera is a device: not run here): nothing is drawn.
package com.otaliastudios.cameraview.filter;

public abstract class BaseFilter implements Filter {
}
