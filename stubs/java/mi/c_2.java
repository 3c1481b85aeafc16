// Stand-in for CameraView's Filters (the camera is a device: not run here), under the machine-made name the
// recovered recorder code uses: each value makes its filter.
package mi;

import com.otaliastudios.cameraview.filter.Filter;

public enum c_2 {
    NONE, BRIGHTNESS, GAMMA, GRAYSCALE, INVERT_COLORS, POSTERIZE, SEPIA, SHARPNESS, VIGNETTE;

    public Filter newInstance() {
        switch (this) {
            case BRIGHTNESS:
                return new ni.c_2();
            case GAMMA:
                return new ni.i_2();
            case SHARPNESS:
                return new ni.r_2();
            default:
                return new Plain();
        }
    }

    private static final class Plain extends com.otaliastudios.cameraview.filter.BaseFilter {
    }
}
