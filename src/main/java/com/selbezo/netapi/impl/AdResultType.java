/*
 * Gson type token capturing the generic type ApiResponse<AdResult> at runtime; stores the
 * AdApiImpl passed in.
 */
package com.selbezo.netapi.impl;

import com.google.gson.reflect.TypeToken;
import com.selbezo.model.result.AdResult;
import com.selbezo.netapi.response.ApiResponse;

class AdResultType extends TypeToken<ApiResponse<AdResult>> {
    final AdApiImpl outer;

    AdResultType(AdApiImpl impl) {
        outer = impl;
    }
}
