/*
 * Runs each message-center request of MessageCenterApi in its own AsyncTask so the network call
 * happens off the main thread, and hands the outcome to a ResultCallback on the main thread. Every
 * method follows one path. doInBackground checks for cancellation, gathers cookies and calls one
 * API method. The cookies come from the "user_cookie" preferences through getCookies, or from the
 * caller for the send, mark-read and delete calls. onPostExecute checks for cancellation again and
 * routes the ApiResponse to onApiSuccess or onApiFailure. All instances share one static executor,
 * and each instance's tasks share its Context and MessageCenterApi.
 */
package com.selbezo.core.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;

import com.selbezo.base.AppEngine;
import com.selbezo.core.callback.MessageApi;
import com.selbezo.core.callback.ResultCallback;
import com.selbezo.model.entity.MessageCenterNotifyResult;
import com.selbezo.model.entity.MessageCenterPrivateResult;
import com.selbezo.model.entity.MessageCenterSystemReplyResult;
import com.selbezo.model.entity.MessageGlobalCounts;
import com.selbezo.model.entity.MessageListNotifyResult;
import com.selbezo.model.entity.MessageListPrivateResult;
import com.selbezo.model.entity.MessageListReplyResult;
import com.selbezo.model.entity.MessageListSystemResult;
import com.selbezo.model.entity.MessagePrivateSendResponeEntity;
import com.selbezo.netapi.MessageCenterApi;
import com.selbezo.netapi.impl.MessageCenterApiImpl;
import com.selbezo.netapi.response.ApiResponse;

import java.util.Map;
import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

/**
 * Each call builds and starts a new AsyncTask, because an AsyncTask can be executed only once. The
 * method returns at once, and the outcome arrives later through the callback, if it arrives at
 * all.
 */
public class MessageCenterClient implements MessageApi {

    /**
     * Used only by getCookies, which runs on worker threads. Because every anonymous task uses
     * this client's api field, a pending task keeps the client and this Context reachable until
     * the task finishes.
     */
    private Context context;
    /**
     * Built once per client in the constructor and called from the worker thread of every task
     * this client starts, so several calls on it can be in progress at once.
     */
    private MessageCenterApi api;
    /**
     * Name of the SharedPreferences file whose entries getCookies hands to the read requests as
     * their cookie map.
     */
    private final String cookieKey = "user_cookie";
    /**
     * Static, so it is fetched from AppEngine once, when the class is initialised, and shared by
     * every client instance.
     */
    private static ExecutorService executor = AppEngine.getInstance().getExecutor();

    /**
     * Nothing is sent here; the client only keeps the Context and creates its own
     * MessageCenterApiImpl.
     */
    public MessageCenterClient(Context context) {
        this.context = context;
        this.api = new MessageCenterApiImpl();
    }

    /**
     * Returns all entries of the "user_cookie" preferences, read again on every call so that later
     * cookie writes are picked up by the next request. It returns null only when no preferences
     * object is obtained. Every caller in this class invokes it from doInBackground, so the read
     * happens on a worker thread.
     */
    public Map<String, String> getCookies() {
        Map<String, String> cookies = null;
        // MODE_PRIVATE makes the preferences file accessible only to this app.
        SharedPreferences preferences = context.getSharedPreferences(cookieKey, Context.MODE_PRIVATE);
        if (preferences != null) {
            cookies = (Map<String, String>) preferences.getAll();
        }
        return cookies;
    }

