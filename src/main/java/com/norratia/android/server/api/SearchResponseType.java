package com.norratia.android.server.api;

import com.google.gson.reflect.TypeToken;
import com.norratia.android.server.model.sdk.SearchVideosResultModel;
import com.norratia.android.server.model.sdk.GenericResponseModel;

import java.lang.reflect.Type;

final class SearchResponseType extends TypeToken<GenericResponseModel<SearchVideosResultModel>> {
    final Type type() {
        return getType();
    }
}
