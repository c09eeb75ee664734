/*
 * Captures ApiResponse<PersonalWorksListResult> so Gson keeps the payload type that erasure would
 * otherwise drop at runtime.
 */
package com.selbezo.netapi.impl;

import com.google.gson.reflect.TypeToken;
import com.selbezo.model.entity.personalworkspace.PersonalWorksListResult;
import com.selbezo.netapi.response.ApiResponse;

class PersonalWorksListType extends TypeToken<ApiResponse<PersonalWorksListResult>> {
    PersonalWorksListType(final WorkshopApiImpl owner) {
        super();
    }
}
