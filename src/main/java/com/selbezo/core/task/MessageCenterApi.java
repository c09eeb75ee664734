/*
 * Implements the message API by wrapping each request in its own AsyncTask. The task calls
 * netService on a worker thread and reports to the given ResultCallback on the main thread. Every
 * public method builds one task, passing this object so the task can reach netService and the
 * stored cookies, then starts it. The calls return at once, and results arrive later in no fixed
 * order, since up to five tasks can run at the same time.
 */
package com.selbezo.core.task;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;

import com.selbezo.core.api.MessageApi;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.MessageCenterNotifyResult;
import com.selbezo.model.entity.MessageCenterPrivateResult;
import com.selbezo.model.entity.MessageCenterSystemReplyResult;
import com.selbezo.model.entity.MessageGlobalCounts;
import com.selbezo.model.entity.MessageListNotifyResult;
import com.selbezo.model.entity.MessageListPrivateResult;
import com.selbezo.model.entity.MessageListReplyResult;
import com.selbezo.model.entity.MessageListSystemResult;
import com.selbezo.model.entity.MessagePrivateSendResponeEntity;
import com.selbezo.netapi.impl.MessageCenterApiImpl;
import com.selbezo.netapi.response.ApiResponse;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class MessageCenterApi implements MessageApi {

    /**
     * Kept for getCookies, which reads shared preferences through it each time a task asks for
     * cookies.
     */
    private Context context;
    /**
     * Left package-private so the task classes in this package can call it directly from
     * doInBackground.
     */
    com.selbezo.netapi.MessageCenterApi netService;
    /**
     * Name of the SharedPreferences file that holds the cookies, not a key inside that file.
     */
    private final String cookieKey = "user_cookie";
    /**
     * Static, so every instance and every task shares the same five worker threads. A sixth
     * concurrent request waits in the pool's queue until a thread is free.
     */
    private static ExecutorService executor = Executors.newFixedThreadPool(5);

    public MessageCenterApi(Context ctx) {
        this.context = ctx;
        netService = new MessageCenterApiImpl();
    }

    /**
     * Returns every entry of the cookie preferences file as a map. Tasks that send cookies call it
     * from their worker thread, so each request uses the cookies stored at the moment it runs.
     */
    public Map<String, String> getCookies() {
        SharedPreferences sp = context.getSharedPreferences(cookieKey, Context.MODE_PRIVATE);
        if (sp == null)
            return null;
        // The cast is unchecked: getAll returns Map<String, ?>, so the values are not verified to
        // be Strings here.
        return (Map<String, String>) sp.getAll();
    }

    @Override
    public void loadSystemReplies(long userId, long msgId, int pageIndex, ResultCallback<MessageCenterSystemReplyResult> callback) {
        AsyncTask<Void, Void, ApiResponse<MessageCenterSystemReplyResult>> task =
                new SystemReplyTask(this, userId, msgId, pageIndex, callback);
        // executeOnExecutor exists only from API level 11, so older devices fall back to execute()
        // and do not use the shared pool. Every method below follows this same pattern.
        if (Build.VERSION.SDK_INT < 11)
            task.execute();
        else
            task.executeOnExecutor(executor);
    }

    @Override
    public void loadPrivateMessages(long userId, long uid, long msgId, ResultCallback<MessageListPrivateResult> callback) {
        AsyncTask<Void, Void, ApiResponse<MessageListPrivateResult>> task =
                new PrivateListPageTask(this, userId, uid, msgId, callback);
        if (Build.VERSION.SDK_INT < 11)
            task.execute();
        else
            task.executeOnExecutor(executor);
    }

    @Override
    public void loadNotifications(long userId, long lastTimestamp, ResultCallback<MessageCenterNotifyResult> callback) {
        // lastTimestamp becomes the task's lastId and is sent to netService.getMessageNotify with
        // the cookies. On success the callback gets only the unwrapped result.
        AsyncTask<Void, Void, ApiResponse<MessageCenterNotifyResult>> task =
                new MessageCenterNotifyTask(this, userId, lastTimestamp, callback);
        if (Build.VERSION.SDK_INT < 11)
            task.execute();
        else
            task.executeOnExecutor(executor);
    }

    @Override
    public void loadPrivateConversations(long userId, ResultCallback<MessageListPrivateResult> callback) {
        AsyncTask<Void, Void, ApiResponse<MessageListPrivateResult>> task =
                new PrivateListTask(this, userId, callback);
        if (Build.VERSION.SDK_INT < 11)
            task.execute();
        else
            task.executeOnExecutor(executor);
    }

    @Override
    public void loadMessageCountsAll(ResultCallback<ApiResponse<MessageGlobalCounts>> callback) {
        // The callback is typed on the whole ApiResponse because MessageGlobalCountsTask hands
        // over the response itself. It is called only when a response came back, and no failure
        // callback is ever made.
        AsyncTask<Void, Void, ApiResponse<MessageGlobalCounts>> task =
                new MessageGlobalCountsTask(this, callback);
        if (Build.VERSION.SDK_INT < 11)
            task.execute();
        else
            task.executeOnExecutor(executor);
    }

    @Override
    public void replyMessage(Map<String, ?> params, String url, long uid, int type, String content, ResultCallback<JSONObject> callback) {
        // The map, url, uid, type and content reach MessageTypedSendTask unchanged, and the map is
        // forwarded as the request params.
        AsyncTask<Void, Void, ApiResponse<JSONObject>> task =
                new MessageTypedSendTask(this, params, url, uid, type, content, callback);
        if (Build.VERSION.SDK_INT < 11)
            task.execute();
        else
            task.executeOnExecutor(executor);
    }

    @Override
    public void sendPrivateMessage(Map<String, ?> params, String url, long uid, String content, long fromUid, ResultCallback<MessagePrivateSendResponeEntity> callback) {
        AsyncTask<Void, Void, ApiResponse<MessagePrivateSendResponeEntity>> task =
                new SendPrivateMessageTask(this, params, url, uid, content, fromUid, callback);
        if (Build.VERSION.SDK_INT < 11)
            task.execute();
        else
            task.executeOnExecutor(executor);
    }

    @Override
    public void markMessageRead(Map<String, ?> params, String url, long uid, String content, ResultCallback<JSONObject> callback) {
        AsyncTask<Void, Void, ApiResponse<JSONObject>> task =
                new MessageJsonSendTask(this, params, url, uid, content, callback);
        if (Build.VERSION.SDK_INT < 11)
            task.execute();
        else
            task.executeOnExecutor(executor);
    }

    @Override
    public void loadReplies(long userId, long uid, int alreadyCount, ResultCallback<MessageListReplyResult> callback) {
        AsyncTask<Void, Void, ApiResponse<MessageListReplyResult>> task =
                new ReplyListTask(this, userId, uid, alreadyCount, callback);
        if (Build.VERSION.SDK_INT < 11)
            task.execute();
        else
            task.executeOnExecutor(executor);
    }

    @Override
    public void loadPrivateMessageDetail(long userId, long msgId, ResultCallback<MessageCenterPrivateResult> callback) {
        AsyncTask<Void, Void, ApiResponse<MessageCenterPrivateResult>> task =
                new PrivateMessageTask(this, userId, msgId, callback);
        if (Build.VERSION.SDK_INT < 11)
            task.execute();
        else
            task.executeOnExecutor(executor);
    }

    @Override
    public void loadMessageCount(long userId, ResultCallback<MessageGlobalCounts> callback) {
        // MessageGlobalCountByIdTask unwraps the result on success. On failure it passes the
        // response code and message to onApiFailure.
        AsyncTask<Void, Void, ApiResponse<MessageGlobalCounts>> task =
                new MessageGlobalCountByIdTask(this, userId, callback);
        if (Build.VERSION.SDK_INT < 11)
            task.execute();
        else
            task.executeOnExecutor(executor);
    }

    @Override
    public void deleteMessage(Map<String, ?> params, String url, long userId, String content, ResultCallback<JSONObject> callback) {
        AsyncTask<Void, Void, ApiResponse<JSONObject>> task =
                new MessageJsonSendAltTask(this, params, url, userId, content, callback);
        if (Build.VERSION.SDK_INT < 11)
            task.execute();
        else
            task.executeOnExecutor(executor);
    }

    @Override
    public void loadNotificationList(long userId, long uid, ResultCallback<MessageListNotifyResult> callback) {
        AsyncTask<Void, Void, ApiResponse<MessageListNotifyResult>> task =
                new NotifyListTask(this, userId, uid, callback);
        if (Build.VERSION.SDK_INT < 11)
            task.execute();
        else
            task.executeOnExecutor(executor);
    }

    @Override
    public void loadSystemMessages(long userId, long msgId, ResultCallback<MessageListSystemResult> callback) {
        AsyncTask<Void, Void, ApiResponse<MessageListSystemResult>> task =
                new SystemListTask(this, userId, msgId, callback);
        if (Build.VERSION.SDK_INT < 11)
            task.execute();
        else
            task.executeOnExecutor(executor);
    }
}
