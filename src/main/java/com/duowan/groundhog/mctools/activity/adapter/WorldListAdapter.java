/*
 * Lists saved worlds and supports a multi-select mode for deleting them. Selection is a map from
 * world name to folder path: toggleSelection adds or removes a name, getView ticks rows whose name
 * is in the map, and deleteSelected removes the stored paths from disk and empties the map.
 * loadCurrentFolder reads the active world location from settings so that getView can mark the
 * world whose folder matches it.
 */
package com.duowan.groundhog.mctools.activity.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.selbezo.core.settings.PrefsStore;
import com.selbezo.pesdk.archive.WorldItem;
import com.selbezo.util.FileUtil;
import com.selbezo.util.StringUtil;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WorldListAdapter extends BaseAdapter {
    private Context context = null;
    private List<WorldItem> worlds = null;

    @SuppressLint("SimpleDateFormat")
    public static final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    /**
     * Keyed by name, so two worlds that share a name share one entry and toggle together.
     */
    private Map<String, String> selectedPaths = new HashMap<String, String>();

    private boolean selectionMode;
    /**
     * Null until loadCurrentFolder runs; while it is null, no row shows the in-use mark.
     */
    private String currentFolder;

    public WorldListAdapter(Context context, List<WorldItem> worlds) {
        this.worlds = worlds;
        this.context = context;
    }

    public void loadCurrentFolder(Context context) {
        this.currentFolder = PrefsStore.getWorldLocation(context);
    }

    public void toggleSelection(String name, String path) {
        // Calling twice with the same name restores the earlier state; the path is only stored,
        // not checked.
        if (selectedPaths.containsKey(name)) {
            selectedPaths.remove(name);
        } else {
            selectedPaths.put(name, path);
        }

    }

    /**
     * 设置数据
     * 
     * @param worlds
     */
    public void setWorlds(List<WorldItem> worlds) {
        // Null or empty input is ignored and the current list is kept; no change notification is
        // sent here.
        if (worlds == null || worlds.size() <= 0) {
            return;
        }
        // A different previous list is emptied before it is replaced, which also empties it for
        // any other holder of that list.
        if (this.worlds != null && this.worlds != worlds) {
            this.worlds.clear();
            this.worlds = null;
        }
        this.worlds = worlds;
    }

    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
    }

    public boolean isSelectionMode() {
        return selectionMode;
    }

    public boolean isSelected(String name) {
        return selectedPaths.containsKey(name);
    }

    public List<WorldItem> getWorlds() {
        return this.worlds;
    }

    public int getSelectedCount() {
        return selectedPaths.size();
    }

    public void clearSelection() {
        selectedPaths.clear();
    }

    public void deleteSelected() {

        // Each stored path that still exists is deleted; a failure is printed and the loop moves
        // on to the next path. The worlds list itself is not changed here.
        for (String key : selectedPaths.keySet()) {
            String path = selectedPaths.get(key);
            File file = new File(path);
            if (file.exists()) {
                try {
                    FileUtil.deleteFile(file);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Cleared afterwards, including names whose deletion failed.
        selectedPaths.clear();

    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return worlds == null ? 0 : worlds.size();
    }

    @Override
    public Object getItem(int position) {
        return worlds.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WorldViewHolder holder;

        if (convertView == null) {
            // Inflating against the parent without attaching keeps the item layout's parameters
            // for the list.
            convertView = LayoutInflater.from(context).inflate(R.layout.world_item, parent, false);
            holder = new WorldViewHolder(this);
            holder.nameView = (TextView) convertView.findViewById(R.id.worldName);
            holder.timeView = (TextView) convertView.findViewById(R.id.createTime);
            holder.sizeView = (TextView) convertView.findViewById(R.id.worldSize);
            holder.selectionView = (ImageView) convertView.findViewById(R.id.selection);
            holder.inUseView = (ImageView) convertView.findViewById(R.id.useImage);
            convertView.setTag(holder);
        } else {
            holder = (WorldViewHolder) convertView.getTag();
        }

        WorldItem item = worlds.get(position);
        if (item != null) {
            if (isSelectionMode()) {
                holder.selectionView.setVisibility(View.VISIBLE);
                // The tick depends on the item's name, matching how toggleSelection keys the map.
                if (selectedPaths.containsKey(item.getName())) {
                    holder.selectionView.setBackgroundResource(R.drawable.btn_check_btn_click);
                } else {
                    holder.selectionView.setBackgroundResource(R.drawable.btn_check_btn_normal);
                }

            } else {
                holder.selectionView.setVisibility(View.GONE);
            }

            // 当前存档标志
            if (item.getFolder().getAbsolutePath().equals(currentFolder)) {
                holder.inUseView.setVisibility(View.VISIBLE);
            } else {
                holder.inUseView.setVisibility(View.GONE);
            }

            holder.timeView.setText("时间:" + dateFormat.format(item.folder.lastModified()));
            if (!StringUtil.isBlank(item.getShowName())) {
                holder.nameView.setText(item.getShowName());
            } else {
                holder.nameView.setText(item.getName());
            }
            holder.sizeView.setText("大小:" + item.getSize());

        }

        return convertView;
    }

}
