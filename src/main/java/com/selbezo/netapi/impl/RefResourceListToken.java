/*
 * Keeps ApiResponse<RefResourceList> at run time so Gson can fill a RefResourceList payload.
 */
package com.selbezo.netapi.impl;

import com.google.gson.reflect.TypeToken;
import com.selbezo.model.entity.community.RefResourceList;
import com.selbezo.netapi.response.ApiResponse;

class RefResourceListToken extends TypeToken<ApiResponse<RefResourceList>>
{
}
