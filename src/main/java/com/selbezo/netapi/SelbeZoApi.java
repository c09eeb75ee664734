/*
 * Declares the client-side contract for account and community calls: user profiles and relations,
 * medals and grades, sign-in ranks, history and lucky draws, login, registration, SMS codes,
 * tokens, settings, review status, downloads and following. Results come in two shapes: most calls
 * return the generic ApiResponse wrapper parameterised by a result entity, while the rest return
 * dedicated response classes such as LoginRespone or SignRankRespone. Most methods take a
 * Map<String, String> of request parameters, and many add an Object... tail that the signatures
 * leave open. Parameters mix typed ids for users, medals, activities and types with these
 * pass-through maps, and paged calls take page index and page size as separate numbers. Every
 * method is abstract, so all behaviour, error handling included, lies in the implementing class.
 */
package com.selbezo.netapi;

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
import com.selbezo.model.entity.sign.MySignRankRespone;
import com.selbezo.model.entity.sign.SignActivityResult;
import com.selbezo.model.entity.sign.SignHistoryRespone;
import com.selbezo.model.entity.sign.SignHistoryResult;
import com.selbezo.model.entity.sign.SignLuckyResult;
import com.selbezo.model.entity.sign.SignRankRespone;
import com.selbezo.model.result.UserDownloadResult;
import com.selbezo.netapi.response.ApiResponse;

import java.util.List;
import java.util.Map;

/**
 * Six calls (submitForm, execute, applyActivity, unfollowUser, applyItem and sendRequest) return
 * the raw ApiResponse type, so their result carries no element type and any use of it needs a
 * cast. LoginRespone serves nine calls, covering plain login, SMS codes, registration, re-login,
 * logout, token login and account binding. getUserInfoList is the one batch lookup, taking a list
 * of user ids instead of a single id. The public modifier written on many members changes nothing,
 * because interface methods are implicitly public and abstract.
 */
public interface SelbeZoApi {

	/**
	 * 获取用户信息
	 */
	ApiResponse<UserSimple> getUserSimple(long userId);

	/**
	 * 获取用户勋章
	 * 
	 * @param userId 用户id
	 */
	ApiResponse<UserMedalResult> getUserMedals(long userId);

	/**
	 * 勋章详情
	 */
	ApiResponse<MedalDetailsResult> getMedalDetails(long userId, long medalId);

	/**
	 * 勋章列表
	 */
	ApiResponse<MedalListResult> getMedalList(long userId);

	/**
	 * 获取我的评论列表
	 */
	MyCommentResponse getMyComments(Map<String, String> params, int page, Object... args);
	
	/**
	 * 获取用户作品数量
	 */
	UserWorkCountRespone getUserWorkCount(long userId);

	/**
	 * 签到排行列表
	 */
	SignRankRespone getSignRank(Map<String, String> params, int seconds);
	
	/**
	 * 我的签到成绩
	 */
	MySignRankRespone getMySignRank(Map<String, String> params, int seconds);

	/**
	 * 获取签到历史列表
	 */
	SignHistoryRespone getSignHistoryList(Map<String, String> params, Object... args);

	/**
	 * 获取用户签到历史
	 */
	SignHistoryRespone getUserSignHistory(long userId, Map<String, String> params, String type);
	
	/**
	 * 登录
	 */
	LoginRespone loginSimple(Map<String, String> params, Object... args);
	
	/**
	 * 登录
	 */
	LoginRespone loginWithFlag(boolean isPublic, Map<String, String> params,
			Object... args);
	
	/**
	 * 登录
	 */
	LoginRespone login(int type, Map<String, String> params, Object... args);

	/**
	 * 发送验证码
	 * 
	 * @param forRegister 是否用于注册
	 */
    LoginRespone loginSms(boolean forRegister, Map<String, String> params, Object... args);
	
	/**
	 * 注册
	 */
	LoginRespone register(Map<String, String> params, Object... args);

	/**
	 * 重新登录
	 */
	LoginRespone refreshLogin(Map<String, String> params, Object... args);
	
	
	/**
	 * 登出
	 */
	LoginRespone logout(Map<String, String> params, Object... args);
	
	/**
	 * 有了token直接登录
	 */
	LoginRespone loginWithToken(Map<String, String> params, int type,
			 long userId,String token);

