/*
 * Outcome of FetchMetadataFiltersTask: the filter list on success, otherwise a status that may be
 * null or even OK.
 */
package com.norratia.android.ui.task;

import com.norratia.android.server.model.sdk.StatusModel;
import com.norratia.android.server.model.sdk.metadata.MetadataFilter;

import java.util.List;

public abstract interface MetadataFiltersCallback
{
  public abstract void onSuccess(List<MetadataFilter> filters);

  public abstract void onFailure(StatusModel status);
}
