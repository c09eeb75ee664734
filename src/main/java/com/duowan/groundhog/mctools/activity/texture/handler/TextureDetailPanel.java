package com.duowan.groundhog.mctools.activity.texture.handler;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.a.ResourceViewHolder;
import com.duowan.groundhog.mctools.activity.resource.ResourceDetailActivity;
import com.duowan.groundhog.mctools.activity.texture.TexturePackManager;
import com.duowan.groundhog.mctools.activity.wallet.ResourceStateProvider;
import com.selbezo.core.prefs.DownloadManager2;
import com.selbezo.model.entity.ResourceDetailEntity;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.StatisticsUtil;
import com.selbezo.util.ToastUtil;

import java.util.Map;

/**
 * One texture row of TextureDownloadAdapter. A downloaded pack (its id in idNames) offers "use",
 * or "open" with openIcon shown when TexturePackManager has it active; a pack still downloading
 * shows its progress; otherwise the row offers the download.
 */
public class TextureDetailPanel extends ResourceViewHolder {
    public TextView definitionView;
    public ImageView openIcon;
    private Map<Long, String> idNames;
    private TexturePackManager packManager;
    private Handler handler;

    public void initViews(View view) {
        bindViews(view);
        divider = view.findViewById(R.id.list_item_bottom_line);
    }

    public void bindPosition(boolean isSubItem, int position, int count) {
        updateDivider(isSubItem, position, count);
    }

    public void init(Activity activity, ResourceStateProvider walletState, boolean selectMode, ResourceDetailEntity entity, Map<Long, String> idNames,
                     TexturePackManager packManager, Handler handler, String statType, boolean showDate) {
        this.activity = activity;
        this.walletState = walletState;
        this.selectMode = selectMode;
        this.entity = entity;
        this.idNames = idNames;
        this.packManager = packManager;
        this.handler = handler;
        this.statType = statType;
        this.showDate = showDate;
        bindContent();
    }

    @Override
    protected void bindContent() {
        final Long id = entity.getId();
        final String fileName = com.selbezo.core.texture.TexturePackManager.getInstance().getTexturePackFileName(entity);
        if (selectMode) {
            bindActionButton(R.string.btn_select, R.drawable.green_btn_radius_style);
            resetProgressState(null);
            bindMeta();
        } else if (com.selbezo.core.texture.TexturePackManager.getInstance().hasStatus(id)) {
            showProgress();
        } else if (idNames.containsKey(id)) {
            if (packManager.isPackActive(fileName)) {
                bindActionButton(R.string.btn_open, R.drawable.blue_btn_radius_style);
                openIcon.setVisibility(View.VISIBLE);
            } else {
                bindActionButton(R.string.btn_use, R.drawable.yellow_btn_radius_style);
                openIcon.setVisibility(View.GONE);
            }
            showDownloadButton();
            bindMeta();
        } else if (entity.getStatus() != null && entity.getStatus() == 2) {
            hideDownloadButton();
        } else {
            bindActionButton(R.string.btn_download, R.drawable.green_btn_radius_style);
            resetProgressState(openIcon);
            bindMeta();
        }
        if (entity.getDefinitions() != null && entity.getDefinitions().size() > 0) {
            definitionView.setText(entity.getDefinitions().get(0).attributeName);
            definitionView.setVisibility(View.VISIBLE);
        } else {
            definitionView.setVisibility(View.GONE);
        }
        bindTitle(null);
        DownloadManager2.showVersionInfo(entity.getVersions(), entity.getBaseTypeId(), versionText);
        loadCover(120, 70);
        bindTime();
        bindMarkLabel(cornerIcon);
        bindDiscount();
        spreadAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ResourceDetailActivity.startDetail(activity, entity.getBaseTypeId(), entity.getId());
            }
        });
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (handleClick()) {
                    return;
                }
                try {
                    if (idNames.containsKey(id)) {
                        // An active pack starts the game; another one is set as the current pack
                        // after the version check.
                        packManager.requestInstall(activity, fileName, entity.getVersions());
                        if (handler != null) {
                            handler.sendEmptyMessage(1);
                        }
                    } else if (com.selbezo.core.texture.TexturePackManager.getInstance().hasStatus(id)) {
                        ToastUtil.showToast(activity, entity.getTitle() + activity.getResources().getString(R.string.downloading_wait));
                    } else if (NetToolUtil.isNetworkAvailable(activity)) {
                        StatisticsUtil.reportEvent(activity, "texturelist_download_onclick", null);
                        packManager.confirmAndInstall(activity, entity);
                    } else {
                        ToastUtil.showToast(activity, entity.getTitle() + activity.getResources().getString(R.string.connect_net));
                    }
                } catch (Exception e) {
                    ToastUtil.showToast(activity, entity.getTitle() + activity.getResources().getString(R.string.toast_download_faild));
                    e.printStackTrace();
                }
            }
        });
    }
}
