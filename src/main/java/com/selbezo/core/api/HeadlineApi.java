package com.selbezo.core.api;

import com.selbezo.model.entity.HeadlineItemsListEntity;
import com.selbezo.model.entity.HeadlineProjectDetailResult;
import com.selbezo.model.entity.HeadlineProjectResult;
import com.selbezo.model.entity.McResourceRecommendResult;

public interface HeadlineApi {
    void loadHeadlineProject(int id, int projectId, ResultCallback<HeadlineProjectDetailResult> cb);
    /**
     * pageSize arrives as a String here, so a numeric value must be converted first.
     */
    void loadHeadlineItems(int lastPostId, String pageSize, String Keyword, ResultCallback<HeadlineItemsListEntity> cb);
    void loadHeadlineItemsByKey(int resourceId, int outerid, String targetType, ResultCallback<HeadlineItemsListEntity> cb);
    /**
     * pageSize is an int but pageIndex is a String, the reverse of the loader above.
     */
    void loadHeadlineItemsByType(int pageSize, String pageIndex, int targetType, ResultCallback<HeadlineItemsListEntity> cb);
    void loadResourceRecommend(String lastPostId, ResultCallback<McResourceRecommendResult> cb);
    void loadHeadlineProjects(int lastPostId, String keyword, ResultCallback<HeadlineProjectResult> cb);
}
