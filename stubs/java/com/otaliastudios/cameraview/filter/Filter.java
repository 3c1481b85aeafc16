// Stand-in for CameraView's Filter (the camera is a device: not run here): a filter drawn over the preview.
package com.otaliastudios.cameraview.filter;

public interface Filter {
}
