/*
 * Holds one process-wide engine, built from a BaseApp, together with a shared thread pool.
 * getInstance throws until create has run, and create ignores later calls, so the pool is made
 * only once.
 */
package com.selbezo.base;

import java.util.concurrent.ExecutorService;

public class AppEngine{

    private BaseApp app;
    private static ExecutorService executor;

    private static AppEngine instance;

    public static AppEngine getInstance()
    {
        if (instance == null)
        {
            throw new RuntimeException("Engine not created");
        }
        return instance;
    }

    public static synchronized void create(BaseApp app)
    {
        if (instance == null)
        {
            executor = NamedThreadPool.newPool("SelbeZo-Engine", false);
            instance = new AppEngine(app);
        }
    }

    private AppEngine(BaseApp app)
    {
        this.app = app;
    }

    public ExecutorService getExecutor()
    {
        return executor;
    }
}
