/*
 * Captures ApiResponse<ContributeUploadImagesResult> through subclassing, so Gson builds that
 * exact generic type when parsing the four-image upload reply.
 */
package com.selbezo.core.task;

import com.google.gson.reflect.TypeToken;
import com.selbezo.model.result.ContributeUploadImagesResult;
import com.selbezo.netapi.response.ApiResponse;

class UploadImagesResultType extends TypeToken<ApiResponse<ContributeUploadImagesResult>> {
    final ContributeUploadImagesTask task;

    UploadImagesResultType(ContributeUploadImagesTask task) {
        this.task = task;
    }
}
