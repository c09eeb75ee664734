/*
 * Opens the details screen for a tapped row in the state list.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selbezo.model.entity.personalworkspace.ContributeStateDetailItem;

class StateItemClickListener implements AdapterView.OnItemClickListener {
    final ContributeListFragment fragment;

    StateItemClickListener(ContributeListFragment contributeListFragment) {
        this.fragment = contributeListFragment;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Clicks whose position lies past the end of stateList are ignored.
        if (this.fragment.stateList.size() > position) {
            Intent it = new Intent(this.fragment.activity, PublishDetailsActivity.class);
            // id and resourceId are sent as strings, while baseTypeId keeps its own type.
            it.putExtra("id", String.valueOf(this.fragment.stateList.get(position).id));
            it.putExtra("resourceId", String.valueOf(this.fragment.stateList.get(position).resourceId));
            it.putExtra("baseTypeId", this.fragment.stateList.get(position).baseTypeId);
            this.fragment.activity.startActivity(it);
        }
    }
}
