/*
 * Captures ApiResponse<ContributeUploadImagesResult> through subclassing, so Gson builds that
 * exact generic type when parsing the cover upload reply.
 */
package com.selbezo.core.task;

import com.google.gson.reflect.TypeToken;
import com.selbezo.model.result.ContributeUploadImagesResult;
import com.selbezo.netapi.response.ApiResponse;

class CoverUploadResultType extends TypeToken<ApiResponse<ContributeUploadImagesResult>> {
    final ContributeCoverUploadTask task;

    CoverUploadResultType(ContributeCoverUploadTask task) {
        this.task = task;
    }
}
