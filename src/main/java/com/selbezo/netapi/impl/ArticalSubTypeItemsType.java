/*
 * Captures the full generic type ApiResponse<ArticalSubTypeItems> so Gson can decode it despite
 * type erasure.
 */
package com.selbezo.netapi.impl;

import com.google.gson.reflect.TypeToken;
import com.selbezo.model.entity.ArticalSubTypeItems;
import com.selbezo.netapi.response.ApiResponse;

class ArticalSubTypeItemsType extends TypeToken<ApiResponse<ArticalSubTypeItems>> {
    ArticalSubTypeItemsType(final ApiServiceImpl owner) {
        super();
    }
}
