/*
 * Captures ApiResponse<WorkRoomMemebersResult> so Gson decodes the member payload with its
 * declared type.
 */
package com.selbezo.netapi.impl;

import com.google.gson.reflect.TypeToken;
import com.selbezo.model.entity.workshop.WorkRoomMemebersResult;
import com.selbezo.netapi.response.ApiResponse;

class WorkRoomMembersType extends TypeToken<ApiResponse<WorkRoomMemebersResult>> {
    WorkRoomMembersType(final WorkshopApiImpl owner) {
        super();
    }
}
