/*
 * Redraws the fragment's list for any message, ignoring its contents. It does nothing while the
 * adapter is still null.
 */
package com.duowan.groundhog.mctools.activity.skin;

import android.os.Handler;
import android.os.Message;

class ListRefreshHandler extends Handler {
  final SkinListFragment fragment;

     ListRefreshHandler(SkinListFragment fragment) {
      this.fragment = fragment;
  }

  @Override
  public void handleMessage(Message msg) {
      if(fragment.adapter!=null){
        fragment.adapter.notifyDataSetChanged();
      }
  }
}
