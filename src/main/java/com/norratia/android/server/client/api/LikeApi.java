package com.norratia.android.server.client.api;

import com.google.gson.reflect.TypeToken;
import com.norratia.android.server.model.sdk.GenericResponseModel;
import com.norratia.android.server.request.http.Endpoint;

import org.apache.http.client.methods.HttpPost;

public final class LikeApi {
    public static GenericResponseModel<Object> like(String videoId) {
        HttpPost request = new HttpPost(Endpoint.url("videos/" + videoId + "/like"));
        return Endpoint.execute(request, new TypeToken<GenericResponseModel<Object>>() {}.getType());
    }
}
