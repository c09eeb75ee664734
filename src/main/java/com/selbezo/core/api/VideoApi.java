/*
 * Declares video queries for groups, group items, lists, details, stats, headlines and
 * recommendations, plus two actions that take no callback. Queries report through a
 * ResultCallback; every one except queryVideoHeadlines wraps its payload in VideoApiResultWrapper.
 * Paged lists take pageIndex, pageSize and lastId together.
 */
package com.selbezo.core.api;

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

    void queryVideoGroups(int pageIndex, int pageSize, long lastId, ResultCallback<VideoApiResultWrapper<ArrayList<VideoGroupInfo>>> callback);

    /**
     * No callback is taken, so this interface gives the caller no success or failure signal.
     * unlikeVideo works the same way.
     */
    void deleteVideo(long videoId);

    void queryVideoList(long groupId, int pageIndex, int pageSize, long lastId, ResultCallback<VideoApiResultWrapper<ArrayList<VideoSimpleInfo>>> callback);

    void queryVideoUser(long userId, long videoId, ResultCallback<VideoApiResultWrapper<VideoUserInfo>> callback);

    void queryVideoDetail(long videoId, ResultCallback<VideoApiResultWrapper<VideoDetail>> callback);

    void queryVideoHeadlines(ResultCallback<VideoHeadlineListResult> callback);

    void unlikeVideo(long videoId);

    /**
     * The parameter list matches queryVideoList; only the element type of the wrapped ArrayList
     * differs, so the callback type is what tells the two apart.
     */
    void queryVideoGroupItems(long groupId, int pageIndex, int pageSize, long lastId, ResultCallback<VideoApiResultWrapper<ArrayList<VideoGroupItemInfo>>> callback);

    void queryVideoStat(long videoId, ResultCallback<VideoApiResultWrapper<VideoStatInfo>> callback);

    void queryVideoRecommend(ResultCallback<VideoApiResultWrapper<ArrayList<VideoSimpleInfo>>> callback);
}
