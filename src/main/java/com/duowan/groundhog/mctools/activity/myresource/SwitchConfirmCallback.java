/*
 * Finishes enabling a texture pack after the compatibility dialog. With the answer "1", a true
 * isV17 refuses with a toast. Otherwise the pack's location is resolved: when isNewerThan15 is
 * true it is the folder in the resource pack directory named without ".zip", else the zip in the
 * texture directory. A missing folder turns the switch back off and shows a toast. Otherwise the
 * path is pushed to the texture handler, packs are enabled, the pending flag is cleared, the
 * commit button is hidden and the list is redrawn. Any other answer turns the switch back off.
 */
package com.duowan.groundhog.mctools.activity.myresource;

import com.duowan.groundhog.mctools.R;
import com.selbezo.app.widget.WiperSwitch;
import com.selbezo.core.texture.TexturePackManager;
import com.selbezo.pesdk.util.McInstallInfoUtil;
import com.selbezo.util.Task;
import com.selbezo.util.ToastUtil;
import com.selbezo.app.util.ToolUtils;

import java.io.File;

class SwitchConfirmCallback implements Task {
    final SwitchChangeListener2 parent;
    final WiperSwitch switchView;

    SwitchConfirmCallback(SwitchChangeListener2 parent,WiperSwitch switchView) {
        this.parent = parent;
        this.switchView = switchView;
    }
    @Override
    public void execute(Object... args) {
        if(args!=null && args[0].toString().equals("1")){
            if(McInstallInfoUtil.isV17()) {
                ToastUtil.showShort(parent.adapter.fragment.hostActivity.getApplicationContext(),"0.17暂不支持材质");
            } else {
                File texPackFile = null;
                if (McInstallInfoUtil.isNewerThan15()) {
                    File resPackRoot = TexturePackManager.getInstance().getResourcePackDirectory();
                    // For example "stone.zip" resolves to the folder "stone" under the resource
                    // pack directory.
                    texPackFile = new File(resPackRoot, parent.fileName.replace(".zip", ""));
                } else {
                    File texPackRoot = TexturePackManager.getInstance().getTextureDirectory();
                    texPackFile = new File(texPackRoot, parent.fileName);
                }
                // Only the folder case is checked for existence; the zip case goes straight to the
                // push.
                if(McInstallInfoUtil.isNewerThan15() && !texPackFile.exists()){
                    // The switch is turned back off because no pack was pushed for this row.
                    switchView.setChecked(false);
                    // Whether versionKey is null decides which of the two messages is shown.
                    if(parent.versionKey==null){
                        ToastUtil.showShortDirect(parent.adapter.fragment.hostActivity,
                                parent.adapter.fragment.hostActivity.getResources().getString(R.string.str_pack_install_no_exists));
                    }else{
                        ToastUtil.showShortDirect(parent.adapter.fragment.hostActivity,
                                parent.adapter.fragment.hostActivity.getResources().getString(R.string.str_pack_download_to_install_result));
                    }
                }else{//执行正常流程
                    // The absolute path of the resolved file or folder is what gets pushed.
                    parent.adapter.fragment.textureHandler.pushPack(texPackFile.getAbsolutePath());
                    parent.adapter.fragment.textureHandler.enablePacks();
                    ToolUtils.clearPendingFlag(parent.adapter.fragment.hostActivity);
                    // The commit button is hidden while a pack is active, in line with the
                    // handler's rule for message 0.
                    parent.adapter.fragment.setCommitVisible(Boolean.FALSE);
                    parent.adapter.notifyDataSetChanged();
                }
            }
        }else{
            // Any answer other than "1" turns the switch back off, so the row never shows a pack
            // as on when it was not pushed.
            switchView.setChecked(false);
        }
    }
}
