package com.norratia.android.server.api;

import com.google.gson.reflect.TypeToken;
import com.norratia.android.server.model.sdk.CreateProfileModel;
import com.norratia.android.server.model.sdk.GenericResponseModel;

import java.lang.reflect.Type;

final class CreateProfileResponseType extends TypeToken<GenericResponseModel<CreateProfileModel>> {
    final Type type() {
        return getType();
    }
}
