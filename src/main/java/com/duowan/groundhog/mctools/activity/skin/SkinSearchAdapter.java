package com.duowan.groundhog.mctools.activity.skin;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.duowan.groundhog.mctools.activity.resource.ResourceDetailActivity;
import com.duowan.groundhog.mctools.entity.ResourceDetailEntity;
import com.selbezo.model.enums.McResourceBaseTypeEnums;

/**
 * The skins found by SearchSkinFragment, one title a row. A skin already downloaded shows green;
 * a tap opens its detail.
 */
class SkinSearchAdapter extends BaseAdapter {
    final SearchSkinFragment fragment;

    SkinSearchAdapter(SearchSkinFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return fragment.resources.size();
    }

    @Override
    public ResourceDetailEntity getItem(int position) {
        return fragment.resources.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(fragment.activity);
        row.setPadding(30, 30, 30, 30);
        final ResourceDetailEntity entity = getItem(position);
        row.setText(entity.getTitle());
        row.setTextColor(fragment.titleMap.containsKey(entity.getId()) ? Color.GREEN : Color.BLACK);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ResourceDetailActivity.startDetail(fragment.activity, McResourceBaseTypeEnums.Skin.getCode(), entity.getId());
            }
        });
        return row;
    }
}
