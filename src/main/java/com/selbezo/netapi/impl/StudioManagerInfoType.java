/*
 * Gson type token capturing ApiResponse<WorkShopStudioManagerInfoResult>. WorkshopApiImpl calls
 * getType on a new instance so the manager info reply is parsed with its generic parameter.
 */
package com.selbezo.netapi.impl;

import com.google.gson.reflect.TypeToken;
import com.selbezo.model.entity.workshop.WorkShopStudioManagerInfoResult;
import com.selbezo.netapi.response.ApiResponse;

class StudioManagerInfoType extends TypeToken<ApiResponse<WorkShopStudioManagerInfoResult>> {

    final WorkshopApiImpl workshopApi;

    StudioManagerInfoType(WorkshopApiImpl workshopApi) {
        this.workshopApi = workshopApi;
    }
}
