package com.norratia.android.server.api;

import com.google.gson.reflect.TypeToken;
import com.norratia.android.server.model.sdk.VideoFeedModel;
import com.norratia.android.server.model.sdk.GenericResponseModel;

import java.lang.reflect.Type;

final class UploadFeedResponseType extends TypeToken<GenericResponseModel<VideoFeedModel>> {
    final Type type() {
        return getType();
    }
}
