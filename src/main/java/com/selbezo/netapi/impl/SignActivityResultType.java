/*
 * Gson type token capturing ApiResponse<SignActivityResult> at runtime, holding the UserApiImpl
 * instance it was built with.
 */
package com.selbezo.netapi.impl;

import com.google.gson.reflect.TypeToken;
import com.selbezo.model.entity.sign.SignActivityResult;
import com.selbezo.netapi.response.ApiResponse;

class SignActivityResultType extends TypeToken<ApiResponse<SignActivityResult>>{
	final UserApiImpl outer;
	SignActivityResultType(UserApiImpl impl){
		outer=impl;
	}
}
