/*
 * Declares video operations: group and video listing, Danma sending and fetching, user, detail and
 * statistics lookups, and removal of a video or its cache. Most results come wrapped in
 * VideoApiResultWrapper. sendDanma, fetchDanmaCollection and fetchHeadlineList use their own
 * result types instead.
 */
package com.selbezo.core.callback;

import com.selbezo.model.entity.video.DanmaCollectionResult;
import com.selbezo.model.entity.video.DanmaSendResult;
import com.selbezo.model.entity.video.VideoDetail;
import com.selbezo.model.entity.video.VideoGroupInfo;
import com.selbezo.model.entity.video.VideoGroupItemInfo;
import com.selbezo.model.entity.video.VideoSimpleInfo;
import com.selbezo.model.entity.video.VideoStatInfo;
import com.selbezo.model.entity.video.VideoUserInfo;
import com.selbezo.model.result.VideoApiResultWrapper;
import com.selbezo.model.result.VideoHeadlineListResult;

import java.util.ArrayList;

public interface VideoApi {
	/**
	 * 获取分区列表
	 */
	public void fetchVideoGroups(int type, int page, long userId,
								 ResultCallback<VideoApiResultWrapper<ArrayList<VideoGroupInfo>>> callback);

	/**
	 * Takes no callback, so the caller gets no report of the outcome; clearVideoCache has the same
	 * shape.
	 */
	public void removeVideo(long videoId);

	/**
	 * 获取视频列表
	 */
	public void fetchVideoList(long groupId, int page, int pageSize,
							   long userId, ResultCallback<VideoApiResultWrapper<ArrayList<VideoSimpleInfo>>> callback);

	/**
	 * Takes no paging or user arguments, only the callback.
	 */
	public void fetchRecentVideos(ResultCallback<VideoApiResultWrapper<ArrayList<VideoSimpleInfo>>> callback);

	/**
	 * 发送弹幕
	 */
	public void sendDanma(long id, int strongFlag, int showTime, String text,
						  long userId, ResultCallback<DanmaSendResult> callback);

	/**
	 * 拉取弹幕
	 */
	public void fetchDanmaCollection(long resourceId, int category, long userId,
									 ResultCallback<DanmaCollectionResult> callback);

	/**
	 * 拉取某分区下的视频数据
	 */
	public void fetchGroupItems(long group_id, int page, int pageSize,
								long userId, ResultCallback<VideoApiResultWrapper<ArrayList<VideoGroupItemInfo>>> callback);

	/**
	 * 拉取视频的用户信息
	 */
	public void fetchVideoUser(long resId, long bizId,
							   ResultCallback<VideoApiResultWrapper<VideoUserInfo>> callback);

	/**
	 * 拉取视频头条
	 */
	public void fetchHeadlineList(ResultCallback<VideoHeadlineListResult> callback);

	/**
	 * 拉取视频详情
	 */
	public void fetchVideoDetail(long resourceId, long bizId, ResultCallback<VideoApiResultWrapper<VideoDetail>> callback);

	/**
	 * 拉取视频的统计量
	 */
	public void fetchVideoStat(long resourceId,
							   ResultCallback<VideoApiResultWrapper<VideoStatInfo>> callback);

	/**
	 * Like removeVideo, it is keyed by a video id and returns nothing.
	 */
	public void clearVideoCache(long videoId);

}
