/*
 * Runs workshop and studio network requests off the main thread and reports each outcome to a
 * ResultCallback on the main thread, as the implementation of WorkshopApi. Every public request
 * method follows the same path: it builds an AsyncTask whose doInBackground checks the callback
 * for cancellation and then calls one WorkshopApiService method. Many of those calls also pass the
 * cookie map that getCookies reads from the "user_cookie" SharedPreferences file. onPostExecute
 * checks cancellation again and then chooses between onApiSuccess and onApiFailure, with a null
 * response reported as failure code 502. Methods differ only in what reaches onApiSuccess: the
 * unwrapped result on isSuccess, the whole ApiResponse on isSuccess, the whole ApiResponse
 * whenever it is non-null, or any non-null BaseRespone.
 */
package com.selbezo.core.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;

import com.selbezo.base.AppEngine;
import com.selbezo.core.callback.ResultCallback;
import com.selbezo.core.callback.WorkshopApi;
import com.selbezo.model.entity.UserInfoItems;
import com.selbezo.model.entity.UserResult;
import com.selbezo.model.entity.cloud.BaseRespone;
import com.selbezo.model.entity.personalworkspace.PersonalWorksListResult;
import com.selbezo.model.entity.workshop.WorkRoomListResult;
import com.selbezo.model.entity.workshop.WorkRoomMainPageResult;
import com.selbezo.model.entity.workshop.WorkRoomMemebersResult;
import com.selbezo.model.entity.workshop.WorkRoomWorkListResult;
import com.selbezo.model.entity.workshop.WorkShopStudioManagerInfoResult;
import com.selbezo.model.entity.workshop.WorkshopBulletinResult;
import com.selbezo.model.entity.workshop.WorkshopCreatePermissionResult;
import com.selbezo.model.entity.workshop.WorkshopInfoResult;
import com.selbezo.model.entity.workshop.WorkshopRecommendCountResult;
import com.selbezo.model.entity.workshop.WorkshopRecommendResourceResult;
import com.selbezo.netapi.WorkshopApiService;
import com.selbezo.netapi.resources.WorkshopApiImpl;
import com.selbezo.netapi.response.ApiResponse;

import java.util.Map;
import java.util.concurrent.ExecutorService;

/**
 * Holds no per-request state: each call builds and starts its own task, so calls may be made in
 * any order and several may be in flight at once; results arrive in whatever order the tasks
 * finish.
 */
public class WorkshopRepository implements WorkshopApi {

    /**
     * Evaluated once, when the class is first initialised, so every repository instance and every
     * task it starts submits work to this one shared executor.
     */
    private static ExecutorService executor = AppEngine.getInstance().getExecutor();
    /**
     * Used only by getCookies to open the cookie preferences file; the repository keeps this
     * reference for as long as it lives.
     */
    private Context context;
    /**
     * Built once per repository in the constructor; every background step of every request goes
     * through this instance.
     */
    private WorkshopApiService api;
    /**
     * Name of the SharedPreferences file that getCookies reads in MODE_PRIVATE; requests that
     * carry cookies send the contents of this file.
     */
    private final String cookieStoreName = "user_cookie";

    /**
     * Stores the context and creates the API implementation; no request or preferences read
     * happens until a fetch or post method is called.
     */
    public WorkshopRepository(Context context) {
        this.context = context;
        this.api = new WorkshopApiImpl();
    }

    // ***********************************************工坊*******************************************
    public Map<String, String> getCookies(){
        // Stays null only when getSharedPreferences hands back null, in which case cookie-carrying
        // requests receive a null map.
        Map<String, String> cookies = null;
        // Read again on each call rather than cached, so a cookie written between two requests is
        // sent with the second one. Callers invoke this from doInBackground, so the read runs on a
        // worker thread, not the main thread.
        SharedPreferences sharedPreferences = context.getSharedPreferences(cookieStoreName, Context.MODE_PRIVATE);
        if(sharedPreferences!=null){
            // getAll returns every entry in the file, so each stored key becomes one cookie name
            // with its stored value; an empty file gives an empty map rather than null.
            cookies = (Map<String, String>) sharedPreferences.getAll();
        }
        return cookies;
    }
    /**
     * 获取工作室列表
     */
    @Override
    public void fetchWorkRooms(final int typeId, final int page, final ResultCallback<WorkRoomListResult> callback) {
        // Sends typeId and page unchanged and carries no cookies, so the result does not depend on
        // the stored login state.
        AsyncTask<Void, Void, ApiResponse<WorkRoomListResult>> asyncTask = new AsyncTask<Void, Void, ApiResponse<WorkRoomListResult>>() {
            @Override
            protected ApiResponse<WorkRoomListResult> doInBackground(Void... params) {
                // Skips the network call when the caller has already cancelled; the null it
                // returns is then dropped by the cancellation check in onPostExecute, so no
                // callback fires for a cancelled request.
                if (callback != null && callback.isCanceled()) {
                    //已经取消
                    return null;
                }
                return api.getWorkRoomList(typeId, page);
            }

            @Override
            protected void onPostExecute(ApiResponse<WorkRoomListResult> response) {
                // Checked a second time on the main thread because cancellation can happen while
                // the request is in flight; a null callback also exits here, so the request still
                // runs but its result is discarded.
                if (callback == null || callback.isCanceled()) {
                    return;
                }

                if (callback != null) {
                    if (response != null) {
                        // Unwraps the payload, so the caller receives the WorkRoomListResult
                        // itself and never sees the ApiResponse envelope.
                        if (response.isSuccess()) {
                            callback.onApiSuccess(response.getResult());
                        } else {
                            // A response that arrived but reports failure passes the server's own
                            // code and message through unchanged.
                            callback.onApiFailure(response.getCode(), response.getMsg());
                        }
                    } else {
                        // A null response becomes a fixed failure: code 502 with a
                        // connection-failure message. For example, if getWorkRoomList returns
                        // null, the callback receives onApiFailure(502, that message).
                        callback.onApiFailure(502, "连接服务器失败");
                    }
                }
            }
        };

        // executeOnExecutor exists only from API level 11, so older devices fall back to execute()
        // with AsyncTask's default scheduling; from 11 up, the task goes to the shared executor
        // and runs as that executor allows.
        if (Build.VERSION.SDK_INT < 11) {
            asyncTask.execute();
        } else {
            asyncTask.executeOnExecutor(executor);
        }
    }

