/*
 * Handles the action dialog's buttons for one resource. Capsule pickup moves the resource's pack
 * to the front of the texture handler's order and posts message 3 so the list is re-sorted.
 * Primary opens the resource's detail screen as a Texture. Remove refuses active packs with a
 * toast; otherwise it asks for confirmation, and AddSelectionCallback adds the resource to the
 * selection. The fragment's dialog is dismissed whatever the button.
 */
package com.duowan.groundhog.mctools.activity.myresource;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.dialog.DialogFactory;
import com.duowan.groundhog.mctools.activity.resource.ResourceDetailActivity;
import com.selbezo.core.texture.TexturePackManager;
import com.selbezo.model.enums.McResourceBaseTypeEnums;
import com.selbezo.model.persistence.McResources;
import com.selbezo.util.ToastUtil;

class ResourceOptionListener implements ActionDialogListener{
    final MyResourceFragment fragment;
    final McResources resource;
    ResourceOptionListener(MyResourceFragment fragment, McResources resource){
        this.fragment = fragment;
        this.resource = resource;
    }
    @Override
    public void onButtonClick(int resId) {
        // Derived once; the texture handler uses this name as its pack key in every branch.
        String fileName = TexturePackManager.getInstance().getTexturePackFileName(resource);
        if(R.id.capsulePickup==resId){
            fragment.textureHandler.movePackToFront(fileName);
            // Message 3 makes the handler copy the handler's new order into the shown list.
            fragment.handler.sendEmptyMessage(3);
        }else if(R.id.btnPrimary==resId){
            ResourceDetailActivity.startDetail(fragment.hostActivity, McResourceBaseTypeEnums.Texture.getCode(), resource.getId());
        }else if(R.id.btnRemove==resId){
            if(fragment.textureHandler.containsPack(fileName)){
                ToastUtil.showShortDirect(fragment.hostActivity, fragment.hostActivity.getResources().getString(R.string.str_change_res_bag_text_in_list));
            }else{
                DialogFactory.showTextDialog(fragment.hostActivity,
                        fragment.getResources().getString(R.string.str_add_to_selected),
                        new AddSelectionCallback(ResourceOptionListener.this));
            }
        }
        fragment.resourceDialog.dismiss();
    }
}
