/*
 * Captures ApiResponse<WorkshopInfoResult> so Gson decodes the info payload with its declared
 * type.
 */
package com.selbezo.netapi.impl;

import com.google.gson.reflect.TypeToken;
import com.selbezo.model.entity.workshop.WorkshopInfoResult;
import com.selbezo.netapi.response.ApiResponse;

class WorkshopInfoType extends TypeToken<ApiResponse<WorkshopInfoResult>> {
    WorkshopInfoType(final WorkshopApiImpl owner) {
        super();
    }
}
