/*
 * Starts headline requests. Each load method builds one AsyncTask bound to this client and starts
 * it; the task calls the netapi HeadlineApi on a worker thread and reports through the given
 * ResultCallback on the UI thread. The tasks read api and context from this client, so both must
 * be set before any load call, which the constructor ensures. Calls return at once, and results
 * arrive later, in no fixed order when several run together.
 */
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

public class HeadlineApiClient
    implements HeadlineApi
{

    /**
     * One pool of five threads shared by every HeadlineApiClient instance, so at most five
     * headline requests run at once and further tasks wait in its queue.
     */
    private static ExecutorService executor = Executors.newFixedThreadPool(5);

    /**
     * Read by the tasks only to report failure events through StatisticsUtil.
     */
    Context context;
    /**
     * Package-private so the tasks can reach it as owner.api; the constructor always sets a new
     * HeadlineApiImpl.
     */
    com.selbezo.netapi.HeadlineApi api;

    public HeadlineApiClient(Context context)
    {
        this.context = context;
        api = new HeadlineApiImpl();
    }

    @Override
    public void loadHeadlineProject(int pageNum, int projectId, ResultCallback<HeadlineProjectDetailResult> resultcallback)
    {
        HeadlineProjectDetailTask headlineprojectdetailtask = new HeadlineProjectDetailTask(this, pageNum, projectId, resultcallback);
        // executeOnExecutor exists only from API level 11; older devices fall back to plain
        // execute and bypass the shared pool. The same split repeats in every load method below.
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
    public void loadHeadlineItemsByKey(int i, int j, String keyword, ResultCallback<HeadlineItemsListEntity> resultcallback)
    {
        // i and j become the task's page and size, in that order.
        HeadlineSearchTask headlinesearchtask = new HeadlineSearchTask(this, i, j, keyword, resultcallback);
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
    public void loadHeadlineItemsByType(int pageNum, String url, int pageSize, ResultCallback<HeadlineItemsListEntity> resultcallback)
    {
        HeadlineListTask headlinelisttask = new HeadlineListTask(this, pageNum, url, pageSize, resultcallback);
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
    public void loadHeadlineProjects(int pageNum, String url, ResultCallback<HeadlineProjectResult> resultcallback)
    {
        HeadlineProjectTask headlineprojecttask = new HeadlineProjectTask(this, pageNum, url, resultcallback);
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
    public void loadHeadlineItems(int pageNum, String url, String typeId, ResultCallback<HeadlineItemsListEntity> resultcallback)
    {
        HeadlineBoxTask headlineboxtask = new HeadlineBoxTask(this, pageNum, url, typeId, resultcallback);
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
    public void loadResourceRecommend(String url, ResultCallback<McResourceRecommendResult> resultcallback)
    {
        HeadlineBannerTask headlinebannertask = new HeadlineBannerTask(this, url, resultcallback);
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
