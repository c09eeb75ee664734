package com.selbezo.netapi;

import com.selbezo.model.entity.reward.CanBeRewardResult;
import com.selbezo.model.entity.reward.RewardAccountResult;
import com.selbezo.model.entity.reward.RewardDetailMonthResult;
import com.selbezo.model.entity.reward.RewardDetailResult;
import com.selbezo.model.entity.reward.RewardExtractDetailResult;
import com.selbezo.model.entity.reward.RewardExtractRecordResult;
import com.selbezo.model.entity.reward.RewardExtractSuccessResult;
import com.selbezo.model.entity.reward.RewardRankResult;
import com.selbezo.netapi.resources.RewardApi;
import com.selbezo.netapi.response.ApiResponse;
import com.selbezo.netapi.response.ResponseCallback;

import java.util.Map;

/**
 * The tip (reward) requests; the one implementation is resources.RewardApi.
 */
public abstract class ApiClient {
    private static ApiClient instance;

    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new RewardApi();
        }
        return instance;
    }

    public abstract void getUserTip(Map<String, String> params, long userId, ResponseCallback<CanBeRewardResult> callback);

    public abstract void getMyTip(Map<String, String> params, long endTime, ResponseCallback<CanBeRewardResult> callback);

    public abstract void getTipTags(Map<String, String> params, ResponseCallback<String> callback);

    public abstract void getRewardDetails(Map<String, String> params, long userId, int groupId, int pageSize, ResponseCallback<ApiResponse<RewardDetailResult>> callback);

    public abstract void getRewardDetailsByMonth(Map<String, String> params, long userId, int groupId, int pageSize, ResponseCallback<ApiResponse<RewardDetailMonthResult>> callback);

    public abstract void getExtractDetail(Map<String, String> params, long userId, ResponseCallback<ApiResponse<RewardExtractDetailResult>> callback);

    public abstract void extractReward(Map<String, String> params, ResponseCallback<ApiResponse<RewardExtractSuccessResult>> callback);

    public abstract void getExtractRecords(Map<String, String> params, long userId, int groupId, int pageSize, ResponseCallback<ApiResponse<RewardExtractRecordResult>> callback);

    public abstract void getRewardAccount(Map<String, String> params, long userId, ResponseCallback<ApiResponse<RewardAccountResult>> callback);

    public abstract void submitInfo(Map<String, String> params, Map<String, String> forms, ResponseCallback<ApiResponse> callback);

    public abstract void getVerifyCode(Map<String, String> params, String tel, ResponseCallback<ApiResponse> callback);

    public abstract void checkVerifyCode(Map<String, String> params, String verifyCode, ResponseCallback<ApiResponse> callback);

    public abstract void submitAccount(Map<String, String> params, Map<String, String> forms, ResponseCallback<ApiResponse> callback);

    public abstract void getRewardRank(Map<String, String> params, long minTime, int groupId, int pageSize, ResponseCallback<ApiResponse<RewardRankResult>> callback);
}
