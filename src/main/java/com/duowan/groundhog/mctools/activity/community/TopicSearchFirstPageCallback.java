/*
 * Merges a topic search response into the activity's searchResultList, switches the adapter to
 * search mode and refreshes the list. The paging state lives on the activity. searchPageIndex
 * picks the next page and moves forward only when a page brings items. hasMoreSearchResults
 * records whether another page may exist. Success and failure both restore the list state and end
 * the list's load indicator, and responses that arrive while the activity is finishing are
 * ignored.
 */
package com.duowan.groundhog.mctools.activity.community;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.community.MTopicResult;
import com.selbezo.netapi.response.ApiResponse;
import com.selbezo.util.ToastUtil;

import java.util.ArrayList;

class TopicSearchFirstPageCallback implements ResultCallback
{
    final TopicSearchActivity activity;

    TopicSearchFirstPageCallback(TopicSearchActivity activity)
    {
        this.activity = activity;
    }

    public void handleSearchResult(ApiResponse<MTopicResult> response)
    {
        if (!activity.isFinishing())
        {
            if (activity.searchResultList == null)
                activity.searchResultList = new ArrayList();
            // Page 1 means a fresh search, so earlier results are dropped before the new items are
            // added.
            if (activity.searchPageIndex == 1)
                activity.searchResultList.clear();
            MTopicResult mtopicresult = response.getResult();
            // A full page is 20 items: 20 or more returned sets the flag, while 19, none or a null
            // result clears it.
            activity.hasMoreSearchResults = mtopicresult != null && mtopicresult.items != null && mtopicresult.items.size() >= 20;
            if (mtopicresult != null && mtopicresult.items != null && mtopicresult.items.size() > 0)
            {
                activity.searchResultList.addAll(mtopicresult.items);
                activity.searchPageIndex = 1 + activity.searchPageIndex;
            }
            activity.isSearching = true;
            activity.topicAdapter.notifyDataSetChanged();
            // After the first page is stored the index has moved from 1 to 2, so only a new search
            // jumps back to the top.
            if (activity.searchPageIndex == 2 && activity.searchResultList.size() > 0)
                activity.listView.setSelection(0);
            activity.showListState();
            activity.listView.onLoadComplete();
        }
    }

    public void onApiFailure(int errorCode, String errorMessage)
    {
        if (!activity.isFinishing())
        {
            activity.showListState();
            activity.listView.onLoadComplete();
            // Results already shown are kept on failure; only the error message is toasted.
            ToastUtil.showShortDirect(activity, errorMessage);
        }
    }

    @Override
    public void onApiSuccess(Object result)
    {
        handleSearchResult((ApiResponse<MTopicResult>)result);
    }
}
