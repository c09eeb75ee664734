/*
 * Keeps the generic type ApiResponse<UserDownloadResult> available to Gson after erasure, and
 * stores the UserApiImpl passed in.
 */
package com.selbezo.netapi.impl;

import com.google.gson.reflect.TypeToken;
import com.selbezo.model.result.UserDownloadResult;
import com.selbezo.netapi.response.ApiResponse;

class UserDownloadTypeToken extends TypeToken<ApiResponse<UserDownloadResult>>   {
    final UserApiImpl api;

    UserDownloadTypeToken(UserApiImpl api){
        this.api = api;
    }
}
