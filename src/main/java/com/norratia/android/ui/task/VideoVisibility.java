/*
 * Chooses whether VideoActionTask calls MakePrivateApi or MakePublicApi for the video.
 */
package com.norratia.android.ui.task;

public enum VideoVisibility
{
  PRIVATE, PUBLIC;
}
