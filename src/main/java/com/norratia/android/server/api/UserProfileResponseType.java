package com.norratia.android.server.api;

import com.google.gson.reflect.TypeToken;
import com.norratia.android.server.model.sdk.GenericResponseModel;

import java.lang.reflect.Type;

final class UserProfileResponseType extends TypeToken<GenericResponseModel<Object>> {
    final Type type() {
        return getType();
    }
}
