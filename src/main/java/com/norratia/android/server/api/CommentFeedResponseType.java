package com.norratia.android.server.api;

import com.google.gson.reflect.TypeToken;
import com.norratia.android.server.model.sdk.CommentModel;
import com.norratia.android.server.model.sdk.GenericResponseModel;

import java.lang.reflect.Type;

final class CommentFeedResponseType extends TypeToken<GenericResponseModel<CommentModel>> {
    final Type type() {
        return getType();
    }
}
