/*
 * Gson type token for a raw ApiResponse, with no type argument, used by
 * PersonalWorksApiImpl.downloadMedal.
 */
package com.selbezo.netapi.impl;

import com.google.gson.reflect.TypeToken;
import com.selbezo.netapi.response.ApiResponse;

class MedalDownloadType extends TypeToken<ApiResponse> {
    final PersonalWorksApiImpl outer;

    MedalDownloadType(PersonalWorksApiImpl impl) {
        outer = impl;
    }
}
