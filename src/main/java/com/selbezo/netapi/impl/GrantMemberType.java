/*
 * Gson type token for BaseRespone, which WorkshopApiImpl passes to HttpEngine when posting a
 * member grant.
 */
package com.selbezo.netapi.impl;

import com.google.gson.reflect.TypeToken;
import com.selbezo.model.entity.cloud.BaseRespone;

class GrantMemberType extends TypeToken<BaseRespone> {

    final WorkshopApiImpl workshopApi;

    GrantMemberType(WorkshopApiImpl workshopApi) {
        this.workshopApi = workshopApi;
    }
}
