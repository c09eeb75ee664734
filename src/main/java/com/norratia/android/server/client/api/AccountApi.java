package com.norratia.android.server.client.api;

import com.google.gson.reflect.TypeToken;
import com.norratia.android.server.model.sdk.GenericResponseModel;
import com.norratia.android.server.model.sdk.AuthTokenModel;
import com.norratia.android.server.model.sdk.NotificationListModel;
import com.norratia.android.server.request.http.Endpoint;

import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;

public final class AccountApi {
    public static GenericResponseModel<AuthTokenModel> login(String username, String password) {
        HttpPost request = new HttpPost(Endpoint.url("account/login"));
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("username", username);
        body.put("password", password);
        request.setEntity(Endpoint.json(body));
        return Endpoint.execute(request, new TypeToken<GenericResponseModel<AuthTokenModel>>() {}.getType());
    }

    public static GenericResponseModel<NotificationListModel> fetchNotifications(String cursor) {
        HttpGet request = new HttpGet(Endpoint.url("notifications", "page", cursor));
        return Endpoint.execute(request, new TypeToken<GenericResponseModel<NotificationListModel>>() {}.getType());
    }
}
