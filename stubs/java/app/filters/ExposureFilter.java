// Stand-in for the app's exposure camera filter, which the build merged into a CameraView filter class (the
// camera is a device: not run here, so nothing is drawn).
package app.filters;

public class ExposureFilter extends com.otaliastudios.cameraview.filter.BaseFilter {
    public ExposureFilter(int kind) {
    }
}
