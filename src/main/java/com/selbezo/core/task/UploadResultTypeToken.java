/*
 * Subclassing TypeToken keeps the generic type ApiResponse<ContributeUploadImagesResult> available
 * at runtime, so ImageUploadTask's Gson call can parse the upload reply into it.
 */
package com.selbezo.core.task;

import com.google.gson.reflect.TypeToken;
import com.selbezo.model.result.ContributeUploadImagesResult;
import com.selbezo.netapi.response.ApiResponse;

class UploadResultTypeToken extends TypeToken<ApiResponse<ContributeUploadImagesResult>> {
        final ImageUploadTask task;

        UploadResultTypeToken(ImageUploadTask task) {
            this.task = task;
        }
    }
