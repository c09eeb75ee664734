/*
 * Sends a child row's action-button click to the adapter's Handler as a Message. Its Bundle
 * carries the group position, the child position and the row's summary, so the receiving handler
 * must read the keys "groupPosition", "childPosition" and "resEntity".
 */
package com.duowan.groundhog.mctools.activity.workshop;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.selbezo.model.entity.personalworkspace.PersonalWorksSummary;

class ChildButtonClickListener implements View.OnClickListener {
    final ResourceGroupAdapter adapter;
    final PersonalWorksSummary summary;
    final int groupPosition;
    final int childPosition;

    ChildButtonClickListener(ResourceGroupAdapter adapter, PersonalWorksSummary summary, int groupPosition, int childPosition) {
        this.adapter = adapter;
        this.summary = summary;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    @Override
    public void onClick(View v) {
        // A null summary sends nothing, so a row bound without an entity never produces a message.
        if (summary!=null){
            Message msg = adapter.handler.obtainMessage();
            Bundle b = new Bundle();// 存放数据
            b.putInt("groupPosition",groupPosition);
            b.putInt("childPosition",childPosition);
            b.putSerializable("resEntity",summary );
            msg.setData(b);
            msg.sendToTarget(); // 向Handler发送消息
        }
    }
}
