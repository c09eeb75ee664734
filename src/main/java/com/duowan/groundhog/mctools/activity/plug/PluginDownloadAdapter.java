/*
 * Turns resource detail entries into list rows for a plugin download screen. getView inflates one
 * of two row layouts, chosen by showPrice, and keeps a PluginResourceDetail view holder in each
 * row's tag so recycled rows skip the view lookups. Each row's holder then gets the entry together
 * with the shared keyword, expansion flag, items list, DAO and handler. The second constructor
 * delegates to the first and only adds the showPrice choice.
 */
package com.duowan.groundhog.mctools.activity.plug;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.a.BaseResourceAdapter;
import com.duowan.groundhog.mctools.activity.wallet.ResourceStateProvider;
import com.selbezo.model.entity.ResourceDetailEntity;
import com.selbezo.persistence.McResourcesDao;

import java.util.ArrayList;

public class PluginDownloadAdapter extends BaseResourceAdapter {
    /**
     * Passed unchanged to every row's setup call.
     */
    private String keyword;
    private boolean expanded;
    /**
     * Every row holder receives this same list reference.
     */
    private ArrayList<String> items;
    private McResourcesDao detailDao;
    private Handler handler;

    public PluginDownloadAdapter(Activity activity,
                                 ResourceStateProvider walletHelper, String keyword,
                                 boolean expanded, boolean ignoredOption1,
                                 boolean ignoredOption2, ArrayList<String> items,
                                 McResourcesDao detailDao, Handler handler) {
        // activity and walletHelper are inherited fields that getView reads for each row.
        this.activity = activity;
        this.keyword = keyword;
        this.expanded = expanded;
        this.items = items;
        this.detailDao = detailDao;
        this.walletHelper = walletHelper;
        this.handler = handler;
    }

    public PluginDownloadAdapter(Activity activity,
                                 ResourceStateProvider walletHelper, String keyword,
                                 boolean expanded, boolean ignoredOption1,
                                 boolean ignoredOption2, ArrayList<String> items,
                                 McResourcesDao detailDao, Handler handler, boolean showPrice) {
        this(activity, walletHelper, keyword, expanded, ignoredOption1,
                ignoredOption2, items, detailDao, handler);
        // Set after delegation. It decides which row layout is inflated and is passed to the
        // divider update.
        this.showPrice = showPrice;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PluginResourceDetail item;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(showPrice ? R.layout.plugin_download_item_exp : R.layout.plugin_download_item, null);
            item = new PluginResourceDetail();
            // bindViews runs first, and the lines after it then fill the holder's icon, label and
            // divider fields.
            item.bindViews(convertView);
            item.imageView = (ImageView) convertView.findViewById(R.id.check_icon);
            item.typeLabel = (TextView) convertView.findViewById(R.id.modtxt);
            item.divider = convertView.findViewById(R.id.list_item_bottom_line);
            // The else branch casts this tag back to the holder, so every inflated row must carry
            // it.
            convertView.setTag(item);
        } else {
            item = (PluginResourceDetail) convertView.getTag();
        }
        // If getResource or setup throws, the trace is printed and the row is returned unchanged,
        // so a recycled row can keep its previous contents.
        try {
            ResourceDetailEntity detail = getResource(position);
            item.updateDivider(showPrice,position,getCount());
            item.setup(activity, walletHelper, false, detail, this.keyword, expanded, items, detailDao, this.handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

}
