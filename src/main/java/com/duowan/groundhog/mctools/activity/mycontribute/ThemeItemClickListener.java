/*
 * Opens the activity details screen in theme mode for a tapped row in the theme list.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selbezo.model.entity.ContributeThemeDataItem;

class ThemeItemClickListener implements AdapterView.OnItemClickListener {
    final ContributeListFragment fragment;

    ThemeItemClickListener(ContributeListFragment contributeListFragment) {
        this.fragment = contributeListFragment;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Positions past the end of themeList are ignored.
        if (this.fragment.themeList.size() > position) {
            Intent it = new Intent(this.fragment.activity, ActivityDetailsActivity.class);
            it.putExtra("isTheme", true);
            it.putExtra("themeName", this.fragment.themeList.get(position).themeName);
            it.putExtra("resourceId", String.valueOf(this.fragment.themeList.get(position).getId()));
            it.putExtra("baseTypeId", this.fragment.themeList.get(position).getBaseTypeId());
            // All extras come from the same themeList entry. isTheme is always true here.
            it.putExtra("auditingPos", this.fragment.themeList.get(position).getAuditingPos());
            this.fragment.activity.startActivity(it);
        }
    }
}
