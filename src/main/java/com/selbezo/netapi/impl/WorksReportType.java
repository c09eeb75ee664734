/*
 * Gson type token for a raw ApiResponse, passed by PersonalWorksApiImpl.reportWorks to
 * postJsonBody.
 */
package com.selbezo.netapi.impl;

import com.google.gson.reflect.TypeToken;
import com.selbezo.netapi.response.ApiResponse;

class WorksReportType extends TypeToken<ApiResponse> {
    final PersonalWorksApiImpl outer;

    WorksReportType(PersonalWorksApiImpl impl) {
        outer = impl;
    }
}
