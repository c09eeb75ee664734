/*
 * Sends a checkFavorite request built from params, path, id, type and name through the owning
 * ContributeTaskExecutor's api on a worker thread. On the UI thread it gives a ResultCallback the
 * resulting JSONObject or the failure code and message.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.netapi.response.ApiResponse;

import java.util.Map;

import org.json.JSONObject;

class JsonAltRequestTask extends AsyncTask
{
    final ResultCallback callback;
    final long id;
    final String name;
    final Map params;
    final String path;
    final String type;
    final ContributeTaskExecutor owner;

    JsonAltRequestTask(ContributeTaskExecutor owner, Map params, String path, long id, String type, String name, ResultCallback callback)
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
        // params is a raw Map handed on as is; this task does not check its contents.
        return owner.api.checkFavorite(params, path, id, type, name);
    }

    protected void deliverResult(ApiResponse<JSONObject> apiResponse)
    {
        // A null callback or null response ends the task without any callback.
        if (callback != null && apiResponse != null)
        {
            if (apiResponse.isSuccess())
            {
                // Success unwraps getResult(), so the callback gets the JSONObject itself, not the
                // ApiResponse.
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
        return fetchInBackground((Void[])aobj);
    }

    @Override
    protected void onPostExecute(Object result)
    {
        deliverResult((ApiResponse<JSONObject>) result);
    }
}
