/*
 * Concrete TypeToken subclass that captures ApiResponse<ContributeYYCloudTokenResult>, so Gson can
 * deserialize that generic type.
 */
package com.selbezo.app.util;

import com.google.gson.reflect.TypeToken;
import com.selbezo.model.entity.personalworkspace.ContributeYYCloudTokenResult;
import com.selbezo.netapi.response.ApiResponse;

final class ApiResponseTypeToken extends
        TypeToken<ApiResponse<ContributeYYCloudTokenResult>> {
}
