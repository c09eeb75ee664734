/*
 * Sends one account change chosen by UpdateField. EMAIL and PASSWORD pass both string arguments,
 * and TAGLINE passes only the second; each goes to a different request method. The second argument
 * is remembered and handed back on success.
 */
package com.norratia.android.ui.task;

import android.os.AsyncTask;

import com.norratia.android.server.api.UploadBuilder;
import com.norratia.android.server.api.VideoInfo;
import com.norratia.android.server.model.sdk.GenericResponseModel;
import com.norratia.android.server.model.sdk.StatusModel;

public final class UpdateCredentialTask extends AsyncTask
{
  private String value = null;
  private UpdateCredentialCallback callback;
  /**
   * Public so callbacks can read from the returned task which update finished.
   */
  public UpdateField field;

  public UpdateCredentialTask(UpdateCredentialCallback callback, UpdateField field)
  {
    this.callback = callback;
    this.field = field;
  }

  @Override
  protected final Object doInBackground(Object[] params)
  {
    // params must be a String[] with at least two elements, even for TAGLINE, which uses only the
    // second.
    String[] args = (String[])params;
    Object result = null;
    String str1 = args[0];
    String str2 = args[1];
    // Stored before the request, so the callback gets the submitted value rather than anything
    // from the response.
    this.value = str2;
    // A null field throws NullPointerException at this switch.
    switch (this.field)
    {
    case EMAIL:
      result = UploadBuilder.fetchTrending(str1, str2);
      break;
    case PASSWORD:
      result = VideoInfo.fetchVideoSearch(str1, str2);
      break;
    case TAGLINE:
      result = VideoInfo.fetchVideoDetail(str2);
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
    if (this.callback != null)
    {
      // Success depends only on an OK status; the response body is not checked.
      if ((responseModel != null) && (responseModel.status != null) && (responseModel.status.equals(StatusModel.ERROR_CODE_OK)))
      {
        this.callback.onSuccess(this, this.value);
        return;
      }
      if (responseModel != null)
      {
        this.callback.onFailure(this, responseModel.status);
        return;
      }
      this.callback.onFailure(this, null);
    }
  }
}
