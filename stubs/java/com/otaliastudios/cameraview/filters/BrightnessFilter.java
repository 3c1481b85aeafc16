// Stand-in for CameraView's BrightnessFilter (the camera is a device: not run here): brightness = the brightness (1 leaves the picture as it is).
package com.otaliastudios.cameraview.filters;

public class BrightnessFilter extends com.otaliastudios.cameraview.filter.BaseFilter {
    public float brightness = 1.5F;
}
