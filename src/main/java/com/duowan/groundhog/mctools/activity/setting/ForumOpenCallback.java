/*
 * Opens ForumActivity for a forum returned by the API, passing it under the "forum" extra. A null
 * forum opens nothing, and a failure shows its message as a short toast.
 */
package com.duowan.groundhog.mctools.activity.setting;

import android.content.Intent;

import com.duowan.groundhog.mctools.activity.community.ForumActivity;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.community.Forum;
import com.selbezo.util.ToastUtil;

class ForumOpenCallback implements ResultCallback {
   final FeedbackActivity activity;

   ForumOpenCallback(FeedbackActivity activity) {
      this.activity = activity;
   }

   public void handleForum(Forum forum) {
      if(forum != null) {
         Intent target = new Intent(this.activity, ForumActivity.class);
         target.putExtra("forum", forum);
         this.activity.startActivity(target);
      }

   }

   @Override
   public void onApiFailure(int errorCode, String msg) {
      // A null message shows no toast, so failures without text stay silent.
      if(msg != null) {
         ToastUtil.showShortDirect(this.activity.getApplicationContext(), msg);
      }

   }

   @Override
   public void onApiSuccess(Object object) {
      this.handleForum((Forum)object);
   }
}
