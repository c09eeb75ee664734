package com.norratia.android.server.model.sdk;

public class AddedCommentModel {
    public String comment_id;
}
