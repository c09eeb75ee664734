/*
 * Opens the detail screen for one contribution when a row's action button is tapped, passing the
 * entry captured at bind time to ContributeFragment.openDetail.
 */
package com.duowan.groundhog.mctools.activity.user.contribute;

import android.view.View;

import com.selbezo.model.entity.ResourceDetailEntity;

class ContributeButtonClickListener implements View.OnClickListener {
    final ContributeAdapter adapter;

    final ResourceDetailEntity entity;

    ContributeButtonClickListener(ContributeAdapter adp, ResourceDetailEntity entt) {
        adapter = adp;
        entity = entt;
    }

    @Override
    public void onClick(View v) {
        adapter.fragment.openDetail(entity);

    }
}
