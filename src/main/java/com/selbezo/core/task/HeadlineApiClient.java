package com.selbezo.core.task;

import android.content.Context;
import android.os.Build;

import com.selbezo.core.api.HeadlineApi;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.HeadlineItemsListEntity;
import com.selbezo.model.entity.HeadlineProjectDetailResult;
import com.selbezo.model.entity.HeadlineProjectResult;
import com.selbezo.model.entity.McResourceRecommendResult;
import com.selbezo.netapi.impl.HeadlineApiImpl;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Starts one new task per load call, since an AsyncTask runs only once; results return on the UI
 * thread.
 */
public class HeadlineApiClient
    implements HeadlineApi
{

    /**
     * Static, so every client shares these five threads; a sixth concurrent request waits in the
     * pool's queue.
     */
    private static ExecutorService executor = Executors.newFixedThreadPool(5);

    /**
     * Tasks use this context to report failure statistics.
     */
    Context context;
    /**
     * Read by the tasks from their background threads; assigned in the constructor.
     */
    com.selbezo.netapi.HeadlineApi api;

    public HeadlineApiClient(Context context)
    {
        this.context = context;
        api = new HeadlineApiImpl();
    }

    @Override
    public void loadHeadlineProject(int i, int j, ResultCallback<HeadlineProjectDetailResult> resultcallback)
    {
        // The task takes projectId then page: i is the project id, j the page.
        HeadlineProjectDetailTask headlineprojectdetailtask = new HeadlineProjectDetailTask(this, i, j, resultcallback);
        // executeOnExecutor exists only from API 11, so older devices fall back to execute and the
        // default executor.
        if (Build.VERSION.SDK_INT < 11)
        {
            headlineprojectdetailtask.execute(new Void[0]);
            return;
        } else
        {
            headlineprojectdetailtask.executeOnExecutor(executor, new Void[0]);
            return;
        }
    }

    @Override
    public void loadHeadlineItemsByKey(int i, int j, String s, ResultCallback<HeadlineItemsListEntity> resultcallback)
    {
        // i becomes the page and j the page size.
        HeadlineSearchTask headlinesearchtask = new HeadlineSearchTask(this, i, j, s, resultcallback);
        if (Build.VERSION.SDK_INT < 11)
        {
            headlinesearchtask.execute(new Void[0]);
            return;
        } else
        {
            headlinesearchtask.executeOnExecutor(executor, new Void[0]);
            return;
        }
    }

    @Override
    public void loadHeadlineItemsByType(int i, String s, int j, ResultCallback<HeadlineItemsListEntity> resultcallback)
    {
        // i is the type, s the keyword, j the page.
        HeadlineListTask headlinelisttask = new HeadlineListTask(this, i, s, j, resultcallback);
        if (Build.VERSION.SDK_INT < 11)
        {
            headlinelisttask.execute(new Void[0]);
            return;
        } else
        {
            headlinelisttask.executeOnExecutor(executor, new Void[0]);
            return;
        }
    }

    @Override
    public void loadHeadlineProjects(int i, String s, ResultCallback<HeadlineProjectResult> resultcallback)
    {
        HeadlineProjectTask headlineprojecttask = new HeadlineProjectTask(this, i, s, resultcallback);
        if (Build.VERSION.SDK_INT < 11)
        {
            headlineprojecttask.execute(new Void[0]);
            return;
        } else
        {
            headlineprojecttask.executeOnExecutor(executor, new Void[0]);
            return;
        }
    }

    @Override
    public void loadHeadlineItems(int i, String s, String s1, ResultCallback<HeadlineItemsListEntity> resultcallback)
    {
        HeadlineBoxTask headlineboxtask = new HeadlineBoxTask(this, i, s, s1, resultcallback);
        if (Build.VERSION.SDK_INT < 11)
        {
            headlineboxtask.execute(new Void[0]);
            return;
        } else
        {
            headlineboxtask.executeOnExecutor(executor, new Void[0]);
            return;
        }
    }

    @Override
    public void loadResourceRecommend(String s, ResultCallback<McResourceRecommendResult> resultcallback)
    {
        HeadlineBannerTask headlinebannertask = new HeadlineBannerTask(this, s, resultcallback);
        if (Build.VERSION.SDK_INT < 11)
        {
            headlinebannertask.execute(new Void[0]);
            return;
        } else
        {
            headlinebannertask.executeOnExecutor(executor, new Void[0]);
            return;
        }
    }
}
