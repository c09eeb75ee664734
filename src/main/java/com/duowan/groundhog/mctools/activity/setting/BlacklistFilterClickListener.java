package com.duowan.groundhog.mctools.activity.setting;

import android.view.View;

/**
 * Restarts the blacklist from the first page on click, clearing the current items first.
 */
class BlacklistFilterClickListener implements View.OnClickListener {
   final BlacklistManage manage;

   BlacklistFilterClickListener(BlacklistManage manage) {
      this.manage = manage;
   }

   @Override
   public void onClick(View v) {
      // Paging state is reset before loadPage so it requests page 1 and does not stop early.
      this.manage.pageIndex = 1;
      this.manage.hasMore = true;
      this.manage.items.clear();
      this.manage.adapter.notifyDataSetChanged();
      this.manage.loadPage();
   }
}
