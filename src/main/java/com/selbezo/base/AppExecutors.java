package com.selbezo.base;

import java.util.concurrent.ExecutorService;

/**
 * Shared thread pools: one for general work, one for background file work and one for network
 * calls. Each is made on first use.
 */
public class AppExecutors {

    private static AppExecutors instance;

    private ExecutorService executor;
    private ExecutorService backgroundExecutor;
    private ExecutorService networkExecutor;

    public static synchronized AppExecutors getInstance() {
        if (instance == null) {
            instance = new AppExecutors();
        }
        return instance;
    }

    public synchronized ExecutorService getExecutor() {
        if (executor == null) {
            executor = NamedThreadPool.newPool("SelbeZo-Executor", false);
        }
        return executor;
    }

    public ExecutorService getExecutorService() {
        return getExecutor();
    }

    public synchronized ExecutorService getBackgroundExecutor() {
        if (backgroundExecutor == null) {
            backgroundExecutor = NamedThreadPool.newPool("SelbeZo-Background", true);
        }
        return backgroundExecutor;
    }

    public ExecutorService background() {
        return getBackgroundExecutor();
    }

    public synchronized ExecutorService getNetworkExecutor() {
        if (networkExecutor == null) {
            networkExecutor = NamedThreadPool.newPool("SelbeZo-Network", false);
        }
        return networkExecutor;
    }
}
