package com.norratia.android.server.api;

import com.google.gson.reflect.TypeToken;
import com.norratia.android.server.model.sdk.CommentFeedModel;
import com.norratia.android.server.model.sdk.GenericResponseModel;

import java.lang.reflect.Type;

final class CommentsResponseType extends TypeToken<GenericResponseModel<CommentFeedModel>> {
    final Type type() {
        return getType();
    }
}
