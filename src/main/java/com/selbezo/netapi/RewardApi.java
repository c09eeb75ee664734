/*
 * Runs the reward, tip and withdrawal calls through one shared instance. getInstance() creates
 * that instance as a TipApi the first time it is called and hands back the same object afterwards.
 * Every operation returns void and delivers its result through an ApiCallback. Most results are
 * wrapped in ApiResponse; getCanBeReward, getTipTags and getMyTip are the exceptions.
 */
package com.selbezo.netapi;

import com.selbezo.model.entity.reward.CanBeRewardResult;
import com.selbezo.model.entity.reward.RewardAccountResult;
import com.selbezo.model.entity.reward.RewardDetailMonthResult;
import com.selbezo.model.entity.reward.RewardDetailResult;
import com.selbezo.model.entity.reward.RewardExtractDetailResult;
import com.selbezo.model.entity.reward.RewardExtractRecordResult;
import com.selbezo.model.entity.reward.RewardExtractSuccessResult;
import com.selbezo.model.entity.reward.RewardRankResult;
import com.selbezo.netapi.impl.TipApi;
import com.selbezo.netapi.response.ApiCallback;
import com.selbezo.netapi.response.ApiResponse;

import java.util.Map;

/**
 * 打赏接口
 */
public abstract class RewardApi {
	/**
	 * Holds the instance that every getInstance() caller shares; it stays null until the first
	 * call.
	 */
	private static RewardApi instance = null;

	/**
	 * Protected, so instances come from subclasses such as TipApi.
	 */
	protected RewardApi() {}

	/**
	 * The first call creates the instance and later calls return that same object.
	 */
	public static RewardApi getInstance() {
		if (instance == null) {
			instance = new TipApi();
		}
		return instance;
	}

	/**	获取打赏记录	*/
	public abstract void getDetail(Map<String, String> headers, long userId, int pageIndex, int pageSize, ApiCallback<ApiResponse<RewardDetailResult>> callback);
	/**
	 * Uses a raw ApiResponse, so the callback gets no typed body.
	 */
	public abstract void requestVerifyCode(Map<String, String> headers, String tel, ApiCallback<ApiResponse> callback);

	/**
	 * Takes the same paging arguments as getDetail.
	 */
	public abstract void getMonthlyDetail(Map<String, String> headers, long userId, int pageIndex, int pageSize, ApiCallback<ApiResponse<RewardDetailMonthResult>> callback);
	/**
	 * Takes no header map; everything it needs goes in params.
	 */
	public abstract void applyPick(Map<String, String> params, ApiCallback<ApiResponse<RewardExtractSuccessResult>> callback);
	/**	获取提现记录	*/
	public abstract void getPickRecords(Map<String, String> headers, long userId, int pageIndex, int pageSize, ApiCallback<ApiResponse<RewardExtractRecordResult>> callback);
	/**
	 * Takes no paging, only a userId.
	 */
	public abstract void getPickDetail(Map<String, String> headers, long userId, ApiCallback<ApiResponse<RewardExtractDetailResult>> callback);
	/**	获取打赏排行	*/
	public abstract void getRankList(Map<String, String> headers, long userId, int pageIndex, int pageSize, ApiCallback<ApiResponse<RewardRankResult>> callback);
	/**	获取账号	*/
	public abstract void getAccount(Map<String, String> headers, long userId, ApiCallback<ApiResponse<RewardAccountResult>> callback);
	/**	获取可打赏列表*/
	public abstract void getCanBeReward(Map<String, String> headers, long userId, ApiCallback<CanBeRewardResult> callback);
	/**
	 * The callback receives a String rather than an ApiResponse.
	 */
	public abstract void getTipTags(Map<String, String> headers, ApiCallback<String> callback);
	/**
	 * Like requestVerifyCode, its result is a raw ApiResponse.
	 */
	public abstract void checkVerifyCode(Map<String, String> headers, String verifyCode, ApiCallback<ApiResponse> callback);
	/**
	 * headers and params have the same type, so passing them in swapped order compiles. The same holds
	 * for submitInfo.
	 */
	public abstract void submitAccount(Map<String, String> headers, Map<String, String> params, ApiCallback<ApiResponse> callback);
	public abstract void submitInfo(Map<String, String> headers, Map<String, String> params, ApiCallback<ApiResponse> callback);
	/**
	 * Takes an endTime rather than a page index, and shares the CanBeRewardResult callback type
	 * with getCanBeReward.
	 */
	public abstract void getMyTip(Map<String, String> headers, long endTime, ApiCallback<CanBeRewardResult> callback);
}
