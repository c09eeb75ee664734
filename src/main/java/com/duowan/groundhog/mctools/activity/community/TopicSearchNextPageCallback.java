/*
 * Merges a topic page response into the activity's topicList, the list shown when not searching.
 * It follows the same steps as the search callback but uses pageIndex and hasMoreTopics. It sets
 * isSearching to false, so the adapter switches back to the full topic list. Responses that arrive
 * while the activity is finishing are dropped.
 */
package com.duowan.groundhog.mctools.activity.community;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.community.MTopicResult;
import com.selbezo.netapi.response.ApiResponse;
import com.selbezo.util.ToastUtil;

import java.util.ArrayList;

class TopicSearchNextPageCallback implements ResultCallback
{
    final TopicSearchActivity activity;

    TopicSearchNextPageCallback(TopicSearchActivity activity)
    {
        this.activity = activity;
    }

    public void handleNextPageResult(ApiResponse<MTopicResult> response)
    {
        if (!activity.isFinishing())
        {
            if (activity.topicList == null)
                activity.topicList = new ArrayList();
            // pageIndex 1 marks a load from the start, so the list is emptied before items are
            // added.
            if (activity.pageIndex == 1)
                activity.topicList.clear();
            MTopicResult mtopicresult = response.getResult();
            // With 20 or more items another page is assumed; fewer items or a null result stops
            // further paging.
            activity.hasMoreTopics = mtopicresult != null && mtopicresult.items != null && mtopicresult.items.size() >= 20;
            if (mtopicresult != null && mtopicresult.items != null && mtopicresult.items.size() > 0)
            {
                activity.topicList.addAll(mtopicresult.items);
                // The index moves only when items arrive, so an empty reply leaves it unchanged.
                activity.pageIndex = 1 + activity.pageIndex;
            }
            activity.isSearching = false;
            activity.topicAdapter.notifyDataSetChanged();
            // An index of 2 here means the first page was just stored, so the list scrolls to its
            // top.
            if (activity.pageIndex == 2 && activity.topicList.size() > 0)
                activity.listView.setSelection(0);
            activity.showListState();
            activity.listView.onLoadComplete();
        }
    }

    public void onApiFailure(int errorCode, String errorMessage)
    {
        if (!activity.isFinishing())
        {
            // The existing list stays as it was; the load indicator is ended and the message is
            // shown.
            activity.showListState();
            activity.listView.onLoadComplete();
            ToastUtil.showShortDirect(activity, errorMessage);
        }
    }

    public void onApiSuccess(Object result)
    {
        handleNextPageResult((ApiResponse<MTopicResult>)result);
    }
}