    @Override
    public void fetchWorkRoomWorks(final int page, final ResultCallback<WorkRoomWorkListResult> callback) {
        // Calls the hottest-works list endpoint with page only and no cookies; delivery follows
        // fetchWorkRooms, unwrapping the result on isSuccess.
        AsyncTask<Void, Void, ApiResponse<WorkRoomWorkListResult>> asyncTask = new AsyncTask<Void, Void, ApiResponse<WorkRoomWorkListResult>>() {
            @Override
            protected ApiResponse<WorkRoomWorkListResult> doInBackground(Void... params) {
                if (callback != null && callback.isCanceled()) {
                    //已经取消
                    return null;
                }
                return api.getWorkRoomWorkHotestList(page);
            }

            @Override
            protected void onPostExecute(ApiResponse<WorkRoomWorkListResult> response) {
                if (callback == null || callback.isCanceled()) {
                    return;
                }

                if (callback != null) {
                    if (response != null) {
                        if (response.isSuccess()) {
                            callback.onApiSuccess(response.getResult());
                        } else {
                            callback.onApiFailure(response.getCode(), response.getMsg());
                        }
                    } else {
                        callback.onApiFailure(502, "连接服务器失败");
                    }
                }
            }
        };

        if (Build.VERSION.SDK_INT < 11) {
            asyncTask.execute();
        } else {
            asyncTask.executeOnExecutor(executor);
        }
    }

    @Override
    public void fetchPersonalWorks(final long workshopId, final int typeId, final int page, final int pageSize, final ResultCallback<PersonalWorksListResult> callback) {
        // Requests one page of works for workshopId filtered by typeId, with the caller choosing
        // pageSize; all four values are passed through unchanged.
        AsyncTask<Void, Void, ApiResponse<PersonalWorksListResult>> asyncTask = new AsyncTask<Void, Void, ApiResponse<PersonalWorksListResult>>() {
            @Override
            protected ApiResponse<PersonalWorksListResult> doInBackground(Void... params) {
                if (callback != null && callback.isCanceled()) {
                    //已经取消
                    return null;
                }

                // getCookies runs here, inside the background step, so the preferences read
                // happens off the main thread for each request.
                return api.getWorkshopWorksList(workshopId, typeId, page, pageSize,getCookies());
            }

            @Override
            protected void onPostExecute(ApiResponse<PersonalWorksListResult> response) {
                if (callback == null || callback.isCanceled()) {
                    return;
                }

                if (callback != null) {
                    // The combined conditions give the same three outcomes as the nested form used
                    // elsewhere: unwrapped result on isSuccess, the server's code and message on a
                    // non-success response, and 502 on null.
                    if (response != null && response.isSuccess()) {
                        callback.onApiSuccess(response.getResult());
                    } else if (response != null) {
                        callback.onApiFailure(response.getCode(), response.getMsg());
                    } else {
                        callback.onApiFailure(502, "连接服务器失败");
                    }
                }
            }
        };

        if (Build.VERSION.SDK_INT < 11) {
            asyncTask.execute();
        } else {
            asyncTask.executeOnExecutor(executor);
        }
    }

    @Override
    public void fetchWorkRoomMembers(final long workRoomId, final int page, final int pageSize, final ResultCallback<WorkRoomMemebersResult> callback) {
        // Member list of one work room, paged by page and pageSize and sent with cookies; delivers
        // getResult() only when isSuccess() holds.
        AsyncTask<Void, Void, ApiResponse<WorkRoomMemebersResult>> asyncTask = new AsyncTask<Void, Void, ApiResponse<WorkRoomMemebersResult>>() {
            @Override
            protected ApiResponse<WorkRoomMemebersResult> doInBackground(Void... params) {
                if (callback != null && callback.isCanceled()) {
                    //已经取消
                    return null;
                }

                // The member endpoint receives the room id under its workshop naming; the value is
                // passed through as given.
                return api.getWorkShopMemebersList(workRoomId, page, pageSize,getCookies());
            }

            @Override
            protected void onPostExecute(ApiResponse<WorkRoomMemebersResult> response) {
                if (callback == null || callback.isCanceled()) {
                    return;
                }

                if (callback != null) {
                    if (response != null) {
                        if (response.isSuccess()) {
                            callback.onApiSuccess(response.getResult());
                        } else {
                            callback.onApiFailure(response.getCode(), response.getMsg());
                        }
                    } else {
                        callback.onApiFailure(502, "连接服务器失败");
                    }
                }
            }
        };

        if (Build.VERSION.SDK_INT < 11) {
            asyncTask.execute();
        } else {
            asyncTask.executeOnExecutor(executor);
        }
    }

