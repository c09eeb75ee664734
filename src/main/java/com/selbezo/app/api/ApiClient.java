package com.selbezo.app.api;

import android.os.Handler;

import com.selbezo.core.api.AccountApi;
import com.selbezo.core.api.AdApi;
import com.selbezo.core.api.ApiCallback;
import com.selbezo.core.api.CommentApi;
import com.selbezo.core.callback.CommunityApi;
import com.selbezo.core.api.ConfigApi;
import com.selbezo.core.api.ContributeApi;
import com.selbezo.core.api.FavoriteApi;
import com.selbezo.core.api.HeadlineApi;
import com.selbezo.core.api.McResourceApi;
import com.selbezo.core.api.MessageApi;
import com.selbezo.core.api.OnlineServerApi;
import com.selbezo.core.api.PersonalWorksApi;
import com.selbezo.core.api.ResponseCallback;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.core.api.VideoApi;
import com.selbezo.core.api.WorkshopApi;
import com.selbezo.model.entity.ArticalSubTypeItems;
import com.selbezo.model.entity.ContributeImageItem;
import com.selbezo.model.entity.IpInfo;
import com.selbezo.model.entity.LocalRes2onlineRespone;
import com.selbezo.model.entity.UserSettings;
import com.selbezo.model.entity.VersionItems;
import com.selbezo.model.persistence.McResources;
import com.selbezo.netapi.response.ApiResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The one facade the screens call the server through. MyApplication registers the api clients
 * with the setters; every getter hands back the same instance, and each method passes its
 * arguments on to one method of a registered client.
 */
public class ApiClient implements ConfigApi {
    private static final ApiClient instance = new ApiClient();

    private static AccountApi accountApi;
    private static AdApi adApi;
    private static CommentApi commentApi;
    private static CommunityApi communityApi;
    private static ConfigApi configApi;
    private static ContributeApi contributeApi;
    private static FavoriteApi favoriteApi;
    private static HeadlineApi headlineApi;
    private static McResourceApi mcResourceApi;
    private static MessageApi messageApi;
    private static OnlineServerApi onlineServerApi;
    private static PersonalWorksApi personalWorksApi;
    private static VideoApi videoApi;
    private static WorkshopApi workshopApi;

    public static void setAccountApi(AccountApi api) {
        accountApi = api;
    }

    public static void setAdApi(AdApi api) {
        adApi = api;
    }

    public static void setCommentRepository(CommentApi api) {
        commentApi = api;
    }

    public static void setCommunityApi(CommunityApi api) {
        communityApi = api;
    }

    /** The community client asks its callback isCanceled; a screen's callback without it is never cancelled. */
    private static com.selbezo.core.callback.ResultCallback cb(final ResultCallback cb) {
        if (cb == null || cb instanceof com.selbezo.core.callback.ResultCallback) {
            return (com.selbezo.core.callback.ResultCallback) cb;
        }
        return new com.selbezo.core.callback.ResultCallback() {
            public void onApiSuccess(Object data) {
                cb.onApiSuccess(data);
            }

            public void onApiFailure(int errCode, String errMsg) {
                cb.onApiFailure(errCode, errMsg);
            }

            public boolean isCanceled() {
                return false;
            }
        };
    }

    public static void setConfigApi(ConfigApi api) {
        configApi = api;
    }

    public static void setContributeApi(ContributeApi api) {
        contributeApi = api;
    }

    public static void setContributeTaskExecutor(FavoriteApi api) {
        favoriteApi = api;
    }

    public static void setHeadlineApi(HeadlineApi api) {
        headlineApi = api;
    }

    public static void setMcResourceApi(McResourceApi api) {
        mcResourceApi = api;
    }

    public static void setMessageCenterApi(MessageApi api) {
        messageApi = api;
    }

    public static void setOnlineServerApi(OnlineServerApi api) {
        onlineServerApi = api;
    }

    public static void setPersonalWorksApi(PersonalWorksApi api) {
        personalWorksApi = api;
    }

    public static void setVideoApi(VideoApi api) {
        videoApi = api;
    }

    public static void setWorkshopApi(WorkshopApi api) {
        workshopApi = api;
    }

    public static ApiClient adApi() {
        return instance;
    }

    public static ApiClient api() {
        return instance;
    }

    public static ApiClient favouriteApi() {
        return instance;
    }

    public static ApiClient getAdApi() {
        return instance;
    }

    public static ApiClient getAdService() {
        return instance;
    }

    public static ApiClient getApi() {
        return instance;
    }

    public static ApiClient getApiClient() {
        return instance;
    }

    public static ApiClient getArticleApi() {
        return instance;
    }

    public static ApiClient getClassifyApi() {
        return instance;
    }

    public static ApiClient getCollectApi() {
        return instance;
    }

    public static ApiClient getCommentApi() {
        return instance;
    }

    public static ApiClient getCommentClient() {
        return instance;
    }

    public static ApiClient getCommonApi() {
        return instance;
    }

    public static ApiClient getCommunityApi() {
        return instance;
    }

    public static ApiClient getConfigApi() {
        return instance;
    }

    public static ApiClient getContributeApi() {
        return instance;
    }

    public static ApiClient getContributeClient() {
        return instance;
    }

    public static ApiClient getDetailApi() {
        return instance;
    }

    public static ApiClient getFavoriteApi() {
        return instance;
    }

    public static ApiClient getForumApi() {
        return instance;
    }

    public static ApiClient getHeadlineApi() {
        return instance;
    }

    public static ApiClient getHeadlineClient() {
        return instance;
    }

    public static ApiClient getInstance() {
        return instance;
    }

    public static ApiClient getMainApi() {
        return instance;
    }

    public static ApiClient getMedalApi() {
        return instance;
    }

    public static ApiClient getMessageApi() {
        return instance;
    }

    public static ApiClient getMyCommentApi() {
        return instance;
    }

    public static ApiClient getPersonalWorkApi() {
        return instance;
    }

    public static ApiClient getPersonalWorksApi() {
        return instance;
    }

    public static ApiClient getPostApi() {
        return instance;
    }

    public static ApiClient getRecommendApi() {
        return instance;
    }

    public static ApiClient getRelationApi() {
        return instance;
    }

    public static ApiClient getResourceApi() {
        return instance;
    }

    public static ApiClient getReviewService() {
        return instance;
    }

    public static ApiClient getSettingsApi() {
        return instance;
    }

    public static ApiClient getSignApi() {
        return instance;
    }

    public static ApiClient getStudioApi() {
        return instance;
    }

    public static ApiClient getUploadApi() {
        return instance;
    }

    public static ApiClient getUserApi() {
        return instance;
    }

    public static ApiClient getVfansApi() {
        return instance;
    }

    public static ApiClient getVideoApi() {
        return instance;
    }

    public static ApiClient getWorkshopApi() {
        return instance;
    }

    public static ApiClient getWorkshopService() {
        return instance;
    }

    public static ApiClient keywordApi() {
        return instance;
    }

    public static ApiClient messageApi() {
        return instance;
    }

    public static ApiClient personalWorkApi() {
        return instance;
    }

    public static ApiClient resourceApi() {
        return instance;
    }

    public static ApiClient workshopApi() {
        return instance;
    }

    @Override
    public void loadVersionByChannel(String channel, String platform, ResultCallback<VersionItems> cb) {
        configApi.loadVersionByChannel(channel, platform, cb);
    }

    @Override
    public void loadVersionByPlatform(String channel, String platform, ResultCallback<VersionItems> cb) {
        configApi.loadVersionByPlatform(channel, platform, cb);
    }

    @Override
    public void loadConfigValue(String key, ResultCallback<String> cb) {
        configApi.loadConfigValue(key, cb);
    }

    @Override
    public void loadArticleSubTypes(String token, ResultCallback<ArticalSubTypeItems> cb) {
        configApi.loadArticleSubTypes(token, cb);
    }

    @Override
    public void loadIpInfo(String ipData, ResultCallback<ApiResponse<IpInfo>> cb) {
        configApi.loadIpInfo(ipData, cb);
    }

    public void fetchRelaMsg(long id, ResultCallback callback) {
        accountApi.deleteApiItemById(id, callback);
    }

    public void fetchSecondaryMsg(long id, ResultCallback callback) {
        accountApi.deleteApiItem(id, callback);
    }

    public void reportDownload(long id, ResultCallback callback) {
        accountApi.deleteApiItemById(id, callback);
    }

    public void modifySex(ResultCallback callback, Object... params) {
        accountApi.updateSex(callback, params);
    }

    public void modifyNickName(ResultCallback callback, Object... params) {
        accountApi.updateNickname(callback, params);
    }

    public void updateNickname(ResultCallback callback, Object... params) {
        accountApi.updateNickname(callback, params);
    }

    public void modifyBirthday(ResultCallback callback, Object... params) {
        accountApi.updateBirthday(callback, params);
    }

    public void updateUserField(int type, long userId, String key, ResultCallback callback) {
        accountApi.updateExtInfo(type, userId, key, callback);
    }

    public void requestUserInfo(ResultCallback callback, Object... params) {
        accountApi.queryLoggedInInfo(callback, params);
    }

    public void modifySignature(ResultCallback callback, Object... params) {
        accountApi.updateSignature(callback, params);
    }

    public void uploadAvatar(ResultCallback callback, Object... params) {
        accountApi.updateFace(callback, params);
    }

