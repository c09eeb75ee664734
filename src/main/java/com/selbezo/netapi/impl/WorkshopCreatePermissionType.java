/*
 * Captures ApiResponse<WorkshopCreatePermissionResult> so Gson decodes the permission payload with
 * its declared type.
 */
package com.selbezo.netapi.impl;

import com.google.gson.reflect.TypeToken;
import com.selbezo.model.entity.workshop.WorkshopCreatePermissionResult;
import com.selbezo.netapi.response.ApiResponse;

class WorkshopCreatePermissionType extends TypeToken<ApiResponse<WorkshopCreatePermissionResult>> {
    WorkshopCreatePermissionType(final WorkshopApiImpl owner) {
        super();
    }
}
