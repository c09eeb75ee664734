/*
 * Three server reads share one pattern: each builds a request and runs it on a new
 * DefaultHttpClient. On an HTTP 200 it parses the UTF-8 JSON body with Gson into the type from its
 * response-type helper, and it returns null on any other status or exception. A standalone helper
 * hashes a byte array with SHA-256.
 */
package com.norratia.android.server.api;

import com.google.gson.Gson;
import com.norratia.android.util.ResourceHelper;
import com.norratia.android.server.request.http.CommentRequest;
import com.norratia.android.server.request.http.FeedRequest;
import com.norratia.android.server.model.sdk.CommentFeedModel;
import com.norratia.android.server.model.sdk.GenericResponseModel;

import org.apache.http.HttpResponse;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public final class CommentApi {
    /**
     * Executes the no-argument CommentRequest and parses the body with CommentsResponseType;
     * callers get a wildcard model and must check it for null.
     */
    public static GenericResponseModel<?> fetchComments() {
        HttpResponse response;
        GenericResponseModel genericResponseModel = null;
        try {
            response = new DefaultHttpClient().execute(new CommentRequest());
            if (response.getStatusLine().getStatusCode() == 200) {
                genericResponseModel = (GenericResponseModel) new Gson().fromJson(EntityUtils.toString(response.getEntity(), "UTF-8"), new CommentsResponseType().type());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return genericResponseModel;
    }

    /**
     * Digests the whole array in a single call, using the digest that ResourceHelper returns for
     * the SHA-256 name.
     */
    public static byte[] sha256(byte[] data) {
        return ResourceHelper.getDigest("SHA-256").digest(data);
    }

    /**
     * Uses a FeedRequest built from a video id and page token, not a CommentRequest, and parses
     * the page into a CommentFeedModel response.
     */
    public static GenericResponseModel<CommentFeedModel> fetchCommentFeed(String videoId, String pageToken) {
        HttpResponse response;
        GenericResponseModel genericResponseModel = null;
        try {
            response = new DefaultHttpClient().execute(new FeedRequest(videoId, pageToken));
            if (response.getStatusLine().getStatusCode() == 200) {
                genericResponseModel = (GenericResponseModel) new Gson().fromJson(EntityUtils.toString(response.getEntity(), "UTF-8"), new CommentFeedPageResponseType().type());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return genericResponseModel;
    }

    /**
     * Paging form of CommentRequest; its body is read with CommentFeedResponseType, not the type
     * fetchComments uses.
     */
    public static GenericResponseModel<?> fetchCommentsPage(String pageToken) {
        HttpResponse response;
        GenericResponseModel genericResponseModel = null;
        try {
            response = new DefaultHttpClient().execute(new CommentRequest(pageToken));
            if (response.getStatusLine().getStatusCode() == 200) {
                genericResponseModel = (GenericResponseModel) new Gson().fromJson(EntityUtils.toString(response.getEntity(), "UTF-8"), new CommentFeedResponseType().type());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return genericResponseModel;
    }
}
