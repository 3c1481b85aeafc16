// Stand-in for CameraView's SharpnessFilter (the camera is a device: not run here): sharpness = the sharpness.
package com.otaliastudios.cameraview.filters;

public class SharpnessFilter extends com.otaliastudios.cameraview.filter.BaseFilter {
    public float sharpness = 0.5F;
}
