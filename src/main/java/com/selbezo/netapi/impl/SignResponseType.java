/*
 * Gson type token for a raw ApiResponse, with no payload type argument.
 */
package com.selbezo.netapi.impl;

import com.google.gson.reflect.TypeToken;
import com.selbezo.netapi.response.ApiResponse;

class SignResponseType extends TypeToken<ApiResponse>{
	final UserApiImpl outer;
	SignResponseType(UserApiImpl impl){
		outer=impl;
	}
}
