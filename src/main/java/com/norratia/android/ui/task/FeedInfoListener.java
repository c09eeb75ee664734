/*
 * Callbacks for a feed info list request: the list on success, or the failure status, which is
 * null when no status came back.
 */
package com.norratia.android.ui.task;

import com.norratia.android.server.model.sdk.FeedInfoModel;
import com.norratia.android.server.model.sdk.StatusModel;

import java.util.List;

public abstract interface FeedInfoListener
{
  public abstract void onFeedInfoSuccess(List<FeedInfoModel> feedInfos);

  public abstract void onFeedInfoFailure(StatusModel status);
}
