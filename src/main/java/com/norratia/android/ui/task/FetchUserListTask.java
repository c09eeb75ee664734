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

/**
 * Loads one page of followers, following or recommended users and appends them to the caller's
 * list.
 */
public final class FetchUserListTask extends AsyncTask
{
  /**
   * The FOLLOWERS default is always replaced by the constructor argument.
   */
  private UserListType listType = UserListType.FOLLOWERS;
  private String cursor = null;
  private List<UserModel> users;
  private UserListCallback callback;

  public FetchUserListTask(List<UserModel> paramList, UserListCallback paramUserListCallback, UserListType paramUserListType, String paramString)
  {
    this.users = paramList;
    this.callback = paramUserListCallback;
    this.listType = paramUserListType;
    this.cursor = paramString;
  }

  @Override
  protected final Object doInBackground(Object[] paramArrayOfObject)
  {
    Object localObject = null;
    String[] arrayOfString = (String[])paramArrayOfObject;
    String str = null;
    // Params must be a String[]. The first element, if any, goes to the followers and following
    // requests. With none it is null.
    if (arrayOfString.length > 0)
      str = arrayOfString[0];
    switch (this.listType)
    {
    case FOLLOWERS:
      localObject = FollowerRequests.fetchFollowers(str, this.cursor);
      break;
    case FOLLOWING:
      localObject = OAuthRequestBuilder.fetchFollowing(str, this.cursor);
      break;
    // RECOMMENDED ignores both the argument and the cursor.
    case RECOMMENDED:
      localObject = OAuthRequestBuilder.fetchRecommended();
      break;
    // Any other type leaves the result null, which is reported as onFailure(null).
    default:
      break;
    }
    return localObject;
  }

  @Override
  protected final void onPostExecute(Object paramObject)
  {
    GenericResponseModel localGenericResponseModel = (GenericResponseModel)paramObject;
    if ((localGenericResponseModel != null) && (localGenericResponseModel.status != null) && (localGenericResponseModel.response != null) && (localGenericResponseModel.status.equals(StatusModel.ERROR_CODE_OK)))
    {
      String str = ((UserFeedModel)localGenericResponseModel.response).next_page;
      // The count adds registered and unregistered users, for example 40 + 5 passes 45 to onPage.
      int i = ((UserFeedModel)localGenericResponseModel.response).registered_user_count + ((UserFeedModel)localGenericResponseModel.response).unregistered_user_count;
      // Users are appended before onPage, even with a null callback. A null user_list appends
      // nothing.
      if (((UserFeedModel)localGenericResponseModel.response).user_list != null)
      {
        Iterator localIterator = ((UserFeedModel)localGenericResponseModel.response).user_list.iterator();
        while (localIterator.hasNext())
          this.users.add((UserModel)localIterator.next());
      }
      if (this.callback != null)
        this.callback.onPage(str, i);
    }
    else if ((localGenericResponseModel != null) && (localGenericResponseModel.status != null))
    {
      // A status without success, including OK with no response, is reported. Otherwise null is
      // reported.
      if (this.callback != null)
        this.callback.onFailure(localGenericResponseModel.status);
    }
    else if (this.callback != null)
      this.callback.onFailure(null);
  }
}
