/*
 * Sends one batch of object ids of a single type to the check endpoint and hands the parsed answer
 * to the listener. Normally that listener is PayApi.checkPaidListener, which moves ids between the
 * lists in PayApi.idsByStatus. Both callbacks pass ids as params[1] and the type as params[2], and
 * that listener reads them by position.
 */
package com.selbezo.netapi;

import android.os.AsyncTask;
import android.util.Log;

import com.selbezo.netapi.http.HttpEngine;
import com.selbezo.netapi.response.ApiResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class PayApi$CheckPaidTask extends AsyncTask<Void, Void, ApiResponse<PayApi$CheckPaidResult>> {
    final PayApi$PayApiListener listener;
    final int objectType;
    final List ids;
    final Map cookies;

    PayApi$CheckPaidTask(int objectType, List ids, Map map, PayApi$PayApiListener
            payApiListener) {
        super();
        this.objectType = objectType;
        this.ids = ids;
        this.cookies = map;
        this.listener = payApiListener;
    }

    @Override
    protected ApiResponse<PayApi$CheckPaidResult> doInBackground(Void... params) {
        try {
            Map postParams = new HashMap();
            postParams.put("objectType", String.valueOf(this.objectType));
            // Every id is followed by a comma, including the last. Ids 5 and 9 give "5,9,", and an
            // empty list sends an empty string.
            StringBuilder idsStr = new StringBuilder();
            for (Long id : (List<Long>) this.ids) {
                idsStr.append(id).append(",");
            }
            postParams.put("objectIds", idsStr.toString());
            Log.d("MyWallet", "PayApi checkPaid objectIds:" + (String) postParams.get("objectIds"));

            ApiResponse<PayApi$CheckPaidResult> response = (ApiResponse)
                    HttpEngine.getInstance().postJsonBody("/pay/user/checkIds.html",
                            postParams, new PayApi$CheckPaidTask$ResultType().getType(), cookies);
            // checked records the ids that were sent. The listener can then mark as unpaid each
            // sent id that the server did not return as paid.
            if ((response != null) && (response.getResult() != null)) {
                response.getResult().checked = ids;
                response.getResult().objectType = objectType;
            }

            Log.d("MyWallet", "PayApi checkPaid onSuccess result:"
                    + (response == null ? null : response.getResult()));

            return response;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(ApiResponse<PayApi$CheckPaidResult> response) {
        if ((listener == null) || (!listener.isCanceled())) {
            if ((response != null) && (response.getCode() == 200)) {
                if (listener != null) {
                    listener.onSuccess(response.getResult(),
                            new Object[]{cookies, ids, Integer.valueOf(objectType)});
                }
            } else if (listener != null) {
                // Failures still carry the ids, so the listener can move them from checking back
                // to pending for another try.
                int code = response == null ? 0 : response.getCode();

                listener.onError(code, response == null ? "出现错误！" : response.getMsg(),
                        new Object[]{cookies, ids, Integer.valueOf(objectType)});
            }
        }
    }
}
