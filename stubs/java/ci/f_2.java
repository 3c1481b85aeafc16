// Stand-in for CameraView's Flash (the camera is a device: not run here), under the machine-made name the
// recovered recorder code uses.
package ci;

public enum f_2 {
    OFF, ON, AUTO, TORCH
}
