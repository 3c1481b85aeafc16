// Stand-in for a CameraView internal (the camera is a device: no library runs it here); only the members
// the recovered app/camera/preview and app/ui2 copies call.
package app.logging;

import android.util.Log;

public class Logger {
    public final String tag;

    public Logger(String tag) {
        this.tag = tag;
    }

    /** Level 0 verbose, 1 info, 2 warning, else error; the parts are joined with spaces. */
    public void log(int level, Object... parts) {
        StringBuilder message = new StringBuilder();
        for (Object part : parts) {
            message.append(part).append(' ');
        }
        Log.println(level == 0 ? Log.VERBOSE : level == 1 ? Log.INFO : level == 2 ? Log.WARN : Log.ERROR, tag, message.toString().trim());
    }
}
