/*
 * Opens UserHomePageActivity for a tapped blacklist row, passing the user id plus the relation
 * flags from the bound UserItem.
 */
package com.duowan.groundhog.mctools.activity.setting;

import android.content.Intent;
import android.view.View;

import com.duowan.groundhog.mctools.activity.user.UserHomePageActivity;
import com.selbezo.model.entity.UserItem;

class UserHomeClickListener implements View.OnClickListener {
   final BlacklistAdapter adapter;
   final UserItem item;

   UserHomeClickListener(BlacklistAdapter adapter, UserItem item) {
      this.adapter = adapter;
      this.item = item;
   }

   @Override
   public void onClick(View v) {
      Intent intent = new Intent(this.adapter.manage, UserHomePageActivity.class);
      intent.putExtra("userId", this.item.user.getUserId());
      // Each relation extra falls back to 0 when userRela is null, so the target always receives
      // the attent, attented and black keys.
      intent.putExtra("attent", this.item.userRela == null?0:this.item.userRela.attend);
      intent.putExtra("attented", this.item.userRela == null?0:this.item.userRela.attended);
      intent.putExtra("black", this.item.userRela != null?this.item.userRela.black:0);
      this.adapter.manage.startActivity(intent);
   }
}
