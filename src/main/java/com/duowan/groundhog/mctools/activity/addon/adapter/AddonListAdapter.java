package com.duowan.groundhog.mctools.activity.addon.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.a.BaseResourceAdapter;
import com.duowan.groundhog.mctools.activity.a.ResourceViewHolder;
import com.duowan.groundhog.mctools.activity.addon.AddonApplyDialog;
import com.duowan.groundhog.mctools.activity.addon.AddonStore;
import com.duowan.groundhog.mctools.activity.resource.ResourceDetailActivity;
import com.duowan.groundhog.mctools.activity.wallet.ResourceStateProvider;
import com.selbezo.app.util.AppHelper2;
import com.selbezo.core.settings.StoragePaths;
import com.selbezo.model.entity.ResourceDetailEntity;
import com.selbezo.model.persistence.AddonItem;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Rows of online add-ons. A row's button downloads the add-on, or, once it is installed, opens the
 * apply dialog that puts it into worlds; while it downloads the row shows the progress.
 */
public class AddonListAdapter extends BaseResourceAdapter {
    private String sortId;
    private final boolean showTime;
    private AddonStore addonStore;
    private AddonApplyDialog applyDialog;
    private Map<Long, String> downloadNames = new HashMap<Long, String>();

    public AddonListAdapter(Activity activity, ResourceStateProvider walletHelper, boolean showPrice, String sortId, boolean showTime) {
        this.activity = activity;
        this.walletHelper = walletHelper;
        this.showPrice = showPrice;
        this.sortId = sortId;
        this.showTime = showTime;
    }

    public void setAddonStore(AddonStore addonStore) {
        this.addonStore = addonStore;
    }

    public void setApplyDialog(AddonApplyDialog applyDialog) {
        this.applyDialog = applyDialog;
    }

    public void setDownloadNames(Map<Long, String> downloadNames) {
        this.downloadNames = downloadNames;
    }

    public void setItems(List<ResourceDetailEntity> items) {
        setResources(items);
    }

    public void setSortId(String sortId) {
        this.sortId = sortId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AddonRowHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.plugin_download_item, null);
            holder = new AddonRowHolder();
            holder.bindViews(convertView);
            holder.divider = convertView.findViewById(R.id.list_item_bottom_line);
            convertView.setTag(holder);
        } else {
            holder = (AddonRowHolder) convertView.getTag();
        }
        try {
            holder.bind(getResource(position), position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    class AddonRowHolder extends ResourceViewHolder {

        void bind(ResourceDetailEntity entity, int position) {
            this.entity = entity;
            this.position = position;
            this.activity = AddonListAdapter.this.activity;
            this.walletState = walletHelper;
            this.statType = sortId;
            this.showDate = showTime;
            bindContent();
        }

        @Override
        protected void bindContent() {
            bindTitle(downloadNames.containsKey(entity.getId()) ? entity.getTitle() : null);
            loadCover(120, 70);
            bindMeta();
            bindTime();
            bindDiscount();
            bindMarkLabel(cornerIcon);
            final AddonItem installed = addonStore == null ? null : addonStore.findById(entity.getId());
            if (StoragePaths.DownloadProgressMap.containsKey(entity.getId())) {
                showProgress();
            } else {
                showDownloadButton();
                bindActionButton(installed != null ? R.string.apply : R.string.download, R.drawable.btn_green_selector);
            }
            downloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (handleClick()) {
                        return;
                    }
                    if (installed != null) {
                        if (applyDialog != null) {
                            applyDialog.apply(installed);
                            applyDialog.show();
                        }
                    } else if (NetToolUtil.isNetworkAvailable(activity)) {
                        AppHelper2.downloadResource(entity, entity.getUserSimple() != null ? entity.getUserSimple().getUserId() : -1L, "mctools/addon", activity);
                        showProgress();
                    } else {
                        ToastUtil.showResDirect(activity.getApplicationContext(), R.string.main_net_error);
                    }
                }
            });
            iconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ResourceDetailActivity.startDetail(activity, entity.getBaseTypeId(), entity.getId());
                }
            });
        }
    }
}