    public void bindAccount(ResultCallback callback, Object... params) {
        accountApi.bindAccount(callback, params);
    }

    public void loginByQq(ResultCallback callback, Object... params) {
        accountApi.bindAccount(callback, params);
    }

    public void login(int type, ResultCallback callback, Object... params) {
        accountApi.loginByType(type, callback, params);
    }

    public void loginWithThirdParty(int type, ResultCallback callback, Object... params) {
        accountApi.loginByType(type, callback, params);
    }

    public void getWeixinUserInfo(String accessToken, String openId, ResultCallback callback) {
        accountApi.loginByWeChat(accessToken, openId, callback);
    }

    public void logout(ResultCallback callback) {
        accountApi.queryApiBase(callback);
    }

    public void addRelation(int type, long id, ResultCallback callback) {
        accountApi.queryApiResult(type, id, callback);
    }

    public void attendUser(int type, long id, ResultCallback callback) {
        accountApi.queryApiResult(type, id, callback);
    }

    public void follow(int type, long id, ResultCallback callback) {
        accountApi.queryApiResult(type, id, callback);
    }

    public void followUser(int type, long id, ResultCallback callback) {
        accountApi.queryApiResult(type, id, callback);
    }

    public void updateRelation(int type, long id, ResultCallback callback) {
        accountApi.queryApiResult(type, id, callback);
    }

    public void cancelAttendUser(int type, long id, ResultCallback callback) {
        accountApi.queryApiResultById(type, id, callback);
    }

    public void changeRelation(int type, long id, ResultCallback callback) {
        accountApi.queryApiResultById(type, id, callback);
    }

    public void removeBlacklist(int type, long id, ResultCallback callback) {
        accountApi.queryApiResultById(type, id, callback);
    }

    public void removeRelation(int type, long id, ResultCallback callback) {
        accountApi.queryApiResultById(type, id, callback);
    }

    public void unfollow(int type, long id, ResultCallback callback) {
        accountApi.queryApiResultById(type, id, callback);
    }

    public void unfollowUser(int type, long id, ResultCallback callback) {
        accountApi.queryApiResultById(type, id, callback);
    }

    public void reportResources(int type, int pageIndex, ResultCallback callback, Object... params) {
        accountApi.queryBaseResult(type, pageIndex, callback, params);
    }

    public void reportFirstEnter(ResultCallback callback) {
        accountApi.queryFirstEnterApp(callback);
    }

    public LocalRes2onlineRespone fetchOnlineDetails(int type, ResultCallback callback, Object... params) {
        return accountApi.queryLocalResource(type, callback, params);
    }

    public LocalRes2onlineRespone getResourceDetailList(int type, ResultCallback callback, Object... params) {
        return accountApi.queryLocalResource(type, callback, params);
    }

    public LocalRes2onlineRespone getResourcesByParams(int type, ResultCallback callback, Object... params) {
        return accountApi.queryLocalResource(type, callback, params);
    }

    public LocalRes2onlineRespone localResToOnline(int type, ResultCallback callback, Object... params) {
        return accountApi.queryLocalResource(type, callback, params);
    }

    public void getMedalDetail(long userId, long medalId, ResultCallback callback) {
        accountApi.queryMedalDetails(userId, medalId, callback);
    }

    public void getUserMedals(long userId, ResultCallback callback) {
        accountApi.queryMedalList(userId, callback);
    }

    public void getMyComments(ResultCallback callback, int pageIndex, Object... params) {
        accountApi.queryMyComments(callback, pageIndex, params);
    }

    public void getMySignRank(ResultCallback callback, int pageIndex) {
        accountApi.queryMySignRank(callback, pageIndex);
    }

    public void queryReviewStatus(String key, ResultCallback callback) {
        accountApi.queryReviewStatus(key, callback);
    }

    public void fetchToken(ResultCallback callback) {
        accountApi.querySelbeZoToken(callback);
    }

    public void loadSignActivities(long userId, long activityId, ResultCallback callback) {
        accountApi.querySignActivity(userId, activityId, callback);
    }

    public void loadSignHistory(ResultCallback callback) {
        accountApi.querySignHistory(callback);
    }

    public void signIn(ResultCallback callback, Object... params) {
        accountApi.querySignHistoryAll(callback, params);
    }

    public void signIn(ResultCallback callback, String key) {
        accountApi.querySignHistoryByKey(callback, key);
    }

    public void getSignRankList(ResultCallback callback, int pageIndex) {
        accountApi.querySignRank(callback, pageIndex);
    }

    public void getUserList(int type, String name, int pageIndex, ResultCallback callback) {
        accountApi.queryUserByName(type, name, pageIndex, callback);
    }

    public void searchUsers(int type, String name, int pageIndex, ResultCallback callback) {
        accountApi.queryUserByName(type, name, pageIndex, callback);
    }

    public void loadUserDownloads(int pageIndex, int pageSize, long userId, int type, int sortType, ResultCallback callback) {
        accountApi.queryUserDownloads(pageIndex, pageSize, userId, type, sortType, callback);
    }

    public void getUserGrade(long userId, ResultCallback callback) {
        accountApi.queryUserGrade(userId, callback);
    }

    public void fetchMedals(long userId, ResultCallback callback) {
        accountApi.queryUserMedal(userId, callback);
    }

    public void getUserRelaList(long userId, boolean flag, long lastId, int pageSize, ResultCallback callback) {
        accountApi.queryUserPage(userId, flag, lastId, pageSize, callback);
    }

    public void loadBlacklist(long userId, boolean flag, long lastId, int pageSize, ResultCallback callback) {
        accountApi.queryUserPage(userId, flag, lastId, pageSize, callback);
    }

    public void checkUserRelaUpdates(long userId, ResultCallback callback) {
        accountApi.queryUserRelaCount(userId, callback);
    }

    public void fetchRelaCount(long userId, ResultCallback callback) {
        accountApi.queryUserRelaCount(userId, callback);
    }

    public void getUserRelaCount(long userId, ResultCallback callback) {
        accountApi.queryUserRelaCount(userId, callback);
    }

    public void fetchRelative(long userId, ResultCallback callback) {
        accountApi.queryUserRelative(userId, callback);
    }

    public void getFollowState(long userId, ResultCallback callback) {
        accountApi.queryUserRelative(userId, callback);
    }

    public void getUserInfo(long userId, ResultCallback callback) {
        accountApi.queryUserRelative(userId, callback);
    }

    public void getUserRelation(long userId, ResultCallback callback) {
        accountApi.queryUserRelative(userId, callback);
    }

    public void fetchUserSettings(long userId, ResultCallback callback) {
        accountApi.queryUserSettings(userId, callback);
    }

    public void getUserSettings(long userId, ResultCallback callback) {
        accountApi.queryUserSettings(userId, callback);
    }

    public void syncPrivacySettings(long userId, ResultCallback callback) {
        accountApi.queryUserSettings(userId, callback);
    }

    public void fetchUserInfo(long userId, ResultCallback callback) {
        accountApi.queryUserSimple(userId, callback);
    }

    public void getUserSimple(long userId, ResultCallback callback) {
        accountApi.queryUserSimple(userId, callback);
    }

    public void fetchWorkCount(long userId, ResultCallback callback) {
        accountApi.queryUserWorkCount(userId, callback);
    }

    public void getWeixinAccessToken(String code, ResultCallback callback) {
        accountApi.queryWeChatInfo(code, callback);
    }

    public void fetchMedalToken(int type, String key, String value, ResultCallback callback) {
        accountApi.submitApiRequest(type, key, value, callback);
    }

    public void like(String key, String value, String extra, ResultCallback callback) {
        accountApi.submitWeChatRequest(key, value, extra, callback);
    }

    public void updateUserSettings(long userId, UserSettings settings, int type, ResultCallback callback) {
        accountApi.updateUserSettings(userId, settings, type, callback);
    }

    public void getAdList(int adId, ApiCallback cb) {
        adApi.loadAd(adId, cb);
    }

    public void loadAd(int adId, ApiCallback cb) {
        adApi.loadAd(adId, cb);
    }

    public void loadAdList(int adId, ApiCallback cb) {
        adApi.loadAd(adId, cb);
    }

    public void loadAds(int adId, ApiCallback cb) {
        adApi.loadAd(adId, cb);
    }

    public void loadAds(int page, int type, ApiCallback cb) {
        adApi.loadAdsPage(page, type, cb);
    }

    public void requestAds(int page, int type, ApiCallback cb) {
        adApi.loadAdsPage(page, type, cb);
    }

    public void checkComment(long postId, ResultCallback cb) {
        commentApi.checkComment(postId, cb);
    }

    public void checkCanInform(Map<String, ?> params, String token, long reviewId, ResultCallback cb) {
        commentApi.deleteComment(params, token, reviewId, cb);
    }

    public void checkInformStatus(Map<String, ?> params, String token, long reviewId, ResultCallback cb) {
        commentApi.deleteComment(params, token, reviewId, cb);
    }

    public void getCommentFunctionStatus(Map<String, ?> params, String token, long reviewId, ResultCallback cb) {
        commentApi.deleteComment(params, token, reviewId, cb);
    }

    public void getFunctionStatus(Map<String, ?> params, String token, long reviewId, ResultCallback cb) {
        commentApi.deleteComment(params, token, reviewId, cb);
    }

