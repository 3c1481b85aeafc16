// Stand-in for GPUImage's Rotation (not run here), under the machine-made name the recovered filter
// previews use.
package fm;

public enum b_2 {
    NORMAL, ROTATION_90, ROTATION_180, ROTATION_270
}
