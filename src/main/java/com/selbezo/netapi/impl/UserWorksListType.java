/*
 * Gson type token for ApiResponse<PersonalWorksListResult>, used by
 * PersonalWorksApiImpl.getUserWorksList for the per-user list path ending in _cache.html.
 */
package com.selbezo.netapi.impl;

import com.google.gson.reflect.TypeToken;
import com.selbezo.model.entity.personalworkspace.PersonalWorksListResult;
import com.selbezo.netapi.response.ApiResponse;

class UserWorksListType extends TypeToken<ApiResponse<PersonalWorksListResult>> {
    final PersonalWorksApiImpl outer;

    UserWorksListType(PersonalWorksApiImpl impl) {
        outer = impl;
    }
}
