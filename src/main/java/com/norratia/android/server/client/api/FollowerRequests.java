package com.norratia.android.server.client.api;

import com.google.gson.reflect.TypeToken;
import com.norratia.android.server.model.sdk.GenericResponseModel;
import com.norratia.android.server.model.sdk.UserFeedModel;
import com.norratia.android.server.request.http.Endpoint;

import org.apache.http.client.methods.HttpGet;

public final class FollowerRequests {
    public static GenericResponseModel<UserFeedModel> fetchFollowers(String userId, String cursor) {
        HttpGet request = new HttpGet(Endpoint.url("users/" + userId + "/followers", "page", cursor));
        return Endpoint.execute(request, new TypeToken<GenericResponseModel<UserFeedModel>>() {}.getType());
    }
}
