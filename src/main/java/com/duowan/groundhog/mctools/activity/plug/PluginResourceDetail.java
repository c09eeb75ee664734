/*
 * Binds one plugin resource row to its entity and wires its two click targets. bindContent picks
 * the action button state in a fixed order: select mode, then an active download, then a local
 * database record (enabled or not), then status 2, and otherwise a fresh download. It then fills
 * the type label, title, version, cover, time, mark and discount views. The download button's
 * listener can do one of four things: enable the script after an optional MD5 check and a
 * permission dialog, launch the game, drop a record whose file has vanished, or start a download.
 * The installed-name list is shared with the caller; this class changes it, persists it with
 * saveJsOpenedList and signals the handler.
 */
package com.duowan.groundhog.mctools.activity.plug;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.a.ResourceViewHolder;
import com.duowan.groundhog.mctools.activity.resource.ResourceDetailActivity;
import com.duowan.groundhog.mctools.activity.wallet.ResourceStateProvider;
import com.duowan.groundhog.mctools.activity.withdraw.DialogHelper;
import com.selbezo.apiutil.MD5;
import com.selbezo.app.util.AppHelper;
import com.selbezo.app.util.AppHelper2;
import com.selbezo.app.util.GameUtils;
import com.selbezo.core.prefs.AppPreferences;
import com.selbezo.core.prefs.DownloadManager2;
import com.selbezo.model.entity.ResourceDetailEntity;
import com.selbezo.model.enums.McResourceBaseTypeEnums;
import com.selbezo.model.persistence.McResources;
import com.selbezo.persistence.McResourcesDao;
import com.selbezo.util.Callback;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.StatisticsUtil;
import com.selbezo.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;

public class PluginResourceDetail extends ResourceViewHolder {
    public ImageView imageView;
    public TextView typeLabel;
    /**
     * Keys of enabled scripts, in the format built by AppHelper.appendExtension. The list is owned
     * by the caller and changed in place when a script is enabled or found missing.
     */
    private ArrayList<String> installedNames;
    private McResourcesDao resourceDao;
    /**
     * May be null. When it is set, it gets empty message 1 after a script is enabled.
     */
    private Handler handler;

    public void setup(Activity activity, ResourceStateProvider walletState, boolean selectMode, ResourceDetailEntity entity, String stat,
                      boolean showSize, ArrayList<String> installedNames, McResourcesDao resourceDao, Handler handler) {
        setupWithSearch(activity, walletState, selectMode, entity, stat, showSize, installedNames, resourceDao, handler, false);
    }

    /**
     * Stores the list position and the recommend flag before binding. They are read only at click
     * time, for the author-recommend statistic.
     */
    public void setupWithPosition(Activity activity, ResourceStateProvider walletState, boolean selectMode, ResourceDetailEntity entity,
                                  String stat, boolean showSize, ArrayList<String> installedNames, McResourcesDao resourceDao, Handler handler,
                                  int posIndex, boolean fromRecommend) {
        this.position = posIndex;
        this.selectable = fromRecommend;
        setup(activity, walletState, selectMode, entity, stat, showSize, installedNames, resourceDao, handler);
    }

    /**
     * Every setup path ends here. All fields must be assigned before bindContent, because it and
     * its listeners read them.
     */
    public void setupWithSearch(Activity activity, ResourceStateProvider walletState, boolean selectMode, ResourceDetailEntity entity, String stat,
                                boolean showSize, ArrayList<String> installedNames, McResourcesDao resourceDao, Handler handler, boolean fromSearch) {
        this.activity = activity;
        this.walletState = walletState;
        this.selectMode = selectMode;
        this.entity = entity;
        this.showDate = showSize;
        this.statType = stat;
        this.highlighted = fromSearch;
        this.installedNames = installedNames;
        this.resourceDao = resourceDao;
        this.handler = handler;
        bindContent();
    }

