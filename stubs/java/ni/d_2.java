// Stand-in for the app's monochrome camera filter, which the build merged into a CameraView filter class (the
// camera is a device: not run here, so nothing is drawn).
package ni;

public class d_2 extends com.otaliastudios.cameraview.filter.BaseFilter {
    public d_2(int kind) {
    }
}
