/*
 * Captures ApiResponse<WorkRoomWorkListResult> so Gson decodes the work list payload with its
 * declared type.
 */
package com.selbezo.netapi.impl;

import com.google.gson.reflect.TypeToken;
import com.selbezo.model.entity.workshop.WorkRoomWorkListResult;
import com.selbezo.netapi.response.ApiResponse;

class WorkRoomWorkListType extends TypeToken<ApiResponse<WorkRoomWorkListResult>> {
    WorkRoomWorkListType(final WorkshopApiImpl owner) {
        super();
    }
}
