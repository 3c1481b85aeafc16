// Stand-in for CameraView's GammaFilter (the camera is a device: not run here): gamma = the gamma.
package com.otaliastudios.cameraview.filters;

public class GammaFilter extends com.otaliastudios.cameraview.filter.BaseFilter {
    public float gamma = 2.0F;
}
