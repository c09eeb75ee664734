/*
 * Captures the generic type ApiResponse<HotWordResult> in a Gson TypeToken subclass so
 * HotWordCallback can parse JSON into that parameterized type.
 */
package com.duowan.groundhog.mctools.activity.fragment;

import com.google.gson.reflect.TypeToken;
import com.selbezo.model.entity.HotWordResult;
import com.selbezo.netapi.response.ApiResponse;

class HotWordCallbackTypeToken extends TypeToken<ApiResponse<HotWordResult>> {

    final HotWordCallback owner;

    HotWordCallbackTypeToken(final HotWordCallback owner) {
        this.owner = owner;
    }
}
