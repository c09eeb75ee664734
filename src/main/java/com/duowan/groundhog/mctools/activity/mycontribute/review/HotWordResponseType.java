/*
 * Captures the generic type ApiResponse<HotWordResult> in a TypeToken subclass, so Gson can parse
 * the cached hot-word JSON into it.
 */
package com.duowan.groundhog.mctools.activity.mycontribute.review;

import com.google.gson.reflect.TypeToken;
import com.selbezo.model.entity.HotWordResult;
import com.selbezo.netapi.response.ApiResponse;

class HotWordResponseType extends TypeToken<ApiResponse<HotWordResult>> {
    final HotWordCacheThread thread;

    HotWordResponseType(HotWordCacheThread thread) {
        this.thread = thread;
    }
}