    @Override
    public void fetchUserInfoItems(final long studioId, final int page, final ResultCallback<UserInfoItems> callback) {
        // Lists users for studioId through the invite-users endpoint, one page at a time, with
        // cookies attached.
        AsyncTask<Void, Void, ApiResponse<UserInfoItems>> asyncTask = new AsyncTask<Void, Void, ApiResponse<UserInfoItems>>() {
            @Override
            protected ApiResponse<UserInfoItems> doInBackground(Void... params) {
                if (callback != null && callback.isCanceled()) {
                    //已经取消
                    return null;
                }

                // Only studioId, page and the cookie map are sent; no page size is given, so the
                // size is whatever the endpoint returns.
                return api.getWorkShopInviteUsers(studioId, page,getCookies());
            }

            @Override
            protected void onPostExecute(ApiResponse<UserInfoItems> response) {
                if (callback == null || callback.isCanceled()) {
                    return;
                }

                if (callback != null) {
                    if (response != null) {
                        if (response.isSuccess()) {
                            callback.onApiSuccess(response.getResult());
                        } else {
                            callback.onApiFailure(response.getCode(), response.getMsg());
                        }
                    } else {
                        callback.onApiFailure(502, "连接服务器失败");
                    }
                }
            }
        };

        if (Build.VERSION.SDK_INT < 11) {
            asyncTask.execute();
        } else {
            asyncTask.executeOnExecutor(executor);
        }
    }

    @Override
    public void grantWorkRoomMember(final long studioId, final long memberUserId, final int managerType, final ResultCallback<BaseRespone> callback) {
        // Works with BaseRespone rather than ApiResponse, so there is no isSuccess branch: the
        // only failure this task reports itself is a null response.
        AsyncTask<Void, Void, BaseRespone> asyncTask = new AsyncTask<Void, Void, BaseRespone>() {
            @Override
            protected BaseRespone doInBackground(Void... params) {
                if (callback != null && callback.isCanceled()) {
                    return null;
                }
                // managerType is sent unchanged with the studio and member ids; this method does
                // not check its value.
                return api.postWorkShopMemberGrant(studioId, memberUserId, managerType,getCookies());
            }

            @Override
            protected void onPostExecute(BaseRespone respone) {
                if (callback == null || callback.isCanceled()) {
                    return;
                }
                if (callback != null) {
                    if (respone != null) {
                        // Any non-null BaseRespone lands here, including one that carries a
                        // server-side rejection, so callers have to inspect its contents to tell
                        // acceptance from refusal.
                        callback.onApiSuccess(respone);
                    } else {
                        callback.onApiFailure(502, "连接服务器失败");
                    }
                }
            }
        };
        if (Build.VERSION.SDK_INT < 11) {
            asyncTask.execute();
        } else {
            asyncTask.executeOnExecutor(executor);
        }
    }

    @Override
    public void recommendResource(final long roomId, final long memberUserId, final long resourceId, final ResultCallback<ApiResponse> callback) {
        // Uses the raw ApiResponse type, and on success the caller receives the whole envelope
        // rather than an unwrapped result.
        AsyncTask<Void, Void, ApiResponse> asyncTask = new AsyncTask<Void, Void, ApiResponse>() {
            @Override
            protected ApiResponse doInBackground(Void... params) {
                if (callback != null && callback.isCanceled()) {
                    return null;
                }
                // Sends the room, member and resource ids together with cookies to the recommend
                // endpoint.
                return api.recommendResource(roomId, memberUserId, resourceId,getCookies());
            }

            @Override
            protected void onPostExecute(ApiResponse response) {
                if (callback == null || callback.isCanceled()) {
                    return;
                }
                if (callback != null) {
                    if (response != null) {
                        // Here isSuccess decides the branch. For example, a response with
                        // isSuccess() false produces onApiFailure(code, msg), and one with
                        // isSuccess() true reaches onApiSuccess intact.
                        if (response.isSuccess()) {
                            callback.onApiSuccess(response);
                        } else {
                            callback.onApiFailure(response.getCode(), response.getMsg());
                        }
                    } else {
                        callback.onApiFailure(502, "连接服务器失败");
                    }
                }
            }
        };
        if (Build.VERSION.SDK_INT < 11) {
            asyncTask.execute();
        } else {
            asyncTask.executeOnExecutor(executor);
        }
    }

    /**
     * Same rule as grantWorkRoomMember: any non-null BaseRespone is passed to onApiSuccess whatever it
     * contains.
     */
    @Override
    public void inviteWorkRoomMember(final long roomId, final long userId, final ResultCallback<BaseRespone> callback) {
        // Follows the same two-step cancellation guard as every other task here before the
        // invitation is posted.
        AsyncTask<Void, Void, BaseRespone> asyncTask = new AsyncTask<Void, Void, BaseRespone>() {
            @Override
            protected BaseRespone doInBackground(Void... params) {
                if (callback != null && callback.isCanceled()) {
                    return null;
                }
                // Posts the invitation for userId into roomId with cookies; the server's answer is
                // returned without inspection.
                return api.postWorkShopInvitation(roomId, userId,getCookies());
            }

            @Override
            protected void onPostExecute(BaseRespone respone) {
                if (callback == null || callback.isCanceled()) {
                    return;
                }
                if (callback != null) {
                    if (respone != null) {
                        callback.onApiSuccess(respone);
                    } else {
                        callback.onApiFailure(502, "连接服务器失败");
                    }
                }
            }
        };
        if (Build.VERSION.SDK_INT < 11) {
            asyncTask.execute();
        } else {
            asyncTask.executeOnExecutor(executor);
        }
    }

