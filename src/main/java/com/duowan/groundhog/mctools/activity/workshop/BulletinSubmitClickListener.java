/*
 * Forwards a click on the submit control to the bulletin activity's submitBulletin method, which
 * performs the actual submission.
 */
package com.duowan.groundhog.mctools.activity.workshop;

import android.view.View;

class BulletinSubmitClickListener implements View.OnClickListener {
    final WriteBulletinActivity activity;

        BulletinSubmitClickListener(WriteBulletinActivity activity) {
            this.activity = activity;
        }
        @Override
        public void onClick(View v) {
            activity.submitBulletin();
        }
    }