	/**
	 * 绑定手机
	 */
	LoginRespone bindAccount(Map<String, String> params, Object... args);

	/**
	 * 签到和打开应用的请求
	 */
	BaseRespone requestBase(Map<String, String> params, int type, int seconds, Object... args);
	
	/**
	 * 本地资源转为在线资源
	 */
	LocalRes2onlineRespone getLocalToOnline(Map<String, String> params, int cloudPresetId,
			Object... args);
	
	
	/**
	 * 签到活动
	 */
	public ApiResponse<SignActivityResult> getSignActivity(Map<String, String> map, long typeId, long userId);
	
	/**
	 * 获取用户设置
	 */
	public ApiResponse<UserSettingsResult> getUserSettings(long userId, Map<String, String> maps);
	
	/**
	 * 更新用户设置
	 * @param userId 用户id
	 * @param userSettings 设置依据
	 * @param maps 参数
	 */
	public ApiResponse<UserSettingsResult> updateUserSettings(long userId, UserSettings userSettings ,int pageIndex, Map<String, String> maps);

	/**
	 * 获取签到历史
	 */
	public ApiResponse<SignHistoryResult> getSignHistoryResult(Map<String, String> params);
	
	/**
	 * 提交表单
	 */
	public ApiResponse submitForm(String table, String printTableId,
			String url, Map<String, String> urlParm);
	
	/**
	 * 获取审核状态
	 */
	ApiResponse<ReviewStatusResult> getReviewStatus(String deviceId, Map<String, String> params);
	
	/**
	 * 获取用户信息
	 */
	public ApiResponse<UserInfoList> getUserInfoList(List<Long> userIds);
	
	/**
	 * 获取token
	 */
	public ApiResponse<SelbeZoTokenResult> getSelbeZoToken(Map<String, String> params);
	
	/**
	 * 刷新token
	 */
	ApiResponse<SelbeZoTokenResult> refreshSelbeZoToken(Map<String, String> params);
	
	/**
	 * 签到抽奖
	 */
	public ApiResponse<SignLuckyResult> getSignLucky(Map<String, String> maps);
	
	/**
	 * 获取当前所在级别
	 */
	public ApiResponse<UserGradeDetailResult> getUserGradeDetail(long userId);
	
	/**
	 * 获取用户关系
	 */
	public ApiResponse<UserRelativeResult> getUserRelatives(Map<String, String> params, long userId);
	
	/**
	 * 获取用户关系数量
	 */
	public ApiResponse<UserRelaCount> getUserRelaCount(Map<String, String> params, long userId);

	/**
	 * 检查启动信息
	 */
	public ApiResponse<FirstEnterAppResult> getFirstEnterApp(Map<String, String> params);

	/**
	 * 奖励领取申请
	 */
	public ApiResponse execute(Map<String, String> params, int activityId,
			long userId);

	/**
	 * 活动申请
	 */
	public ApiResponse applyActivity(Map<String, String> params, int activityId,
			long userId);

	/**
	 * 获取用户列表
	 * @param userId 用户id
	 * @param isMyUser 是否是我
	 * @param pageIndex 页面
	 * @param pageSize 每页多少条
	 */
	public ApiResponse<UserResult> getUserPage(Map<String, String> params,
			long userId, boolean isMyUser, long pageIndex, int pageSize);

	 /**
     * 取消关注
     */
	public ApiResponse unfollowUser(Map<String, String> params, long defaultInt);

	/**
	 * 关注
	 */
	public ApiResponse applyItem(Map<String, String> params, long defaultInt);

	/**
	 * 获取我的下载列表
	 * @param typeId 类型
	 * @param pageIndex 当前页
	 * @param userId 用户id
	 * @param pagesize 每页规模
	 * @param status 状态码
	 */
	public ApiResponse<UserDownloadResult> getUserDownloads(int typeId,
			int pageIndex, long userId, int pagesize,long status);

	/**
	 * 获取用户搜索列表
	 */
	public ApiResponse<UserResult> getUserResult(Map<String, String> maps,
			int type, String string, int currPage);

	
	/**
	 * 发送请求
	 */
	ApiResponse sendRequest(int type, String path, String params, Map<String,String> headers); 
}
