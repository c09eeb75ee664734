/*
 * Gson type token capturing ApiResponse<SignHistoryResult> at runtime, holding the UserApiImpl
 * instance it was built with.
 */
package com.selbezo.netapi.impl;

import com.google.gson.reflect.TypeToken;
import com.selbezo.model.entity.sign.SignHistoryResult;
import com.selbezo.netapi.response.ApiResponse;

class SignHistoryResultType extends TypeToken<ApiResponse<SignHistoryResult>>{
	final UserApiImpl outer;
	SignHistoryResultType(UserApiImpl impl){
		outer=impl;
	}
}
