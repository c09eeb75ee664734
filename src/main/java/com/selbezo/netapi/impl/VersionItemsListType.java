/*
 * Captures ApiResponse<VersionItems>, the same single-object type as VersionItemsType, for Gson
 * decoding.
 */
package com.selbezo.netapi.impl;

import com.google.gson.reflect.TypeToken;
import com.selbezo.model.entity.VersionItems;
import com.selbezo.netapi.response.ApiResponse;

class VersionItemsListType extends TypeToken<ApiResponse<VersionItems>> {
    VersionItemsListType(final ApiServiceImpl owner) {
        super();
    }
}
