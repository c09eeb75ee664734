/*
 * Handles the choice made in a single map's options menu. Each menu id does one of four things:
 * opens a confirm or edit dialog whose callback does the work later (delete, rename, reset,
 * backup), starts an activity with the map or its backups, or shows a toast. The callbacks receive
 * this listener, so they read the same world item, resource record and owning fragment held here.
 * After the switch the fragment's options menu is dismissed, except when the detail entry returns
 * early.
 */
package com.duowan.groundhog.mctools.activity.myresource;

import android.content.Intent;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.dialog.DialogFactory;
import com.duowan.groundhog.mctools.activity.fragment.FunctionalActivity;
import com.duowan.groundhog.mctools.activity.map.MapBackupDetailListActivity;
import com.duowan.groundhog.mctools.activity.map.local.MapFolderSelectActivity;
import com.duowan.groundhog.mctools.activity.mycontribute.review.MapDetailActivity;
import com.duowan.groundhog.mctools.activity.resource.ResourceDetailActivity;
import com.selbezo.app.widget.IndexListener;
import com.selbezo.model.enums.McResourceBaseTypeEnums;
import com.selbezo.model.persistence.McResources;
import com.selbezo.pesdk.archive.WorldItem;
import com.selbezo.util.ToastUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 操作菜单点击的处理事件
 */
class ResourceMenuItemListener implements IndexListener {
    /**
     * The fragment that shows the menu; its activity is the context for every dialog, toast and
     * intent below.
     */
    final MyResourceFragment2 owner;
    final WorldItem item;
    final McResources resources;
    final Integer index;

    ResourceMenuItemListener(final MyResourceFragment2 owner, final WorldItem item, final McResources resources,
                             final Integer index){
        this.owner = owner;
        this.item = item;
        this.resources = resources;
        this.index = index;
    }

    @Override
    public void onIndexChanged(final int id) {
        switch (id) {
            case R.id.menu_delete:
                // Deletion happens only after the user confirms, because ConfirmDialogCallback
                // checks the dialog result before starting the file task.
                DialogFactory.showTextDialog(owner.activity, owner.activity.getResources().getString(R.string.delete_confirm),
                        new ConfirmDialogCallback(this));
                break;
            case R.id.menu_share:
                // The share entry does no work; it only shows a fixed notice that the feature is
                // not available yet.
                ToastUtil.showShort(owner.activity.getApplicationContext(), "底层功能正在开发中，敬请期待！");
                break;
            case R.id.menu_edit:
                // The rename dialog is prefilled with the map's current display name.
                DialogFactory.showDefaultEditDialog(owner.activity, item.getShowName(), new RenameConfirmCallback(this));
                break;
            case R.id.menu_detail:
                // A missing record, or an id below 1, means there is no online copy to show.
                // Returning here skips dismissItemOptions, so the menu stays open.
                if (resources == null || resources.getId() < 1) {
                    ToastUtil.showShortRes(owner.activity.getApplicationContext(), R.string.load_data_error);
                    return;
                }
                // Maps still under review open the review detail screen, which takes the id as a
                // string and a base type of 1. Other maps go to the general resource detail screen
                // with the map type code.
                if (resources.isReview) {
                    final Intent intent = new Intent(owner.activity, MapDetailActivity.class);
                    intent.putExtra("detailId", "" + resources.getId());
                    intent.putExtra("baseType", 1);
                    intent.putExtra("title", resources.getTitle());
                    owner.startActivity(intent);
                } else {
                    ResourceDetailActivity.startDetail(owner.activity, McResourceBaseTypeEnums.Map.getCode(), resources.getId());
                }
                break;
            case R.id.menu_detail_backup:
                // The backup list for this map is looked up by the name of its folder. When the
                // fragment's selection count is zero, a toast is shown instead.
                if (owner.selectedCount > 0) {
                    final Intent backupListIntent = new Intent(owner.activity, MapBackupDetailListActivity.class);
                    backupListIntent.putExtra("title", item.getShowName());
                    backupListIntent.putExtra("dataList", (Serializable) owner.backupsByFolder.get(item.getFolder().getName()));
                    owner.startActivity(backupListIntent);
                } else {
                    ToastUtil.showShortRes(owner.activity.getApplicationContext(), R.string.cannot_backup_empty_map);
                }
                break;
            case R.id.menu_reset:
                DialogFactory.showTextDialog(owner.activity, owner.activity.getResources().getString(R.string.map_reset_confirm),
                        new SelectionResetCallback(this));
                break;
            case R.id.menu_backup:
                // The suggested backup name is the display name with a fixed suffix; the user can
                // edit it before ArchiveStartCallback starts the archive.
                DialogFactory.showDefaultEditDialog(owner.activity, item.getShowName() + "备份", new ArchiveStartCallback(this));
                break;
            case R.id.menu_visit_detail:
                final Intent functionalIntent = new Intent(owner.activity, FunctionalActivity.class);
                functionalIntent.putExtra("worldItem", item);
                owner.activity.startActivity(functionalIntent);
                break;
            case R.id.menu_move:
                // The folder picker takes a map of index to world, so the single item is wrapped
                // at key 0; operType 1 is passed through unchanged.
                final Map<Integer, WorldItem> selected = new HashMap<Integer, WorldItem>();
                selected.put(0, item);
                final Intent folderSelectIntent = new Intent(owner.activity, MapFolderSelectActivity.class);
                folderSelectIntent.putExtra("operType", 1);
                folderSelectIntent.putExtra("worldItem", (Serializable) selected);
                owner.activity.startActivity(folderSelectIntent);
                break;
            default:
                break;
        }
        // Every branch that breaks out of the switch closes the menu, including unknown ids.
        owner.dismissItemOptions();
    }
}