    /**
     * 系统回复
     */
    @Override
    public void getSystemReplies(final long uid, final long lastid, final int count,
                                 final ResultCallback<MessageCenterSystemReplyResult> callback) {
        // The type arguments mean no execute arguments, because the inputs are captured as final
        // locals; no progress updates; and the ApiResponse as the value passed from the worker
        // thread to onPostExecute.
        AsyncTask<Void, Void, ApiResponse<MessageCenterSystemReplyResult>> task = new AsyncTask<Void, Void, ApiResponse<MessageCenterSystemReplyResult>>() {

            @Override
            protected ApiResponse<MessageCenterSystemReplyResult> doInBackground(Void... params) {
                // Cancellation is checked before the request, so a canceled caller costs no
                // network call, and the null returned here makes onPostExecute deliver nothing. A
                // null callback is allowed: the request still runs and its outcome is discarded.
                if (callback != null && callback.isCanceled()) return null;
                // uid, lastid and count are forwarded unchanged. The cookies are read when the
                // task runs, not when the method was called.
                return api.getMessageSystemReply(getCookies(), uid, lastid, count);
            }

            @Override
            protected void onPostExecute(ApiResponse<MessageCenterSystemReplyResult> result) {
                // Checked again on the main thread because the caller may cancel while the request
                // is in flight. Once it is canceled, neither onApiSuccess nor onApiFailure is
                // called.
                if (callback != null && callback.isCanceled()) return;
                // A null response, whether from the early return or from the API itself, produces
                // no callback at all, so a caller waiting for success or failure hears nothing in
                // that case.
                if (callback != null && result != null) {
                    // On success only the unwrapped result is passed on. On failure the code and
                    // message take its place, and the result is not delivered.
                    if (result.isSuccess()) {
                        callback.onApiSuccess(result.getResult());
                    } else {
                        callback.onApiFailure(result.getCode(), result.getMsg());
                    }
                }
            }
        };
        // executeOnExecutor exists only from API 11 (HONEYCOMB), so older devices fall back to
        // execute(). For example, API 10 takes the first branch, while API 21 runs the task on the
        // shared executor.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            task.execute();
        } else {
            task.executeOnExecutor(executor);
        }
    }

    /**
     * 私信查询
     */
    @Override
    public void getPrivateMessages(final long uid, final long lastid, final long chatUid,
                                   final ResultCallback<MessageListPrivateResult> callback) {
        // Same cancel-then-deliver flow as getSystemReplies. chatUid is forwarded together with
        // uid and lastid, and no page size is sent, unlike getSystemReplies and getReplies.
        AsyncTask<Void, Void, ApiResponse<MessageListPrivateResult>> task = new AsyncTask<Void, Void, ApiResponse<MessageListPrivateResult>>() {

            @Override
            protected ApiResponse<MessageListPrivateResult> doInBackground(Void... params) {
                if (callback != null && callback.isCanceled()) return null;
                return api.getMessageHistoryPrivateList(getCookies(), uid, lastid, chatUid);
            }

            @Override
            protected void onPostExecute(ApiResponse<MessageListPrivateResult> result) {
                if (callback != null && callback.isCanceled()) return;
                if (callback != null && result != null) {
                    if (result.isSuccess()) {
                        callback.onApiSuccess(result.getResult());
                    } else {
                        callback.onApiFailure(result.getCode(), result.getMsg());
                    }
                }
            }
        };
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            task.execute();
        } else {
            task.executeOnExecutor(executor);
        }
    }

    /**
     * 我的通知
     */
    @Override
    public void getNotifications(final long uid, final long lastid,
                                 final ResultCallback<MessageCenterNotifyResult> callback) {
        // Sends only uid and lastid. The result type, MessageCenterNotifyResult, differs from the
        // MessageListNotifyResult that getNotificationList returns for the same two inputs.
        AsyncTask<Void, Void, ApiResponse<MessageCenterNotifyResult>> task = new AsyncTask<Void, Void, ApiResponse<MessageCenterNotifyResult>>() {

            @Override
            protected ApiResponse<MessageCenterNotifyResult> doInBackground(Void... params) {
                if (callback != null && callback.isCanceled()) return null;
                return api.getMessageNotify(getCookies(), uid, lastid);
            }

            @Override
            protected void onPostExecute(ApiResponse<MessageCenterNotifyResult> result) {
                if (callback != null && callback.isCanceled()) return;
                if (callback != null && result != null) {
                    if (result.isSuccess()) {
                        callback.onApiSuccess(result.getResult());
                    } else {
                        callback.onApiFailure(result.getCode(), result.getMsg());
                    }
                }
            }
        };
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            task.execute();
        } else {
            task.executeOnExecutor(executor);
        }
    }

    /**
     * 私信列表
     */
    @Override
    public void getPrivateMessageList(final long uid, final ResultCallback<MessageListPrivateResult> callback) {
        // Takes only uid and shares its result type, MessageListPrivateResult, with
        // getPrivateMessages, so one callback implementation can handle both.
        AsyncTask<Void, Void, ApiResponse<MessageListPrivateResult>> task = new AsyncTask<Void, Void, ApiResponse<MessageListPrivateResult>>() {

            @Override
            protected ApiResponse<MessageListPrivateResult> doInBackground(Void... params) {
                if (callback != null && callback.isCanceled()) return null;
                return api.getMessagePrivateList(getCookies(), uid);
            }

            @Override
            protected void onPostExecute(ApiResponse<MessageListPrivateResult> result) {
                if (callback != null && callback.isCanceled()) return;
                if (callback != null && result != null) {
                    if (result.isSuccess()) {
                        callback.onApiSuccess(result.getResult());
                    } else {
                        callback.onApiFailure(result.getCode(), result.getMsg());
                    }
                }
            }
        };
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            task.execute();
        } else {
            task.executeOnExecutor(executor);
        }
    }

    /**
     * 查询未读信息数，回调收到完整的响应
     */
    @Override
    public void getUnreadCounts(final ResultCallback<ApiResponse<MessageGlobalCounts>> callback) {
        // No uid is sent here; the request relies only on the cookies from the preferences file.
        AsyncTask<Void, Void, ApiResponse<MessageGlobalCounts>> task = new AsyncTask<Void, Void, ApiResponse<MessageGlobalCounts>>() {

            @Override
            protected ApiResponse<MessageGlobalCounts> doInBackground(Void... params) {
                if (callback != null && callback.isCanceled()) return null;
                return api.getMessageGlobalInfoV2(getCookies());
            }

            @Override
            protected void onPostExecute(ApiResponse<MessageGlobalCounts> result) {
                if (callback != null && callback.isCanceled()) return;
                // The whole ApiResponse goes to onApiSuccess even when isSuccess is false, so the
                // callback must check the code and message itself. onApiFailure is never called
                // from this method.
                if (callback != null && result != null) {
                    callback.onApiSuccess(result);
                }
            }
        };
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            task.execute();
        } else {
            task.executeOnExecutor(executor);
        }
    }

    /**
     * 发送消息
     */
    @Override
    public void sendMessage(final Map<String, ?> cookies, final String uids, final long content, final int type,
                            final String extra, final ResultCallback<JSONObject> callback) {
        // Uses the cookies the caller passes instead of getCookies, so the preferences file is not
        // read and the caller decides which session is sent.
        AsyncTask<Void, Void, ApiResponse<JSONObject>> task = new AsyncTask<Void, Void, ApiResponse<JSONObject>>() {

            @Override
            protected ApiResponse<JSONObject> doInBackground(Void... params) {
                if (callback != null && callback.isCanceled()) return null;
                // All five arguments are forwarded unchanged to setMessageRead. On success the
                // callback receives the raw JSONObject result, with no entity parsing.
                return api.setMessageRead(cookies, uids, content, type, extra);
            }

            @Override
            protected void onPostExecute(ApiResponse<JSONObject> result) {
                if (callback != null && callback.isCanceled()) return;
                if (callback != null && result != null) {
                    if (result.isSuccess()) {
                        callback.onApiSuccess(result.getResult());
                    } else {
                        callback.onApiFailure(result.getCode(), result.getMsg());
                    }
                }
            }
        };
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            task.execute();
        } else {
            task.executeOnExecutor(executor);
        }
    }

    /**
     * 发送私信
     */
    @Override
    public void sendPrivateMessage(final Map<String, ?> cookies, final String msg, final long toUid, final String title,
                                   final long fromUid, final ResultCallback<MessagePrivateSendResponeEntity> callback) {
        // Also uses caller-supplied cookies. On success it delivers the parsed
        // MessagePrivateSendResponeEntity rather than raw JSON.
        AsyncTask<Void, Void, ApiResponse<MessagePrivateSendResponeEntity>> task = new AsyncTask<Void, Void, ApiResponse<MessagePrivateSendResponeEntity>>() {

            @Override
            protected ApiResponse<MessagePrivateSendResponeEntity> doInBackground(Void... params) {
                if (callback != null && callback.isCanceled()) return null;
                // fromUid comes from the caller alongside toUid. msg and title are forwarded as
                // given, with no trimming or length checks here.
                return api.sendMessagePrivate(cookies, msg, toUid, title, fromUid);
            }

            @Override
            protected void onPostExecute(ApiResponse<MessagePrivateSendResponeEntity> result) {
                if (callback != null && callback.isCanceled()) return;
                if (callback != null && result != null) {
                    if (result.isSuccess()) {
                        callback.onApiSuccess(result.getResult());
                    } else {
                        callback.onApiFailure(result.getCode(), result.getMsg());
                    }
                }
            }
        };
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            task.execute();
        } else {
            task.executeOnExecutor(executor);
        }
    }

    /**
     * 设置已读
     */
    @Override
    public void markMessageRead(final Map<String, ?> cookies, final String ids, final long uid, final String type,
                                final ResultCallback<JSONObject> callback) {
        // Caller-supplied cookies, as in sendMessage. The ids string and type are passed through
        // without splitting or validation, so their format is whatever the API method expects.
        AsyncTask<Void, Void, ApiResponse<JSONObject>> task = new AsyncTask<Void, Void, ApiResponse<JSONObject>>() {

            @Override
            protected ApiResponse<JSONObject> doInBackground(Void... params) {
                if (callback != null && callback.isCanceled()) return null;
                // The call goes to deleteSystemMessage; the success result is the raw JSONObject
                // from that response.
                return api.deleteSystemMessage(cookies, ids, uid, type);
            }

            @Override
            protected void onPostExecute(ApiResponse<JSONObject> result) {
                if (callback != null && callback.isCanceled()) return;
                if (callback != null && result != null) {
                    if (result.isSuccess()) {
                        callback.onApiSuccess(result.getResult());
                    } else {
                        callback.onApiFailure(result.getCode(), result.getMsg());
                    }
                }
            }
        };
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            task.execute();
        } else {
            task.executeOnExecutor(executor);
        }
    }

    /**
     * 删除消息
     */
    @Override
    public void deleteMessage(final Map<String, ?> cookies, final String ids, final long uid, final String type,
                              final ResultCallback<JSONObject> callback) {
        // Same parameters, cookie source and delivery as markMessageRead. The only difference is
        // the API method called, so a change to one usually needs the matching change in the
        // other.
        AsyncTask<Void, Void, ApiResponse<JSONObject>> task = new AsyncTask<Void, Void, ApiResponse<JSONObject>>() {

            @Override
            protected ApiResponse<JSONObject> doInBackground(Void... params) {
                if (callback != null && callback.isCanceled()) return null;
                // Forwards ids, uid and type unchanged to deleteNormalMessage.
                return api.deleteNormalMessage(cookies, ids, uid, type);
            }

            @Override
            protected void onPostExecute(ApiResponse<JSONObject> result) {
                if (callback != null && callback.isCanceled()) return;
                if (callback != null && result != null) {
                    if (result.isSuccess()) {
                        callback.onApiSuccess(result.getResult());
                    } else {
                        callback.onApiFailure(result.getCode(), result.getMsg());
                    }
                }
            }
        };
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            task.execute();
        } else {
            task.executeOnExecutor(executor);
        }
    }

    /**
     * 回复列表
     */
    @Override
    public void getReplies(final long uid, final long lastid, final int count,
                           final ResultCallback<MessageListReplyResult> callback) {
        // Takes the same paging inputs as getSystemReplies (uid, lastid, count) but delivers the
        // list type MessageListReplyResult.
        AsyncTask<Void, Void, ApiResponse<MessageListReplyResult>> task = new AsyncTask<Void, Void, ApiResponse<MessageListReplyResult>>() {

            @Override
            protected ApiResponse<MessageListReplyResult> doInBackground(Void... params) {
                if (callback != null && callback.isCanceled()) return null;
                // Cookies are read from preferences here, like the other read-only queries.
                return api.getMessageReplyList(getCookies(), uid, lastid, count);
            }

            @Override
            protected void onPostExecute(ApiResponse<MessageListReplyResult> apiResponse) {
                if (callback != null && callback.isCanceled()) return;
                if (callback != null && apiResponse != null) {
                    if (apiResponse.isSuccess()) {
                        callback.onApiSuccess(apiResponse.getResult());
                    } else {
                        callback.onApiFailure(apiResponse.getCode(), apiResponse.getMsg());
                    }
                }
            }
        };
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            task.execute();
        } else {
            task.executeOnExecutor(executor);
        }
    }

    /**
     * 获取私信详情
     */
    @Override
    public void getPrivateMessageDetail(final long uid, final long messageid,
                                        final ResultCallback<MessageCenterPrivateResult> callback) {
        // Identifies one private message by uid and messageid and unwraps the response into
        // MessageCenterPrivateResult.
        AsyncTask<Void, Void, ApiResponse<MessageCenterPrivateResult>> task = new AsyncTask<Void, Void, ApiResponse<MessageCenterPrivateResult>>() {
            @Override
            protected ApiResponse<MessageCenterPrivateResult> doInBackground(Void... params) {
                if (callback != null && callback.isCanceled()) return null;
                return api.getMessagePrivate(getCookies(), uid, messageid);
            }

            @Override
            protected void onPostExecute(ApiResponse<MessageCenterPrivateResult> apiResponse) {
                if (callback != null && callback.isCanceled()) return;
                if (callback != null && apiResponse != null) {
                    if (apiResponse.isSuccess()) {
                        callback.onApiSuccess(apiResponse.getResult());
                    } else {
                        callback.onApiFailure(apiResponse.getCode(), apiResponse.getMsg());
                    }
                }
            }
        };
        // The literal 11 equals Build.VERSION_CODES.HONEYCOMB used in the methods above, so this
        // branch chooses the same path on every device.
        if (Build.VERSION.SDK_INT < 11) {
            task.execute();
        } else {
            task.executeOnExecutor(executor);
        }
    }

    /**
     * 获取消息总数
     */
    @Override
    public void getMessageCount(final long uid, final ResultCallback<MessageGlobalCounts> callback) {
        // Takes a uid and calls getMessageGlobalInfo, whereas getUnreadCounts sends no uid and
        // calls getMessageGlobalInfoV2. Both yield MessageGlobalCounts, but this method unwraps
        // the result and reports failures through onApiFailure.
        AsyncTask<Void, Void, ApiResponse<MessageGlobalCounts>> task
                = new AsyncTask<Void, Void, ApiResponse<MessageGlobalCounts>>() {
            @Override
            protected ApiResponse<MessageGlobalCounts> doInBackground(Void... params) {
                if (callback != null && callback.isCanceled()) return null;
                return api.getMessageGlobalInfo(getCookies(), uid);
            }

            @Override
            protected void onPostExecute(ApiResponse<MessageGlobalCounts> apiResponse) {
                if (callback != null && callback.isCanceled()) return;
                if (callback != null && apiResponse != null) {
                    if (apiResponse.isSuccess()) {
                        callback.onApiSuccess(apiResponse.getResult());
                    } else {
                        callback.onApiFailure(apiResponse.getCode(), apiResponse.getMsg());
                    }
                }
            }
        };
        // Same version threshold as HONEYCOMB: devices below API 11 use execute(), and all others
        // use the shared executor.
        if (Build.VERSION.SDK_INT < 11) {
            task.execute();
        } else {
            task.executeOnExecutor(executor);
        }
    }

    /**
     * 通知列表
     */
    @Override
    public void getNotificationList(final long uid, final long lastid,
                                    final ResultCallback<MessageListNotifyResult> callback) {
        // List counterpart of getNotifications, with the same uid and lastid inputs but
        // MessageListNotifyResult as the delivered type.
        AsyncTask<Void, Void, ApiResponse<MessageListNotifyResult>> task
                = new AsyncTask<Void, Void, ApiResponse<MessageListNotifyResult>>() {
            @Override
            protected ApiResponse<MessageListNotifyResult> doInBackground(Void... params) {
                if (callback != null && callback.isCanceled()) return null;
                return api.getMessageNotifyList(getCookies(), uid, lastid);
            }

            @Override
            protected void onPostExecute(ApiResponse<MessageListNotifyResult> apiResponse) {
                // Cancellation here suppresses both callbacks, even if the response was already
                // received successfully.
                if (callback != null && callback.isCanceled()) return;
                if (callback != null && apiResponse != null) {
                    if (apiResponse.isSuccess()) {
                        callback.onApiSuccess(apiResponse.getResult());
                    } else {
                        callback.onApiFailure(apiResponse.getCode(), apiResponse.getMsg());
                    }
                }
            }
        };
        if (Build.VERSION.SDK_INT < 11) {
            task.execute();
        } else {
            task.executeOnExecutor(executor);
        }
    }

    /**
     * 系统消息列表
     */
    @Override
    public void getSystemMessages(final long uid, final long lastid,
                                  final ResultCallback<MessageListSystemResult> callback) {
        // Sends uid and lastid without a count, unlike getSystemReplies, and delivers
        // MessageListSystemResult.
        AsyncTask<Void, Void, ApiResponse<MessageListSystemResult>> task
                = new AsyncTask<Void, Void, ApiResponse<MessageListSystemResult>>() {
            @Override
            protected ApiResponse<MessageListSystemResult> doInBackground(Void... params) {
                if (callback != null && callback.isCanceled()) return null;
                return api.getMessageSystemList(getCookies(), uid, lastid);
            }

            @Override
            protected void onPostExecute(ApiResponse<MessageListSystemResult> apiResponse) {
                if (callback != null && callback.isCanceled()) return;
                if (callback != null && apiResponse != null) {
                    if (apiResponse.isSuccess()) {
                        callback.onApiSuccess(apiResponse.getResult());
                    } else {
                        callback.onApiFailure(apiResponse.getCode(), apiResponse.getMsg());
                    }
                }
            }
        };
        // Same threshold as the other methods: below API 11 the task uses execute(), otherwise the
        // static executor shared by all clients.
        if (Build.VERSION.SDK_INT < 11) {
            task.execute();
        } else {
            task.executeOnExecutor(executor);
        }
    }

}
