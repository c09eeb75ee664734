/*
 * Captures ApiResponse<HotWordResult> as a Gson TypeToken subclass so HotWordLoadThread can parse
 * cached JSON into that parameterized type.
 */
package com.duowan.groundhog.mctools.activity.fragment;

import com.google.gson.reflect.TypeToken;
import com.selbezo.model.entity.HotWordResult;
import com.selbezo.netapi.response.ApiResponse;

class HotWordLoadTypeToken extends TypeToken<ApiResponse<HotWordResult>> {

    final HotWordLoadThread owner;

    HotWordLoadTypeToken(final HotWordLoadThread owner) {
        this.owner = owner;
    }
}
