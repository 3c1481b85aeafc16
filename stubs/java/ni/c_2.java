// Stand-in for CameraView's BrightnessFilter (the camera is a device: not run here), under the machine-made name the
// recovered recorder code uses: e = the brightness (1 leaves the picture as it is).
package ni;

public class c_2 extends com.otaliastudios.cameraview.filter.BaseFilter {
    public float e = 1.5F;
}
