/*
 * Runs tasks off the calling thread on one shared pool of three threads; further tasks wait in the
 * pool's queue.
 */
package ucux.app.managers;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's pool of background threads.
 */
public class TheadPoolManager {

    private static final TheadPoolManager INSTANCE = new TheadPoolManager();

    private final ExecutorService mExecutor = Executors.newFixedThreadPool(3);

    public static TheadPoolManager getInstance() {
        return INSTANCE;
    }

    public void start(Runnable task) {
        mExecutor.execute(task);
    }
}
