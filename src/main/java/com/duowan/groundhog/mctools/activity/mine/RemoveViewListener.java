/*
 * Removes one stored view from a stored RelativeLayout when the listener's view is tapped; which
 * view was tapped does not matter.
 */
package com.duowan.groundhog.mctools.activity.mine;

import android.view.View;
import android.widget.RelativeLayout;

class RemoveViewListener implements View.OnClickListener {
    final MineFragment fragment;
    final RelativeLayout layout;
    final View view;

    RemoveViewListener(MineFragment mineFragment, RelativeLayout relativeLayout, View view) {
        this.fragment = mineFragment;
        this.layout = relativeLayout;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        this.layout.removeView(this.view);
    }
}
