/*
 * Search callbacks: on success the next page token, null when the page was empty, and the metadata
 * facets; otherwise the status, which may be null.
 */
package com.norratia.android.ui.task;

import com.norratia.android.server.model.sdk.StatusModel;
import com.norratia.android.server.model.sdk.metadata.MetadataFacet;

import java.util.List;

public abstract interface SearchVideosListener
{
  public abstract void onSuccess(String nextPage, List<MetadataFacet> facets);

  public abstract void onFailure(StatusModel status);
}