    @Override
    public void exitWorkRoom(final long studioId, final ResultCallback<BaseRespone> callback) {
        // Exit needs only studioId plus cookies; the member leaving is not passed, so the server
        // identifies them from the cookie map.
        AsyncTask<Void, Void, BaseRespone> asyncTask = new AsyncTask<Void, Void, BaseRespone>() {
            @Override
            protected BaseRespone doInBackground(Void... params) {
                if (callback != null && callback.isCanceled()) {
                    return null;
                }
                return api.postWorkShopExit(studioId,getCookies());
            }

            @Override
            protected void onPostExecute(BaseRespone respone) {
                if (callback == null || callback.isCanceled()) {
                    return;
                }
                if (callback != null) {
                    if (respone != null) {
                        // Delivers any non-null reply as success, exactly as grantWorkRoomMember
                        // does.
                        callback.onApiSuccess(respone);
                    } else {
                        callback.onApiFailure(502, "连接服务器失败");
                    }
                }
            }
        };
        if (Build.VERSION.SDK_INT < 11) {
            asyncTask.execute();
        } else {
            asyncTask.executeOnExecutor(executor);
        }
    }

    @Override
    public void addWorkshopBulletin(final long studioId, final String title, final String content, final int topest, final ResultCallback<ApiResponse> callback) {
        // title, content and the topest flag are passed to the add-notice endpoint unchanged; this
        // method does no validation or trimming.
        AsyncTask<Void, Void, ApiResponse> asyncTask = new AsyncTask<Void, Void, ApiResponse>() {
            @Override
            protected ApiResponse doInBackground(Void... params) {
                if (callback != null && callback.isCanceled()) {
                    return null;
                }
                return api.postWorkShopAddNotice(studioId, title, content, topest,getCookies());
            }

            @Override
            protected void onPostExecute(ApiResponse response) {
                if (callback == null || callback.isCanceled()) {
                    return;
                }
                // Any non-null response goes to onApiSuccess even when isSuccess() is false, so
                // the caller must check the ApiResponse itself to detect a rejected post.
                if (callback != null && response != null) {
                    callback.onApiSuccess(response);
                } else {
                    // The earlier return has already excluded a null callback, so this branch is
                    // only reached with a null response and reports 502.
                    if (response != null) {
                        callback.onApiFailure(response.getCode(), response.getMsg());
                    } else {
                        callback.onApiFailure(502, "连接服务器失败");
                    }
                }
            }
        };
        if (Build.VERSION.SDK_INT < 11) {
            asyncTask.execute();
        } else {
            asyncTask.executeOnExecutor(executor);
        }
    }

    @Override
    public void fetchWorkRoomMain(final ResultCallback<WorkRoomMainPageResult> callback) {
        // Takes no parameters and sends no cookies; the main-page data is unwrapped from the
        // envelope only on isSuccess.
        AsyncTask<Void, Void, ApiResponse<WorkRoomMainPageResult>> asyncTask = new AsyncTask<Void, Void, ApiResponse<WorkRoomMainPageResult>>() {
            @Override
            protected ApiResponse<WorkRoomMainPageResult> doInBackground(Void... params) {
                if (callback != null && callback.isCanceled()) {
                    //已经取消
                    return null;
                }
                return api.getWorkRoomMainPageList();
            }

            @Override
            protected void onPostExecute(ApiResponse<WorkRoomMainPageResult> response) {
                if (callback == null || callback.isCanceled()) {
                    return;
                }

                if (callback != null) {
                    if (response != null) {
                        if (response.isSuccess()) {
                            callback.onApiSuccess(response.getResult());
                        } else {
                            callback.onApiFailure(response.getCode(), response.getMsg());
                        }
                    } else {
                        callback.onApiFailure(502, "连接服务器失败");
                    }
                }
            }
        };

        if (Build.VERSION.SDK_INT < 11) {
            asyncTask.execute();
        } else {
            asyncTask.executeOnExecutor(executor);
        }
    }

    @Override
    public void fetchUserByNameInRoom(final String keyword, final int page, final ResultCallback<UserResult> callback) {
        // Searches users by keyword, one page at a time, with cookies; the keyword is sent as
        // given, and an empty keyword is not treated specially here.
        AsyncTask<Void, Void, ApiResponse<UserResult>> asyncTask = new AsyncTask<Void, Void, ApiResponse<UserResult>>() {
            @Override
            protected ApiResponse<UserResult> doInBackground(Void... params) {
                if (callback != null && callback.isCanceled()) {
                    //已经取消
                    return null;
                }
                // Calls the same family of endpoints as fetchUserInfoItems but through its search
                // variant.
                return api.searchWorkShopInviteUsers(keyword, page,getCookies());
            }

            @Override
            protected void onPostExecute(ApiResponse<UserResult> response) {
                if (callback == null || callback.isCanceled()) {
                    return;
                }

                if (callback != null) {
                    if (response != null) {
                        if (response.isSuccess()) {
                            callback.onApiSuccess(response.getResult());
                        } else {
                            callback.onApiFailure(response.getCode(), response.getMsg());
                        }
                    } else {
                        callback.onApiFailure(502, "连接服务器失败");
                    }
                }
            }
        };

        if (Build.VERSION.SDK_INT < 11) {
            asyncTask.execute();
        } else {
            asyncTask.executeOnExecutor(executor);
        }
    }

