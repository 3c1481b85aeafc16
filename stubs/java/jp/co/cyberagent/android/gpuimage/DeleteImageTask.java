// Stand-in for a GPUImage renderer internal (not run here): drops the renderer's picture.
package jp.co.cyberagent.android.gpuimage;

public final class DeleteImageTask implements Runnable {
    private final GPUImageRenderer renderer;

    public DeleteImageTask(GPUImageRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public void run() {
        renderer.setImageBitmap(null, false);
    }
}