    public void likeComment(Map<String, String> params, String token, long userId, long postId, ResultCallback cb) {
        commentApi.editComment(params, token, userId, postId, cb);
    }

    public void likeReply(Map<String, ?> params, String token, long userId, String replyId, String status, ResultCallback cb) {
        commentApi.likeCommentReply(params, token, userId, replyId, status, cb);
    }

    public void sendReply(Map<String, ?> params, String token, long userId, String replyId, String status, ResultCallback cb) {
        commentApi.likeCommentReply(params, token, userId, replyId, status, cb);
    }

    public void submitComment(Map<String, ?> params, String token, long userId, String replyId, String status, ResultCallback cb) {
        commentApi.likeCommentReply(params, token, userId, replyId, status, cb);
    }

    public void likeComment(Map<String, ?> params, String token, long userId, String resourceId, String flag, ResultCallback cb) {
        commentApi.loadCommentExtra(params, token, userId, resourceId, flag, cb);
    }

    public void replyComment(Map<String, ?> params, String token, long userId, String resourceId, String flag, ResultCallback cb) {
        commentApi.loadCommentExtra(params, token, userId, resourceId, flag, cb);
    }

    public void sendComment(Map<String, ?> params, String token, long userId, String resourceId, String flag, ResultCallback cb) {
        commentApi.loadCommentExtra(params, token, userId, resourceId, flag, cb);
    }

    public void getCommentLikeCount(Map<String, ?> params, String token, long userId, String reviewId, String status, ResultCallback cb) {
        commentApi.loadCommentLikeCount(params, token, userId, reviewId, status, cb);
    }

    public void getCommentLikeNum(Map<String, ?> params, String token, long userId, String reviewId, String status, ResultCallback cb) {
        commentApi.loadCommentLikeCount(params, token, userId, reviewId, status, cb);
    }

    public void getLikeCommentCount(Map<String, ?> params, String token, long userId, String reviewId, String status, ResultCallback cb) {
        commentApi.loadCommentLikeCount(params, token, userId, reviewId, status, cb);
    }

    public void loadCommentLikeNum(Map<String, ?> params, String token, long userId, String reviewId, String status, ResultCallback cb) {
        commentApi.loadCommentLikeCount(params, token, userId, reviewId, status, cb);
    }

    public void loadLikeInfo(Map<String, ?> params, String token, long userId, String reviewId, String status, ResultCallback cb) {
        commentApi.loadCommentLikeCount(params, token, userId, reviewId, status, cb);
    }

    public void getCommentList(long reviewId, int page, int size, ResponseCallback cb) {
        commentApi.loadCommentList(reviewId, page, size, cb);
    }

    public void loadComments(long reviewId, int page, int size, ResponseCallback cb) {
        commentApi.loadCommentList(reviewId, page, size, cb);
    }

    public void getCommentReplies(long reviewId, int page, ResponseCallback cb) {
        commentApi.loadCommentReplies(reviewId, page, cb);
    }

    public void postComment(Map<String, ?> params, String token, long userId, long resourceId, String content, int type, String extra, ResultCallback cb) {
        commentApi.publishComment(params, token, userId, resourceId, content, type, extra, cb);
    }

    public void submitComment(Map<String, ?> params, String token, long userId, long resourceId, String content, int type, String extra, ResultCallback cb) {
        commentApi.publishComment(params, token, userId, resourceId, content, type, extra, cb);
    }

    public void submitReply(Map<String, ?> params, String token, long userId, long resourceId, String content, int type, String extra, ResultCallback cb) {
        commentApi.publishComment(params, token, userId, resourceId, content, type, extra, cb);
    }

    public void submitRate(Map<String, ?> params, String token, long userId, String resourceId, int star, String content, int scoreType, ResultCallback cb) {
        commentApi.submitCommentRate(params, token, userId, resourceId, star, content, scoreType, cb);
    }

    public void postComment(Map<String, ?> params, String token, long userId, String reviewId, String content, String replyToId, String extra, ResultCallback cb) {
        commentApi.submitCommentReply(params, token, userId, reviewId, content, replyToId, extra, cb);
    }

    public void reportComment(Map<String, ?> params, String token, long userId, long postId, long commentId, String reason, String content, ResultCallback cb) {
        commentApi.submitCommentReport(params, token, userId, postId, commentId, reason, content, cb);
    }

    public void checkComment(long postId, long forumId, ResultCallback cb) {
        communityApi.checkCommentStatus(postId, forumId, cb(cb));
    }

    public void canEditGroup(long forumId, int type, ResultCallback cb) {
        communityApi.checkReplyPermission(forumId, type, cb(cb));
    }

    public void editGroup(long forumId, String token, int type, String value, ResultCallback cb) {
        communityApi.searchForums(forumId, token, type, value, cb(cb));
    }

    public void canSubmitComment(long postId, long userId, ResultCallback cb) {
        communityApi.checkPostCanComment(postId, userId, cb(cb));
    }

    public void checkCanReply(long postId, long userId, ResultCallback cb) {
        communityApi.checkPostCanComment(postId, userId, cb(cb));
    }

    public void checkPostCanComment(long postId, long userId, ResultCallback cb) {
        communityApi.checkPostCanComment(postId, userId, cb(cb));
    }

    public void loadPostCanComment(long postId, long userId, ResultCallback cb) {
        communityApi.checkPostCanComment(postId, userId, cb(cb));
    }

    public void checkCanComment(long postId, long needAgree, ResultCallback cb) {
        communityApi.checkCommentPermission(postId, needAgree, cb(cb));
    }

    public void checkPostPermission(long postId, long needAgree, ResultCallback cb) {
        communityApi.checkCommentPermission(postId, needAgree, cb(cb));
    }

    public void getEditPostInfo(long postId, long needAgree, ResultCallback cb) {
        communityApi.checkCommentPermission(postId, needAgree, cb(cb));
    }

    public void closeTopic(long postId, ResultCallback cb, long... jsonData) {
        communityApi.updatePost(postId, cb(cb));
    }

    public void deleteReply(long postId, ResultCallback cb, long... jsonData) {
        communityApi.sharePost(postId, cb(cb));
    }

    public void deleteSubReply(long postId, ResultCallback cb, long... jsonData) {
        communityApi.markPost(postId, cb(cb));
    }

    public void deleteTopic(long postId, ResultCallback cb, long... jsonData) {
        communityApi.favoritePost(postId, cb(cb));
    }

    public void collectPost(long postId, ResultCallback cb) {
        communityApi.likePost(postId, cb(cb));
    }

    public void favoriteTopic(long postId, ResultCallback cb) {
        communityApi.likePost(postId, cb(cb));
    }

    public void joinVfans(long id, ResultCallback cb) {
        communityApi.joinForum(id, cb(cb));
    }

    public void likeComment(long postId, ResultCallback cb) {
        communityApi.sharePost(postId, cb(cb));
    }

    public void likePost(long postId, ResultCallback cb, long... extraIds) {
        communityApi.deletePost(postId, cb(cb), extraIds);
    }

    public void praiseTopic(long postId, ResultCallback cb, long... extraIds) {
        communityApi.deletePost(postId, cb(cb), extraIds);
    }

    public void pinPost(String key, ResultCallback cb) {
        communityApi.validateName(key, cb(cb));
    }

    public void setTop(String key, ResultCallback cb) {
        communityApi.validateName(key, cb(cb));
    }

    public void recommendPost(String subpostcode, ResultCallback cb) {
        communityApi.validateTitle(subpostcode, cb(cb));
    }

    public void essencePost(String type, ResultCallback cb) {
        communityApi.validatePostContent(type, cb(cb));
    }

    public void setEssence(String type, ResultCallback cb) {
        communityApi.validatePostContent(type, cb(cb));
    }

    public void lockPost(String contentUrl, ResultCallback cb) {
        communityApi.validateText(contentUrl, cb(cb));
    }

    public void lockTopic(String contentUrl, ResultCallback cb) {
        communityApi.validateText(contentUrl, cb(cb));
    }

    public void getForumDetail(int pageIndex, long pageSize, ResultCallback cb) {
        communityApi.getForumInfo(pageIndex, pageSize, cb(cb));
    }

    public void getForumInfo(int pageIndex, long pageSize, ResultCallback cb) {
        communityApi.getForumInfo(pageIndex, pageSize, cb(cb));
    }

    public void loadForum(int pageIndex, long pageSize, ResultCallback cb) {
        communityApi.getForumInfo(pageIndex, pageSize, cb(cb));
    }

    public void loadForums(int pageIndex, int pageSize, ResultCallback cb) {
        communityApi.getForums(pageIndex, pageSize, cb(cb));
    }

    public void getOperationRoles(long postId, long userId, int bizType, ResultCallback cb) {
        communityApi.getForumOperations(postId, userId, bizType, cb(cb));
    }

    public void getGroupMember(long group_id, ResultCallback cb) {
        communityApi.getGroupMember(group_id, cb(cb));
    }

    public void loadTopicPosts(long user_id, int pageIndex, int pageSize, int tagId, ResultCallback cb) {
        communityApi.getMPostList(user_id, pageIndex, pageSize, tagId, cb(cb));
    }

    public void getPostDetailByUser(long postId, int pageIndex, boolean flag, long authorId, ResultCallback cb) {
        communityApi.getPostDetail(postId, pageIndex, flag, authorId, cb(cb));
    }

