// Stand-in for the app's solarize camera filter, which the build merged into a CameraView filter class (the
// camera is a device: not run here, so nothing is drawn).
package app.filters;

public class SolarizeFilter extends com.otaliastudios.cameraview.filter.BaseFilter {
    public SolarizeFilter(int kind) {
    }
}
