/*
 * Click handler that opens the resource search screen from the manager activity. It puts the
 * script base type code in the baseTypeId extra.
 */
package com.duowan.groundhog.mctools.activity.plug;

import android.content.Intent;
import android.view.View;

import com.duowan.groundhog.mctools.activity.fragment.McResourceSearchActivity;
import com.selbezo.model.enums.McResourceBaseTypeEnums;

class SearchClickListener implements View.OnClickListener {
    final PluginManagerActivity activity;

    SearchClickListener(PluginManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The intent is built from the activity's self reference as its context.
        Intent intent = new Intent(activity.self, McResourceSearchActivity.class);
        intent.putExtra("baseTypeId", McResourceBaseTypeEnums.Script.getCode());
        activity.startActivity(intent);
    }
}
