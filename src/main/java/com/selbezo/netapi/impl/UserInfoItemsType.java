/*
 * Captures ApiResponse<UserInfoItems> as a parameterized type for Gson, built with a
 * WorkshopApiImpl owner.
 */
package com.selbezo.netapi.impl;

import com.google.gson.reflect.TypeToken;
import com.selbezo.model.entity.UserInfoItems;
import com.selbezo.netapi.response.ApiResponse;

class UserInfoItemsType extends TypeToken<ApiResponse<UserInfoItems>> {
    UserInfoItemsType(final WorkshopApiImpl owner) {
        super();
    }
}
