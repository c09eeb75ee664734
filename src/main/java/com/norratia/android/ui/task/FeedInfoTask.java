/*
 * Loads the feed info list in the background through UploadBuilder.fetchFeedInfoList and delivers
 * it to a listener when done. clearListener lets the owner detach before the result arrives, and
 * onPostExecute then drops the result without any callback.
 */
package com.norratia.android.ui.task;

import android.os.AsyncTask;

import com.norratia.android.server.api.UploadBuilder;
import com.norratia.android.server.model.sdk.FeedInfoListModel;
import com.norratia.android.server.model.sdk.GenericResponseModel;
import com.norratia.android.server.model.sdk.StatusModel;

public final class FeedInfoTask extends AsyncTask
{
  private FeedInfoListener listener;

  public FeedInfoTask(FeedInfoListener listener)
  {
    this.listener = listener;
  }

  @Override
  protected final Object doInBackground(Object[] params) {
    return UploadBuilder.fetchFeedInfoList();
  }

  public final void clearListener()
  {
    this.listener = null; }

  @Override
  protected final void onPostExecute(Object result) {
    GenericResponseModel responseModel = (GenericResponseModel)result;
    // A null response, null status, null body or non-OK status each count as failure. The status
    // is forwarded when present, otherwise null.
    if ((responseModel == null) || (responseModel.status == null) || (responseModel.response == null) || (!responseModel.status.equals(StatusModel.ERROR_CODE_OK)))
    {
      if ((responseModel != null) && (responseModel.status != null))
      {
        if (this.listener != null)
          this.listener.onFeedInfoFailure(responseModel.status);
      }
      else if (this.listener != null)
        this.listener.onFeedInfoFailure((StatusModel)null);
    } else if (this.listener != null)
      this.listener.onFeedInfoSuccess(((FeedInfoListModel)responseModel.response).feed_info_list);
  }
}
