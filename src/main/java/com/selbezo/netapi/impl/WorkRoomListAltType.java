/*
 * Captures ApiResponse<WorkRoomListResult>, the same type as WorkRoomListType, for Gson decoding.
 */
package com.selbezo.netapi.impl;

import com.google.gson.reflect.TypeToken;
import com.selbezo.model.entity.workshop.WorkRoomListResult;
import com.selbezo.netapi.response.ApiResponse;

class WorkRoomListAltType extends TypeToken<ApiResponse<WorkRoomListResult>> {
    WorkRoomListAltType(final WorkshopApiImpl owner) {
        super();
    }
}
