/*
 * Redraws the fragment's list for any message, ignoring its contents. The adapter must already
 * exist.
 */
package com.duowan.groundhog.mctools.activity.skin;

import android.os.Handler;
import android.os.Message;

class ListNotifyHandler extends Handler{
  final SkinListFragment fragment;

    ListNotifyHandler(SkinListFragment fragment){
    this.fragment = fragment;
  }
  @Override
  public void handleMessage(Message msg) {
     fragment.adapter.notifyDataSetChanged();
  }
}
