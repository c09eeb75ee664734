/*
 * Declares the headline project and item loaders, mostly paged by an int page number and answered
 * through ResultCallback with typed models.
 */
package com.selbezo.core.api;

import com.selbezo.model.entity.HeadlineItemsListEntity;
import com.selbezo.model.entity.HeadlineProjectDetailResult;
import com.selbezo.model.entity.HeadlineProjectResult;
import com.selbezo.model.entity.McResourceRecommendResult;

public interface HeadlineApi {
    void loadHeadlineProject(int pageNum, int projectId, ResultCallback<HeadlineProjectDetailResult> cb);
    void loadHeadlineItems(int pageNum, String url, String typeId, ResultCallback<HeadlineItemsListEntity> cb);
    /**
     * Keyed by two ints and a keyword String, rather than by a page number and URL like the
     * neighbouring item loaders.
     */
    void loadHeadlineItemsByKey(int resourceId, int outerid, String keyword, ResultCallback<HeadlineItemsListEntity> cb);
    void loadHeadlineItemsByType(int pageNum, String url, int pageSize, ResultCallback<HeadlineItemsListEntity> cb);
    /**
     * The only call here that takes just a URL string, with no paging argument.
     */
    void loadResourceRecommend(String url, ResultCallback<McResourceRecommendResult> cb);
    void loadHeadlineProjects(int pageNum, String url, ResultCallback<HeadlineProjectResult> cb);
}
