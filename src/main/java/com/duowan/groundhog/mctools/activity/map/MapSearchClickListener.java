/*
 * On tap, opens McResourceSearchActivity for the Map base type. The activity's classification list
 * goes in under "classfyList" and the Map type code under "baseTypeId". The list is cast to
 * Serializable before it goes into the intent, so classifies must hold a serializable list or
 * null, or the cast throws.
 */
package com.duowan.groundhog.mctools.activity.map;

import android.content.Intent;
import android.view.View;

import com.duowan.groundhog.mctools.activity.fragment.McResourceSearchActivity;
import com.selbezo.model.enums.McResourceBaseTypeEnums;

import java.io.Serializable;

class MapSearchClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.activity, McResourceSearchActivity.class);
        intent.putExtra("classfyList", (Serializable)owner.classifies);
        intent.putExtra("baseTypeId", McResourceBaseTypeEnums.Map.getCode());
        owner.startActivity(intent);
    }

    final MapManagerActivity owner;
    MapSearchClickListener(MapManagerActivity owner) {
        this.owner = owner;
    }
}
