/*
 * Captures the raw ApiResponse type, so Gson decodes it with no declared payload type.
 */
package com.selbezo.netapi.impl;

import com.google.gson.reflect.TypeToken;
import com.selbezo.netapi.response.ApiResponse;

class UntypedApiResponseTypeD extends TypeToken<ApiResponse> {
    UntypedApiResponseTypeD(final WorkshopApiImpl owner) {
        super();
    }
}
