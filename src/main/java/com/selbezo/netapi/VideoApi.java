package com.selbezo.netapi;

import com.selbezo.model.entity.video.VideoDetail;
import com.selbezo.model.entity.video.VideoGroupInfo;
import com.selbezo.model.entity.video.VideoGroupItemInfo;
import com.selbezo.model.entity.video.VideoSimpleInfo;
import com.selbezo.model.entity.video.VideoStatInfo;
import com.selbezo.model.entity.video.VideoUserInfo;
import com.selbezo.model.result.VideoApiResultWrapper;
import com.selbezo.model.result.VideoHeadlineListResult;
import com.selbezo.netapi.response.ApiResponse;

import java.util.ArrayList;
import java.util.Map;

/**
 * Video calls. Except for getHeadlineList, each result nests the payload twice, with ApiResponse
 * around VideoApiResultWrapper, so data sits one level deeper than elsewhere.
 */
public abstract interface VideoApi
{
  public abstract ApiResponse<VideoHeadlineListResult> getHeadlineList();

  public abstract ApiResponse<VideoApiResultWrapper<ArrayList<VideoGroupInfo>>> getVideoGroups(int paramInt1, int paramInt2, long paramLong);

  public abstract ApiResponse<VideoApiResultWrapper<VideoDetail>> getVideoDetail(long paramLong);

  public abstract ApiResponse<VideoApiResultWrapper<ArrayList<VideoSimpleInfo>>> getVideoList(long paramLong1, int paramInt1, int paramInt2, long paramLong2);

  public abstract ApiResponse<VideoApiResultWrapper<VideoUserInfo>> getVideoUserInfo(long paramLong1, long paramLong2, Map<String, String> paramMap);

  public abstract ApiResponse<VideoApiResultWrapper<ArrayList<VideoSimpleInfo>>> getRecommendedVideos();

  public abstract ApiResponse<VideoApiResultWrapper<VideoStatInfo>> getVideoStat(long paramLong);

  public abstract ApiResponse<VideoApiResultWrapper<ArrayList<VideoGroupItemInfo>>> getVideoGroupItems(long paramLong1, int paramInt1, int paramInt2, long paramLong2);

  /**
   * sendVideoAction and sendVideoStatus return an untyped ApiResponse, so any payload needs an
   * unchecked cast.
   */
  public abstract ApiResponse sendVideoAction(long paramLong);

  public abstract ApiResponse sendVideoStatus(long paramLong);
}