    @Override
    protected void bindContent() {
        // The key joins the id and the address, so membership in installedNames is checked per id
        // and address pair.
        final String key = AppHelper.appendExtension(String.valueOf(entity.getId()), entity.getAddress());
        // A non-null record means the resource was downloaded before. Both listeners capture this
        // value, so it reflects the state at bind time.
        final McResources resource = resourceDao.getById(entity.getId());
        final Long id = entity.getId();
        if (selectMode) {
            bindActionButton(R.string.btn_select, R.drawable.green_btn_radius_style);
            resetProgressState(null);
            bindMeta();
        } else if (DownloadManager2.downloading.containsKey(id)) {
            showProgress();
        } else {
            if (resource != null) {
                // The record exists but is not enabled: the image is hidden and the button offers
                // to use it. If it is enabled, the button offers to open it and the image is
                // shown.
                if (!installedNames.contains(key)) {
                    imageView.setVisibility(View.GONE);
                    bindActionButton(R.string.btn_use, R.drawable.yellow_btn_radius_style);
                } else {
                    bindActionButton(R.string.btn_open, R.drawable.blue_btn_radius_style);
                    imageView.setVisibility(View.VISIBLE);
                }
                showDownloadButton();
                bindMeta();
            } else if (entity.getStatus() != null && entity.getStatus() == 2) {
                hideDownloadButton();
            } else {
                bindActionButton(R.string.btn_download, R.drawable.green_btn_radius_style);
                resetProgressState(imageView);
                bindMeta();
            }
        }

        // A modpkg value of 1 selects the first label, and any other value shows "JS". The
        // visibility check below then hides the label for expand packages whichever text was set.
        if (entity.getModpkg() == 1) {
            typeLabel.setText("整合模组");
        } else {
            typeLabel.setText("JS");
        }
        if (entity.getBaseTypeId() == McResourceBaseTypeEnums.ExpandPackage.getCode()) {
            typeLabel.setVisibility(View.GONE);
        } else {
            typeLabel.setVisibility(View.VISIBLE);
        }
        bindTitle(ScriptManager.getInstance().getScriptNames());
        DownloadManager2.showVersionInfo(entity.getVersions(), entity.getBaseTypeId(), versionText);
        loadCover(120, 70);
        bindTime();
        bindMarkLabel(cornerIcon);
        bindDiscount();
        // A search result reports the search event; otherwise a recommended row reports its
        // position. The detail screen opens, and the title is saved to ScriptManager only if it is
        // not already in its list, so no duplicates build up.
        spreadAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (highlighted) {
                    StatisticsUtil.reportEvent(activity, "mcfloat_resource_plugin_detail_searchdata", null);
                } else if (selectable) {
                    StatisticsUtil.reportEventWithParam(activity, "res_mod_author_recommend", "para", String.valueOf(position));
                }

                ResourceDetailActivity.startDetail(activity, entity.getBaseTypeId(), entity.getId());
                if (ScriptManager.getInstance().getScriptNames().indexOf(entity.getTitle()) == -1) {
                    ScriptManager.getInstance().saveScript(entity.getTitle());
                }
            }
        });

        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When handleClick returns true it has consumed the click, and none of the
                // branches below run.
                if (handleClick()) {
                    return;
                }
                try {
                    if (resource != null) {
                        if (!installedNames.contains(key)) {
                            //验证下md5是否改变
                            if (entity.getEncryptType() == 2) {
                                File file = new File(AppHelper.buildScriptPath(resource.getTitle(), resource.getAddress()));
                                if (file.exists()) {
                                    String md5 = new MD5().getMD5(file);
                                    if (entity.getMd5() != null && !entity.getMd5().equalsIgnoreCase(md5)) {
                                        ToastUtil.showToastById(activity.getApplicationContext(), R.string.resource_damage);
                                        return;
                                    }
                                }
                            }
                            DialogHelper.checkResourcePermission(activity, 6, DownloadManager2.getDownloadVersions(entity.getVersions(), entity.getBaseTypeId()),
                                    new Callback() {
                                        @Override
                                        public void execute(Object... params) {
                                            // The script is enabled only when the dialog answers
                                            // with "1" as its first parameter.
                                            if (params != null && params[0].toString().equals("1")) {
                                                installedNames.add(key);
                                                // A size of 1 right after the add means this is the
                                                // first enabled script. That is the moment to turn
                                                // on the plugin preference and leave safe mode.
                                                if (installedNames.size() == 1) {
                                                    AppPreferences.setPluginEnable(activity, true);
                                                    GameUtils.closeSafeMode(activity);
                                                }
                                                AppHelper.saveJsOpenedList(installedNames);
                                                if (handler != null) {
                                                    handler.sendEmptyMessage(1);
                                                }
                                            }
                                        }
                                    });

                        } else {
                            // The script is enabled but its file is gone. The database record and
                            // the key are dropped, the list is persisted, and the button goes back
                            // to the white-on-green download look.
                            File file = new File(AppHelper.buildScriptPath(resource.getTitle(), resource.getAddress()));
                            if (!file.exists()) {
                                ToastUtil.showToast(activity.getApplicationContext(), activity.getResources().getString(R.string.scripts_tips_not_exist));
                                resourceDao.deleteById(entity.getId());
                                installedNames.remove(key);
                                AppHelper.saveJsOpenedList(installedNames);
                                downloadButton.setTextColor(activity.getResources().getColor(R.color.white));
                                downloadButton.setText(activity.getResources().getString(R.string.btn_download));
                                downloadButton.setBackgroundResource(R.drawable.green_btn_radius_style);
                            } else {
                                //立即使用
                                GameUtils.startMc(activity, true);
                            }

                        }
                    } else {
                        // No local record and already in the download map: the user is told to
                        // wait, and no second download starts.
                        if (DownloadManager2.downloading.containsKey(id)) {
                            ToastUtil.showToast(activity, entity.getTitle() + activity.getResources().getString(R.string.downloading_wait));
                        } else {

                            StatisticsUtil.reportEvent(activity, "plugin_list_download_onclick", null);
                            if (NetToolUtil.isNetworkAvailable(activity)) {
                                // The sender id stays -1 when the entity carries no user info.
                                long senderId = -1;
                                if (entity.getUserSimple() != null) {
                                    senderId = entity.getUserSimple().getUserId();
                                }
                                AppHelper2.downloadResource(entity, senderId, "mctools/scripts", activity);

                            } else {
                                String connectNetHint = activity.getResources().getString(R.string.connect_net);
                                ToastUtil.showToast(activity, entity.getTitle() + connectNetHint);
                            }
                        }
                    }
                } catch (Exception ex) {
                    ToastUtil.showToast(activity, entity.getTitle() + activity.getResources().getString(R.string.toast_download_faild));
                    ex.printStackTrace();
                }
            }
        });
        // Runs after both listeners are set, and never in select mode. The wallet helper gets the
        // download button, date and size views and may reconfigure them for this entity.
        if (walletState != null && walletState.getHelper() != null && !selectMode) {
            walletState.getHelper().updateBuyButton(entity, downloadButton, dataTimeText, sizeText, true, walletState.getBuyCallback());
        }
    }
}