    public void getPostDetail(long postId, int pageIndex, boolean flag, ResultCallback cb, long... jsonData) {
        communityApi.loadPostDetail(postId, pageIndex, flag, cb(cb), jsonData);
    }

    public void getPost(long postId, ResultCallback cb) {
        communityApi.getPost(postId, cb(cb));
    }

    public void getGroupPostList(int pageIndex, int pageSize, long categoryId, ResultCallback cb) {
        communityApi.getTopicPosts(pageIndex, pageSize, categoryId, cb(cb));
    }

    public void getHotPosts(int pageIndex, int pageSize, long forumId, int sortType, int filterType, ResultCallback cb) {
        communityApi.getUserPosts(pageIndex, pageSize, forumId, sortType, filterType, cb(cb));
    }

    public void getRecommendPosts(int pageIndex, int pageSize, long groupId, int type, ResultCallback cb) {
        communityApi.getPostListBySort(pageIndex, pageSize, groupId, type, cb(cb));
    }

    public void getFavoritePosts(long userId, int pageIndex, ResultCallback cb) {
        communityApi.getPostList(userId, pageIndex, cb(cb));
    }

    public void getNewestReplyPosts(int pageIndex, int pageSize, long tagId, int tagType, ResultCallback cb) {
        communityApi.getUserPostsByType(pageIndex, pageSize, tagId, tagType, cb(cb));
    }

    public void loadHotPosts(int pageIndex, int pageSize, long tagId, int tagType, ResultCallback cb) {
        communityApi.getUserPosts(pageIndex, pageSize, tagId, tagType, 2, cb(cb));
    }

    public void loadUserPosts(long topicId, int lastPostId, long pageSize, ResultCallback cb) {
        communityApi.getGroupPosts(topicId, lastPostId, pageSize, cb(cb));
    }

    public void getBestPosts(int pageIndex, int pageSize, long userId, int type, ResultCallback cb) {
        communityApi.getPostListByType(pageIndex, pageSize, userId, type, cb(cb));
    }

    public void fetchPosts(int pageIndex, int pageSize, ResultCallback cb) {
        communityApi.getHotPosts(pageIndex, pageSize, cb(cb));
    }

    public void getHeaderPosts(int pageIndex, long categoryId, int pageSize, ResultCallback cb) {
        communityApi.getPostsByTag(pageIndex, categoryId, pageSize, cb(cb));
    }

    public void getTopPosts(int pageIndex, long categoryId, int pageSize, ResultCallback cb) {
        communityApi.getPostsByTag(pageIndex, categoryId, pageSize, cb(cb));
    }

    public void getNewestPublishPosts(int categoryId, int pageIndex, int pageSize, long tagId, int filterId, ResultCallback cb) {
        communityApi.getForumPosts(categoryId, pageIndex, pageSize, tagId, filterId, cb(cb));
    }

    public void getPostList(int categoryId, int pageIndex, int pageSize, long tagId, int filterId, ResultCallback cb) {
        communityApi.getForumPosts(categoryId, pageIndex, pageSize, tagId, filterId, cb(cb));
    }

    public void loadUserReplies(long postId, int pageIndex, long replyId, ResultCallback cb) {
        communityApi.getPostReplies(postId, pageIndex, replyId, cb(cb));
    }

    public void getRefResources(long resId, ResultCallback cb) {
        communityApi.getRefResources(resId, cb(cb));
    }

    public void loadForumTopics(int page, int size, long type, ResultCallback cb) {
        communityApi.getTopics(page, size, type, cb(cb));
    }

    public void getTopics(int index, int keyword, ResultCallback cb) {
        communityApi.getTopicList(index, keyword, cb(cb));
    }

    public void getTags(ResultCallback cb) {
        communityApi.fetchStatus(cb(cb));
    }

    public void getTopicId(ResultCallback cb) {
        communityApi.fetchStatus(cb(cb));
    }

    public void getVfansBlacklist(long userId, int page, int size, ResultCallback cb) {
        communityApi.getUserInfoList(userId, page, size, cb(cb));
    }

    public void getVfansAdmins(long token, ResultCallback cb) {
        communityApi.getUserInfo(token, cb(cb));
    }

    public void getVfansInfo(long userId, ResultCallback cb) {
        communityApi.getVfansInfo(userId, cb(cb));
    }

    public void getActiveMembers(long userId, int vfansId, int pageSize, ResultCallback cb) {
        communityApi.getVfansMembers(userId, vfansId, pageSize, cb(cb));
    }

    public void getWorks(int pageIndex, int pageSize, long userId, ResultCallback cb) {
        communityApi.getVfansWorks(pageIndex, pageSize, userId, cb(cb));
    }

    public void addComment(int type, long forumId, String title, String content, List<ContributeImageItem> images, ResultCallback cb, long... tagIds) {
        communityApi.createPostComment(type, forumId, title, content, images, cb(cb), tagIds);
    }

    public void publishComment(int type, long forumId, String title, String content, List<ContributeImageItem> images, ResultCallback cb, long... tagIds) {
        communityApi.createPostComment(type, forumId, title, content, images, cb(cb), tagIds);
    }

    public void editPost(String token, long forumId, long postId, int type, String title, String content, List<ContributeImageItem> images, List<McResources> resources, List<Integer> tagIds, List<McResources> refResources, ResultCallback cb) {
        communityApi.publishPost(token, forumId, postId, type, title, content, images, resources, tagIds, refResources, cb(cb));
    }

    public void searchPosts(int pageIndex, int pageSize, String keyword, long userId, ResultCallback cb) {
        communityApi.searchPosts(pageIndex, pageSize, keyword, userId, cb(cb));
    }

    public void searchTopics(int page, int size, String name, long loadMore, ResultCallback cb) {
        communityApi.searchTopics(page, size, name, loadMore, cb(cb));
    }

    public void muteUser(long postId, long userId, int operationId, String reason, ResultCallback cb) {
        communityApi.operatePost(postId, userId, operationId, reason, cb(cb));
    }

    public void cancelCollectPost(long postId, ResultCallback cb) {
        communityApi.unlikePost(postId, cb(cb));
    }

    public void removeFavoritePost(long postId, ResultCallback cb) {
        communityApi.unlikePost(postId, cb(cb));
    }

    public void uncollectPost(long postId, ResultCallback cb) {
        communityApi.unlikePost(postId, cb(cb));
    }

    public void unfavoriteTopic(long postId, ResultCallback cb) {
        communityApi.unlikePost(postId, cb(cb));
    }

    public void quitGroup(long id, ResultCallback cb) {
        communityApi.leaveForum(id, cb(cb));
    }

    public void dislikeComment(long postId, ResultCallback cb) {
        communityApi.markPost(postId, cb(cb));
    }

    public void reportPost(long postId, String content, String token, String content2, ResultCallback cb, long... jsonData) {
        communityApi.submitPostReport(postId, content, token, content2, cb(cb), jsonData);
    }

    public void publishPost(String content, boolean validityDays, long subPostId, int userId, String topicId, String postCode, List<ContributeImageItem> tagType, List<McResources> styleId, ResultCallback cb) {
        communityApi.savePost(content, validityDays, subPostId, userId, topicId, postCode, tagType, styleId, cb(cb));
    }

    public void uploadContributeImages(int pageSize, int pageIndex, int imageSize, ArrayList<String> imagePaths, Handler handler, ResultCallback cb) {
        communityApi.uploadPostImages(pageSize, pageIndex, imageSize, imagePaths, handler, cb(cb));
    }

    public void uploadImages(int pageSize, int pageIndex, int imageSize, ArrayList<String> imagePaths, Handler handler, ResultCallback cb) {
        communityApi.uploadPostImages(pageSize, pageIndex, imageSize, imagePaths, handler, cb(cb));
    }

    public void loadSubTypes(String token, ResultCallback cb) {
        configApi.loadArticleSubTypes(token, cb);
    }

    public void requestConfig(String key, ResultCallback cb) {
        configApi.loadConfigValue(key, cb);
    }

    public void queryIpInfo(String ipData, ResultCallback cb) {
        configApi.loadIpInfo(ipData, cb);
    }

    public void getVersionItems(String channel, String platform, ResultCallback cb) {
        configApi.loadVersionByChannel(channel, platform, cb);
    }

    public void loadVersionItems(String channel, String platform, ResultCallback cb) {
        configApi.loadVersionByChannel(channel, platform, cb);
    }

    public void requestResourceClassify(String channel, String platform, ResultCallback cb) {
        configApi.loadVersionByChannel(channel, platform, cb);
    }

    public void getChildVersionItems(String channel, String platform, ResultCallback cb) {
        configApi.loadVersionByPlatform(channel, platform, cb);
    }

    public void withdrawContribute(String id, ResultCallback cb) {
        contributeApi.cancelContribute(id, cb);
    }

    public void checkAuth(Map<String, ?> customTag, String token, long userId, int type, String username, ResultCallback cb) {
        contributeApi.checkContributeAuth(customTag, token, userId, type, username, cb);
    }

    public void checkContributeAuth(Map<String, ?> customTag, String token, long userId, int type, String username, ResultCallback cb) {
        contributeApi.checkContributeAuth(customTag, token, userId, type, username, cb);
    }

    public void getContributeAttributes(Map<String, ?> customTag, String token, long userId, int type, String username, ResultCallback cb) {
        contributeApi.checkContributeAuth(customTag, token, userId, type, username, cb);
    }

