// Stand-in for an ExoPlayer media source holder under its machine-made name (c_2.b = the source to release); no served library holds this name. Only code that no job reaches (a
// library copy in the recovered dispatcher classes) names it, so it only has to compile.
package u9;

public class b0_2 {
    public static class c_2 {
        public Releasable b;
    }

    public interface Releasable {
        void release();
    }
}
