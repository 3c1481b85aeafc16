// Stand-in for CameraView's SharpnessFilter (the camera is a device: not run here), under the machine-made name the
// recovered recorder code uses: e = the sharpness.
package ni;

public class r_2 extends com.otaliastudios.cameraview.filter.BaseFilter {
    public float e = 0.5F;
}
