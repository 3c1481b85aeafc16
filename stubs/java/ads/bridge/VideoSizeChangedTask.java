// Stand-in for a Google Mobile Ads SDK internal (the SDK is not served); only the members this project calls.
package ads.bridge;

public class VideoSizeChangedTask implements Runnable {
    public VideoSizeChangedTask(MultiTask listener, int width, int height, int rotation, float ratio) {
    }

    @Override
    public void run() {
    }
}
