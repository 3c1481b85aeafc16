// Stand-in for Google Mobile Ads internals, which are not served; only the members this project calls.
package ads;

import android.content.Context;

public class ContextTask implements Runnable {
    public ContextTask(ServiceHolder holder, Context context) {
    }

    @Override
    public void run() {
    }
}
