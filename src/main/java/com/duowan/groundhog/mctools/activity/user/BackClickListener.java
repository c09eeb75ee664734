/*
 * Click handler that reloads the resource groups by calling loadGroups on its
 * ResourceGroupActivity on each click.
 */
package com.duowan.groundhog.mctools.activity.user;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final ResourceGroupActivity activity;

    BackClickListener(ResourceGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadGroups();
    }
}
