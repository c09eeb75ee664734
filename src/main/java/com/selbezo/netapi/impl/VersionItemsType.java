/*
 * Captures ApiResponse<VersionItems> as a parameterized type that Gson can deserialize.
 */
package com.selbezo.netapi.impl;

import com.google.gson.reflect.TypeToken;
import com.selbezo.model.entity.VersionItems;
import com.selbezo.netapi.response.ApiResponse;

class VersionItemsType extends TypeToken<ApiResponse<VersionItems>> {
    VersionItemsType(final ApiServiceImpl owner) {
        super();
    }
}