    /**
     * Sent without cookies. As in addWorkshopBulletin, the whole response reaches onApiSuccess even
     * when isSuccess() is false, which is why the callback carries ApiResponse rather than the
     * bare result.
     */
    @Override
    public void searchWorkRooms(final String keyword, final long lastId, final int page, final ResultCallback<ApiResponse<WorkRoomListResult>> callback) {
        // Sends keyword, lastId and page together, so paging can rely on the last seen id, the
        // page number, or both, as the endpoint decides.
        AsyncTask<Void, Void, ApiResponse<WorkRoomListResult>> asyncTask = new AsyncTask<Void, Void, ApiResponse<WorkRoomListResult>>() {
            @Override
            protected ApiResponse<WorkRoomListResult> doInBackground(Void... params) {
                if (callback != null && callback.isCanceled()) {
                    //已经取消
                    return null;
                }

                return api.getSearchWorkRoom(keyword, lastId, page);
            }

            @Override
            protected void onPostExecute(ApiResponse<WorkRoomListResult> response) {
                if (callback == null || callback.isCanceled()) {
                    return;
                }

                if (callback != null && response != null) {
                    callback.onApiSuccess(response);
                } else {
                    // The earlier return has already excluded a null callback, so only a null
                    // response arrives here and it is reported as 502.
                    if (response != null) {
                        callback.onApiFailure(response.getCode(), response.getMsg());
                    } else {
                        callback.onApiFailure(502, "连接服务器失败");
                    }
                }
            }
        };

        if (Build.VERSION.SDK_INT < 11) {
            asyncTask.execute();
        } else {
            asyncTask.executeOnExecutor(executor);
        }
    }

    @Override
    public void fetchWorkRoomWorkList(final int page, final int typeId, final ResultCallback<WorkRoomWorkListResult> callback) {
        // Despite the parameter order differing from fetchWorkRooms, page is sent first and typeId
        // second, matching getWorkRoomWorkNewestList's arguments.
        AsyncTask<Void, Void, ApiResponse<WorkRoomWorkListResult>> asyncTask = new AsyncTask<Void, Void, ApiResponse<WorkRoomWorkListResult>>() {
            @Override
            protected ApiResponse<WorkRoomWorkListResult> doInBackground(Void... params) {
                if (callback != null && callback.isCanceled()) {
                    //已经取消
                    return null;
                }

                // Calls the newest-works endpoint, in contrast to fetchWorkRoomWorks, which calls
                // the hottest list.
                return api.getWorkRoomWorkNewestList(page, typeId);
            }

            @Override
            protected void onPostExecute(ApiResponse<WorkRoomWorkListResult> response) {
                if (callback == null || callback.isCanceled()) {
                    return;
                }

                if (callback != null) {
                    if (response != null) {
                        if (response.isSuccess()) {
                            callback.onApiSuccess(response.getResult());
                        } else {
                            callback.onApiFailure(response.getCode(), response.getMsg());
                        }
                    } else {
                        callback.onApiFailure(502, "连接服务器失败");
                    }
                }
            }
        };

        if (Build.VERSION.SDK_INT < 11) {
            asyncTask.execute();
        } else {
            asyncTask.executeOnExecutor(executor);
        }
    }

    /**
     * Cookie-carrying. page and pageSize are passed through unchanged. Delivers getResult()
     * only on isSuccess().
     */
    @Override
    public void fetchWorkshopBulletin(final long workshopId, final int page, final int pageSize, final ResultCallback<WorkshopBulletinResult> callback) {
        AsyncTask<Void, Void, ApiResponse<WorkshopBulletinResult>> asyncTask = new AsyncTask<Void, Void, ApiResponse<WorkshopBulletinResult>>() {
            @Override
            protected ApiResponse<WorkshopBulletinResult> doInBackground(Void... params) {
                if (callback != null && callback.isCanceled()) {
                    //已经取消
                    return null;
                }
                // Both page and pageSize are forwarded unchanged alongside the cookie map.
                return api.getWorkshopBulletinList(workshopId, page, pageSize,getCookies());
            }

            @Override
            protected void onPostExecute(ApiResponse<WorkshopBulletinResult> response) {
                if (callback == null || callback.isCanceled()) {
                    return;
                }

                if (callback != null) {
                    if (response != null) {
                        if (response.isSuccess()) {
                            callback.onApiSuccess(response.getResult());
                        } else {
                            callback.onApiFailure(response.getCode(), response.getMsg());
                        }
                    } else {
                        callback.onApiFailure(502, "连接服务器失败");
                    }
                }
            }
        };

        if (Build.VERSION.SDK_INT < 11) {
            asyncTask.execute();
        } else {
            asyncTask.executeOnExecutor(executor);
        }
    }

