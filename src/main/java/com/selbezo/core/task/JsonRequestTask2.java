/*
 * Submits a labelled text entry for a resource id in the background, sending the user's cookies,
 * and passes the server's JSON reply to a ResultCallback. ResourceServiceImpl.submitResourceAction
 * creates it, mapping its content argument to text and its projectId to res_id.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.netapi.response.ApiResponse;

import org.json.JSONObject;

class JsonRequestTask2 extends AsyncTask<Void, Void, ApiResponse<JSONObject>> {

    final ResourceServiceImpl outerInstance;
    final String label;
    final String name;
    final String text;
    /**
     * Receives the projectId argument of submitResourceAction and is sent as the last parameter of
     * submitResourceReview.
     */
    final int res_id;
    final ResultCallback<JSONObject> resultCallback;

    public JsonRequestTask2(ResourceServiceImpl outerInstance,
                            String label, String name, String text, int res_id, ResultCallback<JSONObject> resultCallback) {
        super();
        this.outerInstance = outerInstance;
        this.label = label;
        this.name = name;
        this.text = text;
        this.res_id = res_id;
        this.resultCallback = resultCallback;
    }

    protected ApiResponse<JSONObject> runRequest(Void... params) {
        return this.outerInstance.apiService.submitResourceReview(outerInstance.getCookies(), label, name, text, res_id);
    }

    protected void deliverResult(ApiResponse<JSONObject> response) {
        // Success passes only the unwrapped result, and any non-success passes the code and
        // message. A null response produces no callback at all.
        if (null != resultCallback && response != null) {
            if (response.isSuccess()) {
                resultCallback.onApiSuccess(response.getResult());
            } else {
                resultCallback.onApiFailure(response.getCode(),
                        response.getMsg());
            }
        }
    }

    @Override
    protected ApiResponse<JSONObject> doInBackground(Void... values) {
        return runRequest(values);
    }

    @Override
    protected void onPostExecute(ApiResponse<JSONObject> result) {
        deliverResult(result);
    }
}
