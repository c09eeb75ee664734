/*
 * Closes the owning sign-in activity when the attached view is clicked.
 */
package com.duowan.groundhog.mctools.activity.signin;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final SigninActivity owner;

    FinishClickListener(SigninActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.finish();
    }
}
