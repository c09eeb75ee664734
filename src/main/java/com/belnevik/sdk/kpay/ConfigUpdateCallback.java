/*
 * Copies the server's payment switches into the SDK's shared config. The response text is parsed
 * as JSON, and the openPay and openConsume booleans under its data object go into the singleton's
 * GlobalConfig, which is then logged.
 */
package com.belnevik.sdk.kpay;

import android.util.Log;

import com.belnevik.sdk.kpay.net.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class ConfigUpdateCallback implements ResponseCallback {
    @Override
    public void onSuccess(Object data) {
        KPaySDK instance = KPaySDK.getInstance();
        try {
            JSONObject object = new JSONObject(data.toString());
            JSONObject jsonData = object.getJSONObject("data");
            instance.globalConfig.setOpenPay(jsonData.getBoolean("openPay"));
            // This runs after openPay has been set, so if openConsume is missing, openPay stays
            // updated. The exception is only printed, and the log line below still runs.
            instance.globalConfig.setOpenConsume(jsonData.getBoolean("openConsume"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.i("KPaySDK", "updated " + instance.globalConfig.toString());
    }

    @Override
    public void onFailure(Object data) {
    }
}
