/*
 * Writes the first argument, cast to String, into the feedback type label of FeedbackActivity.
 */
package com.duowan.groundhog.mctools.activity.setting;

import android.widget.TextView;

import com.duowan.groundhog.mctools.R;

import com.selbezo.util.Task;

class FeedbackTextUpdater implements Task {
   final FeedbackActivity activity;

   FeedbackTextUpdater(FeedbackActivity activity) {
      this.activity = activity;
   }

   @Override
   public void execute(Object ... params) {
      // A null argument array or a null first argument leaves the label unchanged.
      if(params != null && params[0] != null) {
         String text = (String)params[0];
         TextView txtView = (TextView)this.activity.findViewById(R.id.feedback_type_text);
         txtView.setText(text);
      }

   }
}
