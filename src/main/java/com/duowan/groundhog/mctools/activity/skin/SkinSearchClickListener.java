/*
 * On click, opens McResourceSearchActivity for skins. It passes the activity's classifies list
 * under "classfyList" and the skin type code under "baseTypeId".
 */
package com.duowan.groundhog.mctools.activity.skin;

import android.content.Intent;
import android.view.View;

import com.duowan.groundhog.mctools.activity.fragment.McResourceSearchActivity;
import com.selbezo.model.enums.McResourceBaseTypeEnums;

import java.io.Serializable;

class SkinSearchClickListener implements View.OnClickListener { // 搜索皮肤的点击事件监听器
    final SkinManagerActivity activity;

    SkinSearchClickListener(SkinManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.activity,McResourceSearchActivity.class);
        // If classifies is non-null and not Serializable, this cast throws at runtime.
        intent.putExtra("classfyList", (Serializable)activity.classifies);
        intent.putExtra("baseTypeId", McResourceBaseTypeEnums.Skin.getCode());
        activity.startActivity(intent);
    }

}