    public void applyReview(String token, ResultCallback cb) {
        contributeApi.deleteContribute(token, cb);
    }

    public void checkReviewPermission(String token, ResultCallback cb) {
        contributeApi.deleteContribute(token, cb);
    }

    public void getContributeDetail(String name, String id, ResultCallback cb) {
        contributeApi.loadContributeDetails(name, id, cb);
    }

    public void getContributeDetails(Map<String, ?> params, String token, long userId, String id, ResultCallback cb) {
        contributeApi.loadContributeDetailsByUser(params, token, userId, id, cb);
    }

    public void loadContributeDetails(Map<String, ?> params, String token, long userId, String id, ResultCallback cb) {
        contributeApi.loadContributeDetailsByUser(params, token, userId, id, cb);
    }

    public void getReviewDetail(String id, ResultCallback cb) {
        contributeApi.loadContributeReview(id, cb);
    }

    public void getRightInfo(long userId, ResultCallback cb) {
        contributeApi.loadContributeRights(userId, cb);
    }

    public void loadContributeStates(int tagType, ResultCallback cb) {
        contributeApi.loadContributeStateList(tagType, cb);
    }

    public void submitReview(String name, int tagId, ResultCallback cb) {
        contributeApi.loadContributeStatus(name, tagId, cb);
    }

    public void submitVerify(String name, int tagId, ResultCallback cb) {
        contributeApi.loadContributeStatus(name, tagId, cb);
    }

    public void getContributeThemeAuth(long pageIndex, ResultCallback cb) {
        contributeApi.loadContributeThemeAuth(pageIndex, cb);
    }

    public void getThemes(ResultCallback cb) {
        contributeApi.loadContributeThemes(cb);
    }

    public void getCollectDetails(String id, ResultCallback cb) {
        contributeApi.loadThemeDetails(id, cb);
    }

    public void getThemeResourceDetails(String id, ResultCallback cb) {
        contributeApi.loadThemeDetails(id, cb);
    }

    public void loadThemeContributeDetails(String id, ResultCallback cb) {
        contributeApi.loadThemeDetails(id, cb);
    }

    public void loadContributeThemes(int token, ResultCallback cb) {
        contributeApi.loadThemeStateList(token, cb);
    }

    public void getUserContributions(long pageIndex, int pageSize, ResultCallback cb) {
        contributeApi.loadUserContributions(pageIndex, pageSize, cb);
    }

    public void collectResource(String id, String name, String category, String ids, String version, long relatedId, String token, String content, String tag, String extra, String tagType, String language, String subTagId, String imgTags, String location, List<ContributeImageItem> resultData, ResultCallback cb) {
        contributeApi.submitContribute(id, name, category, ids, version, relatedId, token, content, tag, extra, tagType, language, subTagId, imgTags, location, resultData, cb);
    }

    public void publishCollectResource(String id, String name, String category, String ids, String version, long relatedId, String token, String content, String tag, String extra, String tagType, String language, String subTagId, String imgTags, String location, List<ContributeImageItem> resultData, ResultCallback cb) {
        contributeApi.submitContribute(id, name, category, ids, version, relatedId, token, content, tag, extra, tagType, language, subTagId, imgTags, location, resultData, cb);
    }

    public void submitCollect(String id, String name, String category, String ids, String version, long relatedId, String token, String content, String tag, String extra, String tagType, String language, String subTagId, String imgTags, String location, List<ContributeImageItem> resultData, ResultCallback cb) {
        contributeApi.submitContribute(id, name, category, ids, version, relatedId, token, content, tag, extra, tagType, language, subTagId, imgTags, location, resultData, cb);
    }

    public void submitThemeMapContribute(String id, String name, String category, String ids, String version, long relatedId, String token, String content, String tag, String extra, String tagType, String language, String subTagId, String imgTags, String location, List<ContributeImageItem> resultData, ResultCallback cb) {
        contributeApi.submitContribute(id, name, category, ids, version, relatedId, token, content, tag, extra, tagType, language, subTagId, imgTags, location, resultData, cb);
    }

    public void submitThemeResource(String id, String name, String category, String ids, String version, long relatedId, String token, String content, String tag, String extra, String tagType, String language, String subTagId, String imgTags, String location, List<ContributeImageItem> resultData, ResultCallback cb) {
        contributeApi.submitContribute(id, name, category, ids, version, relatedId, token, content, tag, extra, tagType, language, subTagId, imgTags, location, resultData, cb);
    }

    public void checkContributeFile(Map<String, ?> params, String token, long userId, String id, String action, int type, ResultCallback cb) {
        contributeApi.submitContributeAction(params, token, userId, id, action, type, cb);
    }

    public void checkResource(Map<String, ?> params, String token, long userId, String id, String action, int type, ResultCallback cb) {
        contributeApi.submitContributeAction(params, token, userId, id, action, type, cb);
    }

    public void requestMapUpload(Map<String, ?> params, String token, long userId, String id, String action, int type, ResultCallback cb) {
        contributeApi.submitContributeAction(params, token, userId, id, action, type, cb);
    }

    public void validateResourceUpload(Map<String, ?> params, String token, long userId, String id, String action, int type, ResultCallback cb) {
        contributeApi.submitContributeAction(params, token, userId, id, action, type, cb);
    }

    public void contributeResource(int id, String token, String file, int url, String action, String name, String tagType, String name2, String cover, String linkUrl, String content, String keyword, String extra, String tagType2, String name3, String tagType3, String name4, String description, List<ContributeImageItem> cityId, ResultCallback cb) {
        contributeApi.submitContributeDraft(id, token, file, url, action, name, tagType, name2, cover, linkUrl, content, keyword, extra, tagType2, name3, tagType3, name4, description, cityId, cb);
    }

    public void publishResource(int id, String token, String file, int url, String action, String name, String tagType, String name2, String cover, String linkUrl, String content, String keyword, String extra, String tagType2, String name3, String tagType3, String name4, String description, List<ContributeImageItem> cityId, ResultCallback cb) {
        contributeApi.submitContributeDraft(id, token, file, url, action, name, tagType, name2, cover, linkUrl, content, keyword, extra, tagType2, name3, tagType3, name4, description, cityId, cb);
    }

    public void submitContribute(int id, String token, String file, int url, String action, String name, String tagType, String name2, String cover, String linkUrl, String content, String keyword, String extra, String tagType2, String name3, String tagType3, String name4, String description, List<ContributeImageItem> cityId, ResultCallback cb) {
        contributeApi.submitContributeDraft(id, token, file, url, action, name, tagType, name2, cover, linkUrl, content, keyword, extra, tagType2, name3, tagType3, name4, description, cityId, cb);
    }

    public void submitResource(int id, String token, String file, int url, String action, String name, String tagType, String name2, String cover, String linkUrl, String content, String keyword, String extra, String tagType2, String name3, String tagType3, String name4, String description, List<ContributeImageItem> cityId, ResultCallback cb) {
        contributeApi.submitContributeDraft(id, token, file, url, action, name, tagType, name2, cover, linkUrl, content, keyword, extra, tagType2, name3, tagType3, name4, description, cityId, cb);
    }

    public void submitContribute(String password, Map<String, ?> ids, String extra, long token, String token2, String link, String advance, String file, String token3, String resultData, String ids2, String username, String cityId, String proList, String content, String version, String description, List<ContributeImageItem> images, ResultCallback cb) {
        contributeApi.submitContributeWithImages(password, ids, extra, token, token2, link, advance, file, token3, resultData, ids2, username, cityId, proList, content, version, description, images, cb);
    }

    public void submitMapContribute(String password, Map<String, ?> ids, String extra, long token, String token2, String link, String advance, String file, String token3, String resultData, String ids2, String username, String cityId, String proList, String content, String version, String description, List<ContributeImageItem> images, ResultCallback cb) {
        contributeApi.submitContributeWithImages(password, ids, extra, token, token2, link, advance, file, token3, resultData, ids2, username, cityId, proList, content, version, description, images, cb);
    }

    public void submitResource(String password, Map<String, ?> ids, String extra, long token, String token2, String link, String advance, String file, String token3, String resultData, String ids2, String username, String cityId, String proList, String content, String version, String description, List<ContributeImageItem> images, ResultCallback cb) {
        contributeApi.submitContributeWithImages(password, ids, extra, token, token2, link, advance, file, token3, resultData, ids2, username, cityId, proList, content, version, description, images, cb);
    }

    public void uploadContributeFile(String content, Map<String, ?> data, String file, long resultKey, String token, String contributeUrl, Handler handler, ResultCallback cb) {
        contributeApi.uploadContributeFile(content, data, file, resultKey, token, contributeUrl, handler, cb);
    }

    public void uploadFile(String content, Map<String, ?> data, String file, long resultKey, String token, String contributeUrl, Handler handler, ResultCallback cb) {
        contributeApi.uploadContributeFile(content, data, file, resultKey, token, contributeUrl, handler, cb);
    }

    public void uploadMapFile(String content, Map<String, ?> data, String file, long resultKey, String token, String contributeUrl, Handler handler, ResultCallback cb) {
        contributeApi.uploadContributeFile(content, data, file, resultKey, token, contributeUrl, handler, cb);
    }

