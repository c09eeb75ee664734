/*
 * Declares the video calls: headline list, groups and their items, video lists, details, per-user
 * and statistic info, and recommendations. Two further calls take only a video id and return a raw
 * ApiResponse. Apart from the headline list, each typed payload sits inside a
 * VideoApiResultWrapper inside the ApiResponse, so callers unwrap twice.
 */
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

public abstract interface VideoApi
{
  public abstract ApiResponse<VideoHeadlineListResult> getHeadlineList();

  /**
   * Paged lists take an index and a size plus a trailing id (lastId for group items). The
   * group-item query is keyed by a long tag and the video list by a typeId.
   */
  public abstract ApiResponse<VideoApiResultWrapper<ArrayList<VideoGroupInfo>>> getVideoGroups(int index, int size, long id);

  public abstract ApiResponse<VideoApiResultWrapper<VideoDetail>> getVideoDetail(long id);

  public abstract ApiResponse<VideoApiResultWrapper<ArrayList<VideoSimpleInfo>>> getVideoList(long typeId, int index, int size, long id);

  public abstract ApiResponse<VideoApiResultWrapper<VideoUserInfo>> getVideoUserInfo(long videoId, long userId, Map<String, String> custIdMap);

  public abstract ApiResponse<VideoApiResultWrapper<ArrayList<VideoSimpleInfo>>> getRecommendedVideos();

  public abstract ApiResponse<VideoApiResultWrapper<VideoStatInfo>> getVideoStat(long videoId);

  public abstract ApiResponse<VideoApiResultWrapper<ArrayList<VideoGroupItemInfo>>> getVideoGroupItems(long tag, int index, int size, long lastId);

  public abstract ApiResponse sendVideoAction(long videoId);

  public abstract ApiResponse sendVideoStatus(long videoId);
}
