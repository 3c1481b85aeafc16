// Stand-in for the app's solarize camera filter, which the build merged into a CameraView filter class (the
// camera is a device: not run here, so nothing is drawn).
package ni;

public class l_2 extends com.otaliastudios.cameraview.filter.BaseFilter {
    public l_2(int kind) {
    }
}
