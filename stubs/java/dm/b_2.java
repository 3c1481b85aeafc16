// Stand-in for a GPUImage renderer internal (not run here): puts a filter on the renderer.
package dm;

public final class b_2 implements Runnable {
    private final jp.co.cyberagent.android.gpuimage.b_2 renderer;
    private final em.c_2 filter;

    public b_2(jp.co.cyberagent.android.gpuimage.b_2 renderer, em.c_2 filter) {
        this.renderer = renderer;
        this.filter = filter;
    }

    @Override
    public void run() {
        renderer.filter = filter;
    }
}
