/*
 * Click handler for a headline row. It hands the row's HeadlineEntity and the adapter owner's
 * activity to HeadlineHandler's shared instance, whose actionBtn handles the tap.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.View;

import com.duowan.groundhog.mctools.activity.headlines.HeadlineHandler;
import com.selbezo.model.entity.HeadlineEntity;

class HeadlineClickListener implements View.OnClickListener {

    private final HeadlineEntity entity;
    private final HeadlineAdapter2 adapter;

    HeadlineClickListener(HeadlineAdapter2 adapter, HeadlineEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    public void onClick(View view) {
        HeadlineHandler.getInstance().actionBtn(this.adapter.owner.getActivity(), this.entity);
    }
}
