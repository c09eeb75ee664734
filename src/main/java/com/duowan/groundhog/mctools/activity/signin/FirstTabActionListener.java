/*
 * Opens the picker of the first page's fragment. Key 0 of fragmentMap holds the SignInFragment
 * that SigninPagerAdapter creates, and nothing happens while the map is null or empty.
 */
package com.duowan.groundhog.mctools.activity.signin;

import android.view.View;

class FirstTabActionListener implements View.OnClickListener {
    final SigninActivity owner;

    FirstTabActionListener(SigninActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.fragmentMap != null && owner.fragmentMap.size() > 0) {
            SignInFragment fragment = (SignInFragment) owner.fragmentMap.get(0);
            fragment.showPicker();
        }
    }
}
