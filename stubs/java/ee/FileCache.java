// Stand-in for a library file cache that the recovered app/bridge/SessionWrapper copy uses (not served); only the members it calls.
package ee;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileCache {
    public Settings settings = new Settings();

    public List<File> getFiles() {
        return new ArrayList<>();
    }

    public static int readVersion(File file, boolean quiet) {
        return 0;
    }

    public static void delete(File file) {
    }

    public static class Settings {
        public int getVersion() {
            return 0;
        }
    }
}
