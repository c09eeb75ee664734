/*
 * Keeps SDK state in one lazily created singleton that is reached only through static methods.
 * initialize stores the business id, creates the API and UI implementations, installs a default
 * GlobalConfig, and then requests the server copy. ConfigUpdateCallback later overwrites flags in
 * that same config object. getApi and getUi return null until initialize has run, and setDebugMode
 * sends a fresh config request.
 */
package com.belnevik.sdk.kpay;

import android.util.Log;

import com.belnevik.sdk.kpay.net.ApiRequest;
import com.belnevik.sdk.kpay.net.HttpClient2;
import com.belnevik.sdk.kpay.api.KPayApi;
import com.belnevik.sdk.kpay.api.KPayUi;
import com.belnevik.sdk.kpay.api.impl.KPayApiImpl;
import com.belnevik.sdk.kpay.api.impl.KPayUiImpl;
import com.belnevik.sdk.kpay.entity.GlobalConfig;
import com.belnevik.sdk.kpay.query.ApiUrlBuilder;

public class KPaySDK {
    /**
     * This is package-private so ConfigUpdateCallback can write to it directly. Each initialize
     * replaces it with a new object, so references taken earlier through getGlobalConfig keep the
     * old one.
     */
    GlobalConfig globalConfig;
    private static final String TAG = "KPaySDK";
    private static KPaySDK instance = null;
    private String businessId;
    private boolean debugMode = false;
    private KPayApi api;
    private KPayUi ui;

    private KPaySDK() {
    }

    /**
     * This is synchronized so that concurrent first calls create exactly one instance.
     */
    static synchronized KPaySDK getInstance() {
        if (instance == null) {
            instance = new KPaySDK();
        }
        return instance;
    }

    public static void initialize(String businessId) {
        KPaySDK instance = getInstance();
        instance.businessId = businessId;
        instance.api = new KPayApiImpl();
        instance.ui = new KPayUiImpl();

        // The default is installed before the request goes out, so readers have a config while the
        // response is pending.
        instance.globalConfig = GlobalConfig.newDefault();
        updateGlobalConfig();
    }

    public static void unInitialize() {
        // 注销的时候
    }

    public static void setDebugMode(boolean debugMode) {
        KPaySDK instance = getInstance();
        instance.debugMode = debugMode;
        updateGlobalConfig();
    }

    public static boolean isDebugMode() {
        return getInstance().debugMode;
    }

    public static KPayApi getApi() {
        KPaySDK instance = getInstance();
        if (instance.api == null) {
            Log.i(TAG, "The SDK has not initialized.return null");
            return null;
        }

        return instance.api;
    }

    public static KPayUi getUi() {
        KPaySDK instance = getInstance();
        if (instance.ui == null) {
            Log.i(TAG, "The SDK has not initialized.return null");
            return null;
        }

        return instance.ui;
    }

    public static String getBusinessId() {
        KPaySDK instance = getInstance();
        return instance.businessId;
    }

    public static GlobalConfig getGlobalConfig() {
        return getInstance().globalConfig;
    }

    public static void updateGlobalConfig() {
        // The request uses whatever businessId is stored at the moment of the call.
        // ConfigUpdateCallback applies the reply asynchronously to the config current at that
        // time.
        ApiRequest request = new ApiRequest(ApiUrlBuilder.buildUrl("/gobalButton/get"), "GET", new ConfigUpdateCallback());
        request.addParam("businessId", KPaySDK.getInstance().businessId);
        HttpClient2.getInstance().execute(request);
    }


}