    public void uploadResourceFile(String content, Map<String, ?> data, String file, long resultKey, String token, String contributeUrl, Handler handler, ResultCallback cb) {
        contributeApi.uploadContributeFile(content, data, file, resultKey, token, contributeUrl, handler, cb);
    }

    public void uploadCoverImage(String imgType, Map<String, ?> imgTag, String username, long createTime, String imgType2, String contributeUrl, String token, Handler handler, String fileType, ResultCallback cb) {
        contributeApi.uploadContributeImages(imgType, imgTag, username, createTime, imgType2, contributeUrl, token, handler, fileType, cb);
    }

    public void uploadImage(String imgType, Map<String, ?> imgTag, String username, long createTime, String imgType2, String contributeUrl, String token, Handler handler, String fileType, ResultCallback cb) {
        contributeApi.uploadContributeImages(imgType, imgTag, username, createTime, imgType2, contributeUrl, token, handler, fileType, cb);
    }

    public void uploadImages(String imgType, Map<String, ?> imgTag, String username, long createTime, String imgType2, String contributeUrl, String token, Handler handler, String fileType, ResultCallback cb) {
        contributeApi.uploadContributeImages(imgType, imgTag, username, createTime, imgType2, contributeUrl, token, handler, fileType, cb);
    }

    public void uploadImagesTemporary(String imgType, Map<String, ?> imgTag, String username, long createTime, String imgType2, String contributeUrl, String token, Handler handler, String fileType, ResultCallback cb) {
        contributeApi.uploadContributeImages(imgType, imgTag, username, createTime, imgType2, contributeUrl, token, handler, fileType, cb);
    }

    public void uploadSingleImage(String imgType, Map<String, ?> imgTag, String username, long createTime, String imgType2, String contributeUrl, String token, Handler handler, String fileType, ResultCallback cb) {
        contributeApi.uploadContributeImages(imgType, imgTag, username, createTime, imgType2, contributeUrl, token, handler, fileType, cb);
    }

    public void uploadTempImage(String imgType, Map<String, ?> imgTag, String username, long createTime, String imgType2, String contributeUrl, String token, Handler handler, String fileType, ResultCallback cb) {
        contributeApi.uploadContributeImages(imgType, imgTag, username, createTime, imgType2, contributeUrl, token, handler, fileType, cb);
    }

    public void uploadTemporaryImage(String imgType, Map<String, ?> imgTag, String username, long createTime, String imgType2, String contributeUrl, String token, Handler handler, String fileType, ResultCallback cb) {
        contributeApi.uploadContributeImages(imgType, imgTag, username, createTime, imgType2, contributeUrl, token, handler, fileType, cb);
    }

    public void uploadContributeImages(String imgType, Map<String, ?> content, String contributeUrl, long type, String token, String content2, String tagType, String title, String description, String version, Handler handler, ResultCallback cb) {
        contributeApi.uploadContributeImagesBatch(imgType, content, contributeUrl, type, token, content2, tagType, title, description, version, handler, cb);
    }

    public void uploadImages(String imgType, Map<String, ?> content, String contributeUrl, long type, String token, String content2, String tagType, String title, String description, String version, Handler handler, ResultCallback cb) {
        contributeApi.uploadContributeImagesBatch(imgType, content, contributeUrl, type, token, content2, tagType, title, description, version, handler, cb);
    }

    public void uploadScreenshots(String imgType, Map<String, ?> content, String contributeUrl, long type, String token, String content2, String tagType, String title, String description, String version, Handler handler, ResultCallback cb) {
        contributeApi.uploadContributeImagesBatch(imgType, content, contributeUrl, type, token, content2, tagType, title, description, version, handler, cb);
    }

    public void checkContributeResource(int cityId, String token, String url, String version, ResultCallback cb) {
        contributeApi.validateContributeTheme(cityId, token, url, version, cb);
    }

    public void checkResourceName(int cityId, String token, String url, String version, ResultCallback cb) {
        contributeApi.validateContributeTheme(cityId, token, url, version, cb);
    }

    public void validateContributeFile(int cityId, String token, String url, String version, ResultCallback cb) {
        contributeApi.validateContributeTheme(cityId, token, url, version, cb);
    }

    public void checkCollectFile(String username, String contributeId, int imgUrl, ResultCallback cb) {
        contributeApi.validateContributeThemeByName(username, contributeId, imgUrl, cb);
    }

    public void checkCollectResource(String username, String contributeId, int imgUrl, ResultCallback cb) {
        contributeApi.validateContributeThemeByName(username, contributeId, imgUrl, cb);
    }

    public void checkCollectResourceName(String username, String contributeId, int imgUrl, ResultCallback cb) {
        contributeApi.validateContributeThemeByName(username, contributeId, imgUrl, cb);
    }

    public void checkThemeResource(String username, String contributeId, int imgUrl, ResultCallback cb) {
        contributeApi.validateContributeThemeByName(username, contributeId, imgUrl, cb);
    }

    public void requestThemeMapUpload(String username, String contributeId, int imgUrl, ResultCallback cb) {
        contributeApi.validateContributeThemeByName(username, contributeId, imgUrl, cb);
    }

    public void validateCollectFile(String username, String contributeId, int imgUrl, ResultCallback cb) {
        contributeApi.validateContributeThemeByName(username, contributeId, imgUrl, cb);
    }

    public void validateCollectUpload(String username, String contributeId, int imgUrl, ResultCallback cb) {
        contributeApi.validateContributeThemeByName(username, contributeId, imgUrl, cb);
    }

    public void cancelCollect(Map<String, ?> params, String token, long userId, String resourceId, String type, ResultCallback cb) {
        favoriteApi.addFavorite(params, token, userId, resourceId, type, cb);
    }

    public void cancelFavorite(Map<String, ?> params, String token, long userId, String resourceId, String type, ResultCallback cb) {
        favoriteApi.addFavorite(params, token, userId, resourceId, type, cb);
    }

    public void cancelFavourite(Map<String, ?> params, String token, long userId, String resourceId, String type, ResultCallback cb) {
        favoriteApi.addFavorite(params, token, userId, resourceId, type, cb);
    }

    public void favoriteResource(Map<String, ?> params, String token, long userId, String resourceId, String type, ResultCallback cb) {
        favoriteApi.addFavorite(params, token, userId, resourceId, type, cb);
    }

    public void removeFavorite(Map<String, ?> params, String token, long userId, String resourceId, String type, ResultCallback cb) {
        favoriteApi.addFavorite(params, token, userId, resourceId, type, cb);
    }

    public void unfavorite(Map<String, ?> params, String token, long userId, String resourceId, String type, ResultCallback cb) {
        favoriteApi.addFavorite(params, token, userId, resourceId, type, cb);
    }

    public void checkFavorite(Map<String, ?> params, String token, long userId, String resourceId, String type, ResultCallback cb) {
        favoriteApi.checkFavorite(params, token, userId, resourceId, type, cb);
    }

    public void queryCollectStatus(Map<String, ?> params, String token, long userId, String resourceId, String type, ResultCallback cb) {
        favoriteApi.checkFavorite(params, token, userId, resourceId, type, cb);
    }

    public void queryFavorite(Map<String, ?> params, String token, long userId, String resourceId, String type, ResultCallback cb) {
        favoriteApi.checkFavorite(params, token, userId, resourceId, type, cb);
    }

    public void fetchFavoriteArticals(String token, int pageIndex, String type, long userId, ResponseCallback cb) {
        favoriteApi.loadFavoriteArticles(token, pageIndex, type, userId, cb);
    }

    public void getFavoriteArticalList(String token, int pageIndex, String type, long userId, ResponseCallback cb) {
        favoriteApi.loadFavoriteArticles(token, pageIndex, type, userId, cb);
    }

    public void getFavoriteResourceList(String token, int pageIndex, String type, String status, long userId, ResponseCallback cb) {
        favoriteApi.loadFavoriteResources(token, pageIndex, type, status, userId, cb);
    }

    public void getFavorites(String token, int pageIndex, String type, String status, long userId, ResponseCallback cb) {
        favoriteApi.loadFavoriteResources(token, pageIndex, type, status, userId, cb);
    }

    public void addFavorite(Map<String, ?> params, String token, long userId, String resourceId, String type, String status, ResultCallback cb) {
        favoriteApi.removeFavorite(params, token, userId, resourceId, type, status, cb);
    }

    public void addFavourite(Map<String, ?> params, String token, long userId, String resourceId, String type, String status, ResultCallback cb) {
        favoriteApi.removeFavorite(params, token, userId, resourceId, type, status, cb);
    }

    public void collect(Map<String, ?> params, String token, long userId, String resourceId, String type, String status, ResultCallback cb) {
        favoriteApi.removeFavorite(params, token, userId, resourceId, type, status, cb);
    }

    public void loadHeadlines(int pageNum, String url, String typeId, ResultCallback cb) {
        headlineApi.loadHeadlineItems(pageNum, url, typeId, cb);
    }

    public void searchHeadlines(int resourceId, int outerid, String keyword, ResultCallback cb) {
        headlineApi.loadHeadlineItemsByKey(resourceId, outerid, keyword, cb);
    }

    public void loadHeadlineItems(int pageNum, String url, int pageSize, ResultCallback cb) {
        headlineApi.loadHeadlineItemsByType(pageNum, url, pageSize, cb);
    }

