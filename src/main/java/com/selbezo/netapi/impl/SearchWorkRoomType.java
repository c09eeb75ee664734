/*
 * Gson type token capturing ApiResponse<WorkRoomListResult>, so the studio search in
 * WorkshopApiImpl can parse the nested generic result despite erasure.
 */
package com.selbezo.netapi.impl;

import com.google.gson.reflect.TypeToken;
import com.selbezo.model.entity.workshop.WorkRoomListResult;
import com.selbezo.netapi.response.ApiResponse;

class SearchWorkRoomType extends TypeToken<ApiResponse<WorkRoomListResult>> {

    final WorkshopApiImpl workshopApi;

    SearchWorkRoomType(WorkshopApiImpl workshopApi) {
        this.workshopApi = workshopApi;
    }
}
