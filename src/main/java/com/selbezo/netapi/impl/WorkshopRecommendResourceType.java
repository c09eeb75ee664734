/*
 * Captures ApiResponse<WorkshopRecommendResourceResult> so Gson decodes the resource payload with
 * its declared generic type.
 */
package com.selbezo.netapi.impl;

import com.google.gson.reflect.TypeToken;
import com.selbezo.model.entity.workshop.WorkshopRecommendResourceResult;
import com.selbezo.netapi.response.ApiResponse;

class WorkshopRecommendResourceType extends TypeToken<ApiResponse<WorkshopRecommendResourceResult>> {
    WorkshopRecommendResourceType(final WorkshopApiImpl owner) {
        super();
    }
}
