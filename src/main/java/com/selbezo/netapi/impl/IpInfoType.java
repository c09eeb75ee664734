/*
 * Captures ApiResponse<IpInfo> as a full generic type so Gson can decode it.
 */
package com.selbezo.netapi.impl;

import com.google.gson.reflect.TypeToken;
import com.selbezo.model.entity.IpInfo;
import com.selbezo.netapi.response.ApiResponse;

class IpInfoType extends TypeToken<ApiResponse<IpInfo>> {
    IpInfoType(final ApiServiceImpl owner) {
        super();
    }
}