    public void requestHeadlines(int pageNum, String url, int pageSize, ResultCallback cb) {
        headlineApi.loadHeadlineItemsByType(pageNum, url, pageSize, cb);
    }

    public void loadProjectDetail(int pageNum, int projectId, ResultCallback cb) {
        headlineApi.loadHeadlineProject(pageNum, projectId, cb);
    }

    public void getHeadlineProjectList(int pageNum, String url, ResultCallback cb) {
        headlineApi.loadHeadlineProjects(pageNum, url, cb);
    }

    public void loadBanner(String url, ResultCallback cb) {
        headlineApi.loadResourceRecommend(url, cb);
    }

    public void loadRecommendResources(String url, ResultCallback cb) {
        headlineApi.loadResourceRecommend(url, cb);
    }

    public void getHotResources(int lastPostId, int worldId, ResultCallback cb) {
        mcResourceApi.loadMapResource(lastPostId, worldId, cb);
    }

    public void loadHeaderResources(int lastPostId, int worldId, ResultCallback cb) {
        mcResourceApi.loadMapResource(lastPostId, worldId, cb);
    }

    public void loadHotResources(int lastPostId, int worldId, ResultCallback cb) {
        mcResourceApi.loadMapResource(lastPostId, worldId, cb);
    }

    public void loadRecommended(int lastPostId, int worldId, ResultCallback cb) {
        mcResourceApi.loadMapResource(lastPostId, worldId, cb);
    }

    public void requestResourceList(int lastPostId, int worldId, ResultCallback cb) {
        mcResourceApi.loadMapResource(lastPostId, worldId, cb);
    }

    public void searchResources(int currency, String filterId, int categoryId, ResultCallback cb) {
        mcResourceApi.loadMapResourceList(currency, filterId, categoryId, cb);
    }

    public void getResourceList(int currency, String filterId, String nameId, String homeMode_id, String filterJson, int index, ResultCallback cb) {
        mcResourceApi.loadMapResourceListFiltered(currency, filterId, nameId, homeMode_id, filterJson, index, cb);
    }

    public void loadResourceList(int currency, String filterId, String nameId, String homeMode_id, String filterJson, int index, ResultCallback cb) {
        mcResourceApi.loadMapResourceListFiltered(currency, filterId, nameId, homeMode_id, filterJson, index, cb);
    }

    public void getResourceList(int lastPostId, int worldId, String pageSize, String post_id, ResultCallback cb) {
        mcResourceApi.loadMapResources(lastPostId, worldId, pageSize, post_id, cb);
    }

    public void loadReflashResources(int lastPostId, int worldId, String pageSize, String post_id, ResultCallback cb) {
        mcResourceApi.loadMapResources(lastPostId, worldId, pageSize, post_id, cb);
    }

    public void loadResourceList(int lastPostId, int worldId, String pageSize, String post_id, ResultCallback cb) {
        mcResourceApi.loadMapResources(lastPostId, worldId, pageSize, post_id, cb);
    }

    public void loadResourcePage(int lastPostId, int worldId, String pageSize, String post_id, ResultCallback cb) {
        mcResourceApi.loadMapResources(lastPostId, worldId, pageSize, post_id, cb);
    }

    public void requestResourcePage(int lastPostId, int worldId, String pageSize, String post_id, ResultCallback cb) {
        mcResourceApi.loadMapResources(lastPostId, worldId, pageSize, post_id, cb);
    }

    public void getAttributeList(int currency, ResultCallback cb) {
        contributeApi.loadContributeEdit(currency, cb);
    }

    public void loadClassifies(int currency, ResultCallback cb) {
        mcResourceApi.loadResourceClassify(currency, cb);
    }

    public void loadResourceCategories(int currency, ResultCallback cb) {
        contributeApi.loadContributeEdit(currency, cb);
    }

    public void requestClassifyList(int currency, ResultCallback cb) {
        mcResourceApi.loadResourceClassify(currency, cb);
    }

    public void getResourceTypes(int categoryId, ResultCallback cb) {
        contributeApi.loadContributeEdit(categoryId, cb);
    }

    public void requestClassifyListByType(int currency, String name, ResultCallback cb) {
        mcResourceApi.loadResourceClassifyByName(currency, name, cb);
    }

    public void fetchResourceDetail(String token, ResultCallback cb) {
        mcResourceApi.loadResourceDetail(token, cb);
    }

    public void getResourceDetail(String token, ResultCallback cb) {
        mcResourceApi.loadResourceDetail(token, cb);
    }

    public void loadDetail(String token, ResultCallback cb) {
        mcResourceApi.loadResourceDetail(token, cb);
    }

    public void loadResourceDetail(String token, ResultCallback cb) {
        mcResourceApi.loadResourceDetail(token, cb);
    }

    public void checkReportable(String testId, ResultCallback cb) {
        mcResourceApi.loadResourceExtra(testId, cb);
    }

    public void getResourceGroups(int boost_endtime, ResultCallback cb) {
        mcResourceApi.loadResourceGroup(boost_endtime, cb);
    }

    public void getProjectDetail(int boost_endtime, String is_active, int remark_id, ResultCallback cb) {
        mcResourceApi.loadResourceProjectDetail(boost_endtime, is_active, remark_id, cb);
    }

    public void getProjectResources(int boost_endtime, String is_active, int remark_id, ResultCallback cb) {
        mcResourceApi.loadResourceProjectDetail(boost_endtime, is_active, remark_id, cb);
    }

    public void loadProjectResources(int boost_endtime, String is_active, int remark_id, ResultCallback cb) {
        mcResourceApi.loadResourceProjectDetail(boost_endtime, is_active, remark_id, cb);
    }

    public void loadRelatedList(int boost_endtime, String is_active, int remark_id, ResultCallback cb) {
        mcResourceApi.loadResourceProjectDetail(boost_endtime, is_active, remark_id, cb);
    }

    public void loadProjectGroups(int projectId, int lastPostId, ResultCallback cb) {
        mcResourceApi.loadResourceProjectGroups(projectId, lastPostId, cb);
    }

    public void loadPrimaryReviewList(int resourceId, int lastPostId, int pageSize, ResultCallback cb) {
        mcResourceApi.loadResourceReviews(resourceId, lastPostId, pageSize, cb);
    }

    public void searchResourceReview(String maxGoldId, int maxGoldId_int, int todayCount, int type, ResultCallback cb) {
        mcResourceApi.loadResourceReviewsByKey(maxGoldId, maxGoldId_int, todayCount, type, cb);
    }

    public void loadSecondaryReviewList(int resourceId, int lastPostId, int pageSize, ResultCallback cb) {
        mcResourceApi.loadResourceReviewsPage(resourceId, lastPostId, pageSize, cb);
    }

    public void getHotWords(int resourceId, ResultCallback cb) {
        mcResourceApi.loadResourceText(resourceId, cb);
    }

    public void loadHotWords(int resourceId, ResultCallback cb) {
        mcResourceApi.loadResourceText(resourceId, cb);
    }

    public void searchResources(int pageIndex, int pageSize, String keyword, int type, ResultCallback cb) {
        mcResourceApi.searchResources(pageIndex, pageSize, keyword, type, cb);
    }

    public void requestResourceDetail(long path, boolean is_favorite, ResultCallback cb) {
        mcResourceApi.setResourceFlag(path, is_favorite, cb);
    }

    public void reportResource(String id, String token, String reviewToken, int status, ResultCallback cb) {
        mcResourceApi.submitResourceAction(id, token, reviewToken, status, cb);
    }

    public void deleteMessages(Map<String, ?> params, String token, long userId, String messageId, ResultCallback cb) {
        messageApi.deleteMessage(params, token, userId, messageId, cb);
    }

    public void deleteReplyMessages(Map<String, ?> params, String token, long userId, String messageId, ResultCallback cb) {
        messageApi.deleteMessage(params, token, userId, messageId, cb);
    }

    public void deleteSystemMessages(Map<String, ?> params, String token, long userId, String messageId, ResultCallback cb) {
        messageApi.deleteMessage(params, token, userId, messageId, cb);
    }

    public void getMessageSummary(long userId, ResultCallback cb) {
        messageApi.loadMessageCount(userId, cb);
    }

    public void getUnreadCount(ResultCallback cb) {
        messageApi.loadMessageCountsAll(cb);
    }

    public void requestUnreadCount(ResultCallback cb) {
        messageApi.loadMessageCountsAll(cb);
    }

    public void getOfficialMessages(long userId, long lastPostId, ResultCallback cb) {
        messageApi.loadNotifications(userId, lastPostId, cb);
    }

    public void getOfficialMessageList(long userId, long lastPostId, ResultCallback cb) {
        messageApi.loadNotificationList(userId, lastPostId, cb);
    }

    public void getPrivateMessages(long userId, ResultCallback cb) {
        messageApi.loadPrivateConversations(userId, cb);
    }

    public void loadPrivateMessages(long userId, ResultCallback cb) {
        messageApi.loadPrivateConversations(userId, cb);
    }

    public void getPrivateMessageList(long userId, long lastPostId, ResultCallback cb) {
        messageApi.loadPrivateMessageDetail(userId, lastPostId, cb);
    }

    public void loadPrivateMessagesSince(long userId, long lastPostId, long type, ResultCallback cb) {
        messageApi.loadPrivateMessages(userId, lastPostId, type, cb);
    }

