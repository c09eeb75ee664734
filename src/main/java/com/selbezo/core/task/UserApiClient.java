/*
 * Implements the account API by turning each asynchronous call into a one-shot AsyncTask that
 * carries this client, the call's arguments and the caller's callback. Tasks such as
 * SignActivityTask read the stored cookies through getCookies on their worker thread, call the
 * shared api object, and report back from onPostExecute on the main thread. saveCookie writes to
 * the same preferences file that getCookies reads, so a saved value travels with later requests.
 * Every asynchronous method dispatches the same way: plain execute below Honeycomb, otherwise the
 * static five-thread pool. queryLocalResource instead runs its request on the caller's thread.
 */
package com.selbezo.core.task;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;

import com.selbezo.core.api.AccountApi;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.FirstEnterAppResult;
import com.selbezo.model.entity.LocalRes2onlineRespone;
import com.selbezo.model.entity.MyCommentResponse;
import com.selbezo.model.entity.ReviewStatusResult;
import com.selbezo.model.entity.UserRelaCount;
import com.selbezo.model.entity.UserRelativeResult;
import com.selbezo.model.entity.UserResult;
import com.selbezo.model.entity.UserSettings;
import com.selbezo.model.entity.UserSettingsResult;
import com.selbezo.model.entity.cloud.BaseRespone;
import com.selbezo.model.entity.loginentity.LoginRespone;
import com.selbezo.model.entity.loginentity.SelbeZoTokenResult;
import com.selbezo.model.entity.loginentity.MedalDetailsResult;
import com.selbezo.model.entity.loginentity.MedalListResult;
import com.selbezo.model.entity.loginentity.UserGradeDetailResult;
import com.selbezo.model.entity.loginentity.UserMedalResult;
import com.selbezo.model.entity.loginentity.UserSimple;
import com.selbezo.model.entity.loginentity.UserWorkCountRespone;
import com.selbezo.model.entity.loginentity.WXRespone;
import com.selbezo.model.entity.sign.MySignRankRespone;
import com.selbezo.model.entity.sign.SignActivityResult;
import com.selbezo.model.entity.sign.SignHistoryRespone;
import com.selbezo.model.entity.sign.SignHistoryResult;
import com.selbezo.model.entity.sign.SignRankRespone;
import com.selbezo.model.result.UserDownloadResult;
import com.selbezo.netapi.impl.UserApiImpl;
import com.selbezo.netapi.response.ApiResponse;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UserApiClient implements AccountApi {
    /**
     * Used for preference access and read directly by tasks in this package; SignHistoryArgsTask,
     * for example, passes it to StatisticsUtil.
     */
    Context context;
    /**
     * Network API that tasks call as owner.api from doInBackground. It is created once per client
     * and shared by every task that client starts.
     */
    com.selbezo.netapi.AccountApi api;
    /**
     * Name of the private SharedPreferences file that serves as the cookie store for both
     * getCookies and saveCookie.
     */
    private final String cookieName = "user_cookie";
    // Shared pool for tasks on API 11+, where executeOnExecutor is available
    private static ExecutorService executor = Executors.newFixedThreadPool(5);

    /**
     * Each client gets its own UserApiImpl. The thread pool is static, so all clients share it.
     */
    public UserApiClient(Context context) {
        this.context = context;
        api = new UserApiImpl();
    }

    /**
     * Returns every entry of the cookie file as a name-to-value map. Tasks call it inside
     * doInBackground, so each request sees whatever saveCookie committed before the task ran.
     */
    public Map<String, String> getCookies() {
        SharedPreferences sp = context.getSharedPreferences(cookieName, Context.MODE_PRIVATE);
        if (sp == null) {
            return null;
        }
        // getAll returns Map<String, ?>. The unchecked cast matches the contents as long as only
        // strings are stored, which saveCookie ensures through putString.
        return (Map<String, String>) sp.getAll();
    }

    /**
     * executeOnExecutor does not exist below API 11, so plain execute is used there. From API 11
     * on, the task joins the shared pool, where at most five requests from all clients run at once
     * and the rest queue.
     */
    @Override
    public void updateExtInfo(int type, long userId, String accessToken, final ResultCallback<LoginRespone> callback) {
        AsyncTask<Void, Void, LoginRespone> task = new UpdateExtInfoTask(this, type, userId, accessToken, callback);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            task.execute();
        } else {
            task.executeOnExecutor(executor);
        }
    }

    /**
     * The varargs array reaches SetSexTask unchanged. A call with no extra arguments gives a
     * zero-length array, while an explicit null gives null.
     */
    @Override
    public void updateSex(final ResultCallback<LoginRespone> callback, Object... args) {
        AsyncTask<Void, Void, LoginRespone> task = new SetSexTask(this, args, callback);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            task.execute();
        } else {
            task.executeOnExecutor(executor);
        }
    }

    /**
     * Same varargs forwarding and version-based dispatch as updateSex, through BindAccountTask.
     */
    @Override
    public void bindAccount(final ResultCallback<LoginRespone> callback, Object... args) {
        AsyncTask<Void, Void, LoginRespone> task = new BindAccountTask(this, args, callback);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            task.execute();
        } else {
            task.executeOnExecutor(executor);
        }
    }

    /**
     * The args array goes straight into SetNicknameTask; how its entries are read is up to that
     * task.
     */
    @Override
    public void updateNickname(final ResultCallback<LoginRespone> callback, Object... args) {
        AsyncTask<Void, Void, LoginRespone> task = new SetNicknameTask(this, args, callback);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            task.execute();
        } else {
            task.executeOnExecutor(executor);
        }
    }

    /**
     * Forwards args to LoginStatusTask, which reports a LoginRespone like the other profile
     * updates.
     */
    @Override
    public void queryLoggedInInfo(final ResultCallback<LoginRespone> callback, Object... args) {
        AsyncTask<Void, Void, LoginRespone> task = new LoginStatusTask(this, args, callback);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            task.execute();
        } else {
            task.executeOnExecutor(executor);
        }
    }

    /**
     * Birthday values travel in the untyped args array, so their order and types must match what
     * SetBirthdayTask expects.
     */
    @Override
    public void updateBirthday(final ResultCallback<LoginRespone> callback, Object... args) {
        AsyncTask<Void, Void, LoginRespone> task = new SetBirthdayTask(this, args, callback);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            task.execute();
        } else {
            task.executeOnExecutor(executor);
        }
    }

    /**
     * Passes openId before code to WxUserInfoTask, the reverse of this method's own parameter
     * order. Keep that swap if either signature changes.
     */
    @Override
    public void loginByWeChat(String code, String openId, final ResultCallback<WXRespone> callback) {
        AsyncTask<Void, Void, WXRespone> task = new WxUserInfoTask(this, openId, code, callback);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            task.execute();
        } else {
            task.executeOnExecutor(executor);
        }
    }

    /**
     * Forwards args to SetSignatureTask with the usual dispatch.
     */
    @Override
    public void updateSignature(final ResultCallback<LoginRespone> callback, Object... args) {
        AsyncTask<Void, Void, LoginRespone> task = new SetSignatureTask(this, args, callback);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            task.execute();
        } else {
            task.executeOnExecutor(executor);
        }
    }

    /**
     * Forwards args to UploadProfileTask. Like every pooled task, a slow upload occupies one of
     * the five shared threads until it finishes.
     */
    @Override
    public void updateFace(final ResultCallback<LoginRespone> callback, Object... args) {
        AsyncTask<Void, Void, LoginRespone> task = new UploadProfileTask(this, args, callback);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            task.execute();
        } else {
            task.executeOnExecutor(executor);
        }
    }

    /**
     * Unlike the other calls, this hands LoginSuccessTask a new empty HashMap instead of calling
     * getCookies. Anything the task reads through that argument therefore starts empty, whatever
     * saveCookie stored earlier.
     */
    @Override
    public void loginByType(int type, final ResultCallback<LoginRespone> callback, Object... args) {
        Map<String, String> cookies = new HashMap<String, String>();
        AsyncTask<Void, Void, LoginRespone> task = new LoginSuccessTask(this, type, cookies, args, callback);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            task.execute();
        } else {
            task.executeOnExecutor(executor);
        }
    }

    /**
     * All five query values reach UserQueryTask in the order they arrive, with rela_uid before
     * pageIndex.
     */
    @Override
    public void queryUserPage(long uid, boolean isFollower, long rela_uid, int pageIndex, final ResultCallback<ApiResponse<UserResult>> callback) {
        AsyncTask<Void, Void, ApiResponse<UserResult>> task = new UserQueryTask(this, uid, isFollower, rela_uid, pageIndex, callback);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            task.execute();
        } else {
            task.executeOnExecutor(executor);
        }
    }

    /**
     * The task is typed as producing ApiResponse<UserSimple>, while the callback is declared for
     * UserSimple. What the callback actually receives is therefore decided inside GetUserInfoTask.
     */
    @Override
    public void queryUserSimple(long userId, final ResultCallback<UserSimple> callback) {
        AsyncTask<Void, Void, ApiResponse<UserSimple>> task = new GetUserInfoTask(this, userId, callback);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            task.execute();
        } else {
            task.executeOnExecutor(executor);
        }
    }

    /**
     * Only the user id is forwarded; cookies are added by the task on its worker thread.
     */
    @Override
    public void queryUserSettings(long userId, final ResultCallback<UserSettingsResult> callback) {
        AsyncTask<Void, Void, ApiResponse<UserSettingsResult>> task = new GetUserSettingsTask(this, userId, callback);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            task.execute();
        } else {
            task.executeOnExecutor(executor);
        }
    }

    /**
     * The settings object and optFlag are handed over as given. The object is read later on a
     * worker thread, so changing it after this call can affect what is sent.
     */
    @Override
    public void updateUserSettings(long userId, UserSettings userSettings, int optFlag, final ResultCallback<UserSettingsResult> callback) {
        AsyncTask<Void, Void, ApiResponse<UserSettingsResult>> task = new UpdateUserSettingsTask(this, userId, userSettings, optFlag, callback);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            task.execute();
        } else {
            task.executeOnExecutor(executor);
        }
    }

    /**
     * type, keyword and pageIndex go to UserSearchTask in that order.
     */
    @Override
    public void queryUserByName(int type, String keyword, int pageIndex, final ResultCallback<ApiResponse<UserResult>> callback) {
        AsyncTask<Void, Void, ApiResponse<UserResult>> task = new UserSearchTask(this, type, keyword, pageIndex, callback);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            task.execute();
        } else {
            task.executeOnExecutor(executor);
        }
    }

    /**
     * Blocks the calling thread until api returns and gives back its response directly. The
     * callback is not invoked, so results arrive only through the return value.
     */
    @Override
    public LocalRes2onlineRespone queryLocalResource(int type, final ResultCallback<LocalRes2onlineRespone> callback, Object... args) {
        return api.fetchLocalRes2Online(
                getCookies(), type, args);
    }

    /**
     * The five paging and filter values are forwarded positionally to UserDownloadTask, in the
     * order type, state, id, page, size.
     */
    @Override
    public void queryUserDownloads(int type, int state, long id, int page, int size, final ResultCallback<UserDownloadResult> callback) {
        AsyncTask<Void, Void, ApiResponse<UserDownloadResult>> task = new UserDownloadTask(this, type, state, id, page, size, callback);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            task.execute();
        } else {
            task.executeOnExecutor(executor);
        }
    }

    /**
     * activityId and page fill SignActivityTask's userId and otherId in that order, then go
     * unchanged to getSignActivity. For example, (7, 2) becomes a request carrying 7 then 2.
     */
    @Override
    public void querySignActivity(long activityId, long page, final ResultCallback<ApiResponse<SignActivityResult>> callback) {
        AsyncTask<Void, Void, ApiResponse<SignActivityResult>> task = new SignActivityTask(this, activityId, page, callback);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            task.execute();
        } else {
            task.executeOnExecutor(executor);
        }
    }

    /**
     * page is the only value SignRankTask receives besides this client and the callback.
     */
    @Override
    public void querySignRank(final ResultCallback<SignRankRespone> callback, int page) {
        AsyncTask<Void, Void, SignRankRespone> task = new SignRankTask(this, page, callback);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            task.execute();
        } else {
            task.executeOnExecutor(executor);
        }
    }

    /**
     * type is the only value forwarded to MySignRankTask.
     */
    @Override
    public void queryMySignRank(final ResultCallback<MySignRankRespone> callback, int type) {
        AsyncTask<Void, Void, MySignRankRespone> task = new MySignRankTask(this, type, callback);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            task.execute();
        } else {
            task.executeOnExecutor(executor);
        }
    }

    /**
     * Takes no arguments because SignHistoryTask sends only the stored cookies.
     */
    @Override
    public void querySignHistory(final ResultCallback<ApiResponse<SignHistoryResult>> callback) {
        AsyncTask<Void, Void, ApiResponse<SignHistoryResult>> task = new SignHistoryTask(this,callback);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            task.execute();
        } else {
            task.executeOnExecutor(executor);
        }
    }

    /**
     * The three strings go to UserDownloadTask2 in order. The callback is declared for a raw
     * ApiResponse, while the task is typed for UserDownloadResult.
     */
    @Override
    public void submitWeChatRequest(String type, String provider, String key, final ResultCallback<ApiResponse> callback){
        AsyncTask<Void, Void, ApiResponse<UserDownloadResult>> task = new UserDownloadTask2(this,type,provider,key,callback);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            task.execute();
        } else {
            task.executeOnExecutor(executor);
        }
    }

    /**
     * type and userId are forwarded to UserListByTypeTask, and the raw response goes back to the
     * callback.
     */
    @Override
    public void queryApiResult(int type, long userId, final ResultCallback<ApiResponse> callback) {
        AsyncTask<Void, Void, ApiResponse> task = new UserListByTypeTask(this, type, userId, callback);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            task.execute();
        } else {
            task.executeOnExecutor(executor);
        }
    }

    /**
     * Same parameters as queryApiResult, but handled by UserRelationTask.
     */
    @Override
    public void queryApiResultById(int type, long userId, final ResultCallback<ApiResponse> callback) {
        AsyncTask<Void, Void, ApiResponse> task = new UserRelationTask(this, type, userId, callback);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            task.execute();
        } else {
            task.executeOnExecutor(executor);
        }
    }

    /**
     * Only the id reaches FetchUserTask; the outcome comes back as a raw ApiResponse.
     */
    @Override
    public void deleteApiItemById(long id, final ResultCallback<ApiResponse> callback) {
        AsyncTask<Void, Void, ApiResponse> task = new FetchUserTask(this, id, callback);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            task.execute();
        } else {
            task.executeOnExecutor(executor);
        }
    }

    /**
     * page and the args array are both handed to MyCommentTask, page first.
     */
    @Override
    public void queryMyComments(final ResultCallback<MyCommentResponse>callback, int page, Object... args) {
        AsyncTask<Void, Void, MyCommentResponse> task = new MyCommentTask(this,page,args,callback);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            task.execute();
        } else {
            task.executeOnExecutor(executor);
        }
    }

    /**
     * provider is the single value SignHistoryTask2 receives.
     */
    @Override
    public void querySignHistoryByKey(final ResultCallback<SignHistoryRespone> callback, String provider) {
        AsyncTask<Void, Void, SignHistoryRespone> task = new SignHistoryTask2(this,provider,callback);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            task.execute();
        } else {
            task.executeOnExecutor(executor);
        }
    }

    /**
     * The args array passes through SignHistoryArgsTask to getSignHistoryPage untouched. On
     * failure that task also records a statistics event.
     */
    @Override
    public void querySignHistoryAll(final ResultCallback<SignHistoryRespone> callback, Object... args) {
        AsyncTask<Void, Void, SignHistoryRespone> task = new SignHistoryArgsTask(this,args,callback);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            task.execute();
        } else {
            task.executeOnExecutor(executor);
        }
    }

    /**
     * UserByIdTask sends only the id through getUserInfo with the stored cookies and reports the
     * raw response.
     */
    @Override
    public void deleteApiItem(long id, final ResultCallback<ApiResponse> callback) {
        AsyncTask<Void, Void, ApiResponse> task = new UserByIdTask(this, id, callback);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            task.execute();
        } else {
            task.executeOnExecutor(executor);
        }
    }

    /**
     * The code is the only input forwarded to WxAccessTokenTask.
     */
    @Override
    public void queryWeChatInfo(String code, final ResultCallback<WXRespone> callback) {
        AsyncTask<Void, Void, WXRespone> task = new WxAccessTokenTask(this, code, callback);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            task.execute();
        } else {
            task.executeOnExecutor(executor);
        }
    }

    /**
     * AccountStatusTask gets no arguments beyond this client and the callback.
     */
    @Override
    public void queryApiBase(final ResultCallback<ApiResponse> callback) {
        AsyncTask<Void, Void, ApiResponse> task = new AccountStatusTask(this, callback);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            task.execute();
        } else {
            task.executeOnExecutor(executor);
        }
    }

    /**
     * SelbeZoTokenTask takes no request values; anything it sends comes from this client, such as
     * the cookies.
     */
    @Override
    public void querySelbeZoToken(final ResultCallback<ApiResponse<SelbeZoTokenResult>> callback) {
        AsyncTask<Void, Void, ApiResponse<SelbeZoTokenResult>> task = new SelbeZoTokenTask(this, callback);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            task.execute();
        } else {
            task.executeOnExecutor(executor);
        }
    }

    /**
     * The task is typed as producing ApiResponse<FirstEnterAppResult>, while the callback is
     * declared for FirstEnterAppResult; FirstEnterAppTask decides what is delivered.
     */
    @Override
    public void queryFirstEnterApp(final ResultCallback<FirstEnterAppResult> callback) {
        AsyncTask<Void, Void, ApiResponse<FirstEnterAppResult>> task = new FirstEnterAppTask(this,callback);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            task.execute();
        } else {
            task.executeOnExecutor(executor);
        }
    }

    /**
     * userId is forwarded to UserRelativeTask, and the typed ApiResponse comes back to the
     * callback.
     */
    @Override
    public void queryUserRelative(long userId, final ResultCallback<ApiResponse<UserRelativeResult>> callback) {
        AsyncTask<Void, Void, ApiResponse<UserRelativeResult>> task = new UserRelativeTask(this, userId, callback);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            task.execute();
        } else {
            task.executeOnExecutor(executor);
        }
    }

    /**
     * The code string is the only value ReviewStatusTask receives.
     */
    @Override
    public void queryReviewStatus(String code, final ResultCallback<ApiResponse<ReviewStatusResult>> callback) {
        AsyncTask<Void, Void, ApiResponse<ReviewStatusResult>> task = new ReviewStatusTask(this, code, callback);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            task.execute();
        } else {
            task.executeOnExecutor(executor);
        }
    }

    /**
     * clientId, clientSecret and accessToken go to SelbeZoTokenByCodeTask in the order given.
     */
    @Override
    public void submitApiRequest(int clientId, String clientSecret, String accessToken, final ResultCallback<ApiResponse> callback) {
        AsyncTask<Void, Void, ApiResponse> task = new SelbeZoTokenByCodeTask(this, clientId, clientSecret, accessToken, callback);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            task.execute();
        } else {
            task.executeOnExecutor(executor);
        }
    }

    /**
     * userId alone is forwarded to UserGradeDetailTask.
     */
    @Override
    public void queryUserGrade(long userId, final ResultCallback<ApiResponse<UserGradeDetailResult>> callback) {
        AsyncTask<Void, Void, ApiResponse<UserGradeDetailResult>> task = new UserGradeDetailTask(this, userId, callback);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            task.execute();
        } else {
            task.executeOnExecutor(executor);
        }
    }

    /**
     * userId alone is forwarded to UserMedalTask.
     */
    @Override
    public void queryUserMedal(long userId, final ResultCallback<ApiResponse<UserMedalResult>> callback) {
        AsyncTask<Void, Void, ApiResponse<UserMedalResult>> task = new UserMedalTask(this, userId, callback);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            task.execute();
        } else {
            task.executeOnExecutor(executor);
        }
    }

    /**
     * userId comes before medalId in the call to MedalDetailsTask, matching this method's order.
     */
    @Override
    public void queryMedalDetails(long userId, long medalId, final ResultCallback<ApiResponse<MedalDetailsResult>> callback) {
        AsyncTask<Void, Void, ApiResponse<MedalDetailsResult>> task = new MedalDetailsTask(this, userId, medalId,callback);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            task.execute();
        } else {
            task.executeOnExecutor(executor);
        }
    }

    /**
     * userId alone is forwarded to UserRelaCountTask.
     */
    @Override
    public void queryUserRelaCount(long userId, final ResultCallback<ApiResponse<UserRelaCount>> callback) {
        AsyncTask<Void, Void, ApiResponse<UserRelaCount>> task = new UserRelaCountTask(this, userId, callback);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            task.execute();
        } else {
            task.executeOnExecutor(executor);
        }
    }

    /**
     * type and status are forwarded before the args array to CloudCallTask, and the task reports a
     * BaseRespone.
     */
    @Override
    public void queryBaseResult(int type, int status, final ResultCallback<BaseRespone> callback, Object... args) {
        AsyncTask<Void, Void, BaseRespone> task = new CloudCallTask(this, type, status, args, callback);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            task.execute();
        } else {
            task.executeOnExecutor(executor);
        }
    }

    /**
     * userId alone is forwarded to MedalListTask.
     */
    @Override
    public void queryMedalList(long userId, final ResultCallback<ApiResponse<MedalListResult>> callback) {
        AsyncTask<Void, Void, ApiResponse<MedalListResult>> task = new MedalListTask(this, userId, callback);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            task.execute();
        } else {
            task.executeOnExecutor(executor);
        }
    }

    /**
     * userId alone is forwarded to UserWorkCountTask, whose result reaches the callback without an
     * ApiResponse wrapper.
     */
    @Override
    public void queryUserWorkCount(long userId, final ResultCallback<UserWorkCountRespone> callback) {
        AsyncTask<Void, Void, UserWorkCountRespone> task = new UserWorkCountTask(this, userId, callback);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            task.execute();
        } else {
            task.executeOnExecutor(executor);
        }
    }

    /**
     * Stores one string entry in the cookie file, replacing any earlier value under the same key.
     * commit writes synchronously before returning, so a task started afterwards picks the value
     * up through getCookies.
     */
    public void saveCookie(String key, String value) {
        SharedPreferences sp = context.getSharedPreferences(
                cookieName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        editor.commit();
    }
}
