/*
 * Sends a cancelFavorite request through the owning ContributeTaskExecutor's api on a worker
 * thread, using params, path, id, type and name as inputs. On the UI thread it passes a
 * ResultCallback either the returned JSONObject or the failure code and message.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.netapi.response.ApiResponse;

import java.util.Map;

import org.json.JSONObject;

class JsonRequestTask extends AsyncTask
{
    final ResultCallback callback;
    final long id;
    final String name;
    final Map params;
    final String path;
    final String type;
    final ContributeTaskExecutor owner;

    JsonRequestTask(ContributeTaskExecutor owner, Map params, String path, long id, String type, String name, ResultCallback callback)
    {
        this.owner = owner;
        this.params = params;
        this.path = path;
        this.id = id;
        this.type = type;
        this.name = name;
        this.callback = callback;
    }

    protected ApiResponse<JSONObject> fetchInBackground(Void... uris)
    {
        return owner.api.cancelFavorite(params, path, id, type, name);
    }

    protected void deliverResult(ApiResponse<JSONObject> apiResponse)
    {
        // No callback fires when the callback is null or the api returned null.
        if (callback != null && apiResponse != null)
        {
            if (apiResponse.isSuccess())
            {
                callback.onApiSuccess(apiResponse.getResult());
                return;
            } else
            {
                callback.onApiFailure(apiResponse.getCode(), apiResponse.getMsg());
                return;
            }
        }
    }

    @Override
    protected Object doInBackground(Object aobj[])
    {
        // This cast needs a Void[]; an execute() call with no arguments would supply an Object[0]
        // and throw ClassCastException.
        return fetchInBackground((Void[])aobj);
    }

    @Override
    protected void onPostExecute(Object result)
    {
        deliverResult((ApiResponse<JSONObject>) result);
    }
}
