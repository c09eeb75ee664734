/*
 * Collects the settings of an upload in an UploadIntentModel through chained setters, then turns
 * them into an Intent for UploadService that carries the model as a JSON string extra. Setters
 * only write fields and return the same builder, so they can be called in any order. buildIntent
 * takes a snapshot of the model at the moment it is called. Beside the builder sit static server
 * reads with one shared pattern: run a request on a new DefaultHttpClient, parse a 200 UTF-8 JSON
 * body with Gson, and return null on any other status or any exception.
 */
package com.norratia.android.server.api;

import android.content.Intent;

import com.google.gson.Gson;
import com.norratia.android.ContextHolder;
import com.norratia.android.NorratiaMetadata;
import com.norratia.android.UploadService;
import com.norratia.android.server.request.http.VideoDetailRequest;
import com.norratia.android.server.common.types.FeedKind;
import com.norratia.android.server.request.http.PostRequest;
import com.norratia.android.server.request.http.UploadFeedRequest;
import com.norratia.android.server.model.sdk.FeedInfoListModel;
import com.norratia.android.server.model.sdk.GenericResponseModel;
import com.norratia.android.server.model.sdk.ShareModel;
import com.norratia.android.server.model.sdk.UploadIntentModel;
import com.norratia.android.server.model.sdk.VideoFeedModel;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public final class UploadBuilder {
    /**
     * State shared by every setter; the field is assigned only in the constructor, so one builder
     * accumulates one upload.
     */
    private UploadIntentModel model;

    public UploadBuilder() {
        this.model = new UploadIntentModel();
    }

    /**
     * Executes the no-argument UploadFeedRequest and parses the body with FeedInfoResponseType
     * into a feed-info list response.
     */
    public static GenericResponseModel<FeedInfoListModel> fetchFeedInfoList() {
        HttpResponse response;
        GenericResponseModel genericResponseModel = null;
        try {
            response = new DefaultHttpClient().execute(new UploadFeedRequest());
            if (response.getStatusLine().getStatusCode() == 200) {
                genericResponseModel = (GenericResponseModel) new Gson().fromJson(EntityUtils.toString(response.getEntity(), "UTF-8"), new FeedInfoResponseType().type());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return genericResponseModel;
    }

    /**
     * Same request class, built with a feed kind and page token; the page is parsed as a video
     * feed.
     */
    public static GenericResponseModel<VideoFeedModel> fetchVideoList(FeedKind feedKind, String pageToken) {
        HttpResponse response;
        GenericResponseModel genericResponseModel = null;
        try {
            response = new DefaultHttpClient().execute(new UploadFeedRequest(feedKind, pageToken));
            if (response.getStatusLine().getStatusCode() == 200) {
                genericResponseModel = (GenericResponseModel) new Gson().fromJson(EntityUtils.toString(response.getEntity(), "UTF-8"), new UploadFeedResponseType().type());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return genericResponseModel;
    }

    /**
     * The query and page token go to PostRequest, and TrendingResponseType gives the result type.
     */
    public static GenericResponseModel<?> fetchTrending(String query, String pageToken) {
        HttpResponse response;
        GenericResponseModel genericResponseModel = null;
        try {
            response = new DefaultHttpClient().execute(new PostRequest(query, pageToken));
            if (response.getStatusLine().getStatusCode() == 200) {
                genericResponseModel = (GenericResponseModel) new Gson().fromJson(EntityUtils.toString(response.getEntity(), "UTF-8"), new TrendingResponseType().type());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return genericResponseModel;
    }

    /**
     * The user id is passed to VideoDetailRequest, and the body is read with
     * UserProfileResponseType.
     */
    public static GenericResponseModel<?> fetchUserProfile(String userId) {
        HttpResponse response;
        GenericResponseModel genericResponseModel = null;
        try {
            response = new DefaultHttpClient().execute(new VideoDetailRequest(userId));
            if (response.getStatusLine().getStatusCode() == 200) {
                genericResponseModel = (GenericResponseModel) new Gson().fromJson(EntityUtils.toString(response.getEntity(), "UTF-8"), new UserProfileResponseType().type());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return genericResponseModel;
    }

    /**
     * Serializes the model under the key "serialized" at call time, so setters called afterwards
     * do not change an Intent already built. By default Gson leaves out fields that are still
     * null, so unset strings and a share list never created are absent from the JSON.
     */
    public final Intent buildIntent() {
        Intent intent = new Intent(ContextHolder.getContext(), UploadService.class);
        intent.putExtra("serialized", new Gson().toJson(this.model));
        return intent;
    }

    /**
     * The flag can only be turned on here; nothing in this builder clears is_reshare again.
     */
    public final UploadBuilder markAsReshare() {
        this.model.is_reshare = true;
        return this;
    }

    public final UploadBuilder setDescription(String description) {
        this.model.description = description;
        return this;
    }

    public final UploadBuilder setLocalId(String localId) {
        this.model.local_id = localId;
        return this;
    }

    public final UploadBuilder setServerId(String serverId) {
        this.model.server_id = serverId;
        return this;
    }

    public final UploadBuilder setVideoDirectory(String videoDirectory) {
        this.model.video_directory = videoDirectory;
        return this;
    }

    public final UploadBuilder setVideoHash(String videoHash) {
        this.model.video_hash = videoHash;
        return this;
    }

    /**
     * Only stores the flag in the model; nothing in this class reads it.
     */
    public final UploadBuilder setTampered(boolean tampered) {
        this.model.tampered = tampered;
        return this;
    }

    public final UploadBuilder setUserTitle(String userTitle) {
        this.model.user_title = userTitle;
        return this;
    }

    /**
     * The share list is created on first use, so shares accumulate across calls, and a builder
     * with no shares keeps the field null. Adding the same ShareModel twice stores it twice.
     */
    public final UploadBuilder addShare(ShareModel shareModel) {
        if (this.model.shares == null) {
            this.model.shares = new ArrayList();
        }
        this.model.shares.add(shareModel);
        return this;
    }

    public final UploadBuilder setVoiceEnabled(boolean voiceEnabled) {
        this.model.voice_enabled = voiceEnabled;
        return this;
    }

    /**
     * Stores the caller's list itself, not a copy, so changes made to that list before buildIntent
     * appear in the JSON.
     */
    public final UploadBuilder setMetadata(List<NorratiaMetadata> metadata) {
        this.model.metadata = metadata;
        return this;
    }
}
