/*
 * Backs the version list with the static GameVersionPanel.cachedVersions list, so every adapter
 * instance reads the same rows in the same order. Each row binds a title, a tip and three tap
 * areas: area 1 starts an in-app download, area 2 opens the selector-1 link, and area 3 opens the
 * selector-0 address in an outside viewer. The row whose selector-0 address equals the panel's
 * downloadUrl shows a progress bar driven by the panel's messageCode.
 */
package com.duowan.groundhog.mctools.activity.switchversion;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.selbezo.model.entity.MCDownloadInfos;

class VersionListAdapter extends BaseAdapter {
    final GameVersionPanel owner;

    VersionListAdapter(GameVersionPanel gameversionpanel) {
        owner = gameversionpanel;
    }

    public MCDownloadInfos getInfo(int i) {
        return GameVersionPanel.cachedVersions.get(i);
    }

    public int getCount() {
        return GameVersionPanel.cachedVersions.size();
    }

    public Object getItem(int i) {
        return getInfo(i);
    }

    public long getItemId(int i) {
        return (long) i;
    }

    public View getView(final int position, View view, ViewGroup viewgroup) {
        final ViewHolder holder;
        // Views are inflated and their children looked up once; a recycled row reuses the
        // ViewHolder stored in its tag.
        if (view == null) {
            view = LayoutInflater.from(owner.activity).inflate(R.layout.gameversionlist_item, null);
            holder = new ViewHolder(this);
            holder.progressBar = (ProgressBar) view.findViewById(R.id.download_progressBar);
            holder.progressText = (TextView) view.findViewById(R.id.download_progress_text);
            holder.titleText = (TextView) view.findViewById(R.id.text);
            holder.clickArea2 = (RelativeLayout) view.findViewById(R.id.clickArea2);
            holder.clickArea1 = (RelativeLayout) view.findViewById(R.id.clickArea1);
            holder.clickArea3 = (RelativeLayout) view.findViewById(R.id.clickArea3);
            holder.tipText = (TextView) view.findViewById(R.id.tip);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        MCDownloadInfos info;
        String url;
        String title;
        String tip;
        try {
            info = getInfo(position);
            // Selector 0 gives the address used for the progress match, the browser listener and
            // the download listener alike.
            url = owner.getDownloadUrl(info, 0);
            if(info != null) {
                title = info.MC_DL_URL_TITLE;
                tip = info.MC_DL_URL_TIP;
                holder.titleText.setText(title);
                holder.tipText.setText(tip);
                // Example: if downloadUrl holds this row's address and messageCode is 40, the bar
                // is set to 40 and the text ends in "40%"; every other row hides the bar.
                if (owner.downloadUrl != null && url != null && owner.downloadUrl.equals(url)) {
                    holder.progressBar.setVisibility(View.VISIBLE);
                    holder.progressBar.setProgress(owner.messageCode);
                    holder.progressText.setText(owner.activity.getResources().getString(R.string.download_version_MemuTitle) + owner.messageCode + "%");
                } else {
                    holder.progressBar.setVisibility(View.GONE);
                    holder.progressText.setText(owner.activity.getResources().getText(R.string.coupon_exchange_action));
                }
                // New listeners are created on every bind so they capture this row's current
                // position, address and entry, not those of the item a recycled view showed
                // before.
                holder.clickArea3.setOnClickListener(new UrlClickListener(this, url, info));
                holder.clickArea2.setOnClickListener(new WangpanClickListener(this, info));
                holder.clickArea1.setOnClickListener(new DownloadClickListener(this, url, position, info));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }
    
}
