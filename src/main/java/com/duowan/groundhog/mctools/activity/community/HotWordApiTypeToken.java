/*
 * Subclasses Gson's TypeToken so that getType() returns the full generic type
 * ApiResponse<HotWordResult>, which Gson needs to build the nested result.
 */
package com.duowan.groundhog.mctools.activity.community;

import com.google.gson.reflect.TypeToken;
import com.selbezo.model.entity.HotWordResult;
import com.selbezo.netapi.response.ApiResponse;

/**
 * 热词接口返回数据的解析类型
 */
class HotWordApiTypeToken extends TypeToken<ApiResponse<HotWordResult>> {
    final HotWordApiCallback owner;

    HotWordApiTypeToken(HotWordApiCallback owner) {
        this.owner = owner;
    }
}
