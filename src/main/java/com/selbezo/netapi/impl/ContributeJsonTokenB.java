/*
 * Gson TypeToken for ApiResponse<JSONObject>; getType() returns that parameterized type, which a
 * plain class literal cannot express.
 */
package com.selbezo.netapi.impl;

import com.google.gson.reflect.TypeToken;
import com.selbezo.netapi.response.ApiResponse;

import org.json.JSONObject;

class ContributeJsonTokenB extends TypeToken<ApiResponse<JSONObject>> {
    final ContributeApiImpl api;

    ContributeJsonTokenB(ContributeApiImpl api) {
        this.api = api;
    }
}
