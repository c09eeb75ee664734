/*
 * Declares the account operations a client can call: logins by several routes, profile updates,
 * sign-in history and rankings, medals, grades, settings and user lookups. Every method except
 * queryLocalResource returns void and hands its outcome to a ResultCallback. That callback is
 * typed either to a bare response class such as LoginRespone or to an ApiResponse wrapping a
 * specific result, so a caller must match the callback type to the method. The interface fixes no
 * threading and no call order; both are left to the implementation.
 */
package com.selbezo.core.api;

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
import com.selbezo.netapi.response.ApiResponse;

public interface AccountApi {

    void queryUserDownloads(int pageIndex, int pageSize, long userId, int type, int sortType, ResultCallback<UserDownloadResult> callback);

    /**
     * params is a varargs Object array, so the compiler does not check how many extra arguments
     * there are, their order or their types. Only the implementation defines what each type value
     * expects in params.
     */
    void queryBaseResult(int type, int pageIndex, ResultCallback<BaseRespone> callback, Object... params);

    void queryApiResult(int type, long id, ResultCallback<ApiResponse> callback);

    void updateExtInfo(int type, long userId, String key, ResultCallback<LoginRespone> callback);

    /**
     * Like queryBaseResult, the login arguments travel untyped in params, and type is the only
     * typed argument before them.
     */
    void loginByType(int type, ResultCallback<LoginRespone> callback, Object... params);

    void queryUserByName(int type, String name, int pageIndex, ResultCallback<ApiResponse<UserResult>> callback);

    void submitApiRequest(int type, String key, String value, ResultCallback<ApiResponse> callback);

    void querySignActivity(long userId, long activityId, ResultCallback<ApiResponse<SignActivityResult>> callback);

    void deleteApiItem(long id, ResultCallback<ApiResponse> callback);

    void updateUserSettings(long userId, UserSettings settings, int type, ResultCallback<UserSettingsResult> callback);

    /**
     * Pages by lastId plus pageSize, rather than by a page index. flag is passed through as given.
     */
    void queryUserPage(long userId, boolean flag, long lastId, int pageSize, ResultCallback<ApiResponse<UserResult>> callback);

    void querySignHistory(ResultCallback<ApiResponse<SignHistoryResult>> callback);

    /**
     * Here and in queryMySignRank the callback comes before pageIndex. queryUserByName and the
     * other paged calls take the callback last, so the argument order differs between methods.
     */
    void querySignRank(ResultCallback<SignRankRespone> callback, int pageIndex);

    /**
     * The callback comes first, then pageIndex, then untyped params, so only the leading two are
     * checked by the compiler.
     */
    void queryMyComments(ResultCallback<MyCommentResponse> callback, int pageIndex, Object... params);

    void querySignHistoryByKey(ResultCallback<SignHistoryRespone> callback, String key);

    void querySignHistoryAll(ResultCallback<SignHistoryRespone> callback, Object... params);

    void queryReviewStatus(String key, ResultCallback<ApiResponse<ReviewStatusResult>> callback);

    void loginByWeChat(String accessToken, String openId, ResultCallback<WXRespone> callback);

    void submitWeChatRequest(String key, String value, String extra, ResultCallback<ApiResponse> callback);

    /**
     * The only method that returns a value as well as taking a callback. This signature does not
     * say whether the returned object and the one passed to the callback are the same object.
     */
    LocalRes2onlineRespone queryLocalResource(int type, ResultCallback<LocalRes2onlineRespone> callback, Object... params);

    /**
     * The parameter list is identical to queryApiResult, so a call to the wrong one of the two
     * still compiles.
     */
    void queryApiResultById(int type, long id, ResultCallback<ApiResponse> callback);

    void queryMedalDetails(long userId, long medalId, ResultCallback<ApiResponse<MedalDetailsResult>> callback);

    /**
     * The signature matches deleteApiItem exactly, so the compiler cannot tell a mix-up between
     * the two.
     */
    void deleteApiItemById(long id, ResultCallback<ApiResponse> callback);

    void queryFirstEnterApp(ResultCallback<FirstEnterAppResult> callback);

    void queryMySignRank(ResultCallback<MySignRankRespone> callback, int pageIndex);

    void bindAccount(ResultCallback<LoginRespone> callback, Object... params);

    void queryWeChatInfo(String code, ResultCallback<WXRespone> callback);

    void queryUserRelaCount(long userId, ResultCallback<ApiResponse<UserRelaCount>> callback);

    void querySelbeZoToken(ResultCallback<ApiResponse<SelbeZoTokenResult>> callback);

    void queryLoggedInInfo(ResultCallback<LoginRespone> callback, Object... params);

    void queryUserRelative(long userId, ResultCallback<ApiResponse<UserRelativeResult>> callback);

    void queryApiBase(ResultCallback<ApiResponse> callback);

    /**
     * updateBirthday, updateNickname, updateSex, updateSignature and updateFace share one shape: a
     * LoginRespone callback first, then untyped params whose content the signature does not fix.
     */
    void updateBirthday(ResultCallback<LoginRespone> callback, Object... params);

    void queryUserSimple(long userId, ResultCallback<UserSimple> callback);

    void updateNickname(ResultCallback<LoginRespone> callback, Object... params);

    void queryUserSettings(long userId, ResultCallback<UserSettingsResult> callback);

    void updateSex(ResultCallback<LoginRespone> callback, Object... params);

    void queryUserMedal(long userId, ResultCallback<ApiResponse<UserMedalResult>> callback);

    void updateSignature(ResultCallback<LoginRespone> callback, Object... params);

    void queryUserWorkCount(long userId, ResultCallback<UserWorkCountRespone> callback);

    void updateFace(ResultCallback<LoginRespone> callback, Object... params);

    void queryMedalList(long userId, ResultCallback<ApiResponse<MedalListResult>> callback);

    void queryUserGrade(long userId, ResultCallback<ApiResponse<UserGradeDetailResult>> callback);
}
