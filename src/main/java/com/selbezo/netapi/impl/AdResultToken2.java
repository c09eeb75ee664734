/*
 * Captures ApiResponse<AdResult> as a Gson TypeToken, so getType() returns the full parameterized
 * type despite erasure.
 */
package com.selbezo.netapi.impl;

import com.google.gson.reflect.TypeToken;
import com.selbezo.model.result.AdResult;
import com.selbezo.netapi.response.ApiResponse;

class AdResultToken2 extends TypeToken<ApiResponse<AdResult>> {
    final AdApiImpl client;

    AdResultToken2(AdApiImpl client) {
        this.client = client;
    }
}
