/*
 * Implements the video API by wrapping each request in its own AsyncTask subclass, which calls the
 * network layer held in the api field and reports through a ResultCallback. Each public method
 * builds a fresh task, since an AsyncTask instance can run only once. On Honeycomb and later it
 * starts that task on a shared pool, and before that with plain execute. Query tasks turn the
 * response into onApiSuccess or onApiFailure on the UI thread, while deleteVideo and unlikeVideo
 * fire tasks that report nothing. The context is used only to read stored cookies, which the
 * user-info query sends with its request.
 */
package com.selbezo.core.task;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.core.api.VideoApi;
import com.selbezo.model.entity.video.VideoDetail;
import com.selbezo.model.entity.video.VideoGroupInfo;
import com.selbezo.model.entity.video.VideoGroupItemInfo;
import com.selbezo.model.entity.video.VideoSimpleInfo;
import com.selbezo.model.entity.video.VideoStatInfo;
import com.selbezo.model.entity.video.VideoUserInfo;
import com.selbezo.model.result.VideoApiResultWrapper;
import com.selbezo.model.result.VideoHeadlineListResult;
import com.selbezo.netapi.impl.VideoService;
import com.selbezo.netapi.response.ApiResponse;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class VideoApiImpl implements VideoApi {
    private Context context;
    /**
     * Network layer that every task reads through its outer reference; it is package-private so
     * the task classes in this package can reach it.
     */
    com.selbezo.netapi.VideoApi api;

    /**
     * Static, so all instances share these five threads: at most five tasks run at once across
     * every VideoApiImpl, and further tasks wait in the pool's queue.
     */
    private static ExecutorService executor = Executors.newFixedThreadPool(5);

    public VideoApiImpl(Context context){
        this.context = context;
        api = new VideoService();
    }

    /**
     * Returns every entry of the private "user_cookie" preferences file as a name-to-value map, or
     * null if no preferences object comes back; VideoUserInfoTask calls it from its worker thread.
     */
    public Map<String, String> getCookies() {
        SharedPreferences sharedpreferences = context.getSharedPreferences("user_cookie", Context.MODE_PRIVATE);
        if (null == sharedpreferences) {
            return null;
        }
        // Callers get String values only if every entry in this file was written as a string; the
        // cast itself checks nothing.
        Map<String, String> cookieMap = (Map<String, String>) sharedpreferences.getAll();
        return cookieMap;
    }

    @Override
    public void queryVideoGroups(int pageIndex, int pageSize, long lastId, ResultCallback<VideoApiResultWrapper<ArrayList<VideoGroupInfo>>> callback) {
        AsyncTask<Void, Void, ApiResponse<VideoApiResultWrapper<ArrayList<VideoGroupInfo>>>> task = new VideoGroupListTask(this,pageIndex, pageSize, lastId, callback);
        // executeOnExecutor exists only from Honeycomb (API 11), so older devices fall back to
        // execute, which uses the platform's default AsyncTask executor.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
            task.execute();
        } else {
            task.executeOnExecutor(executor);
        }
    }

    @Override
    public void deleteVideo(long videoId) {
        // Runs a FavoriteTask, which calls api.sendVideoAction with this id; no callback is taken,
        // so the caller learns nothing of the result.
        AsyncTask<Void, Void, Void> task = new FavoriteTask(this,videoId);
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
            task.execute();
        } else {
            task.executeOnExecutor(executor);
        }
    }

    @Override
    public void queryVideoList(long groupId, int pageIndex, int pageSize, long lastId, ResultCallback<VideoApiResultWrapper<ArrayList<VideoSimpleInfo>>> callback) {
        // The group id, page index, page size and lastId pass unchanged to api.getVideoList on the
        // worker thread.
        AsyncTask<Void, Void, ApiResponse<VideoApiResultWrapper<ArrayList<VideoSimpleInfo>>>> task = new VideoSimpleListTask(this,groupId, pageIndex, pageSize, lastId, callback);
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
            task.execute();
        } else {
            task.executeOnExecutor(executor);
        }
    }

    @Override
    public void queryVideoUser(long videoId, long userId, ResultCallback<VideoApiResultWrapper<VideoUserInfo>> callback) {
        // Only this query's task reads getCookies, so the stored cookies go with this request
        // alone.
        AsyncTask<Void, Void, ApiResponse<VideoApiResultWrapper<VideoUserInfo>>> task = new VideoUserInfoTask(this,videoId, userId, callback);
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
            task.execute();
        } else {
            task.executeOnExecutor(executor);
        }
    }

    @Override
    public void queryVideoDetail(long videoId, ResultCallback<VideoApiResultWrapper<VideoDetail>> callback) {
        AsyncTask<Void, Void, ApiResponse<VideoApiResultWrapper<VideoDetail>>> task = new VideoDetailTask(this,videoId, callback);
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
            task.execute();
        } else {
            task.executeOnExecutor(executor);
        }
    }

    @Override
    public void queryVideoHeadlines(ResultCallback<VideoHeadlineListResult> callback) {
        AsyncTask<Void, Void, ApiResponse<VideoHeadlineListResult>> task = new HeadlineListTask2(this,callback);
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
            task.execute();
        } else {
            task.executeOnExecutor(executor);
        }
    }

    @Override
    public void unlikeVideo(long videoId) {
        // Runs an UnfavoriteTask, which calls api.sendVideoStatus with this id and reports nothing
        // back.
        AsyncTask<Void, Void, Void> task = new UnfavoriteTask(this,videoId);
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
            task.execute();
        } else {
            task.executeOnExecutor(executor);
        }
    }

    @Override
    public void queryVideoGroupItems(long groupId, int pageIndex, int pageSize, long lastId, ResultCallback<VideoApiResultWrapper<ArrayList<VideoGroupItemInfo>>> callback) {
        AsyncTask<Void, Void, ApiResponse<VideoApiResultWrapper<ArrayList<VideoGroupItemInfo>>>> task = new VideoGroupItemsTask(this,groupId, pageIndex, pageSize, lastId, callback);
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
            task.execute();
        } else {
            task.executeOnExecutor(executor);
        }
    }

    @Override
    public void queryVideoStat(long videoId, ResultCallback<VideoApiResultWrapper<VideoStatInfo>> callback) {
        AsyncTask<Void, Void, ApiResponse<VideoApiResultWrapper<VideoStatInfo>>> task = new VideoStatTask(this,videoId, callback);
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
            task.execute();
        } else {
            task.executeOnExecutor(executor);
        }
    }

    @Override
    public void queryVideoRecommend(ResultCallback<VideoApiResultWrapper<ArrayList<VideoSimpleInfo>>> callback) {
        AsyncTask<Void, Void, ApiResponse<VideoApiResultWrapper<ArrayList<VideoSimpleInfo>>>> task = new RecommendVideosTask(this,callback);
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
            task.execute();
        } else {
            task.executeOnExecutor(executor);
        }
    }
}
