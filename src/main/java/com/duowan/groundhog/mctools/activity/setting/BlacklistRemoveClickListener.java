/*
 * Sends an unblock request for the row's user when its button is tapped. The reply goes to a
 * BlacklistRemoveCallback, which reaches the adapter and item through this listener's fields.
 */
package com.duowan.groundhog.mctools.activity.setting;

import android.view.View;

import com.selbezo.app.api.ApiClient;
import com.selbezo.model.entity.UserItem;

class BlacklistRemoveClickListener implements View.OnClickListener {
   final BlacklistAdapter adapter;
   final UserItem item;
   /**
    * This is the row index at bind time.
    */
   final int position;

   BlacklistRemoveClickListener(BlacklistAdapter adapter, UserItem item, int position) {
      this.adapter = adapter;
      this.item = item;
      this.position = position;
   }

   @Override
   public void onClick(View v) {
      ApiClient.getInstance().changeRelation(5, this.item.user.getUserId(), new BlacklistRemoveCallback(this));
   }
}
