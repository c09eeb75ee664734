/*
 * Gson type token for ApiResponse<PersonalWorksListResult>, used by
 * PersonalWorksApiImpl.getMyWorksList; UserWorksListType captures the same type for another user's
 * list.
 */
package com.selbezo.netapi.impl;

import com.google.gson.reflect.TypeToken;
import com.selbezo.model.entity.personalworkspace.PersonalWorksListResult;
import com.selbezo.netapi.response.ApiResponse;

class OwnerWorksListType extends TypeToken<ApiResponse<PersonalWorksListResult>> {
    final PersonalWorksApiImpl outer;

    OwnerWorksListType(PersonalWorksApiImpl impl) {
        outer = impl;
    }
}
