/*
 * Gson type token for ApiResponse<PersonalWorksResult>, used by
 * PersonalWorksApiImpl.getWorksDetail when fetching one work by resource and version id.
 */
package com.selbezo.netapi.impl;

import com.google.gson.reflect.TypeToken;
import com.selbezo.model.entity.personalworkspace.PersonalWorksResult;
import com.selbezo.netapi.response.ApiResponse;

class WorksDetailType extends TypeToken<ApiResponse<PersonalWorksResult>> {
    final PersonalWorksApiImpl outer;

    WorksDetailType(PersonalWorksApiImpl impl) {
        outer = impl;
    }
}