    @Override
    public void verifyWorkRoomInvitation(final long studioId, final int verify, final ResultCallback<BaseRespone> callback) {
        // Sends the verify value unchanged with studioId and cookies; this method does not
        // interpret what the integer means.
        AsyncTask<Void, Void, BaseRespone> asyncTask = new AsyncTask<Void, Void, BaseRespone>() {
            @Override
            protected BaseRespone doInBackground(Void... params) {
                if (callback != null && callback.isCanceled()) {
                    return null;
                }
                return api.postWorkShopInvitationVerify(studioId, verify,getCookies());
            }

            @Override
            protected void onPostExecute(BaseRespone response) {
                if (callback == null || callback.isCanceled()) {
                    return;
                }
                if (callback != null) {
                    if (response != null) {
                        // As with the other BaseRespone tasks, a server-side refusal still arrives
                        // through onApiSuccess; only a null reply becomes onApiFailure(502, ...).
                        callback.onApiSuccess(response);
                    } else {
                        callback.onApiFailure(502, "连接服务器失败");
                    }
                }
            }
        };
        if (Build.VERSION.SDK_INT < 11) {
            asyncTask.execute();
        } else {
            asyncTask.executeOnExecutor(executor);
        }
    }

    @Override
    public void fetchRecommendResources(final long studioId, final long memberUserId, final int page, final ResultCallback<ApiResponse<WorkshopRecommendResourceResult>> callback) {
        // Requests recommended resources without cookies and hands the caller the whole
        // ApiResponse, but only after isSuccess() is true.
        AsyncTask<Void, Void, ApiResponse<WorkshopRecommendResourceResult>> asyncTask = new AsyncTask<Void, Void, ApiResponse<WorkshopRecommendResourceResult>>() {
            @Override
            protected ApiResponse<WorkshopRecommendResourceResult> doInBackground(Void... params) {
                if (callback != null && callback.isCanceled()) {
                    return null;
                }
                // memberUserId and page are passed straight through; no cookie map is attached,
                // unlike recommendResource.
                return api.getRecommendResource(studioId, memberUserId, page);
            }

            @Override
            protected void onPostExecute(ApiResponse<WorkshopRecommendResourceResult> response) {
                if (callback == null || callback.isCanceled()) {
                    return;
                }
                if (callback != null) {
                    if (response != null) {
                        if (response.isSuccess()) {
                            callback.onApiSuccess(response);
                        } else {
                            callback.onApiFailure(response.getCode(), response.getMsg());
                        }
                    } else {
                        callback.onApiFailure(502, "连接服务器失败");
                    }
                }
            }
        };
        if (Build.VERSION.SDK_INT < 11) {
            asyncTask.execute();
        } else {
            asyncTask.executeOnExecutor(executor);
        }
    }

    @Override
    public void kickMember(final long roomId, final long userId, final ResultCallback<BaseRespone> callback) {
        // Removes userId from roomId; like the other member actions, the request carries cookies.
        AsyncTask<Void, Void, BaseRespone> asyncTask = new AsyncTask<Void, Void, BaseRespone>() {
            @Override
            protected BaseRespone doInBackground(Void... params) {
                if (callback != null && callback.isCanceled()) {
                    return null;
                }
                return api.postWorkShopRemoveMember(roomId, userId,getCookies());
            }

            @Override
            protected void onPostExecute(BaseRespone response) {
                if (callback == null || callback.isCanceled()) {
                    return;
                }
                if (callback != null) {
                    if (response != null) {
                        // Success covers any non-null reply, so a refused kick is also delivered
                        // here.
                        callback.onApiSuccess(response);
                    } else {
                        callback.onApiFailure(502, "连接服务器失败");
                    }
                }
            }
        };
        if (Build.VERSION.SDK_INT < 11) {
            asyncTask.execute();
        } else {
            asyncTask.executeOnExecutor(executor);
        }
    }

    /**
     * Cookie-carrying. Delivers getResult() only on isSuccess(); otherwise the server's code and
     * message.
     */
    @Override
    public void fetchStudioManagers(final long studioId, final ResultCallback<WorkShopStudioManagerInfoResult> callback) {
        AsyncTask<Void, Void, ApiResponse<WorkShopStudioManagerInfoResult>> asyncTask = new AsyncTask<Void, Void, ApiResponse<WorkShopStudioManagerInfoResult>>() {
            @Override
            protected ApiResponse<WorkShopStudioManagerInfoResult> doInBackground(Void... params) {
                if (callback != null && callback.isCanceled()) {
                    //已经取消
                    return null;
                }

                // Fetches manager information through the member-grant-edit endpoint, carrying
                // cookies so the server can identify the caller.
                return api.getWorkShopMemberGrantEdit(studioId,getCookies());
            }

            @Override
            protected void onPostExecute(ApiResponse<WorkShopStudioManagerInfoResult> response) {
                if (callback == null || callback.isCanceled()) {
                    return;
                }

                // The else branch covers two cases: a non-success response, which yields its own
                // code and message, and a null response, which yields 502.
                if (callback != null && response != null && response.isSuccess()) {
                    callback.onApiSuccess(response.getResult());
                } else {
                    if (response != null) {
                        callback.onApiFailure(response.getCode(), response.getMsg());
                    } else {
                        callback.onApiFailure(502, "连接服务器失败");
                    }
                }
            }
        };

        if (Build.VERSION.SDK_INT < 11) {
            asyncTask.execute();
        } else {
            asyncTask.executeOnExecutor(executor);
        }
    }

