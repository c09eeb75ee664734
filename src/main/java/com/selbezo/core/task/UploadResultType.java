/*
 * Captures ApiResponse<ContributeUploadFileResult> as a Gson TypeToken, so the upload reply is
 * parsed with its generic argument intact despite erasure.
 */
package com.selbezo.core.task;

import com.google.gson.reflect.TypeToken;
import com.selbezo.model.result.ContributeUploadFileResult;
import com.selbezo.netapi.response.ApiResponse;

class UploadResultType extends TypeToken<ApiResponse<ContributeUploadFileResult>> {
    final ContributeUploadFileTask uploader;

    UploadResultType(ContributeUploadFileTask uploadFileTask) {
        uploader = uploadFileTask;
    }
}
