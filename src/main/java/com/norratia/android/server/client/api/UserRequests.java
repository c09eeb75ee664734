package com.norratia.android.server.client.api;

import com.google.gson.reflect.TypeToken;
import com.norratia.android.server.model.sdk.GenericResponseModel;
import com.norratia.android.server.model.sdk.UserModel;
import com.norratia.android.server.request.http.Endpoint;

import org.apache.http.client.methods.HttpGet;

public final class UserRequests {
    public static GenericResponseModel<UserModel> fetchUser(String username) {
        HttpGet request = new HttpGet(Endpoint.url("users/by-name/" + username));
        return Endpoint.execute(request, new TypeToken<GenericResponseModel<UserModel>>() {}.getType());
    }
}
