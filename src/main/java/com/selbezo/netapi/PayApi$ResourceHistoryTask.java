/*
 * Loads one page of resources the user has paid for, optionally limited to one baseTypeId, and
 * hands it to the listener on the main thread. baseTypeId and pageIndex are copied onto the result
 * and sent as params {cookies, baseTypeId, pageIndex}. Any exception in the background step yields
 * onError with code 0 and a fixed fallback message.
 */
package com.selbezo.netapi;

import android.os.AsyncTask;
import android.util.Log;

import com.selbezo.netapi.http.HttpEngine;
import com.selbezo.netapi.response.ApiResponse;

import java.util.Map;

final class PayApi$ResourceHistoryTask
        extends AsyncTask<Void, Void, ApiResponse<PayApi$GetResourceHistoryResult>> {
    final PayApi$PayApiListener listener;
    final int pageIndex;
    final Map cookies;
    final int baseTypeId;

    PayApi$ResourceHistoryTask(int baseTypeId, int pageIndex, Map cookies,
             PayApi$PayApiListener payApiListener) {
        super();
        this.baseTypeId = baseTypeId;
        this.pageIndex = pageIndex;
        this.cookies = cookies;
        this.listener = payApiListener;
    }

    @Override
    protected ApiResponse<PayApi$GetResourceHistoryResult> doInBackground(Void... params) {
        try {
            // A negative baseTypeId leaves the first path part empty. baseTypeId -1 with page 0
            // requests /pay/consume/getPaiedRes--0-20.html, while 3 gives getPaiedRes-3-0-20.html.
            ApiResponse<PayApi$GetResourceHistoryResult> response = (ApiResponse) HttpEngine.getInstance().getJson(String.format("/pay/consume/getPaiedRes-%s-%d-%d.html",
                    new Object[]{baseTypeId < 0 ? "" : String.valueOf(baseTypeId),
                            Integer.valueOf(pageIndex), Integer.valueOf(20)}),
                    null, new PayApi$ResourceHistoryTask$ResultType().getType(), cookies);
            // The negative value is stored as given, so a listener sees -1 rather than the empty
            // path part.
            if ((response != null) && (response.getResult() != null)) {
                response.getResult().baseTypeId = baseTypeId;
                response.getResult().pageIndex = pageIndex;
            }

            Log.d("MyWallet", "PayApi getResourceHistory result:" + (response == null ? null : response.getResult()));
            return response;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(ApiResponse<PayApi$GetResourceHistoryResult> response)
    {
        // A canceled listener receives nothing.
        if ((listener == null) || (!listener.isCanceled()))
        {
            if ((response != null) && (response.getCode() == 200)) {
                if (listener != null) {
                    listener.onSuccess(response.getResult(), new Object[] { cookies, Integer.valueOf(baseTypeId), Integer.valueOf(pageIndex) });
                }
            } else if (listener != null) {
                listener.onError(response == null ? 0 : response.getCode(),
                        response == null ? "出现错误！" : response.getMsg(),
                        new Object[] { cookies, Integer.valueOf(baseTypeId), Integer.valueOf(pageIndex) });
            }
        }
    }
}
