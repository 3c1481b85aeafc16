// Stand-in for CameraView's GammaFilter (the camera is a device: not run here), under the machine-made name the
// recovered recorder code uses: e = the gamma.
package ni;

public class i_2 extends com.otaliastudios.cameraview.filter.BaseFilter {
    public float e = 2.0F;
}
