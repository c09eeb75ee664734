/*
 * Gson type token for a raw ApiResponse, which WorkshopApiImpl uses to parse the reply to adding a
 * notice.
 */
package com.selbezo.netapi.impl;

import com.google.gson.reflect.TypeToken;
import com.selbezo.netapi.response.ApiResponse;

class AddNoticeType extends TypeToken<ApiResponse> {

    final WorkshopApiImpl workshopApi;

    AddNoticeType(WorkshopApiImpl workshopApi) {
        this.workshopApi = workshopApi;
    }
}
