/*
 * Implements AdApi by turning each call into a task object that holds this instance, the call's
 * arguments and the callback, and then starting that task. All instances share one static pool of
 * five threads. On API levels below 11 the task is started with execute() instead, because
 * executeOnExecutor does not exist there.
 */
package com.selbezo.core.task;

import android.content.Context;
import android.os.Build;

import com.selbezo.core.api.AdApi;
import com.selbezo.core.api.ApiCallback;
import com.selbezo.model.result.AdResult;
import com.selbezo.model.result.AppWallRelust;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AdApiImpl implements AdApi {

    /**
     * Static, so every AdApiImpl shares these five threads. On API 11 and up, at most five of
     * these tasks run at once and the rest queue in the pool.
     */
    private static ExecutorService threadPool = Executors.newFixedThreadPool(5);
    private Context context;
    /**
     * This type shares the simple name AdApiImpl with the enclosing class, so it is referred to by
     * its full package name.
     */
    com.selbezo.netapi.impl.AdApiImpl apiClient;

    public AdApiImpl(Context context) {
        this.context = context;
        this.apiClient = new com.selbezo.netapi.impl.AdApiImpl();
    }

    @Override
    public void loadAppWall(int pageIndex, int pageSize, int type, ApiCallback<AppWallRelust> callback) {
        AppWallTask task = new AppWallTask(this, pageIndex, pageSize, type, callback);
        // Example: with SDK_INT 10 this branch calls execute(); with SDK_INT 21 it is skipped and
        // the task goes to threadPool. The return keeps the task from being started a second time.
        if (Build.VERSION.SDK_INT < 11) {
            task.execute(new Void[0]);
            return;
        }
        task.executeOnExecutor(threadPool, new Void[0]);
    }

    @Override
    public void loadAdsPage(int pageIndex, int pageSize, ApiCallback<AdResult> callback) {
        AdFetchTask task = new AdFetchTask(this, pageIndex, pageSize, callback);
        if (Build.VERSION.SDK_INT < 11) {
            task.execute(new Void[0]);
            return;
        }
        task.executeOnExecutor(threadPool, new Void[0]);
    }

    @Override
    public void loadAd(int adId, ApiCallback<AdResult> callback) {
        AdLoadTask task = new AdLoadTask(this, adId, callback);
        if (Build.VERSION.SDK_INT < 11) {
            task.execute(new Void[0]);
            return;
        }
        task.executeOnExecutor(threadPool, new Void[0]);
    }

    @Override
    public void loadAdListPage(int adId, int size, ApiCallback<AdResult> callback) {
        AdTask loadposterapkTask = new AdTask(this, adId, size, callback);
        if (Build.VERSION.SDK_INT< 11) {
            loadposterapkTask.execute(new Void[0]);
            return;
        }
        loadposterapkTask.executeOnExecutor(threadPool, new Void[0]);
    }

    @Override
    public void loadAdById(int adId, ApiCallback<AdResult> callback) {
        // The same version split as the other four loaders; only the task class and its arguments
        // differ.
        AdByIdTask loadletterapkTask = new AdByIdTask(this, adId, callback);
        if (Build.VERSION.SDK_INT < 11) {
            loadletterapkTask.execute(new Void[0]);
            return;
        }
        loadletterapkTask.executeOnExecutor(threadPool, new Void[0]);
    }
}
