/*
 * Shares one five-thread fixed pool under two names; tasks submitted beyond five wait in its
 * unbounded queue.
 */
package app.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackgroundExecutor {

    public static final ExecutorService executor = Executors.newFixedThreadPool(5);

    /** The same pool. */
    public static final ExecutorService SERVICE = executor;
}
