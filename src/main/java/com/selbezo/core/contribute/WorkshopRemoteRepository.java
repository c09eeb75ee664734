/*
 * Implements the workshop repository by turning each call into a one-shot AsyncTask that runs a
 * blocking WorkshopApi request off the main thread and hands the outcome to an ApiCallback. In
 * each request method, doInBackground calls doRequest, which skips the request if the callback is
 * already cancelled. onPostExecute then calls deliver, which checks cancellation again and routes
 * the response to onSuccess or onError, using code 502 with a fixed message when no response came
 * back. Most requests attach the cookie map that getCookies reads from the "user_cookie"
 * preferences at the moment the request runs. The methods differ in which endpoint they call, and
 * in whether deliver unwraps getResult(), passes the whole response on, or checks isSuccess() at
 * all.
 */
package com.selbezo.core.contribute;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;

import com.selbezo.base.AppExecutors;
import com.selbezo.core.repository.ApiCallback;
import com.selbezo.core.repository.WorkshopRepository;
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
import com.selbezo.netapi.WorkshopApi;
import com.selbezo.netapi.resources.WorkshopApiImpl;
import com.selbezo.netapi.response.ApiResponse;

import java.util.Map;
import java.util.concurrent.ExecutorService;

/**
 * Holds no per-request state: each call builds its own anonymous AsyncTask that captures the final
 * parameters and callback. Concurrent calls on one instance therefore share nothing held in this
 * class beyond api, context and the static executor.
 */
public class WorkshopRemoteRepository implements WorkshopRepository {
    /**
     * Created once in the constructor and used by every task from worker threads, so all requests
     * of one instance go through this single object, possibly at the same time.
     */
    private WorkshopApi api;
    /**
     * Used only by getCookies, which runs inside doRequest, so this Context is read on worker
     * threads as well as the thread that built the repository.
     */
    private Context context;
    /**
     * Static, so every instance shares the one ExecutorService taken from AppExecutors when the
     * class is first loaded; tasks are sent to it on API level 11 and above.
     */
    private static ExecutorService executor = AppExecutors.getInstance().getExecutorService();
    /**
     * Name of the SharedPreferences file getCookies opens; every cookie-carrying request takes its
     * cookies from this file only.
     */
    private final String cookiePrefName = "user_cookie";

    /**
     * The context is stored as given without a null check; a null context fails only later, when
     * getCookies calls getSharedPreferences on a worker thread.
     */
    public WorkshopRemoteRepository(Context context) {
        this.context = context;
        api = new WorkshopApiImpl();
    }

    // Saved cookies, passed along with the API requests
    public Map<String, String> getCookies() {
        // Mode 0 is Context.MODE_PRIVATE. The file is opened on every call, so each request picks
        // up the cookies saved up to the moment it runs, not those present when it was queued.
        SharedPreferences prefs = context.getSharedPreferences(cookiePrefName, 0);
        if (prefs == null)
            return null;

        // getAll() returns Map<String, ?>, so this cast is unchecked: it holds only while every
        // value stored in the file is a String, and a value of another type would surface as a
        // ClassCastException wherever the map's values are read as strings.
        @SuppressWarnings("unchecked")
        Map<String, String> kv = (Map<String, String>) prefs.getAll();
        // An empty preferences file gives an empty map rather than null, so the API then receives
        // an empty cookie map.
        return kv;
    }

    /**
     * Loads the work-room main page without sending cookies. This is the template every method
     * here repeats: a fresh task is built per call, so calling twice starts two independent
     * requests, and each may invoke the callback once.
     */
    @Override
    public void fetchWorkRoomMainPage(final ApiCallback<WorkRoomMainPageResult> callback) {
        // No params or progress are used; the result is the raw ApiResponse, which is null when
        // the request was skipped or the API returned none. The task is a local that is never
        // returned or cancelled, so cancellation works only through callback.isCancelled().
        AsyncTask<Void, Void, ApiResponse<WorkRoomMainPageResult>> task = new AsyncTask<Void, Void, ApiResponse<WorkRoomMainPageResult>>() {
            @Override
            protected ApiResponse<WorkRoomMainPageResult> doInBackground(Void... voids) {
                // Runs on a worker thread; the cancellation check and the API call both live in
                // doRequest.
                return doRequest(voids);
            }

            @Override
            protected void onPostExecute(ApiResponse<WorkRoomMainPageResult> response) {
                // onPostExecute runs on the main thread, so deliver and the callback methods it
                // calls are invoked there.
                deliver(response);
            }

            protected ApiResponse<WorkRoomMainPageResult> doRequest(Void... voids) {
                // Checking before the call avoids a network round trip for a callback that is
                // already cancelled. A null callback does not stop the request; its result is
                // simply dropped in deliver.
                if (callback != null && callback.isCancelled()) {
                    return null;
                }

                // Blocks this worker thread until the API returns; a null return is reported later
                // as the 502 error.
                return api.getWorkRoomMainPageList();
            }

            protected void deliver(ApiResponse<WorkRoomMainPageResult> response) {
                // Checked again on the main thread because the callback may have been cancelled
                // while the request was in flight; a cancelled callback receives neither onSuccess
                // nor onError. This also keeps the null from a skipped request out of the 502
                // branch, as long as isCancelled() still returns true here.
                if (callback != null && callback.isCancelled()) {
                    return;
                }

                if (callback != null) {
                    if (response != null) {
                        // Only the payload from getResult() is handed over on success; on failure,
                        // the server's code and message go to onError unchanged. For example, a
                        // response with isSuccess() false and code 401 produces onError(401, msg).
                        if (response.isSuccess()) {
                            callback.onSuccess(response.getResult());
                        } else {
                            callback.onError(response.getCode(), response.getMsg());
                        }
                    } else {
                        // A null response with a live callback becomes onError with code 502 and a
                        // fixed message saying the server connection failed. The same code and
                        // message are used by every method in this class.
                        callback.onError(502, "连接服务器失败");
                    }
                }
            }
        };

        // executeOnExecutor exists only from API level 11, so older devices fall back to
        // execute(). From level 11 on, tasks run on the shared executor instead of AsyncTask's
        // default one.
        if (Build.VERSION.SDK_INT < 11) {
            task.execute();
        } else {
            task.executeOnExecutor(executor);
        }
    }

