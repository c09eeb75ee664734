/*
 * Headline and recommendation lookups that return void and deliver a typed result through a
 * ResultCallback; three of them share HeadlineItemsListEntity as their result type.
 */
package com.selbezo.core.callback;

import com.selbezo.model.entity.HeadlineItemsListEntity;
import com.selbezo.model.entity.HeadlineProjectDetailResult;
import com.selbezo.model.entity.HeadlineProjectResult;
import com.selbezo.model.entity.McResourceRecommendResult;

/**
 * Headline API interface
 */
public interface HeadlineApi {
    /**
     * Get headline project detail
     */
    void getHeadlineProjectDetail(int startIndex, int limit, ResultCallback<HeadlineProjectDetailResult> callback);

    public void getHeadlineItems(int id, int page, String title, ResultCallback<HeadlineItemsListEntity> callback);

    /**
     * iBzPH is an int here but a String in searchHeadlineItems, so a value must be converted to
     * pass between them.
     */
    void getHeadlineItemsByType(int id, String iType, int iBzPH, ResultCallback<HeadlineItemsListEntity> callback);

    /**
     * page is an int while limit is a String.
     */
    void getHeadlineProjects(int page, String limit, ResultCallback<HeadlineProjectResult> callback);

    public void searchHeadlineItems(int id, String title, String iBzPH, ResultCallback<HeadlineItemsListEntity> callback);

    void getRecommendResources(String uid, ResultCallback<McResourceRecommendResult> callback);
}
