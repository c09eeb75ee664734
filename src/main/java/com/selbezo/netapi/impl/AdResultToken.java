/*
 * Subclassing TypeToken keeps ApiResponse<AdResult> at run time for Gson to parse ad replies.
 */
package com.selbezo.netapi.impl;

import com.google.gson.reflect.TypeToken;
import com.selbezo.model.result.AdResult;
import com.selbezo.netapi.response.ApiResponse;

class AdResultToken extends TypeToken<ApiResponse<AdResult>>
{
}