    @Override
    public void fetchCreatePermission(final ResultCallback<ApiResponse<WorkshopCreatePermissionResult>> callback) {
        // Sends only the cookie map, so the permission returned depends on the stored cookies
        // rather than on any argument.
        AsyncTask<Void, Void, ApiResponse<WorkshopCreatePermissionResult>> asyncTask = new AsyncTask<Void, Void, ApiResponse<WorkshopCreatePermissionResult>>() {
            @Override
            protected ApiResponse<WorkshopCreatePermissionResult> doInBackground(Void... params) {
                if (callback != null && callback.isCanceled()) {
                    //已经取消
                    return null;
                }

                return api.getWorkShopCreatePermission(getCookies());
            }

            @Override
            protected void onPostExecute(ApiResponse<WorkshopCreatePermissionResult> response) {
                if (callback == null || callback.isCanceled()) {
                    return;
                }

                // Any non-null response reaches onApiSuccess whatever isSuccess() says, so the
                // caller reads the permission result and status from the envelope itself.
                if (callback != null && response != null) {
                    callback.onApiSuccess(response);
                } else {
                    if (response != null) {
                        callback.onApiFailure(response.getCode(), response.getMsg());
                    } else {
                        callback.onApiFailure(502, "连接服务器失败");
                    }
                }
            }
        };

        if (Build.VERSION.SDK_INT < 11) {
            asyncTask.execute();
        } else {
            asyncTask.executeOnExecutor(executor);
        }
    }

    @Override
    public void fetchWorkRoomsByType(final int orderby, final int page, final ResultCallback<WorkRoomListResult> callback) {
        AsyncTask<Void, Void, ApiResponse<WorkRoomListResult>> asyncTask = new AsyncTask<Void, Void, ApiResponse<WorkRoomListResult>>() {
            @Override
            protected ApiResponse<WorkRoomListResult> doInBackground(Void... params) {
                if (callback != null && callback.isCanceled()) {
                    //已经取消
                    return null;
                }
                // Carries no cookies, so the sorted list does not depend on the stored login
                // state.
                return api.getWorkRoomHotSortList(orderby, page);
            }

            @Override
            protected void onPostExecute(ApiResponse<WorkRoomListResult> response) {
                if (callback == null || callback.isCanceled()) {
                    return;
                }

                if (callback != null) {
                    if (response != null) {
                        if (response.isSuccess()) {
                            callback.onApiSuccess(response.getResult());
                        } else {
                            callback.onApiFailure(response.getCode(), response.getMsg());
                        }
                    } else {
                        callback.onApiFailure(502, "连接服务器失败");
                    }
                }
            }
        };

        if (Build.VERSION.SDK_INT < 11) {
            asyncTask.execute();
        } else {
            asyncTask.executeOnExecutor(executor);
        }
    }

    @Override
    public void fetchWorkRoomList(final long userId, final int page, final int pageSize, final ResultCallback<WorkRoomListResult> callback) {
        // Lists the rooms tied to userId through the subscribe-list endpoint, paged by page and
        // pageSize and sent with cookies.
        AsyncTask<Void, Void, ApiResponse<WorkRoomListResult>> asyncTask = new AsyncTask<Void, Void, ApiResponse<WorkRoomListResult>>() {
            @Override
            protected ApiResponse<WorkRoomListResult> doInBackground(Void... params) {
                if (callback != null && callback.isCanceled()) {
                    //已经取消
                    return null;
                }
                return api.getWorkshopSubscribeList(userId, page, pageSize,getCookies());
            }

            @Override
            protected void onPostExecute(ApiResponse<WorkRoomListResult> response) {
                if (callback == null || callback.isCanceled()) {
                    return;
                }
                if (callback != null) {
                    if (response != null) {
                        if (response.isSuccess()) {
                            // Unwrapped on success, so callers of this method and of
                            // fetchWorkRooms receive the same WorkRoomListResult type.
                            callback.onApiSuccess(response.getResult());
                        } else {
                            callback.onApiFailure(response.getCode(), response.getMsg());
                        }
                    } else {
                        callback.onApiFailure(502, "连接服务器失败");
                    }
                }
            }
        };
        if (Build.VERSION.SDK_INT < 11) {
            asyncTask.execute();
        } else {
            asyncTask.executeOnExecutor(executor);
        }
    }

    @Override
    public void deleteWorkshopBulletin(final long roomId, final long bulletinId, final ResultCallback<ApiResponse> callback) {
        // Deletes one bulletin identified by roomId and bulletinId; the whole ApiResponse is
        // delivered only when isSuccess() holds.
        AsyncTask<Void, Void, ApiResponse> asyncTask = new AsyncTask<Void, Void, ApiResponse>() {
            @Override
            protected ApiResponse doInBackground(Void... params) {
                if (callback != null && callback.isCanceled()) {
                    //已经取消
                    return null;
                }
                return api.deleteWorkshopBulletin(roomId, bulletinId,getCookies());
            }

            @Override
            protected void onPostExecute(ApiResponse response) {
                if (callback == null || callback.isCanceled()) {
                    return;
                }
                if (callback != null) {
                    if (response != null) {
                        if (response.isSuccess()) {
                            callback.onApiSuccess(response);
                        } else {
                            callback.onApiFailure(response.getCode(), response.getMsg());
                        }
                    } else {
                        callback.onApiFailure(502, "连接服务器失败");
                    }
                }
            }
        };
        if (Build.VERSION.SDK_INT < 11) {
            asyncTask.execute();
        } else {
            asyncTask.executeOnExecutor(executor);
        }
    }