    public void getReplyMessages(long userId, long lastPostId, int pageSize, ResultCallback cb) {
        messageApi.loadReplies(userId, lastPostId, pageSize, cb);
    }

    public void getSystemMessages(long userId, long lastPostId, ResultCallback cb) {
        messageApi.loadSystemMessages(userId, lastPostId, cb);
    }

    public void getMessagesByType(long userId, long lastPostId, int pageSize, ResultCallback cb) {
        messageApi.loadSystemReplies(userId, lastPostId, pageSize, cb);
    }

    public void markRead(Map<String, ?> params, String token, long userId, int type, String content, ResultCallback cb) {
        messageApi.replyMessage(params, token, userId, type, content, cb);
    }

    public void sendPrivateMessage(Map<String, ?> params, String token, long userId, String content, long recipientUserId, ResultCallback cb) {
        messageApi.sendPrivateMessage(params, token, userId, content, recipientUserId, cb);
    }

    public void getServerDetail(String serverId, ResultCallback cb) {
        onlineServerApi.loadOnlineServer(serverId, cb);
    }

    public void getMcOnlineServers(ResultCallback cb) {
        onlineServerApi.loadOnlineServers(cb);
    }

    public void loadOnlineServers(ResultCallback cb) {
        onlineServerApi.loadHotServers(cb);
    }

    public void loadTagList(ResultCallback cb) {
        onlineServerApi.loadRecommendedServers(cb);
    }

    public void requestUrl(String url, ResultCallback cb) {
        onlineServerApi.loadServerStatus(url, cb);
    }

    public void deleteWork(long id, ResultCallback cb) {
        personalWorksApi.deletePersonalWork(id, cb);
    }

    public void getPersonalWork(long lastPostId, long taskId, ResultCallback cb) {
        personalWorksApi.loadPersonalWork(lastPostId, taskId, cb);
    }

    public void getPersonalWorkDetail(long lastPostId, long taskId, ResultCallback cb) {
        personalWorksApi.loadPersonalWork(lastPostId, taskId, cb);
    }

    public void loadPersonalWorkDetail(long lastPostId, long taskId, ResultCallback cb) {
        personalWorksApi.loadPersonalWork(lastPostId, taskId, cb);
    }

    public void loadMyWorks(int lastPostId, int pageSize, int pageIndex, ResultCallback cb) {
        personalWorksApi.loadPersonalWorks(lastPostId, pageSize, pageIndex, cb);
    }

    public void loadUserWorks(long lastPostId, int pageSize, int pageIndex, int taskId, ResultCallback cb) {
        personalWorksApi.loadPersonalWorksByUser(lastPostId, pageSize, pageIndex, taskId, cb);
    }

    public void reportWork(long post_id, String token, String content, int categoryId, ResultCallback cb) {
        personalWorksApi.updatePersonalWork(post_id, token, content, categoryId, cb);
    }

    public void reportVideoView(long videoId) {
        videoApi.deleteVideo(videoId);
    }

    public void loadVideoDetail(long videoId, ResultCallback callback) {
        videoApi.queryVideoDetail(videoId, callback);
    }

    public void getGroupItems(long groupId, int pageIndex, int pageSize, long lastId, ResultCallback callback) {
        videoApi.queryVideoGroupItems(groupId, pageIndex, pageSize, lastId, callback);
    }

    public void loadGroupVideos(long groupId, int pageIndex, int pageSize, long lastId, ResultCallback callback) {
        videoApi.queryVideoGroupItems(groupId, pageIndex, pageSize, lastId, callback);
    }

    public void loadVideoGroups(int pageIndex, int pageSize, long lastId, ResultCallback callback) {
        videoApi.queryVideoGroups(pageIndex, pageSize, lastId, callback);
    }

    public void loadVideoHeadlines(ResultCallback callback) {
        videoApi.queryVideoHeadlines(callback);
    }

    public void loadVideosByType(long groupId, int pageIndex, int pageSize, long lastId, ResultCallback callback) {
        videoApi.queryVideoList(groupId, pageIndex, pageSize, lastId, callback);
    }

    public void loadGlobalVideos(ResultCallback callback) {
        videoApi.queryVideoRecommend(callback);
    }

    public void loadVideoStats(long videoId, ResultCallback callback) {
        videoApi.queryVideoStat(videoId, callback);
    }

    public void loadUserStatus(long userId, long videoId, ResultCallback callback) {
        videoApi.queryVideoUser(userId, videoId, callback);
    }

    public void recordVideoPlay(long videoId) {
        videoApi.unlikeVideo(videoId);
    }

    public void reportPlay(long videoId) {
        videoApi.unlikeVideo(videoId);
    }

    public void loadWorkshopWorks(long workshopId, int type, int pageIndex, int pageSize, ResultCallback callback) {
        workshopApi.queryPersonalWorks(workshopId, type, pageIndex, pageSize, callback);
    }

    public void loadManagers(long workshopId, ResultCallback callback) {
        workshopApi.queryStudioManager(workshopId, callback);
    }

    public void searchUsers(String key, int page, ResultCallback callback) {
        workshopApi.queryUserByKey(key, page, callback);
    }

    public void fetchInvitationUsers(long studioId, int page, ResultCallback callback) {
        workshopApi.queryUserInfoItems(studioId, page, callback);
    }

    public void getWorkRoomList(int type, int pageIndex, ResultCallback callback) {
        workshopApi.queryWorkRoomByType(type, pageIndex, callback);
    }

    public void loadWorkRoomList(int type, int pageIndex, ResultCallback callback) {
        workshopApi.queryWorkRoomByType(type, pageIndex, callback);
    }

    public void loadFollowedWorkRooms(long userId, int pageIndex, int pageSize, ResultCallback callback) {
        workshopApi.queryWorkRoomByUser(userId, pageIndex, pageSize, callback);
    }

    public void loadMainPage(ResultCallback callback) {
        workshopApi.queryWorkRoomMain(callback);
    }

    public void getWorkRoomMembers(long workRoomId, int pageIndex, int pageSize, ResultCallback callback) {
        workshopApi.queryWorkRoomMembers(workRoomId, pageIndex, pageSize, callback);
    }

    public void loadMembers(long workRoomId, int pageIndex, int pageSize, ResultCallback callback) {
        workshopApi.queryWorkRoomMembers(workRoomId, pageIndex, pageSize, callback);
    }

    public void searchStudios(String keyword, long lastId, int page, ResultCallback callback) {
        workshopApi.queryWorkRoomSearch(keyword, lastId, page, callback);
    }

    public void getWorkshopWorks(int pageIndex, int typeId, ResultCallback callback) {
        workshopApi.queryWorkRoomWorkList(pageIndex, typeId, callback);
    }

    public void getWorkList(int pageIndex, ResultCallback callback) {
        workshopApi.queryWorkRoomWorks(pageIndex, callback);
    }

    public void getWorkshopBulletins(long workshopId, int pageIndex, int pageSize, ResultCallback callback) {
        workshopApi.queryWorkshopBulletin(workshopId, pageIndex, pageSize, callback);
    }

    public void getWorkshopInfo(long workshopId, ResultCallback callback) {
        workshopApi.queryWorkshopInfo(workshopId, callback);
    }

    public void fetchWorkShopStatus(ResultCallback callback) {
        workshopApi.queryWorkshopPermission(callback);
    }

    public void fetchRecommendCount(long workshopId, ResultCallback callback) {
        workshopApi.queryWorkshopRecommendCount(workshopId, callback);
    }

    public void fetchRecommendResources(long workshopId, long memberUserId, int page, ResultCallback callback) {
        workshopApi.queryWorkshopResources(workshopId, memberUserId, page, callback);
    }

    public void setMemberJob(long workRoomId, long userId, int action, ResultCallback callback) {
        workshopApi.submitWorkRoomAction(workRoomId, userId, action, callback);
    }

    public void exitWorkshop(long workRoomId, ResultCallback callback) {
        workshopApi.submitWorkRoomExit(workRoomId, callback);
    }

    public void publishBulletin(long workRoomId, String name, String description, int type, ResultCallback callback) {
        workshopApi.submitWorkRoomNotice(workRoomId, name, description, type, callback);
    }

    public void recommendResource(long workRoomId, long userId, long resourceId, ResultCallback callback) {
        workshopApi.submitWorkRoomRequest(workRoomId, userId, resourceId, callback);
    }

    public void inviteMember(long workRoomId, long userId, ResultCallback callback) {
        workshopApi.submitWorkRoomInvite(workRoomId, userId, callback);
    }

    public void respondWorkRoomInvitation(long workRoomId, long verify, ResultCallback callback) {
        workshopApi.submitWorkshopAction(workRoomId, (int) verify, callback);
    }

    public void subscribeWorkshop(long workshopId, ResultCallback callback) {
        workshopApi.submitWorkshopSubscribe(workshopId, callback);
    }

    public void unsubscribeWorkshop(long workshopId, ResultCallback callback) {
        workshopApi.submitWorkshopUnsubscribe(workshopId, callback);
    }

    public void deleteWorkshopBulletin(long workshopId, long noticeId, ResultCallback callback) {
        workshopApi.submitWorkshopRemoveNotice(workshopId, noticeId, callback);
    }

    public void removeMember(long workshopId, long memberUserId, ResultCallback callback) {
        workshopApi.submitWorkshopRemoveMember(workshopId, memberUserId, callback);
    }
}