    /**
     * Paged work-room list, fetched without cookies; page and pageSize go to getWorkRoomList
     * unchanged with no range check here, and the WorkRoomListResult is unwrapped from getResult()
     * on success.
     */
    @Override
    public void fetchWorkRoomList(final int page, final int pageSize, final ApiCallback<WorkRoomListResult> callback) {
        AsyncTask<Void, Void, ApiResponse<WorkRoomListResult>> task = new AsyncTask<Void, Void, ApiResponse<WorkRoomListResult>>() {
            @Override
            protected ApiResponse<WorkRoomListResult> doInBackground(Void... voids) {
                return doRequest(voids);
            }

            @Override
            protected void onPostExecute(ApiResponse<WorkRoomListResult> response) {
                deliver(response);
            }

            // Skipping here returns null, which deliver handles through its own cancellation
            // check.
            protected ApiResponse<WorkRoomListResult> doRequest(Void... voids) {
                if (callback != null && callback.isCancelled()) {
                    return null;
                }

                return api.getWorkRoomList(page, pageSize);
            }

            protected void deliver(ApiResponse<WorkRoomListResult> response) {
                if (callback != null && callback.isCancelled()) {
                    return;
                }

                if (callback != null) {
                    if (response != null) {
                        if (response.isSuccess()) {
                            // Same unwrapping as fetchWorkRoomMainPage: the callback never sees
                            // the ApiResponse wrapper.
                            callback.onSuccess(response.getResult());
                        } else {
                            callback.onError(response.getCode(), response.getMsg());
                        }
                    } else {
                        callback.onError(502, "连接服务器失败");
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
     * Newest works in the work room, requested by page and pageSize without cookies through
     * getWorkRoomWorkNewestList; delivery unwraps getResult() on success.
     */
    @Override
    public void fetchWorkRoomWorkPage(final int page, final int pageSize, final ApiCallback<WorkRoomWorkListResult> callback) {
        AsyncTask<Void, Void, ApiResponse<WorkRoomWorkListResult>> task = new AsyncTask<Void, Void, ApiResponse<WorkRoomWorkListResult>>() {
            @Override
            protected ApiResponse<WorkRoomWorkListResult> doInBackground(Void... voids) {
                return doRequest(voids);
            }

            @Override
            protected void onPostExecute(ApiResponse<WorkRoomWorkListResult> response) {
                deliver(response);
            }

            protected ApiResponse<WorkRoomWorkListResult> doRequest(Void... voids) {
                if (callback != null && callback.isCancelled()) {
                    return null;
                }

                // Both arguments are forwarded as given; no defaults are applied for zero or
                // negative values.
                return api.getWorkRoomWorkNewestList(page, pageSize);
            }

            protected void deliver(ApiResponse<WorkRoomWorkListResult> response) {
                if (callback != null && callback.isCancelled()) {
                    return;
                }

                if (callback != null) {
                    if (response != null) {
                        if (response.isSuccess()) {
                            callback.onSuccess(response.getResult());
                        } else {
                            callback.onError(response.getCode(), response.getMsg());
                        }
                    } else {
                        callback.onError(502, "连接服务器失败");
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
     * Shares its result type with fetchWorkRoomWorkPage but calls getWorkRoomWorkHotestList with
     * only a page number, so no page size is passed from this side.
     */
    @Override
    public void fetchWorkRoomWorks(final int page, final ApiCallback<WorkRoomWorkListResult> callback) {
        AsyncTask<Void, Void, ApiResponse<WorkRoomWorkListResult>> task = new AsyncTask<Void, Void, ApiResponse<WorkRoomWorkListResult>>() {
            @Override
            protected ApiResponse<WorkRoomWorkListResult> doInBackground(Void... voids) {
                return doRequest(voids);
            }

            @Override
            protected void onPostExecute(ApiResponse<WorkRoomWorkListResult> response) {
                deliver(response);
            }

            protected ApiResponse<WorkRoomWorkListResult> doRequest(Void... voids) {
                if (callback != null && callback.isCancelled()) {
                    return null;
                }

                // No cookies are attached to this request, unlike the member and invitation calls
                // further down.
                return api.getWorkRoomWorkHotestList(page);
            }

            protected void deliver(ApiResponse<WorkRoomWorkListResult> response) {
                if (callback != null && callback.isCancelled()) {
                    return;
                }

                if (callback != null) {
                    if (response != null) {
                        if (response.isSuccess()) {
                            callback.onSuccess(response.getResult());
                        } else {
                            callback.onError(response.getCode(), response.getMsg());
                        }
                    } else {
                        callback.onError(502, "连接服务器失败");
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
     * Calls getWorkRoomHotSortList with sort and page and no cookies; sort is forwarded as a raw
     * int, with no check here of which values are accepted.
     */
    @Override
    public void fetchWorkRoomListFiltered(final int sort, final int page, final ApiCallback<WorkRoomListResult> callback) {
        AsyncTask<Void, Void, ApiResponse<WorkRoomListResult>> task = new AsyncTask<Void, Void, ApiResponse<WorkRoomListResult>>() {
            @Override
            protected ApiResponse<WorkRoomListResult> doInBackground(Void... voids) {
                return doRequest(voids);
            }

            @Override
            protected void onPostExecute(ApiResponse<WorkRoomListResult> response) {
                deliver(response);
            }

            protected ApiResponse<WorkRoomListResult> doRequest(Void... voids) {
                if (callback != null && callback.isCancelled()) {
                    return null;
                }

                // The result type matches fetchWorkRoomList, so a caller can feed both into the
                // same list handling.
                return api.getWorkRoomHotSortList(sort, page);
            }

            protected void deliver(ApiResponse<WorkRoomListResult> response) {
                if (callback != null && callback.isCancelled()) {
                    return;
                }

                if (callback != null) {
                    if (response != null) {
                        if (response.isSuccess()) {
                            callback.onSuccess(response.getResult());
                        } else {
                            callback.onError(response.getCode(), response.getMsg());
                        }
                    } else {
                        callback.onError(502, "连接服务器失败");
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
     * Lists members through getWorkShopMemebersList with workshopId, type and pageSize, plus
     * cookies; no page number is passed, only a page size.
     */
    @Override
    public void fetchWorkRoomMembers(final long workshopId, final int type, final int pageSize, final ApiCallback<WorkRoomMemebersResult> callback) {
        AsyncTask<Void, Void, ApiResponse<WorkRoomMemebersResult>> task = new AsyncTask<Void, Void, ApiResponse<WorkRoomMemebersResult>>() {
            @Override
            protected ApiResponse<WorkRoomMemebersResult> doInBackground(Void... voids) {
                return doRequest(voids);
            }

            @Override
            protected void onPostExecute(ApiResponse<WorkRoomMemebersResult> response) {
                deliver(response);
            }

            protected ApiResponse<WorkRoomMemebersResult> doRequest(Void... voids) {
                if (callback != null && callback.isCancelled()) {
                    return null;
                }

                // getCookies() is called here, inside doRequest on the worker thread, so the
                // preference file is read once per request, right before it is sent.
                return api.getWorkShopMemebersList(workshopId, type, pageSize, getCookies());
            }

            protected void deliver(ApiResponse<WorkRoomMemebersResult> response) {
                if (callback != null && callback.isCancelled()) {
                    return;
                }

                if (callback != null) {
                    if (response != null) {
                        if (response.isSuccess()) {
                            callback.onSuccess(response.getResult());
                        } else {
                            callback.onError(response.getCode(), response.getMsg());
                        }
                    } else {
                        callback.onError(502, "连接服务器失败");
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
     * Calls getWorkShopInviteUsers for the given workshop and page, with cookies, and unwraps
     * UserInfoItems from getResult() when isSuccess() holds.
     */
    @Override
    public void fetchUserInfo(final long workshopId, final int page, final ApiCallback<UserInfoItems> callback) {
        AsyncTask<Void, Void, ApiResponse<UserInfoItems>> task = new AsyncTask<Void, Void, ApiResponse<UserInfoItems>>() {
            @Override
            protected ApiResponse<UserInfoItems> doInBackground(Void... voids) {
                return doRequest(voids);
            }

            @Override
            protected void onPostExecute(ApiResponse<UserInfoItems> response) {
                deliver(response);
            }

            protected ApiResponse<UserInfoItems> doRequest(Void... voids) {
                if (callback != null && callback.isCancelled()) {
                    return null;
                }

                // A cancelled callback never reaches this line, so no cookies are read for skipped
                // requests.
                return api.getWorkShopInviteUsers(workshopId, page, getCookies());
            }

            protected void deliver(ApiResponse<UserInfoItems> response) {
                if (callback != null && callback.isCancelled()) {
                    return;
                }

                if (callback != null) {
                    if (response != null) {
                        if (response.isSuccess()) {
                            callback.onSuccess(response.getResult());
                        } else {
                            callback.onError(response.getCode(), response.getMsg());
                        }
                    } else {
                        callback.onError(502, "连接服务器失败");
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
     * Posts an invitation through postWorkShopInvitation for workshopId and userId, with cookies.
     * The task result is BaseRespone rather than ApiResponse, and deliver has no success check, so
     * the caller must inspect the response to tell an accepted request from a rejected one.
     */
    @Override
    public void requestWithTwoIds(final long workshopId, final long userId, final ApiCallback<BaseRespone> callback) {
        // Here the result type is BaseRespone itself, so null still means that no response came
        // back.
        AsyncTask<Void, Void, BaseRespone> task = new AsyncTask<Void, Void, BaseRespone>() {
            @Override
            protected BaseRespone doInBackground(Void... voids) {
                return doRequest(voids);
            }

            @Override
            protected void onPostExecute(BaseRespone response) {
                deliver(response);
            }

            protected BaseRespone doRequest(Void... voids) {
                if (callback != null && callback.isCancelled()) {
                    return null;
                }

                // Argument order is workshopId then userId, matching the method's parameters.
                return api.postWorkShopInvitation(workshopId, userId, getCookies());
            }

            protected void deliver(BaseRespone response) {
                if (callback != null && callback.isCancelled()) {
                    return;
                }

                if (callback != null) {
                    if (response != null) {
                        // onSuccess here means only that a response arrived; its contents are
                        // passed on unchecked.
                        callback.onSuccess(response);
                    } else {
                        callback.onError(502, "连接服务器失败");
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
     * Calls postWorkShopInvitationVerify with workshopId and index plus cookies; delivery matches
     * requestWithTwoIds, handing any non-null BaseRespone to onSuccess without checking it.
     */
    @Override
    public void requestWithIdAndIndex(final long workshopId, final int index, final ApiCallback<BaseRespone> callback) {
        AsyncTask<Void, Void, BaseRespone> task = new AsyncTask<Void, Void, BaseRespone>() {
            @Override
            protected BaseRespone doInBackground(Void... voids) {
                return doRequest(voids);
            }

            @Override
            protected void onPostExecute(BaseRespone response) {
                deliver(response);
            }

            protected BaseRespone doRequest(Void... voids) {
                if (callback != null && callback.isCancelled()) {
                    return null;
                }

                // index is forwarded as a raw int with no range check here.
                return api.postWorkShopInvitationVerify(workshopId, index, getCookies());
            }

            protected void deliver(BaseRespone response) {
                if (callback != null && callback.isCancelled()) {
                    return;
                }

                if (callback != null) {
                    if (response != null) {
                        callback.onSuccess(response);
                    } else {
                        callback.onError(502, "连接服务器失败");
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
     * Posts a notice through postWorkShopAddNotice with title, content and type, plus cookies. The
     * raw ApiResponse type is used, and the callback is ApiCallback<ApiResponse>, so the whole
     * response object reaches onSuccess.
     */
    @Override
    public void requestWithStrings(final long workshopId, final String title, final String content, final int type, final ApiCallback<ApiResponse> callback) {
        AsyncTask<Void, Void, ApiResponse> task = new AsyncTask<Void, Void, ApiResponse>() {
            @Override
            protected ApiResponse doInBackground(Void... voids) {
                return doRequest(voids);
            }

            @Override
            protected void onPostExecute(ApiResponse response) {
                deliver(response);
            }

            protected ApiResponse doRequest(Void... voids) {
                if (callback != null && callback.isCancelled()) {
                    return null;
                }

                // title and content are forwarded as given, so null or empty strings reach the API
                // unchanged.
                return api.postWorkShopAddNotice(workshopId, title, content, type, getCookies());
            }

            protected void deliver(ApiResponse response) {
                if (callback != null && callback.isCancelled()) {
                    return;
                }

                // Any non-null response goes to onSuccess whether or not isSuccess() holds, so the
                // caller has to check isSuccess(), getCode() and getMsg() itself; a null response
                // with a live callback still produces the 502 error.
                if (callback != null && response != null) {
                    callback.onSuccess(response);
                } else if (callback != null) {
                    if (response != null) {
                        callback.onError(response.getCode(), response.getMsg());
                    } else {
                        callback.onError(502, "连接服务器失败");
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
     * Posts postWorkShopExit for workshopId with cookies; any non-null BaseRespone is delivered to
     * onSuccess unchecked, and a null one becomes the 502 error.
     */
    @Override
    public void requestWithId(final long workshopId, final ApiCallback<BaseRespone> callback) {
        AsyncTask<Void, Void, BaseRespone> task = new AsyncTask<Void, Void, BaseRespone>() {
            @Override
            protected BaseRespone doInBackground(Void... voids) {
                return doRequest(voids);
            }

            @Override
            protected void onPostExecute(BaseRespone response) {
                deliver(response);
            }

            protected BaseRespone doRequest(Void... voids) {
                if (callback != null && callback.isCancelled()) {
                    return null;
                }

                // Only the workshop id and cookies are sent; any user identity can reach the API
                // only through the cookie map.
                return api.postWorkShopExit(workshopId, getCookies());
            }

            protected void deliver(BaseRespone response) {
                if (callback != null && callback.isCancelled()) {
                    return;
                }

                if (callback != null) {
                    if (response != null) {
                        callback.onSuccess(response);
                    } else {
                        callback.onError(502, "连接服务器失败");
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
     * Calls postWorkShopRemoveMember for workshopId and userId with cookies; delivery is the same
     * unchecked BaseRespone path as requestWithTwoIds, so whatever the server answers arrives
     * through onSuccess.
     */
    @Override
    public void requestWithIdPair(final long workshopId, final long userId, final ApiCallback<BaseRespone> callback) {
        AsyncTask<Void, Void, BaseRespone> task = new AsyncTask<Void, Void, BaseRespone>() {
            @Override
            protected BaseRespone doInBackground(Void... voids) {
                return doRequest(voids);
            }

            @Override
            protected void onPostExecute(BaseRespone response) {
                deliver(response);
            }

            protected BaseRespone doRequest(Void... voids) {
                if (callback != null && callback.isCancelled()) {
                    return null;
                }

                // userId is the member to remove, passed after workshopId.
                return api.postWorkShopRemoveMember(workshopId, userId, getCookies());
            }

            protected void deliver(BaseRespone response) {
                if (callback != null && callback.isCancelled()) {
                    return;
                }

                if (callback != null) {
                    if (response != null) {
                        callback.onSuccess(response);
                    } else {
                        callback.onError(502, "连接服务器失败");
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
     * Sends postWorkShopMemberGrant with workshopId, userId and role plus cookies; role is
     * forwarded as a raw int with no check here of which values are valid.
     */
    @Override
    public void requestWithIdsAndInt(final long workshopId, final long userId, final int role, final ApiCallback<BaseRespone> callback) {
        AsyncTask<Void, Void, BaseRespone> task = new AsyncTask<Void, Void, BaseRespone>() {
            @Override
            protected BaseRespone doInBackground(Void... voids) {
                return doRequest(voids);
            }

            @Override
            protected void onPostExecute(BaseRespone response) {
                deliver(response);
            }

            protected BaseRespone doRequest(Void... voids) {
                if (callback != null && callback.isCancelled()) {
                    return null;
                }

                return api.postWorkShopMemberGrant(workshopId, userId, role, getCookies());
            }

            protected void deliver(BaseRespone response) {
                if (callback != null && callback.isCancelled()) {
                    return;
                }

                if (callback != null) {
                    if (response != null) {
                        // As in the other BaseRespone methods, onError is used only when no
                        // response came back.
                        callback.onSuccess(response);
                    } else {
                        callback.onError(502, "连接服务器失败");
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
     * Manager info from getWorkShopMemberGrantEdit, sent with cookies. The result is unwrapped
     * only on isSuccess(); otherwise onError gets the server's code and message.
     */
    @Override
    public void fetchStudioManagerInfo(final long workshopId, final ApiCallback<WorkShopStudioManagerInfoResult> callback) {
        // Result type is the ApiResponse wrapper, which deliver unwraps on success.
        AsyncTask<Void, Void, ApiResponse<WorkShopStudioManagerInfoResult>> task = new AsyncTask<Void, Void, ApiResponse<WorkShopStudioManagerInfoResult>>() {
            @Override
            protected ApiResponse<WorkShopStudioManagerInfoResult> doInBackground(Void... voids) {
                return doRequest(voids);
            }

            @Override
            protected void onPostExecute(ApiResponse<WorkShopStudioManagerInfoResult> response) {
                deliver(response);
            }

            protected ApiResponse<WorkShopStudioManagerInfoResult> doRequest(Void... voids) {
                if (callback != null && callback.isCancelled()) {
                    return null;
                }

                // Cookies are read at this point, on the worker thread, like the other
                // cookie-carrying requests.
                return api.getWorkShopMemberGrantEdit(workshopId, getCookies());
            }

            protected void deliver(ApiResponse<WorkShopStudioManagerInfoResult> response) {
                if (callback != null && callback.isCancelled()) {
                    return;
                }

                // Folding the three conditions into one test gives the same outcomes as the nested
                // form elsewhere: a null callback drops the result, a failed response goes to
                // onError with its code, and a null response gives 502.
                if (callback != null && response != null && response.isSuccess()) {
                    callback.onSuccess(response.getResult());
                } else if (callback != null) {
                    if (response != null) {
                        callback.onError(response.getCode(), response.getMsg());
                    } else {
                        callback.onError(502, "连接服务器失败");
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
     * Searches work rooms by roomname within workshopid through getSearchWorkRoom, without
     * cookies. The callback is typed ApiCallback<ApiResponse<WorkRoomListResult>>, so onSuccess
     * receives the wrapper and must read isSuccess() and getResult() itself.
     */
    @Override
    public void fetchRoomListByName(final String roomname, final long workshopid, final int page, final ApiCallback<ApiResponse<WorkRoomListResult>> callback) {
        AsyncTask<Void, Void, ApiResponse<WorkRoomListResult>> task = new AsyncTask<Void, Void, ApiResponse<WorkRoomListResult>>() {
            @Override
            protected ApiResponse<WorkRoomListResult> doInBackground(Void... voids) {
                return doRequest(voids);
            }

            @Override
            protected void onPostExecute(ApiResponse<WorkRoomListResult> response) {
                deliver(response);
            }

            protected ApiResponse<WorkRoomListResult> doRequest(Void... voids) {
                if (callback != null && callback.isCancelled()) {
                    return null;
                }

                // roomname is forwarded as given; a null or empty name is not filtered here.
                return api.getSearchWorkRoom(roomname, workshopid,page);
            }

            protected void deliver(ApiResponse<WorkRoomListResult> response) {
                if (callback != null && callback.isCancelled()) {
                    return;
                }

                // A non-null response is delivered whole regardless of isSuccess(), the same shape
                // as requestWithStrings.
                if (callback != null && response != null) {
                    callback.onSuccess(response);
                } else if (callback != null) {
                    if (response != null) {
                        callback.onError(response.getCode(), response.getMsg());
                    } else {
                        callback.onError(502, "连接服务器失败");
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
     * Asks getWorkShopCreatePermission with cookies and no other arguments. Any non-null wrapper
     * goes to onSuccess: a response with isSuccess() false still lands there, and only a null
     * response reaches onError with 502.
     */
    @Override
    public void fetchCreatePermission(final ApiCallback<ApiResponse<WorkshopCreatePermissionResult>> callback) {
        AsyncTask<Void, Void, ApiResponse<WorkshopCreatePermissionResult>> task = new AsyncTask<Void, Void, ApiResponse<WorkshopCreatePermissionResult>>() {
            @Override
            protected ApiResponse<WorkshopCreatePermissionResult> doInBackground(Void... voids) {
                return doRequest(voids);
            }

            @Override
            protected void onPostExecute(ApiResponse<WorkshopCreatePermissionResult> response) {
                deliver(response);
            }

            protected ApiResponse<WorkshopCreatePermissionResult> doRequest(Void... voids) {
                if (callback != null && callback.isCancelled()) {
                    return null;
                }

                // The cookie map is the only input, so the answer depends entirely on the stored
                // cookies.
                return api.getWorkShopCreatePermission(getCookies());
            }

            protected void deliver(ApiResponse<WorkshopCreatePermissionResult> response) {
                if (callback != null && callback.isCancelled()) {
                    return;
                }

                if (callback != null && response != null) {
                    callback.onSuccess(response);
                } else if (callback != null) {
                    if (response != null) {
                        callback.onError(response.getCode(), response.getMsg());
                    } else {
                        callback.onError(502, "连接服务器失败");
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
     * Loads workshop details by id with cookies; delivery matches fetchCreatePermission, handing
     * the whole non-null ApiResponse to onSuccess without checking isSuccess().
     */
    @Override
    public void fetchWorkshopInfo(final long workshopId, final ApiCallback<ApiResponse<WorkshopInfoResult>> callback) {
        AsyncTask<Void, Void, ApiResponse<WorkshopInfoResult>> task = new AsyncTask<Void, Void, ApiResponse<WorkshopInfoResult>>() {
            @Override
            protected ApiResponse<WorkshopInfoResult> doInBackground(Void... voids) {
                return doRequest(voids);
            }

            @Override
            protected void onPostExecute(ApiResponse<WorkshopInfoResult> response) {
                deliver(response);
            }

            protected ApiResponse<WorkshopInfoResult> doRequest(Void... voids) {
                if (callback != null && callback.isCancelled()) {
                    return null;
                }

                // workshopId is forwarded with no check for zero or negative ids.
                return api.getWorkshopInfo(workshopId, getCookies());
            }

            protected void deliver(ApiResponse<WorkshopInfoResult> response) {
                if (callback != null && callback.isCancelled()) {
                    return;
                }

                if (callback != null && response != null) {
                    callback.onSuccess(response);
                } else if (callback != null) {
                    if (response != null) {
                        callback.onError(response.getCode(), response.getMsg());
                    } else {
                        callback.onError(502, "连接服务器失败");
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
     * Lists a user's works through getWorkshopWorksList with page, type and resourceType, plus
     * cookies. Despite its different nesting, deliver ends like fetchWorkRoomList: getResult() on
     * success, the server's code and message on failure, and 502 when the response is null.
     */
    @Override
    public void fetchPersonalWorks(final long userId, final int page, final int type, final int resourceType, final ApiCallback<PersonalWorksListResult> callback) {
        AsyncTask<Void, Void, ApiResponse<PersonalWorksListResult>> task = new AsyncTask<Void, Void, ApiResponse<PersonalWorksListResult>>() {
            @Override
            protected ApiResponse<PersonalWorksListResult> doInBackground(Void... voids) {
                return doRequest(voids);
            }

            @Override
            protected void onPostExecute(ApiResponse<PersonalWorksListResult> response) {
                deliver(response);
            }

            protected ApiResponse<PersonalWorksListResult> doRequest(Void... voids) {
                if (callback != null && callback.isCancelled()) {
                    return null;
                }

                // Argument order is userId, page, type, resourceType, then cookies; swapping the
                // two int filters would not be caught by the compiler.
                return api.getWorkshopWorksList(userId, page, type, resourceType, getCookies());
            }

            protected void deliver(ApiResponse<PersonalWorksListResult> response) {
                if (callback != null && callback.isCancelled()) {
                    return;
                }

                // When this outer test fails with a live callback, response must be null, so the
                // else branch below ends in the 502 error.
                if (callback != null && response != null) {
                    if (response.isSuccess()) {
                        callback.onSuccess(response.getResult());
                    } else {
                        if (response != null) {
                            callback.onError(response.getCode(), response.getMsg());
                        }
                    }
                } else if (callback != null) {
                    if (response != null) {
                        callback.onError(response.getCode(), response.getMsg());
                    } else {
                        callback.onError(502, "连接服务器失败");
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
     * Pages a workshop's bulletins for a given type through getWorkshopBulletinList with cookies;
     * the WorkshopBulletinResult is unwrapped from getResult() on success.
     */
    @Override
    public void fetchWorkshopBulletin(final long workshopId, final int type, final int page, final ApiCallback<WorkshopBulletinResult> callback) {
        AsyncTask<Void, Void, ApiResponse<WorkshopBulletinResult>> task = new AsyncTask<Void, Void, ApiResponse<WorkshopBulletinResult>>() {
            @Override
            protected ApiResponse<WorkshopBulletinResult> doInBackground(Void... voids) {
                return doRequest(voids);
            }

            @Override
            protected void onPostExecute(ApiResponse<WorkshopBulletinResult> response) {
                deliver(response);
            }

            protected ApiResponse<WorkshopBulletinResult> doRequest(Void... voids) {
                if (callback != null && callback.isCancelled()) {
                    return null;
                }

                // type and page are both ints; keeping them in this order matters because swapping
                // them would still compile.
                return api.getWorkshopBulletinList(workshopId, type, page, getCookies());
            }

            protected void deliver(ApiResponse<WorkshopBulletinResult> response) {
                if (callback != null && callback.isCancelled()) {
                    return;
                }

                if (callback != null) {
                    if (response != null) {
                        if (response.isSuccess()) {
                            callback.onSuccess(response.getResult());
                        } else {
                            callback.onError(response.getCode(), response.getMsg());
                        }
                    } else {
                        callback.onError(502, "连接服务器失败");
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
     * Deletes a bulletin by calling deleteWorkshopBulletin with workshopId, bulletinId and
     * cookies. Unlike requestWithStrings, the whole ApiResponse goes to onSuccess only when
     * isSuccess() holds; otherwise onError receives the server's code and message.
     */
    @Override
    public void fetchResponseByIds(final long workshopId, final long bulletinId, final ApiCallback<ApiResponse> callback) {
        AsyncTask<Void, Void, ApiResponse> task = new AsyncTask<Void, Void, ApiResponse>() {
            @Override
            protected ApiResponse doInBackground(Void... voids) {
                return doRequest(voids);
            }

            @Override
            protected void onPostExecute(ApiResponse response) {
                deliver(response);
            }

            protected ApiResponse doRequest(Void... voids) {
                if (callback != null && callback.isCancelled()) {
                    return null;
                }

                return api.deleteWorkshopBulletin(workshopId, bulletinId, getCookies());
            }

            protected void deliver(ApiResponse response) {
                if (callback != null && callback.isCancelled()) {
                    return;
                }

                if (callback != null) {
                    if (response != null) {
                        if (response.isSuccess()) {
                            // The wrapper is passed rather than getResult(), since the callback is
                            // typed ApiCallback<ApiResponse>.
                            callback.onSuccess(response);
                        } else {
                            callback.onError(response.getCode(), response.getMsg());
                        }
                    } else {
                        callback.onError(502, "连接服务器失败");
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
     * Calls subscribeWorkshop for workshopId with cookies. The response is passed whole to
     * onSuccess only when isSuccess() holds, so a response reaching onSuccess has already passed
     * that check.
     */
    @Override
    public void removeById(final long workshopId, final ApiCallback<ApiResponse> callback) {
        AsyncTask<Void, Void, ApiResponse> task = new AsyncTask<Void, Void, ApiResponse>() {
            @Override
            protected ApiResponse doInBackground(Void... voids) {
                return doRequest(voids);
            }

            @Override
            protected void onPostExecute(ApiResponse response) {
                deliver(response);
            }

            protected ApiResponse doRequest(Void... voids) {
                if (callback != null && callback.isCancelled()) {
                    return null;
                }

                // Only the workshop id and cookies are sent.
                return api.subscribeWorkshop(workshopId, getCookies());
            }

            protected void deliver(ApiResponse response) {
                if (callback != null && callback.isCancelled()) {
                    return;
                }

                if (callback != null) {
                    if (response != null) {
                        if (response.isSuccess()) {
                            callback.onSuccess(response);
                        } else {
                            callback.onError(response.getCode(), response.getMsg());
                        }
                    } else {
                        callback.onError(502, "连接服务器失败");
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
     * Calls unsubscribeWorkshop for workshopId with cookies and follows the same delivery rules as
     * removeById: the wrapper is passed on success, and code and message are passed on failure.
     */
    @Override
    public void cancelById(final long workshopId, final ApiCallback<ApiResponse> callback) {
        AsyncTask<Void, Void, ApiResponse> task = new AsyncTask<Void, Void, ApiResponse>() {
            @Override
            protected ApiResponse doInBackground(Void... voids) {
                return doRequest(voids);
            }

            @Override
            protected void onPostExecute(ApiResponse response) {
                deliver(response);
            }

            protected ApiResponse doRequest(Void... voids) {
                if (callback != null && callback.isCancelled()) {
                    return null;
                }

                // Uses the same arguments as the subscribeWorkshop call in removeById; only the
                // endpoint differs.
                return api.unsubscribeWorkshop(workshopId, getCookies());
            }

            protected void deliver(ApiResponse response) {
                if (callback != null && callback.isCancelled()) {
                    return;
                }

                if (callback != null) {
                    if (response != null) {
                        if (response.isSuccess()) {
                            callback.onSuccess(response);
                        } else {
                            callback.onError(response.getCode(), response.getMsg());
                        }
                    } else {
                        callback.onError(502, "连接服务器失败");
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
     * Calls getWorkshopSubscribeList with workshopId, type and page plus cookies, and unwraps a
     * WorkRoomListResult, the same type fetchWorkRoomList and fetchWorkRoomListFiltered deliver.
     */
    @Override
    public void fetchWorkRoomListByIndex(final long workshopId, final int type, final int page, final ApiCallback<WorkRoomListResult> callback) {
        AsyncTask<Void, Void, ApiResponse<WorkRoomListResult>> task = new AsyncTask<Void, Void, ApiResponse<WorkRoomListResult>>() {
            @Override
            protected ApiResponse<WorkRoomListResult> doInBackground(Void... voids) {
                return doRequest(voids);
            }

            @Override
            protected void onPostExecute(ApiResponse<WorkRoomListResult> response) {
                deliver(response);
            }

            protected ApiResponse<WorkRoomListResult> doRequest(Void... voids) {
                if (callback != null && callback.isCancelled()) {
                    return null;
                }

                // Unlike the other WorkRoomListResult requests, this one carries cookies.
                return api.getWorkshopSubscribeList(workshopId, type, page, getCookies());
            }

            protected void deliver(ApiResponse<WorkRoomListResult> response) {
                if (callback != null && callback.isCancelled()) {
                    return;
                }

                if (callback != null) {
                    if (response != null) {
                        if (response.isSuccess()) {
                            callback.onSuccess(response.getResult());
                        } else {
                            callback.onError(response.getCode(), response.getMsg());
                        }
                    } else {
                        callback.onError(502, "连接服务器失败");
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
     * Searches invitable users by keyWord and page through searchInviteUsers with cookies; keyWord
     * is forwarded as given, so a null or empty keyword reaches the API unchanged.
     */
    @Override
    public void fetchUserResult(final String keyWord, final int page, final ApiCallback<UserResult> callback) {
        AsyncTask<Void, Void, ApiResponse<UserResult>> task = new AsyncTask<Void, Void, ApiResponse<UserResult>>() {
            @Override
            protected ApiResponse<UserResult> doInBackground(Void... voids) {
                return doRequest(voids);
            }

            @Override
            protected void onPostExecute(ApiResponse<UserResult> response) {
                deliver(response);
            }

            protected ApiResponse<UserResult> doRequest(Void... voids) {
                if (callback != null && callback.isCancelled()) {
                    return null;
                }

                return api.searchInviteUsers(keyWord,page, getCookies());
            }

            protected void deliver(ApiResponse<UserResult> response) {
                if (callback != null && callback.isCancelled()) {
                    return;
                }

                if (callback != null) {
                    if (response != null) {
                        // On success only the UserResult payload is delivered.
                        if (response.isSuccess()) {
                            callback.onSuccess(response.getResult());
                        } else {
                            callback.onError(response.getCode(), response.getMsg());
                        }
                    } else {
                        callback.onError(502, "连接服务器失败");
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
     * Gets recommendation counts for the workshop with cookies; the callback receives the whole
     * ApiResponse, but only after isSuccess() has been checked.
     */
    @Override
    public void fetchRecommendCount(final long workshopId, final ApiCallback<ApiResponse<WorkshopRecommendCountResult>> callback) {
        AsyncTask<Void, Void, ApiResponse<WorkshopRecommendCountResult>> task = new AsyncTask<Void, Void, ApiResponse<WorkshopRecommendCountResult>>() {
            @Override
            protected ApiResponse<WorkshopRecommendCountResult> doInBackground(Void... voids) {
                return doRequest(voids);
            }

            @Override
            protected void onPostExecute(ApiResponse<WorkshopRecommendCountResult> response) {
                deliver(response);
            }

            protected ApiResponse<WorkshopRecommendCountResult> doRequest(Void... voids) {
                if (callback != null && callback.isCancelled()) {
                    return null;
                }

                // Cookies are read here on the worker thread, once per call.
                return api.getWorkshopRecommendCount(workshopId, getCookies());
            }

            protected void deliver(ApiResponse<WorkshopRecommendCountResult> response) {
                if (callback != null && callback.isCancelled()) {
                    return;
                }

                if (callback != null) {
                    if (response != null) {
                        if (response.isSuccess()) {
                            callback.onSuccess(response);
                        } else {
                            callback.onError(response.getCode(), response.getMsg());
                        }
                    } else {
                        callback.onError(502, "连接服务器失败");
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
     * Pages recommended resources by workshopId, categoryType and page through
     * getRecommendResource. Unlike fetchRecommendCount, no cookies are sent, and categoryType is a
     * long rather than an int.
     */
    @Override
    public void fetchRecommendResources(final long workshopId, final long categoryType, final int page, final ApiCallback<ApiResponse<WorkshopRecommendResourceResult>> callback) {
        AsyncTask<Void, Void, ApiResponse<WorkshopRecommendResourceResult>> task = new AsyncTask<Void, Void, ApiResponse<WorkshopRecommendResourceResult>>() {
            @Override
            protected ApiResponse<WorkshopRecommendResourceResult> doInBackground(Void... voids) {
                return doRequest(voids);
            }

            @Override
            protected void onPostExecute(ApiResponse<WorkshopRecommendResourceResult> response) {
                deliver(response);
            }

            protected ApiResponse<WorkshopRecommendResourceResult> doRequest(Void... voids) {
                if (callback != null && callback.isCancelled()) {
                    return null;
                }

                return api.getRecommendResource(workshopId, categoryType, page);
            }

            protected void deliver(ApiResponse<WorkshopRecommendResourceResult> response) {
                if (callback != null && callback.isCancelled()) {
                    return;
                }

                if (callback != null) {
                    if (response != null) {
                        if (response.isSuccess()) {
                            // The wrapper, not getResult(), reaches onSuccess, matching the
                            // ApiCallback<ApiResponse<...>> parameter type.
                            callback.onSuccess(response);
                        } else {
                            callback.onError(response.getCode(), response.getMsg());
                        }
                    } else {
                        callback.onError(502, "连接服务器失败");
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
     * Calls recommendResource with workshopId, categoryType and shareResourceId plus cookies, and
     * reports the raw ApiResponse through onSuccess only when isSuccess() holds.
     */
    @Override
    public void requestWithThreeIds(final long workshopId, final long categoryType, final long shareResourceId, final ApiCallback<ApiResponse> callback) {
        AsyncTask<Void, Void, ApiResponse> task = new AsyncTask<Void, Void, ApiResponse>() {
            @Override
            protected ApiResponse doInBackground(Void... voids) {
                return doRequest(voids);
            }

            @Override
            protected void onPostExecute(ApiResponse response) {
                deliver(response);
            }

            protected ApiResponse doRequest(Void... voids) {
                if (callback != null && callback.isCancelled()) {
                    return null;
                }

                // All three ids are longs passed positionally, so their order must match
                // recommendResource's parameters; a swap would still compile.
                return api.recommendResource(workshopId, categoryType, shareResourceId, getCookies());
            }

            protected void deliver(ApiResponse response) {
                if (callback != null && callback.isCancelled()) {
                    return;
                }

                if (callback != null) {
                    if (response != null) {
                        if (response.isSuccess()) {
                            callback.onSuccess(response);
                        } else {
                            callback.onError(response.getCode(), response.getMsg());
                        }
                    } else {
                        callback.onError(502, "连接服务器失败");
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
}
