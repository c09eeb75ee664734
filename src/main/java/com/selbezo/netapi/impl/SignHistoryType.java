/*
 * Gson type token for SignHistoryRespone itself, not wrapped in ApiResponse.
 */
package com.selbezo.netapi.impl;

import com.google.gson.reflect.TypeToken;
import com.selbezo.model.entity.sign.SignHistoryRespone;

class SignHistoryType extends TypeToken<SignHistoryRespone>{
	final UserApiImpl outer;
	SignHistoryType(UserApiImpl impl){
		outer=impl;
	}
}
