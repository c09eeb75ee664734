/*
 * Captures ApiResponse<WorkshopBulletinResult> so Gson decodes the bulletin payload with its
 * declared type.
 */
package com.selbezo.netapi.impl;

import com.google.gson.reflect.TypeToken;
import com.selbezo.model.entity.workshop.WorkshopBulletinResult;
import com.selbezo.netapi.response.ApiResponse;

class WorkshopBulletinType extends TypeToken<ApiResponse<WorkshopBulletinResult>> {
    WorkshopBulletinType(final WorkshopApiImpl owner) {
        super();
    }
}
