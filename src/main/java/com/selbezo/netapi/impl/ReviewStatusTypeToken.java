/*
 * Keeps the generic type ApiResponse<ReviewStatusResult> available to Gson after erasure, and
 * stores the UserApiImpl passed in.
 */
package com.selbezo.netapi.impl;

import com.google.gson.reflect.TypeToken;
import com.selbezo.model.entity.ReviewStatusResult;
import com.selbezo.netapi.response.ApiResponse;

class ReviewStatusTypeToken extends TypeToken<ApiResponse<ReviewStatusResult>>   {
    final UserApiImpl api;

    ReviewStatusTypeToken(UserApiImpl api){
        this.api = api;
    }
}
