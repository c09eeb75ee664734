/*
 * Closes the bulletin-writing screen on click by first hiding the soft keyboard and then finishing
 * the activity without setting any result.
 */
package com.duowan.groundhog.mctools.activity.workshop;

import android.view.View;

class BulletinCloseClickListener implements View.OnClickListener {
    final WriteBulletinActivity activity;

        BulletinCloseClickListener(WriteBulletinActivity activity) {
            this.activity = activity;
        }
        @Override
        public void onClick(View v) {
            activity.hideKeyboard();
            activity.finish();
        }
    }
