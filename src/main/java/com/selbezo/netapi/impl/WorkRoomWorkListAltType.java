/*
 * Captures ApiResponse<WorkRoomWorkListResult>, the same type as WorkRoomWorkListType, for Gson
 * decoding.
 */
package com.selbezo.netapi.impl;

import com.google.gson.reflect.TypeToken;
import com.selbezo.model.entity.workshop.WorkRoomWorkListResult;
import com.selbezo.netapi.response.ApiResponse;

class WorkRoomWorkListAltType extends TypeToken<ApiResponse<WorkRoomWorkListResult>> {
    WorkRoomWorkListAltType(final WorkshopApiImpl owner) {
        super();
    }
}
