/*
 * Routes clicks on the texture fragment's buttons by view id: opening the texture manager,
 * entering add mode, starting or cancelling batch selection, committing the selection to the
 * delete thread, and toggling select-all. Every branch that changes the selection works on the
 * fragment's selectedResources map, which is keyed by resource address. It then redraws the list
 * adapter so row states match.
 */
package com.duowan.groundhog.mctools.activity.myresource;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.texture.TextureManagerActivity;
import com.selbezo.core.texture.TexturePackManager;
import com.selbezo.model.persistence.McResources;
import com.selbezo.util.StatisticsUtil;
import com.selbezo.util.ToastUtil;

import java.util.Map;

class FragmentClickListener implements View.OnClickListener {
    final MyResourceFragment fragment;

    FragmentClickListener(MyResourceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.bt_show_texture_library || i == R.id.tv_texture_openmanage) {
            // only the library button is counted; both open the texture manager
            if (i == R.id.bt_show_texture_library) {
                StatisticsUtil.logEvent((Context) fragment.hostActivity, "texture_library", (String) null);
            }
            fragment.hostActivity.startActivity(new Intent(fragment.hostActivity, TextureManagerActivity.class));
        } else if (i == R.id.bt_add) {
            // Add mode shows the hint in place of the add button. It then resets the texture
            // handler's packs, disabling them and then clearing them, before the list is redrawn.
            fragment.setCommitVisible(true);
            fragment.textureHandler.disablePacks();
            fragment.textureHandler.clearPacks();
            fragment.adapter.notifyDataSetChanged();
        } else if (i == R.id.bt_cancel) {
            // Cancelling leaves batch mode and empties the selection under the map's lock, the
            // same lock the select-all path takes.
            fragment.batchMode = false;
            fragment.setBatchBarVisible(false);
            synchronized (fragment.selectedResources) {
                fragment.selectedResources.clear();
            }
            fragment.batchBar.setVisibility(View.GONE);
            fragment.hostActivity.showProgress();
            fragment.adapter.notifyDataSetChanged();
        } else if (i == R.id.bt_select) {
            // An empty selection only shows a tip, so nothing is deleted and the batch bar stays
            // visible.
            if (fragment.selectedResources.size() == 0) {
                ToastUtil.showShortDirect(fragment.hostActivity, fragment.getResources().getString(R.string.res_sel_tips3));
                return;
            }
            // startBatchTask starts a background DeleteResourcesThread, and the bar is hidden
            // right away instead of when that thread ends.
            fragment.startBatchTask();
            fragment.batchBar.setVisibility(View.GONE);
            fragment.hostActivity.showProgress();
        } else if (i == R.id.tv_resource_local) {
            // Tapping the local count view is another way to enter batch mode. It shows the bar
            // without the empty-list check that enterBatchMode makes.
            fragment.setBatchBarVisible(true);
            fragment.batchMode = true;
            fragment.adapter.notifyDataSetChanged();
        } else {
            if (i == R.id.bt_select_all) {
                // Select-all works as a toggle: if the button is already marked selected, the
                // click clears every choice.
                if (fragment.selectAllButton.isSelected()) {
                    synchronized (fragment.selectedResources) {
                        fragment.selectedResources.clear();
                    }
                    fragment.adapter.notifyDataSetChanged();
                } else {
                    if (fragment.resources != null && fragment.resources.size() > 0) {
                        synchronized (fragment.selectedResources) {
                            fragment.selectedResources.clear();
                        }
                        for (McResources resources2 : fragment.resources) {
                            String packFileName = TexturePackManager.getInstance().getTexturePackFileName(resources2);
                            // Resources whose pack the handler already holds are skipped.
                            // updateSelectAllState counts the same set, so 5 resources with 2 held
                            // gives 3 selected and the button turns selected.
                            if (!fragment.textureHandler.containsPack(packFileName)) {
                                Map<String, McResources> map;
                                map = fragment.selectedResources;
                                synchronized (map) {
                                    fragment.selectedResources.put(resources2.getAddress(), resources2);
                                }
                            }
                        }
                        fragment.adapter.notifyDataSetChanged();
                    }
                }
                // Runs after either branch, so the button's colour and selected flag follow the
                // new selection size.
                fragment.updateSelectAllState();
            }
        }
    }
}
