/*
 * Serves personal-works requests by starting one AsyncTask per call. Each public method wraps its
 * arguments and callback in a new task, which runs on a static five-thread pool from API 11 on or
 * through execute() on older devices. The tasks call back into this object from a worker thread,
 * reading api for the network client and getCookies() for the request cookies.
 */
package com.selbezo.core.task;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.personalworkspace.PersonalWorksListResult;
import com.selbezo.model.entity.personalworkspace.PersonalWorksResult;
import com.selbezo.netapi.impl.PersonalWorksApiImpl;
import com.selbezo.netapi.response.ApiResponse;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PersonalWorksApi implements com.selbezo.core.api.PersonalWorksApi {

    private Context context;
    /**
     * Name of the shared-preferences file whose entries getCookies() returns as request cookies.
     */
    private final String prefsName = "user_cookie";
    com.selbezo.netapi.PersonalWorksApi api;
    /**
     * Static, so every instance shares the same five threads: at most five tasks run at once and
     * later ones queue.
     */
    private static ExecutorService executor = Executors.newFixedThreadPool(5);

    public PersonalWorksApi(Context context) {
        this.context = context;
        this.api = new PersonalWorksApiImpl();
    }

    /**
     * Runs on a worker thread from each task's doInBackground and reads the preferences afresh for
     * every request. Every stored entry is returned as a cookie.
     */
    public Map<String, String> getCookies() {
        SharedPreferences preferences = this.context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        if (preferences == null) {
            return null;
        } else {
            return (Map<String, String>) preferences.getAll();
        }
    }

    @Override
    public void loadPersonalWorks(int page, int pageSize, int sortType, ResultCallback<PersonalWorksListResult> callback) {
        AsyncTask<Void, Void, ApiResponse<PersonalWorksListResult>> task = new PersonalWorksListTask(this, page, pageSize, sortType, callback);
        // executeOnExecutor exists only from API 11, so older devices fall back to execute(). A
        // new task is built per call because an AsyncTask can run only once.
        if (Build.VERSION.SDK_INT < 11) {
            task.execute();
        } else {
            task.executeOnExecutor(executor);
        }
    }

    @Override
    public void loadPersonalWorksByUser(long userId, int page, int pageSize, int sortType, ResultCallback<PersonalWorksListResult> callback) {
        AsyncTask<Void, Void, ApiResponse<PersonalWorksListResult>> task = new PersonalWorksByUserTask(this, userId, page, pageSize, sortType, callback);
        if (Build.VERSION.SDK_INT < 11) {
            task.execute();
        } else {
            task.executeOnExecutor(executor);
        }
    }

    @Override
    public void loadPersonalWork(long userId, long workId, ResultCallback<PersonalWorksResult> callback) {
        AsyncTask<Void, Void, ApiResponse<PersonalWorksResult>> task = new PersonalWorkTask(this, userId, workId, callback);
        if (Build.VERSION.SDK_INT < 11) {
            task.execute();
        } else {
            task.executeOnExecutor(executor);
        }
    }

    /**
     * RawQueryTask calls deleteWorks with only userId. The callback receives the whole
     * ApiResponse, and a null response arrives as code 502.
     */
    @Override
    public void deletePersonalWork(long userId, ResultCallback<ApiResponse> callback) {
        AsyncTask<Void, Void, ApiResponse> task = new RawQueryTask(this, userId, callback);
        if (Build.VERSION.SDK_INT < 11) {
            task.execute();
        } else {
            task.executeOnExecutor(executor);
        }
    }

    @Override
    public void updatePersonalWork(long userId, String title, String body, int type, ResultCallback<ApiResponse> callback) {
        AsyncTask<Void, Void, ApiResponse> task = new RawSendTask(this, userId, title, body, type, callback);
        if (Build.VERSION.SDK_INT < 11) {
            task.execute();
        } else {
            task.executeOnExecutor(executor);
        }
    }

    @Override
    public void publishPersonalWork(long userId, ResultCallback<ApiResponse> callback) {
        AsyncTask<Void, Void, ApiResponse> task = new RawActionTask(this, userId, callback);
        if (Build.VERSION.SDK_INT < 11) {
            task.execute();
        } else {
            task.executeOnExecutor(executor);
        }
    }
}
