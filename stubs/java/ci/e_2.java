// Stand-in for CameraView's Facing (the camera is a device: not run here), under the machine-made name the
// recovered recorder code uses.
package ci;

public enum e_2 {
    BACK, FRONT
}
