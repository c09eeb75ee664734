/*
 * Captures ApiResponse<UserResult> so Gson can rebuild the nested result object by its declared
 * type.
 */
package com.selbezo.netapi.impl;

import com.google.gson.reflect.TypeToken;
import com.selbezo.model.entity.UserResult;
import com.selbezo.netapi.response.ApiResponse;

class UserResultType extends TypeToken<ApiResponse<UserResult>> {
    UserResultType(final WorkshopApiImpl owner) {
        super();
    }
}
