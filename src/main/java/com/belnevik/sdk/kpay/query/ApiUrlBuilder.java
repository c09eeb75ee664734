/*
 * Prefixes a path with https and the test or production API host, chosen by KPaySDK debug mode;
 * path needs its leading slash.
 */
package com.belnevik.sdk.kpay.query;

import com.belnevik.sdk.kpay.KPaySDK;

public class ApiUrlBuilder {
    public ApiUrlBuilder() {
    }

    public static String buildUrl(String path) {
        return "https://" + (KPaySDK.isDebugMode() ? "api-test.payments.example" : "api.payments.example") + path;
    }
}
