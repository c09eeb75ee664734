/*
 * Carries out a choice made in one skin's menu dialog: showing its detail, calling importSkin,
 * starting a preview, picking a model, or deleting after confirmation. The preview and model cases
 * take the sex from fragment.pendingNames when it holds an entry for the resource id, falling back
 * to the stored value, so a choice saved by SexChangeCallback applies at once.
 */
package com.duowan.groundhog.mctools.activity.myresource;

import android.content.Intent;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.dialog.DialogFactory;
import com.duowan.groundhog.mctools.activity.mycontribute.review.SkinDetailActivity;
import com.duowan.groundhog.mctools.activity.resource.ResourceDetailActivity;
import com.selbezo.model.enums.McResourceBaseTypeEnums;
import com.selbezo.model.persistence.McResources;
import com.selbezo.util.ToastUtil;

class ResourceMenuListener implements ResourceMenuDialog.MenuClickListener {
    final SkinResourceFragment fragment;
    final McResources resource;
    final String resourceKey;

    ResourceMenuListener(SkinResourceFragment fragment, McResources resource, String resourceKey) {
        this.fragment = fragment;
        this.resource = resource;
        this.resourceKey = resourceKey;
    }

    @Override
    public void onMenuItemClick(int id) {
        switch (id) {
            case R.id.btn_introduce:
                // Review resources open SkinDetailActivity, with isDownload true only for local
                // ones. Other resources go through ResourceDetailActivity with the skin base type
                // code.
                if (resource.isReview){
                    Intent intent = new Intent(fragment.activity, SkinDetailActivity.class);
                    intent.putExtra("statue",1);
                    if (!resource.isLocal)
                        intent.putExtra("isDownload",false);
                    else
                        intent.putExtra("isDownload",true);
                    // detailId is sent as a String, not a number.
                    intent.putExtra("detailId",resource.getId()+"");
                    intent.putExtra("baseType",2);
                    intent.putExtra("title", resource.getTitle());
                    fragment.activity.startActivity(intent);
                } else {
                    ResourceDetailActivity.startDetail(fragment.activity,McResourceBaseTypeEnums.Skin.getCode(),resource.getId());
                }
                break;
            case R.id.btn_export:
                fragment.importSkin(resource);
                break;
            case R.id.btn_preview:
                // Loading the preview can throw; any exception becomes a toast and a stack trace
                // instead of ending the click.
                try {
                    String sex = resource.getSex();
                    if (fragment.pendingNames.containsKey(resource.getId())) {
                        sex = fragment.pendingNames.get(resource.getId());
                    }
                    fragment.getSkinPreview().starSkinPreviewActivity(fragment.activity, resourceKey, sex, R.drawable.preview_rectangle_steve, resource.getEncryptType());
                } catch (Exception e) {
                    ToastUtil.showShortDirect(fragment.activity, "加载皮肤预览插件失败.");
                    e.printStackTrace();
                }
                break;
            case R.id.btn_model:
                String sex = resource.getSex();
                if (fragment.pendingNames.containsKey(resource.getId())) {
                    sex = fragment.pendingNames.get(resource.getId());
                }
                // SexChangeCallback gets the sex picked in the dialog and saves it if it changed.
                DialogFactory.showSkinApplyDialog(fragment.activity, sex, fragment.getSkinPreview(), resourceKey, resource.getEncryptType(), new SexChangeCallback(this));
                break;
            case R.id.btn_delt:
                // ClearAndSelectCallback deletes only when the confirmation dialog reports "1".
                DialogFactory.showTextDialog(fragment.activity, fragment.getResources().getString(R.string.delete_skin_confirm), new ClearAndSelectCallback(this));
                break;
        }
        // Runs after every id, including ones no case handles, so the menu always closes.
        fragment.detailDialog.dismiss();
    }
}
