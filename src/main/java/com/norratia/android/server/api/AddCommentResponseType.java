package com.norratia.android.server.api;

import com.google.gson.reflect.TypeToken;
import com.norratia.android.server.model.sdk.AddedCommentModel;
import com.norratia.android.server.model.sdk.GenericResponseModel;

import java.lang.reflect.Type;

final class AddCommentResponseType extends TypeToken<GenericResponseModel<AddedCommentModel>> {
    final Type type() {
        return getType();
    }
}
