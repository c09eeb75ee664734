/*
 * Gson type token for a raw ApiResponse, passed by PersonalWorksApiImpl.deleteWorks to
 * postJsonBody.
 */
package com.selbezo.netapi.impl;

import com.google.gson.reflect.TypeToken;
import com.selbezo.netapi.response.ApiResponse;

class WorksDeleteType extends TypeToken<ApiResponse> {
	final PersonalWorksApiImpl outer;

	WorksDeleteType(PersonalWorksApiImpl impl) {
		outer = impl;
	}
}
