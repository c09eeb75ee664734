/*
 * Captures ApiResponse<WorkshopRecommendCountResult> so Gson decodes the count payload with its
 * declared type.
 */
package com.selbezo.netapi.impl;

import com.google.gson.reflect.TypeToken;
import com.selbezo.model.entity.workshop.WorkshopRecommendCountResult;
import com.selbezo.netapi.response.ApiResponse;

class WorkshopRecommendCountType extends TypeToken<ApiResponse<WorkshopRecommendCountResult>> {
    WorkshopRecommendCountType(final WorkshopApiImpl owner) {
        super();
    }
}
