package com.duowan.groundhog.mctools.activity.skin;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.duowan.groundhog.mctools.archive.entity.IntroduceEntity;

/**
 * The loaded grid of SkinClassfyFragment: one cell a title; empty until the loader delivers.
 */
class IntroduceAdapter extends BaseAdapter {
    final SkinClassfyFragment fragment;

    IntroduceAdapter(SkinClassfyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return fragment.introduces == null ? 0 : fragment.introduces.size();
    }

    @Override
    public IntroduceEntity getItem(int position) {
        return fragment.introduces.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(fragment.activity);
        cell.setGravity(Gravity.CENTER);
        cell.setText(getItem(position).getTitle());
        return cell;
    }
}
