package com.norratia.android;

import android.app.IntentService;
import android.content.Intent;

import com.google.gson.Gson;
import com.norratia.android.server.api.ApiRequests;
import com.norratia.android.server.model.sdk.GenericResponseModel;
import com.norratia.android.server.model.sdk.ReservedVideoModel;
import com.norratia.android.server.model.sdk.StatusModel;
import com.norratia.android.server.model.sdk.UploadIntentModel;

import java.io.File;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.FileEntity;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Uploads one recording that UploadBuilder described: reserves a video on the SDK server, puts the
 * file at the location it gives, then shares the video where the user chose.
 */
public class UploadService extends IntentService {
    public UploadService() {
        super("NorratiaUpload");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        UploadIntentModel model = new Gson().fromJson(intent.getStringExtra("serialized"), UploadIntentModel.class);
        String videoId = model.server_id;
        if (!model.is_reshare) {
            GenericResponseModel<ReservedVideoModel> reserved = ApiRequests.reserveVideo(model.user_title, model.metadata, null, model.description, model.video_hash);
            if (reserved == null || !StatusModel.ERROR_CODE_OK.equals(reserved.status) || reserved.response == null) {
                NorratiaLog.error("UploadService", "could not reserve a video for " + model.local_id);
                UploadManager.uploadFinished(false);
                return;
            }
            UploadManager.uploadStarted();
            videoId = reserved.response.video_id;
            if (!put(new File(model.video_directory, model.local_id + ".mp4"), reserved.response.video_location.url)) {
                UploadManager.uploadFinished(false);
                return;
            }
        }
        if (model.shares != null && !model.shares.isEmpty()) {
            ApiRequests.shareVideo(videoId, model.is_reshare, model.shares);
        }
        UploadManager.uploadFinished(true);
    }

    private boolean put(File file, String url) {
        try {
            HttpPut put = new HttpPut(url);
            put.setEntity(new FileEntity(file, ContentType.create("video/mp4")));
            HttpResponse response = new DefaultHttpClient().execute(put);
            int code = response.getStatusLine().getStatusCode();
            if (code / 100 == 2) {
                return true;
            }
            NorratiaLog.error("UploadService", "upload of " + file + " answered " + code);
        } catch (Exception e) {
            NorratiaLog.error("UploadService", "upload of " + file + " failed: " + e);
        }
        return false;
    }
}
