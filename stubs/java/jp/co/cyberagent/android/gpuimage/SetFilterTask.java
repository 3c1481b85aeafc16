// Stand-in for a GPUImage renderer internal (not run here): puts a filter on the renderer.
package jp.co.cyberagent.android.gpuimage;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public final class SetFilterTask implements Runnable {
    private final GPUImageRenderer renderer;
    private final GPUImageFilter filter;

    public SetFilterTask(GPUImageRenderer renderer, GPUImageFilter filter) {
        this.renderer = renderer;
        this.filter = filter;
    }

    @Override
    public void run() {
        renderer.filter = filter;
    }
}