    @Override
    public void fetchWorkshopInfo(final long workshopId, final ResultCallback<ApiResponse<WorkshopInfoResult>> callback) {
        // Returns the full envelope whenever it is non-null, so callers must check isSuccess()
        // before reading WorkshopInfoResult from it.
        AsyncTask<Void, Void, ApiResponse<WorkshopInfoResult>> asyncTask = new AsyncTask<Void, Void, ApiResponse<WorkshopInfoResult>>() {
            @Override
            protected ApiResponse<WorkshopInfoResult> doInBackground(Void... params) {
                if (callback != null && callback.isCanceled()) {
                    //已经取消
                    return null;
                }

                // Cookies are attached, so the information returned may reflect the caller's
                // relation to the workshop as the server sees it.
                return api.getWorkshopInfo(workshopId,getCookies());
            }

            @Override
            protected void onPostExecute(ApiResponse<WorkshopInfoResult> response) {
                if (callback == null || callback.isCanceled()) {
                    return;
                }

                if (callback != null && response != null) {
                    callback.onApiSuccess(response);
                } else {
                    if (response != null) {
                        callback.onApiFailure(response.getCode(), response.getMsg());
                    } else {
                        callback.onApiFailure(502, "连接服务器失败");
                    }
                }
            }
        };

        if (Build.VERSION.SDK_INT < 11) {
            asyncTask.execute();
        } else {
            asyncTask.executeOnExecutor(executor);
        }
    }


    @Override
    public void unfollowWorkshop(final long workshopId, final ResultCallback<ApiResponse> callback) {
        // Unsubscribes from workshopId with cookies; delivery is gated on isSuccess(), unlike
        // fetchWorkshopInfo.
        AsyncTask<Void, Void, ApiResponse> asyncTask = new AsyncTask<Void, Void, ApiResponse>() {
            @Override
            protected ApiResponse doInBackground(Void... params) {
                if (callback != null && callback.isCanceled()) {
                    //已经取消
                    return null;
                }

                // Calls the unsubscribe endpoint; followWorkshop mirrors this with the subscribe
                // endpoint and identical delivery rules.
                return api.unsubscribeWorkshop(workshopId,getCookies());
            }

            @Override
            protected void onPostExecute(ApiResponse response) {
                if (callback == null || callback.isCanceled()) {
                    return;
                }
                if (callback != null) {
                    if (response != null) {
                        if (response.isSuccess()) {
                            callback.onApiSuccess(response);
                        } else {
                            callback.onApiFailure(response.getCode(), response.getMsg());
                        }
                    } else {
                        callback.onApiFailure(502, "连接服务器失败");
                    }
                }
            }
        };
        if (Build.VERSION.SDK_INT < 11) {
            asyncTask.execute();
        } else {
            asyncTask.executeOnExecutor(executor);
        }
    }

    @Override
    public void followWorkshop(final long workshopId, final ResultCallback<ApiResponse> callback) {
        // Subscribes to workshopId with cookies; a non-success response returns the server's code
        // and message rather than the envelope.
        AsyncTask<Void, Void, ApiResponse> asyncTask = new AsyncTask<Void, Void, ApiResponse>() {
            @Override
            protected ApiResponse doInBackground(Void... params) {
                if (callback != null && callback.isCanceled()) {
                    //已经取消
                    return null;
                }

                return api.subscribeWorkshop(workshopId,getCookies());
            }

            @Override
            protected void onPostExecute(ApiResponse response) {
                if (callback == null || callback.isCanceled()) {
                    return;
                }
                if (callback != null) {
                    if (response != null) {
                        if (response.isSuccess()) {
                            callback.onApiSuccess(response);
                        } else {
                            callback.onApiFailure(response.getCode(), response.getMsg());
                        }
                    } else {
                        callback.onApiFailure(502, "连接服务器失败");
                    }
                }
            }
        };
        if (Build.VERSION.SDK_INT < 11) {
            asyncTask.execute();
        } else {
            asyncTask.executeOnExecutor(executor);
        }
    }

    @Override
    public void fetchRecommendCount(final long roomId, final ResultCallback<ApiResponse<WorkshopRecommendCountResult>> callback) {
        // Fetches the recommendation count for roomId with cookies and passes the whole
        // ApiResponse to the caller only on isSuccess().
        AsyncTask<Void, Void, ApiResponse<WorkshopRecommendCountResult>> asyncTask = new AsyncTask<Void, Void, ApiResponse<WorkshopRecommendCountResult>>() {
            @Override
            protected ApiResponse<WorkshopRecommendCountResult> doInBackground(Void... params) {
                if (callback != null && callback.isCanceled()) {
                    //已经取消
                    return null;
                }

                return api.getWorkshopRecommendCount(roomId,getCookies());
            }

            @Override
            protected void onPostExecute(ApiResponse<WorkshopRecommendCountResult> response) {
                if (callback == null || callback.isCanceled()) {
                    return;
                }
                if (callback != null) {
                    if (response != null) {
                        if (response.isSuccess()) {
                            // The count stays inside the envelope, so callers read it through
                            // getResult() themselves.
                            callback.onApiSuccess(response);
                        } else {
                            callback.onApiFailure(response.getCode(), response.getMsg());
                        }
                    } else {
                        callback.onApiFailure(502, "连接服务器失败");
                    }
                }
            }
        };
        if (Build.VERSION.SDK_INT < 11) {
            asyncTask.execute();
        } else {
            asyncTask.executeOnExecutor(executor);
        }
    }
    // ***********************************************工坊*******************************************
}
