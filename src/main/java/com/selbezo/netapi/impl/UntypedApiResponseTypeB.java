/*
 * Captures the raw ApiResponse type, so Gson decodes it with no declared payload type.
 */
package com.selbezo.netapi.impl;

import com.google.gson.reflect.TypeToken;
import com.selbezo.netapi.response.ApiResponse;

class UntypedApiResponseTypeB extends TypeToken<ApiResponse> {
    UntypedApiResponseTypeB(final WorkshopApiImpl owner) {
        super();
    }
}
