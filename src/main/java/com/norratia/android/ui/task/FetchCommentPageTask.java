/*
 * Loads one page of a video's comment feed through CommentApi, starting from a cursor. The
 * returned comments are appended to a list owned by the caller, and then the next-page cursor and
 * total are reported. Because the list is mutated in onPostExecute, the append happens on the main
 * thread before the callback fires, so the callback sees the list already grown.
 */
package com.norratia.android.ui.task;

import android.os.AsyncTask;

import com.norratia.android.server.api.CommentApi;
import com.norratia.android.server.model.sdk.CommentFeedModel;
import com.norratia.android.server.model.sdk.CommentModel;
import com.norratia.android.server.model.sdk.GenericResponseModel;
import com.norratia.android.server.model.sdk.StatusModel;

import java.util.Iterator;
import java.util.List;

public final class FetchCommentPageTask extends AsyncTask
{
  /**
   * Passed straight to fetchCommentFeed; the task itself never advances it, so callers must use
   * the cursor from onPage to request the next page.
   */
  private String cursor = null;
  private List<CommentModel> comments;
  private CommentPageCallback callback;
  private String video_id;

  public FetchCommentPageTask(List<CommentModel> comments, CommentPageCallback callback, String video_id, String cursor)
  {
    // Shared with the caller rather than copied; every page is appended to it.
    this.comments = comments;
    this.callback = callback;
    this.video_id = video_id;
    this.cursor = cursor;
  }

  @Override
  protected final Object doInBackground(Object[] params)
  {
    return CommentApi.fetchCommentFeed(this.video_id, this.cursor);
  }

  @Override
  protected final void onPostExecute(Object result)
  {
    GenericResponseModel responseModel = (GenericResponseModel)result;
    // Success needs an OK status and a non-null response cast to CommentFeedModel.
    if ((responseModel != null) && (responseModel.status != null) && (responseModel.response != null) && (responseModel.status.equals(StatusModel.ERROR_CODE_OK)))
    {
      String nextPage = ((CommentFeedModel)responseModel.response).next_page;
      int total = ((CommentFeedModel)responseModel.response).total;
      // A null comment_list still counts as success: nothing is appended, but onPage fires. For
      // example, a list of 20 with a page of 3 ends at 23 entries before onPage runs.
      if (((CommentFeedModel)responseModel.response).comment_list != null)
      {
        Iterator iterator = ((CommentFeedModel)responseModel.response).comment_list.iterator();
        while (iterator.hasNext())
          this.comments.add((CommentModel)iterator.next());
      }
      if (this.callback != null)
        this.callback.onPage(nextPage, total);
    }
    else if ((responseModel != null) && (responseModel.status != null))
    {
      // Failure is reported the same way whether a status came back or not, and no status is
      // passed on. An OK status with a null response also ends here.
      if (this.callback != null)
        this.callback.onFailure3();
    }
    else if (this.callback != null)
      this.callback.onFailure3();
  }
}
