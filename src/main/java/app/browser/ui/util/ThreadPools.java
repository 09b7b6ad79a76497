/*
 * Holds one app-wide cached thread pool that starts threads on demand and reuses idle ones for
 * background jobs.
 */
package app.browser.ui.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPools {

    private static final ExecutorService threadProxyPool = Executors.newCachedThreadPool();

    public static ExecutorService getThreadProxyPool() {
        return threadProxyPool;
    }
}
