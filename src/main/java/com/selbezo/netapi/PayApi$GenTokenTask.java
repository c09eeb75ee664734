/*
 * Runs the token GET on a worker thread and decrypts the returned token with the device key before
 * the result leaves that thread. The listener is then called on the main thread. Because the
 * decrypted value overwrites selbezoToken in place, listeners only see the plain token. Failures
 * arrive as onError with code 0, and that includes an exception thrown while decrypting.
 */
package com.selbezo.netapi;

import android.os.AsyncTask;
import android.util.Log;

import com.selbezo.netapi.http.HttpEngine;
import com.selbezo.netapi.response.ApiResponse;
import com.selbezo.util.DeviceUtil;
import com.selbezo.util.ResponseDecryptor;

import java.util.Map;

/**
 * Fetches the selbezoToken that buyResource and genOrderId add as a cookie before their main
 * request.
 */
final class PayApi$GenTokenTask
        extends AsyncTask<Void, Void, ApiResponse<PayApi$GenTokenResult>> {
    final PayApi$PayApiListener listener;
    final Map cookies;

    PayApi$GenTokenTask(Map cookies, PayApi$PayApiListener payApiListener) {
        super();
        this.cookies = cookies;
        this.listener = payApiListener;
    }

    @Override
    protected ApiResponse<PayApi$GenTokenResult> doInBackground(Void... params) {
        try {
            ApiResponse<PayApi$GenTokenResult> response =
                    (ApiResponse) HttpEngine.getInstance().getJson("/common/genToken.html",
                            null, new PayApi$GenTokenTask$ResultType().getType(), cookies);

            // Logging happens before decryption, and the result's toString prints a mask instead
            // of the token.
            Log.d("MyWallet", "PayApi genToken onSuccess result:"
                    + (response == null ? null : response.getResult()));

            // A missing result skips decryption and is passed on unchanged.
            if ((response != null) && (response.getResult() != null)) {
                // The token is delivered encrypted and is decrypted with the device key
                response.getResult().selbezoToken = ResponseDecryptor.decrypt(
                        response.getResult().selbezoToken,
                        DeviceUtil.getDeviceKey()
                );
            }

            return response;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(ApiResponse<PayApi$GenTokenResult> response) {
        if ((this.listener == null) || (!this.listener.isCanceled())) {
            if ((response != null) && (response.getCode() == 200)) {
                if (this.listener != null) {
                    // No extra params are passed. Token listeners therefore keep their own
                    // context, as PayApi$BuyResourceTokenListener and PayApi$GenOrderIdTokenListener do.
                    this.listener.onSuccess(response.getResult(), new Object[0]);
                }
            } else if (this.listener != null) {
                this.listener.onError(response == null ? 0 : response.getCode(),
                        response == null ? "出现错误！" : response.getMsg(), new Object[0]);
            }
        }
    }
}
