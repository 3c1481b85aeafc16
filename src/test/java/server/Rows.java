package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/** What the job tests read and set in the server replacement's own state, as its operator would. */
public final class Rows {
    private Rows() {
    }

    /** Adds a row to a catalog that no endpoint fills (advertisements, promotions). */
    public static void add(Server server, String table, Map<String, Object> row) {
        synchronized (server.api) {
            server.api.m.seed.computeIfAbsent(table, name -> new ArrayList<>()).add(new LinkedHashMap<>(row));
        }
    }

    public static void clear(Server server, String table) {
        synchronized (server.api) {
            server.api.m.seed.remove(table);
        }
    }

    /** The path of a seeded image (under the server's base). */
    public static String image(Server server) {
        return (String) server.api.m.row("stickers", 1).get("image");
    }

    /** Runs the step while the server holds its answers back, as a slow network does; they go out after it. */
    public static void held(Server server, Step step) throws Exception {
        synchronized (server.api) {
            step.run();
        }
    }

    public interface Step {
        void run() throws Exception;
    }

    /** The devices registered for push messages, by id. */
    public static Map<Integer, Map<String, Object>> devices(Server server) {
        synchronized (server.api) {
            return new LinkedHashMap<>(server.api.m.devices);
        }
    }
}
