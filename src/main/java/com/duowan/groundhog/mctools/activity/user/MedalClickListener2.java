/*
 * Opens MedalInfoActivity, always passing the activity's userId and adding medalId only when a
 * medal is present. A null medal still starts the screen, just without that extra.
 */
package com.duowan.groundhog.mctools.activity.user;

import android.content.Intent;
import android.view.View;

import com.duowan.groundhog.mctools.activity.mycontribute.MedalInfoActivity;
import com.selbezo.model.entity.loginentity.Medal;

class MedalClickListener2 implements View.OnClickListener {
    final MedalAdapter adapter;

    MedalClickListener2(final MedalAdapter adapter, final Medal medal) {
        this.adapter = adapter;
        this.medal = medal;
    }

    final Medal medal;

    @Override
    public void onClick(View v) {
        Intent i = new Intent(adapter.activity, MedalInfoActivity.class);
        if (medal != null) {
            i.putExtra("medalId", medal.id);
        }
        i.putExtra("userId", adapter.activity.userId);
        adapter.activity.startActivity(i);
    }
}
