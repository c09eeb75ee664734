/*
 * Declares user-account operations: several login routes, profile edits, following and relations,
 * sign-in activity and rankings, medals and grades, settings, feedback and downloads. Results
 * arrive through a ResultCallback, typed with either a dedicated response class or an ApiResponse
 * wrapper. Many login and edit calls take their inputs as untyped Object varargs, so the signature
 * fixes neither the count nor the types of those inputs.
 */
package com.selbezo.core.callback;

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
import com.selbezo.model.entity.loginentity.UserInfoList;
import com.selbezo.model.entity.loginentity.UserMedalResult;
import com.selbezo.model.entity.loginentity.UserSimple;
import com.selbezo.model.entity.loginentity.UserWorkCountRespone;
import com.selbezo.model.entity.loginentity.WXRespone;
import com.selbezo.model.entity.sign.MySignRankRespone;
import com.selbezo.model.entity.sign.SignActivityResult;
import com.selbezo.model.entity.sign.SignHistoryRespone;
import com.selbezo.model.entity.sign.SignHistoryResult;
import com.selbezo.model.entity.sign.SignLuckyResult;
import com.selbezo.model.entity.sign.SignRankRespone;
import com.selbezo.model.result.UserDownloadResult;
import com.selbezo.netapi.response.ApiResponse;

import java.util.List;

public interface UserApi {

    /**
     * The callback comes before param because a variadic parameter must be last in a Java
     * signature.
     */
    public void updateSex(ResultCallback<LoginRespone> callback,
            Object... param);

    void fetchLoggedInInfo(ResultCallback<LoginRespone> callback, Object... param);

    /**
     * An int type precedes the callback; every other input travels in the untyped param array.
     */
    public void loginByType(int type, ResultCallback<LoginRespone> callback,
            Object... param);

    public void fetchWorkCount(long userId, ResultCallback<UserWorkCountRespone> callback);

    void updateSignature(ResultCallback<LoginRespone> callback,
            Object... param);

    void bindUser(
            ResultCallback<LoginRespone> callback, Object... param);

    void updateBirthday(ResultCallback<LoginRespone> callback,
            Object... param);

    /**
     * remFlag is a boolean passed alongside the varargs; updateNickname has the same shape.
     */
    void updateFace(boolean remFlag, ResultCallback<LoginRespone> callback,
            Object... param);

    void updateNickname(boolean remFlag, ResultCallback<LoginRespone> callback,
            Object... param);

    /**
     * Unlike the other login and update methods, the credentials are explicit parameters rather than variadic
     * params.
     */
    void updateExtInfo(int type, long uid, String token, ResultCallback<LoginRespone> callback);

    /**
     * 微信登录
     */
    public void loginWeChat(String goUrl, String code,
            ResultCallback<WXRespone> callback);

	/**
	 * Takes only goUrl, without the code argument of loginWeChat, and reports through the same
	 * WXRespone type.
	 */
	public void loginWeChatCode(String goUrl, ResultCallback<WXRespone> callback);


    /**
     * Reports through a raw ApiResponse, so the callback gets no typed result.
     */
    public void bindAccount(String userName, String password,
            String thirduserid, ResultCallback<ApiResponse> callback);

    public void postFeedback(int uid, String text, String email,
                             ResultCallback<ApiResponse> callback);

    /**
     * Unlike every other method here, it returns a value as well as taking a callback; both use
     * the LocalRes2onlineRespone type.
     */
    public LocalRes2onlineRespone fetchLocalResources(int userId, ResultCallback<LocalRes2onlineRespone> callback, final Object... param);

    /**
     * Accepts many ids as a List<Long>, where the other user lookups take a single id.
     */
    public void fetchUserInfos(List<Long> userIds, ResultCallback<UserInfoList> callback);

    public void fetchUserByName(int pageSize, String userName, int optType, ResultCallback<ApiResponse<UserResult>> callback);

    /**
     * serialno and uid are ints here, while most user ids in this interface are long.
     */
    public void fetchBaseInfo(int serialno, int uid, ResultCallback<BaseRespone> callback, Object... param);

    public void fetchUserSimple(long userId, ResultCallback<UserSimple> callback);

    /**
     * page sits between the callback and the varargs.
     */
    public void fetchMyComments(ResultCallback<MyCommentResponse> callback, int page, Object... param);

    public void fetchRelaCount(long userId, ResultCallback<ApiResponse<UserRelaCount>> callback);

    /**
     * Takes two user ids with a followed flag and an optType.
     */
    public void fetchUserFollow(long uidA, boolean followed, long uidB, int optType, ResultCallback<ApiResponse<UserResult>> callback);

    void fetchFirstEnterApp(ResultCallback<FirstEnterAppResult> callback);

	void fetchSignActivity(long uid, long userId,
			ResultCallback<ApiResponse<SignActivityResult>> callback);

    void fetchSignLucky(ResultCallback<ApiResponse<SignLuckyResult>> callback);

    void fetchSignRank(ResultCallback<SignRankRespone> callback, int optType);

	void fetchMySignRank(ResultCallback<MySignRankRespone> callback, int awardType);

	void fetchSignHistory(long userId,ResultCallback<SignHistoryRespone> callback,String month);

	void fetchSignHistoryList(ResultCallback<SignHistoryRespone> callback, Object... params);


	void fetchSignHistoryResult(
			ResultCallback<ApiResponse<SignHistoryResult>> callback);

    void fetchMedalList(long optUserId,
            ResultCallback<ApiResponse<MedalListResult>> callback);

    void fetchMedalDetails(long optUserId, long optMedal,
            ResultCallback<ApiResponse<MedalDetailsResult>> callback);

    void fetchGradeDetail(long optUserId,
            ResultCallback<ApiResponse<UserGradeDetailResult>> callback);

    void fetchUserMedals(long optUserId,
            ResultCallback<ApiResponse<UserMedalResult>> callback);

    void fetchUserSettings(long uid, ResultCallback<UserSettingsResult> callback);

    /**
     * Sends the whole UserSettings object with an int opt; the reply uses the same
     * UserSettingsResult type as fetchUserSettings.
     */
    void saveUserSettings(long uid, UserSettings settings, int opt,
            ResultCallback<UserSettingsResult> callback);

    void fetchReviewStatus(String phone,
            ResultCallback<ApiResponse<ReviewStatusResult>> callback);

    void fetchRelative(long uid,
            ResultCallback<ApiResponse<UserRelativeResult>> callback);

    void fetchAppConfig(ResultCallback<ApiResponse> callback);

    /**
     * Paged by pageSize and startRow rather than by a page number, and also takes a serialno.
     */
    void fetchUserDownloads(int pageSize, int sortId, long optUserId,
            int serialno, int startRow, ResultCallback<UserDownloadResult> callback);

    /**
     * Three of these four calls take a serialno, and deleteApiItem takes an id instead; all four
     * report through a raw ApiResponse.
     */
    void fetchApiStatus(int type, long serialno, ResultCallback<ApiResponse> callback);
    void deleteApiItem(long id, ResultCallback<ApiResponse> callback);
    void fetchApiResult(long serialno, ResultCallback<ApiResponse> callback);
    void fetchApiByType(int type, long serialno, ResultCallback<ApiResponse> callback);

    void fetchSelbeZoToken(ResultCallback<ApiResponse<SelbeZoTokenResult>> callback);
}
