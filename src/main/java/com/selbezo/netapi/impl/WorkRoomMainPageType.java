/*
 * Gson type token capturing ApiResponse<WorkRoomMainPageResult>. WorkshopApiImpl calls getType on
 * it so the main page reply is parsed with its generic parameter kept.
 */
package com.selbezo.netapi.impl;

import com.google.gson.reflect.TypeToken;
import com.selbezo.model.entity.workshop.WorkRoomMainPageResult;
import com.selbezo.netapi.response.ApiResponse;

class WorkRoomMainPageType extends TypeToken<ApiResponse<WorkRoomMainPageResult>> {

    final WorkshopApiImpl workshopApi;

    WorkRoomMainPageType(WorkshopApiImpl workshopApi) {
        this.workshopApi = workshopApi;
    }
}
