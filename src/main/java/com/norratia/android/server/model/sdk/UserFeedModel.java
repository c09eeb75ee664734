package com.norratia.android.server.model.sdk;

import java.util.List;

public class UserFeedModel {
    public List<UserModel> user_list;
    public String next_page;
    public int registered_user_count;
    public int unregistered_user_count;
}
