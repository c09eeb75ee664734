/*
 * Ignores every item click on the works list. Each row handles its own taps through the listener
 * the adapter sets on it.
 */
package com.duowan.groundhog.mctools.activity.workshop;

import android.view.View;
import android.widget.AdapterView;

class NoOpItemClickListener implements AdapterView.OnItemClickListener {
    final PersonalWorksFragment fragment;

    NoOpItemClickListener(PersonalWorksFragment f) {
        fragment = f;
    }
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        return;
    }
}
