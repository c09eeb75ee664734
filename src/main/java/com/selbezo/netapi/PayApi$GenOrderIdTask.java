/*
 * Creates a payment order by posting bi under the hebi key, the channel, and an optional package
 * and object. It uses cookies that already contain the selbezoToken added by
 * PayApi.genOrderIdWithToken. The listener receives the new businessOrderId on success. Any
 * exception gives a null response, reported as code 0 with a fixed fallback message.
 */
package com.selbezo.netapi;

import android.os.AsyncTask;
import android.util.Log;

import com.selbezo.netapi.http.HttpEngine;
import com.selbezo.netapi.response.ApiResponse;

import java.util.HashMap;
import java.util.Map;

final class PayApi$GenOrderIdTask extends AsyncTask<Void, Void, ApiResponse<PayApi$GetOrderIdResult>> {
    final PayApi$PayApiListener listener;
    final int bi;
    final long objectId;
    final int payChannel;
    final int pkgId;
    final int objectType;
    final Map cookiesWithToken;

    /**
     * The constructor order is (bi, payChannel, pkgId, ...), unlike genOrderIdWithToken's (pkgId,
     * bi, payChannel, ...). All three are ints, so swapping them compiles and sends the wrong
     * values.
     */
    PayApi$GenOrderIdTask(int bi, int payChannel, int pkgId, long objectId, int objectType, Map map, PayApi$PayApiListener payApiListener) {
        this.bi = bi;
        this.payChannel = payChannel;
        this.pkgId = pkgId;
        this.objectId = objectId;
        this.objectType = objectType;
        this.cookiesWithToken = map;
        this.listener = payApiListener;
    }

    @Override
    protected ApiResponse<PayApi$GetOrderIdResult> doInBackground(Void... params) {
        try {
            Map postParams = new HashMap();
            postParams.put("hebi", String.valueOf(bi));
            postParams.put("channelId", String.valueOf(payChannel));
            // pkgId is sent only when positive, while objectId and objectType are sent whenever
            // they are zero or more, so -1 leaves them out. Example: pkgId 0, objectId -1 and
            // objectType -1 post only hebi and channelId.
            if (pkgId > 0) {
                postParams.put("pkgId", String.valueOf(pkgId));
            }
            if (objectId >= 0L) {
                postParams.put("objectId", String.valueOf(objectId));
            }
            if (objectType >= 0) {
                postParams.put("objectType", String.valueOf(objectType));
            }
            Log.d("MyWallet", "PayApi getOrderId objectId:" + this.objectId + ", objectType:" + this.objectType);
            return (ApiResponse) HttpEngine.getInstance().postJsonBody("/pay/order/genOrderId.html", postParams,
                    new PayApi$GenOrderIdTask$ResultType().getType(), this.cookiesWithToken);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(ApiResponse<PayApi$GetOrderIdResult> response) {
        if ((this.listener == null) || (!this.listener.isCanceled())) {
            if ((response != null) && (response.getCode() == 200)) {
                if (this.listener != null) {
                    // Params keep the order {cookies, pkgId, bi, payChannel, objectId,
                    // objectType}, the same order PayApi$GenOrderIdTokenListener uses for token errors.
                    this.listener.onSuccess(response.getResult(), new Object[]{this.cookiesWithToken, Integer.valueOf(this.pkgId), Integer.valueOf(this.bi), Integer.valueOf(this.payChannel), Long.valueOf(this.objectId), Integer.valueOf(this.objectType)});
                }
            } else if (this.listener != null) {
                this.listener.onError(response == null ? 0 : response.getCode(),
                        response == null ? "出现错误！" : response.getMsg(),
                        new Object[]{this.cookiesWithToken, Integer.valueOf(this.pkgId), Integer.valueOf(this.bi), Integer.valueOf(this.payChannel), Long.valueOf(this.objectId), Integer.valueOf(this.objectType)});
            }
        }
    }
}
