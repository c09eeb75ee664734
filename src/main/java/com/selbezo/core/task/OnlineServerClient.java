/*
 * Starts online-server requests. Each load method creates one AsyncTask holding this client,
 * starts it and returns at once; the task calls the netapi OnlineServerApi on a worker thread and
 * delivers to the ResultCallback on the UI thread. The recommended and hot server calls use tasks
 * whose fetch returns a response object directly rather than an ApiResponse, so they never report
 * a failure.
 */
package com.selbezo.core.task;

import android.content.Context;
import android.os.Build;

import com.selbezo.core.api.OnlineServerApi;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.McOnlineServerEntity;
import com.selbezo.model.entity.McOnlineServerEntityRespone;
import com.selbezo.netapi.impl.OnlineServerApiImpl;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class OnlineServerClient
    implements OnlineServerApi
{

    /**
     * Static pool of five threads shared by all OnlineServerClient instances and separate from
     * HeadlineApiClient's pool; on API 11 and up at most five of these tasks run at once.
     */
    private static ExecutorService executor = Executors.newFixedThreadPool(5);
    private Context context;
    /**
     * Package-private so the tasks can call owner.api; the constructor sets it to a new
     * OnlineServerApiImpl.
     */
    com.selbezo.netapi.OnlineServerApi api;

    public OnlineServerClient(Context context)
    {
        this.context = context;
        api = new OnlineServerApiImpl();
    }

    @Override
    public void loadOnlineServers(ResultCallback<McOnlineServerEntityRespone> resultcallback)
    {
        OnlineServerListTask onlineserverlisttask = new OnlineServerListTask(this, resultcallback);
        // Below API level 11 executeOnExecutor is unavailable, so the task starts with plain
        // execute and skips the pool.
        if (Build.VERSION.SDK_INT < 11)
        {
            onlineserverlisttask.execute(new Void[0]);
            return;
        } else
        {
            onlineserverlisttask.executeOnExecutor(executor, new Void[0]);
            return;
        }
    }

    @Override
    public void loadOnlineServer(String serverId, ResultCallback<McOnlineServerEntity> resultcallback)
    {
        OnlineServerDetailTask onlineserverdetailtask = new OnlineServerDetailTask(this, serverId, resultcallback);
        if (Build.VERSION.SDK_INT < 11)
        {
            onlineserverdetailtask.execute(new Void[0]);
            return;
        } else
        {
            onlineserverdetailtask.executeOnExecutor(executor, new Void[0]);
            return;
        }
    }

    @Override
    public void loadRecommendedServers(ResultCallback<McOnlineServerEntityRespone> resultcallback)
    {
        // Recommended servers come from OnlineServerInfoTask, which fetches the api's tag list.
        OnlineServerInfoTask onlineserverinfotask = new OnlineServerInfoTask(this, resultcallback);
        if (Build.VERSION.SDK_INT < 11)
        {
            onlineserverinfotask.execute(new Void[0]);
            return;
        } else
        {
            onlineserverinfotask.executeOnExecutor(executor, new Void[0]);
            return;
        }
    }

    @Override
    public void loadServerStatus(String url, ResultCallback<String> resultcallback)
    {
        // url is fetched as given; the result is the response body as a plain String.
        OnlineServerStringTask onlineserverstringtask = new OnlineServerStringTask(this, url, resultcallback);
        if (Build.VERSION.SDK_INT < 11)
        {
            onlineserverstringtask.execute(new Void[0]);
            return;
        } else
        {
            onlineserverstringtask.executeOnExecutor(executor, new Void[0]);
            return;
        }
    }

    @Override
    public void loadHotServers(ResultCallback<McOnlineServerEntityRespone> resultcallback)
    {
        // Hot servers come from OnlineServerStatusTask, which fetches the api's game list.
        OnlineServerStatusTask onlineserverstatustask = new OnlineServerStatusTask(this, resultcallback);
        if (Build.VERSION.SDK_INT < 11)
        {
            onlineserverstatustask.execute(new Void[0]);
            return;
        } else
        {
            onlineserverstatustask.executeOnExecutor(executor, new Void[0]);
            return;
        }
    }
}
