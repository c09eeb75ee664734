package com.norratia.android.server.client.api;

import com.google.gson.reflect.TypeToken;
import com.norratia.android.server.model.sdk.GenericResponseModel;
import com.norratia.android.server.model.sdk.NotificationDetailModel;
import com.norratia.android.server.request.http.Endpoint;

import org.apache.http.client.methods.HttpGet;

public final class NotificationRequests {
    public static GenericResponseModel<NotificationDetailModel> fetchNotification(String notificationId) {
        HttpGet request = new HttpGet(Endpoint.url("notifications/" + notificationId));
        return Endpoint.execute(request, new TypeToken<GenericResponseModel<NotificationDetailModel>>() {}.getType());
    }
}
