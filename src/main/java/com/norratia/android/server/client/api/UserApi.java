package com.norratia.android.server.client.api;

import com.google.gson.reflect.TypeToken;
import com.norratia.android.server.model.sdk.GenericResponseModel;
import com.norratia.android.server.request.http.Endpoint;

import org.apache.http.client.methods.HttpDelete;

public final class UserApi {
    public static GenericResponseModel<Object> unfollowUser(String userId) {
        HttpDelete request = new HttpDelete(Endpoint.url("users/" + userId + "/follow"));
        return Endpoint.execute(request, new TypeToken<GenericResponseModel<Object>>() {}.getType());
    }
}
