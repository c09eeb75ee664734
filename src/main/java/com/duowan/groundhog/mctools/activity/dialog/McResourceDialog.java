/*
 * Lists the game resources about to load and lets the user continue, go back or switch game
 * version. A caller may set download mode, then calls loadResources. That method gathers resources
 * from McResourcesDao and the stored skin path, and builds the views and content only when it
 * finds something; its return value says whether there is anything to show. In normal mode,
 * plugEnabled decides whether the title comes with a plug switch or a version-switch link. In
 * download mode the list is filtered against the selected worlds, the skin and the opened-script
 * list. Button clicks report to a ResourceDialogListener, with plugState passed on confirm.
 */
package com.duowan.groundhog.mctools.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.switchversion.DownloadGameActivity;
import com.selbezo.app.util.AppHelper;
import com.selbezo.app.widget.SpanTagHandler;
import com.selbezo.app.widget.WiperSwitch;
import com.selbezo.core.settings.PrefsStore;
import com.selbezo.core.settings.WorldUtil;
import com.selbezo.model.Constant;
import com.selbezo.model.enums.McResourceBaseTypeEnums;
import com.selbezo.model.persistence.McResources;
import com.selbezo.persistence.McResourcesDao;
import com.selbezo.pesdk.mcfloat.util.EncryptUtil;
import com.selbezo.pesdk.mcfloat.util.LauncherUtil;
import com.selbezo.util.DensityUtil;
import com.selbezo.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class McResourceDialog extends Dialog implements android.view.View.OnClickListener {
    private TextView titleText, switchVersionText, contentText;
    private List<McResources> resources;
    private RelativeLayout plugLayout;
    private WiperSwitch plugSwitch;
    /**
     * Path read from the "player_skin" preference. In download mode it is cleared to null as soon
     * as a type-2 resource fails to match it.
     */
    private String skinPath;
    private McResourcesDao resourceStore;
    /**
     * Opened-script entries that no kept resource matched, joined by commas; written back on
     * confirm in download mode.
     */
    private String resourceNames;
    private Button okButton, cancelButton;
    /**
     * Set only in normal mode; when true, the skin gets a content line and the dialog counts as
     * having something to show.
     */
    private boolean hasSkin = false;
    private boolean downloadMode;
    /**
     * -1 means start without plug; Constant.startMcWithPlug means start with it. This value is
     * passed to onConfirm.
     */
    int plugState = -1;
    Context context;
    private List<Long> selectedIds;

    private boolean plugEnabled;

    /**
     * Only the window is set up here; loadResources builds the views, and only when there is
     * something to list.
     */
    public McResourceDialog(Context context,boolean plugEnabled,
            ResourceDialogListener listener) {
        super(context, R.style.counselSureDialogStyle);
        this.context = context;
        this.setContentView(R.layout.mc_resource_dialog);
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = (int) (DensityUtil.getScreenWidth(this.context) * 0.85f);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        this.getWindow().setAttributes(params);
        this.listener = listener;
        this.plugEnabled = plugEnabled;
    }

    /**
     * Must be called before loadResources, which reads it to choose its query, as does
     * refreshContent.
     */
    public void setDownloadMode(boolean downloadMode) {
        this.downloadMode = downloadMode;
    }



    @SuppressWarnings("deprecation")
    public boolean loadResources() {
        boolean result = false;
        resourceStore = new McResourcesDao(context);
        // With no preferences object the skin path stays null, so no skin is considered.
        SharedPreferences resoursePrefs = LauncherUtil.getPrefs(1);
        skinPath = resoursePrefs==null?null:resoursePrefs.getString("player_skin", null);
        if (!downloadMode) {
            // Normal mode lists unencrypted resources of base type 1.
            resources = resourceStore.listByBaseTypeNotEncrypted(1);
            if (skinPath != null) {
                // The skin counts only when isEcrypteFile, given argument 2, returns a positive
                // value.
                hasSkin = EncryptUtil.isEcrypteFile(new File(skinPath), 2) > 0;
            }
        } else {
            //排除除选定外其他存档的资源；
            selectedIds = WorldUtil.getWorldIds();
            // Download mode starts from the encrypted resources that are not owned by the current
            // user id.
            List<McResources> dbResources = resourceStore.listEncryptedNotByUser(MyApplication.getInstance()
                    .getUserId());
            // A null query result leaves resources as it was and leaves resourceNames unset.
            if (dbResources != null) {
                resources = new ArrayList<McResources>();
                String jsOpened = "," + AppHelper.getJsOpened() + ",";
                for (McResources r : dbResources) {
                    // Type-1 resources are kept only when their id is in the selected world ids,
                    // and continue skips the other branches. With a null id list, type-1 resources
                    // fall through to the last branch and all are kept.
                    if (this.selectedIds != null && r.getBaseTypeId() == 1) {
                        if (this.selectedIds.contains(r.getId())) {
                            resources.add(r);// 存档中包含的存档，则添加;
                        }
                        continue;
                    } else if (r.getBaseTypeId() == 2) {
                        // A type-2 resource is kept when the skin path ends with its id plus
                        // ".png", e.g. id 7 matches a path ending in 7.png. Any non-matching
                        // type-2 entry clears skinPath, so no later type-2 entry can match.
                        if (skinPath != null && skinPath.endsWith(r.getId() + ".png")) {
                            resources.add(r);
                        } else {
                            skinPath = null;
                        }

                    } else if (r.getBaseTypeId() == 6) {
                        String foundMod = null;
                        // The list is padded with commas so only whole entries match, e.g.
                        // "12.js,34.js" minus id 12 leaves "34.js".
                        if (jsOpened.indexOf("," + r.getId() + ".js,") > -1) {
                            foundMod = "," + r.getId() + ".js,";
                        } else if (jsOpened.indexOf("," + r.getId() + ".modpkg,") > -1) {
                            foundMod = "," + r.getId() + ".modpkg,";
                        }
                        if (foundMod != null) {
                            resources.add(r);
                            jsOpened = jsOpened.replace(foundMod, ",");// 已添加则下次不再添加；
                        }
                    } else {
                        // Resources of any other base type are always kept.
                        resources.add(r);// 无存档关联，则不添加判定（添加）
                    }
                }
                // Strips the padding commas, e.g. ",34.js," becomes "34.js". If every entry was
                // removed, jsOpened is just "," and the result is empty.
                resourceNames = jsOpened.length() > 1 ? jsOpened.substring(1, jsOpened.length() - 1) : "";// 剩余未存被移除的的资源;
            }
        }

        // When this is false no views are built and the method returns false.
        if ((resources != null && resources.size() > 0) || hasSkin) {//已加载的资源，有皮肤也需要弹框
            initViews();
            refreshContent();
            result = true;

        }

        return result;
    }

    /**
     * Binds the views and listeners and then fills in the content; it needs the layout set in the
     * constructor.
     */
    public void initViews() {
        this.titleText = (TextView) this.findViewById(R.id.title_text);
        this.switchVersionText = (TextView) this.findViewById(R.id.switch_version);
        this.contentText = (TextView) this.findViewById(R.id.content);
        this.cancelButton = (Button) this.findViewById(R.id.cancel_btn);
        this.okButton = (Button) this.findViewById(R.id.confirm_btn);
        this.plugLayout = (RelativeLayout) this.findViewById(R.id.plug_layout);
        this.plugSwitch = (WiperSwitch) this.findViewById(R.id.plug_bar);
        this.okButton.setOnClickListener(this);
        this.cancelButton.setOnClickListener(this);
        this.switchVersionText.setOnClickListener(this);
        this.plugSwitch.setOnChangedListener(new PlugSwitchListener(this));
        refreshContent();
    }

    private ResourceDialogListener listener;

    public void refreshContent() {
        // The plug row is hidden by default and shown only in normal mode when plugEnabled is
        // true.
        this.plugLayout.setVisibility(View.GONE);
        if (downloadMode) {
            titleText.setText(R.string.mcload_download);
            switchVersionText.setVisibility(View.GONE);
        } else {
            if (plugEnabled) {// 支持外挂的游戏版本，
                plugLayout.setVisibility(View.VISIBLE);
                switchVersionText.setVisibility(View.GONE);
                plugSwitch.setChecked(true);
                // plugState and the floating-window setting are set directly here, so confirming
                // without touching the switch passes Constant.startMcWithPlug.
                plugState = Constant.startMcWithPlug;
                titleText.setText(R.string.mcload_plug_text);
                PrefsStore.setFloatingWindowStatus(context, true);
                ToastUtil.showLong(context.getApplicationContext(), "盒子已智能为你开启悬浮窗以保证资源正常加载");
            } else {
                titleText.setText(R.string.mcload_change_version);
                switchVersionText.setText(Html.fromHtml("<u>切换版本</u>"));
                switchVersionText.setVisibility(View.VISIBLE);
            }
        }

        StringBuffer contentBuf = new StringBuffer();
        if (resources != null && resources.size() > 0) {
            // Each resource becomes one HTML line: its coloured base-type name, then its title and
            // a line break.
            for (McResources res : resources) {
                String colorNameText = String.format("%1$s%2$s%3$s", " <span color='#FF4EB28E'>&nbsp;"
                        + McResourceBaseTypeEnums.getName(res.getBaseTypeId()) + ":&nbsp;</span>", res.getTitle(), "<br/>");
                contentBuf.append(colorNameText);
            }
        }
        if (hasSkin) {
            // lastIndexOf keeps the slash, e.g. "/sdcard/skins/steve.png" gives "/steve.png".
            String skinName = skinPath.substring(skinPath.lastIndexOf("/"));
            contentBuf.append(String.format(
                    "%1$s%2$s%3$s",
                    " <span color='#FF4EB28E'>&nbsp;" + McResourceBaseTypeEnums.Skin.getName() + ":&nbsp;</span>",
                    skinName, "<br/>"));
        }
        // SpanTagHandler is given to Html.fromHtml to handle the tags.
        Spanned spanned = Html.fromHtml(contentBuf.toString(), null, new SpanTagHandler());
        contentText.setText(spanned);
        // This replaces the dialog itself as the link's click listener. After this, a click on the
        // link opens the download screen through ShowDownloadClickListener.
        switchVersionText.setOnClickListener(new ShowDownloadClickListener(this));
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (resources != null) {
            resources.clear();
        }
    }

    /**
     * Every click ends in dismiss(), whichever view was clicked.
     */
    @Override
    public void onClick(View v) {
        if (v.equals(switchVersionText)) {// 切换版本
            listener.onCancel();
            Intent intent = new Intent();
            intent.setClass(context, DownloadGameActivity.class);
            context.startActivity(intent);
        } else if (v.equals(okButton)) {// 继续
            if (downloadMode) {
                // In download mode, confirm writes back only the opened-script entries that no
                // kept resource matched.
                AppHelper.saveJsOpened(resourceNames);
            }
            listener.onConfirm(plugState);
        } else if (v.equals(cancelButton)) {// 返回
            listener.onCancel();
        }
        this.dismiss();
    }

    

}
