/*
 * Loads one page of users for the list chosen by UserListType. FOLLOWERS goes through
 * FollowerRequests, while FOLLOWING and RECOMMENDED go through OAuthRequestBuilder. Users from the
 * UserFeedModel response are appended to a list owned by the caller, then the next-page cursor and
 * combined user count go to the UserListCallback.
 */
package com.norratia.android.ui.task;

import android.os.AsyncTask;

import com.norratia.android.server.client.api.FollowerRequests;
import com.norratia.android.server.api.OAuthRequestBuilder;
import com.norratia.android.server.model.sdk.GenericResponseModel;
import com.norratia.android.server.model.sdk.StatusModel;
import com.norratia.android.server.model.sdk.UserFeedModel;
import com.norratia.android.server.model.sdk.UserModel;

import java.util.Iterator;
import java.util.List;

public final class FetchUserListTask extends AsyncTask
{
  /**
   * Default overwritten by the constructor; a null listType makes the switch throw
   * NullPointerException.
   */
  private UserListType listType = UserListType.FOLLOWERS;
  private String cursor = null;
  /**
   * Shared with the caller rather than copied, and grown on the main thread before onPage fires.
   */
  private List<UserModel> users;
  private UserListCallback callback;

  public FetchUserListTask(List<UserModel> users, UserListCallback callback, UserListType listType, String cursor)
  {
    this.users = users;
    this.callback = callback;
    this.listType = listType;
    this.cursor = cursor;
  }

  @Override
  protected final Object doInBackground(Object[] params)
  {
    Object result = null;
    // An empty params array leaves userId null, and it is still passed to the FOLLOWERS and
    // FOLLOWING requests.
    String[] args = (String[])params;
    String userId = null;
    if (args.length > 0)
      userId = args[0];
    switch (this.listType)
    {
    case FOLLOWERS:
      result = FollowerRequests.fetchFollowers(userId, this.cursor);
      break;
    case FOLLOWING:
      result = OAuthRequestBuilder.fetchFollowing(userId, this.cursor);
      break;
    case RECOMMENDED:
      // RECOMMENDED ignores both the user id and the cursor.
      result = OAuthRequestBuilder.fetchRecommended();
      break;
    default:
      break;
    }
    return result;
  }

  @Override
  protected final void onPostExecute(Object result)
  {
    GenericResponseModel responseModel = (GenericResponseModel)result;
    if ((responseModel != null) && (responseModel.status != null) && (responseModel.response != null) && (responseModel.status.equals(StatusModel.ERROR_CODE_OK)))
    {
      String nextPage = ((UserFeedModel)responseModel.response).next_page;
      // The count sums registered and unregistered users. For example, 12 + 3 reports 15, whatever
      // the page size.
      int userCount = ((UserFeedModel)responseModel.response).registered_user_count + ((UserFeedModel)responseModel.response).unregistered_user_count;
      // A null user_list still counts as success: nothing is appended, but onPage is called.
      if (((UserFeedModel)responseModel.response).user_list != null)
      {
        Iterator iterator = ((UserFeedModel)responseModel.response).user_list.iterator();
        while (iterator.hasNext())
          this.users.add((UserModel)iterator.next());
      }
      if (this.callback != null)
        this.callback.onPage(nextPage, userCount);
    }
    else if ((responseModel != null) && (responseModel.status != null))
    {
      // Reached by any non-OK status, and also by an OK status with a null response. A null result
      // or a null status gives onFailure(null).
      if (this.callback != null)
        this.callback.onFailure(responseModel.status);
    }
    else if (this.callback != null)
      this.callback.onFailure(null);
  }
}
