package com.norratia.android.ui.task;

import android.os.AsyncTask;

import com.norratia.android.server.api.CommentApi;
import com.norratia.android.server.model.sdk.CommentFeedModel;
import com.norratia.android.server.model.sdk.CommentModel;
import com.norratia.android.server.model.sdk.GenericResponseModel;
import com.norratia.android.server.model.sdk.StatusModel;

import java.util.Iterator;
import java.util.List;

/**
 * Loads one page of comments for a video and appends them to the caller's list.
 */
public final class FetchCommentPageTask extends AsyncTask
{
  private String cursor = null;
  private List<CommentModel> comments;
  private CommentPageCallback callback;
  private String video_id;

  public FetchCommentPageTask(List<CommentModel> paramList, CommentPageCallback paramCommentPageCallback, String paramString1, String paramString2)
  {
    // The caller's list is shared and changed on the UI thread in onPostExecute.
    this.comments = paramList;
    this.callback = paramCommentPageCallback;
    this.video_id = paramString1;
    // The cursor goes unchanged to fetchCommentFeed to pick the page.
    this.cursor = paramString2;
  }

  @Override
  protected final Object doInBackground(Object[] paramArrayOfObject)
  {
    return CommentApi.fetchCommentFeed(this.video_id, this.cursor);
  }

  @Override
  protected final void onPostExecute(Object paramObject)
  {
    GenericResponseModel localGenericResponseModel = (GenericResponseModel)paramObject;
    // Here the callback is checked in each branch, so comments are appended even when the callback
    // is null.
    if ((localGenericResponseModel != null) && (localGenericResponseModel.status != null) && (localGenericResponseModel.response != null) && (localGenericResponseModel.status.equals(StatusModel.ERROR_CODE_OK)))
    {
      // next_page and total reach onPage, so the caller can ask for the next page and knows the
      // overall count.
      String str = ((CommentFeedModel)localGenericResponseModel.response).next_page;
      int i = ((CommentFeedModel)localGenericResponseModel.response).total;
      // A null comment_list adds nothing but still calls onPage.
      if (((CommentFeedModel)localGenericResponseModel.response).comment_list != null)
      {
        Iterator localIterator = ((CommentFeedModel)localGenericResponseModel.response).comment_list.iterator();
        while (localIterator.hasNext())
          this.comments.add((CommentModel)localIterator.next());
      }
      if (this.callback != null)
        this.callback.onPage(str, i);
    }
    else if ((localGenericResponseModel != null) && (localGenericResponseModel.status != null))
    {
      // Failure carries no status, so a server error and a missing response look the same to the
      // callback.
      if (this.callback != null)
        this.callback.onFailure3();
    }
    else if (this.callback != null)
      this.callback.onFailure3();
  }
}
