/*
 * Feeds a list of AppInfo entries to an Android list, showing each entry's name and icon in a row
 * inflated from app_item. Rows are recycled: on first inflation a holder keeping the two child
 * views is stored as the view's tag, and later binds read it back instead of searching the layout
 * again. A null list is treated as empty, so getCount reports zero.
 */
package com.duowan.groundhog.mctools.activity.a;

import android.app.Activity;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.selbezo.model.entity.AppInfo;

import java.util.List;

public class AppInfoAdapter extends BaseAdapter {

    private List<AppInfo> appInfos;
    private Activity activity;

    public AppInfoAdapter(Activity activity, List<AppInfo> resources) {
        this.appInfos = resources;
        this.activity = activity;
    }

    /**
     * Returns null when no list is set; otherwise List.get applies, which throws for a position
     * outside the list.
     */
    public AppInfo getAppInfo(int position) {
        return appInfos == null ? null : appInfos.get(position);
    }

    @Override
    public int getCount() {
        return appInfos == null ? 0 : appInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return getAppInfo(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AppHolder holder;
        // A fresh row is inflated and its views cached in the holder; a recycled row reuses the
        // holder from its tag.
        if (convertView == null) {
            holder = new AppHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.app_item, null);
            holder.iconView = (ImageView) convertView.findViewById(R.id.icon);
            holder.nameView = (TextView) convertView.findViewById(R.id.name);

            convertView.setTag(holder);
        } else {
            holder = (AppHolder) convertView.getTag();
        }
        AppInfo appInfo = getAppInfo(position);
        // A null entry leaves a recycled row showing whatever it last displayed.
        if (appInfo != null) {
            // Any exception from the getters or view calls is printed, and the row is returned
            // partly filled.
            try {
                holder.nameView.setText(appInfo.getAppName());

                // setBackground exists from API 16 on; older releases need the
                // setBackgroundDrawable call. The icon is set as the background, not as the image
                // source.
                if (Build.VERSION.SDK_INT >= 16)
                    holder.iconView.setBackground(appInfo.getAppIcon());
                else
                    holder.iconView.setBackgroundDrawable(appInfo.getAppIcon());

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return convertView;
    }

    private class AppHolder {
        private ImageView iconView;

        private TextView nameView;
    }

}
