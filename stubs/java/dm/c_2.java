// Stand-in for a GPUImage renderer internal (not run here): drops the renderer's picture.
package dm;

public final class c_2 implements Runnable {
    private final jp.co.cyberagent.android.gpuimage.b_2 renderer;

    public c_2(jp.co.cyberagent.android.gpuimage.b_2 renderer) {
        this.renderer = renderer;
    }

    @Override
    public void run() {
        renderer.e(null, false);
    }
}
