/*
 * Shows a grid of recommended apps, each with an icon, name, size, description and one action
 * button. The button label comes from three checks in order: an installed app shows open, an apk
 * already in the external Download folder shows install, and anything else shows download. While
 * progressMap has an entry for the app's download URL, the button is hidden and a progress text is
 * shown instead. AppWallClickListener adds that entry when it queues a download.
 */
package com.duowan.groundhog.mctools.activity.adapter;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.selbezo.app.util.ImageLoader;
import com.selbezo.model.entity.AppWallInfo;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppWallAdapter extends BaseAdapter {
    Context context = null;
    private List<AppWallInfo> apps = null;
    /**
     * Keyed by the app's original download URL. Values are display text such as "0%", shown after
     * the downloading label.
     */
    public Map<String, String> progressMap = new HashMap<>();
    /**
     * May be null, in which case the click listener skips progress tracking.
     */
    Handler handler;

    public AppWallAdapter(Context context, List<AppWallInfo> list, Handler handler) {
        this.context = context;
        this.apps = list;
        this.handler = handler;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return apps == null ? 0 : apps.size();
    }

    @Override
    public Object getItem(int position) {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AppWallInfo info = apps.get(position);
        AppWallViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.app_wall_grid_item_layout, parent, false);

            holder = new AppWallViewHolder(this);
            holder.actionButton = (Button) convertView.findViewById(R.id.app_wall_item_action_button);
            holder.iconView = (ImageView) convertView.findViewById(R.id.app_wall_item_icon_view);
            holder.nameView = (TextView) convertView.findViewById(R.id.app_wall_item_name_view);
            holder.sizeView = (TextView) convertView.findViewById(R.id.app_wall_item_size_view);
            holder.descView = (TextView) convertView.findViewById(R.id.app_wall_item_desc_view);
            holder.progressView = (TextView) convertView.findViewById(R.id.app_wall_item_progress_view);
            convertView.setTag(holder);
        } else {
            holder = (AppWallViewHolder) convertView.getTag();
        }
        // This is the same path AppWallClickListener downloads to, so a finished download turns
        // the button into install on the next bind.
        File apkDownload = new File(Environment.getExternalStorageDirectory(), "Download" + File.separator + info.getName() + ".apk");
        // The progress check is separate from the install state, so an entry hides the button even
        // for an installed app.
        if (progressMap.containsKey(info.getOrgUrl())) {
            holder.actionButton.setVisibility(View.GONE);
            holder.progressView.setText("下载中" + progressMap.get(info.getOrgUrl()));
            holder.progressView.setVisibility(View.VISIBLE);
        } else {
            holder.actionButton.setVisibility(View.VISIBLE);
            holder.progressView.setVisibility(View.GONE);

        }
        // A new listener per bind holds this row's info and position. The adapter is passed twice:
        // as owner and as the list to refresh.
        holder.actionButton.setOnClickListener(new AppWallClickListener(this, info, position, this));
        ImageLoader.displayUrl(context, info.getImgUrl(), holder.iconView, true);
        holder.nameView.setText(info.getName());
        holder.descView.setText(info.getMcDesc());
        holder.sizeView.setText(info.getSize());
        // The installed state takes priority, so an installed app with a leftover apk still shows
        // open.
        if (info.isExitApp()) {
            //当前手机已安装
            holder.actionButton.setBackgroundResource(R.drawable.btn_green_selector);
            holder.actionButton.setText(R.string.app_wall_open);
        } else {
            // An existing file shows install even if it is only partly written.
            if (apkDownload.exists()) {
                holder.actionButton.setBackgroundResource(R.drawable.btn_setup_selector);
                holder.actionButton.setText("安装");

            } else {

                holder.actionButton.setBackgroundResource(R.drawable.btn_download_selector);
                holder.actionButton.setText("下载");
            }
        }
        return convertView;
    }

}
