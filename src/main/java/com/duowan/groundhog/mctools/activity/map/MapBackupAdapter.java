/*
 * Adapter for the map backup list, reading its rows from the owning activity's folderBackups list.
 * It also uses that activity's backupsByFolder map to show a per-folder backup count, and its
 * bitmapCache to keep decoded thumbnails. Each row gets a thumbnail from the backup directory, the
 * map name, the folder's backup total and the formatted creation time. Rows are recycled through a
 * MapItemHolder kept in the view tag.
 */
package com.duowan.groundhog.mctools.activity.map;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.selbezo.core.settings.StoragePaths;
import com.selbezo.model.persistence.MapBackup;
import com.selbezo.util.BitmapUtil;
import com.selbezo.util.DateUtil;

import java.io.File;
import java.util.List;

class MapBackupAdapter extends BaseAdapter {
    final MapBackupActivity activity;

    MapBackupAdapter(MapBackupActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns null while the activity has no backup list yet, matching getCount's zero.
     */
    public MapBackup getBackupAt(int position) {
        return this.activity.folderBackups == null ? null : this.activity.folderBackups.get(position);
    }

    @Override
    public int getCount() {
        return this.activity.folderBackups == null ? 0 : this.activity.folderBackups.size();
    }

    @Override
    public Object getItem(int position) {
        return getBackupAt(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so callers cannot tell rows apart by id.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MapItemHolder holder;
        // A new row inflates the layout once, caches its child views in a holder and sets the
        // fixed arrow icon. Recycled rows reuse the holder from the tag.
        if (convertView == null) {
            holder = new MapItemHolder(this);
            convertView = LayoutInflater.from(this.activity.activity).inflate(R.layout.map_backups_item_layout, null);
            holder.titleText = (TextView) convertView.findViewById(R.id.title_text);
            holder.timeText = (TextView) convertView.findViewById(R.id.time_text);
            holder.iconImage = (ImageView) convertView.findViewById(R.id.icon_image);
            holder.subtitleText = (TextView) convertView.findViewById(R.id.sub_title_text);
            ((ImageView) convertView.findViewById(R.id.arror)).setImageResource(R.drawable.map_category_right_ic);
            convertView.setTag(holder);
        } else {
            holder = (MapItemHolder) convertView.getTag();
        }
        MapBackup backup = getBackupAt(position);
        if (backup != null) {
            File imageFile;
            // Type 1 backups keep an image named after their createTime inside the map folder,
            // tried as .jpg first and then .png. All other types use a fixed autoImg.jpg in that
            // folder.
            if (backup.type == 1) {
                imageFile = new File((((StoragePaths.getBackupDir() + File.separator) + backup.mapFolder) + File.separator) + backup.createTime + ".jpg");
                if (!imageFile.exists()) {
                    imageFile = new File((((StoragePaths.getBackupDir() + File.separator) + backup.mapFolder) + File.separator) + backup.createTime + ".png");
                }
            } else {
                imageFile = new File(((StoragePaths.getBackupDir() + File.separator) + backup.mapFolder) + File.separator + "autoImg.jpg");
            }
            if (imageFile.exists()) {
                Bitmap mapBitmap = BitmapUtil.loadBitmap(imageFile);
                // Falls back to the default icon when decoding fails or gives an already recycled
                // bitmap. Only a usable bitmap is stored in the activity's cache under the backup
                // id.
                if (mapBitmap == null || mapBitmap.isRecycled()) {
                    holder.iconImage.setImageResource(R.drawable.view_default_icon);
                } else {
                    holder.iconImage.setImageBitmap(mapBitmap);
                    this.activity.bitmapCache.put(backup.id, mapBitmap);
                }
            }
            // The count is the size of the list this folder maps to. A folder missing from the map
            // shows 0.
            if (this.activity.backupsByFolder.containsKey(backup.mapFolder)) {
                holder.timeText.setText(String.format(this.activity.activity.getString(R.string.total_backups), new Object[]{Integer.valueOf(((List) this.activity.backupsByFolder.get(backup.mapFolder)).size())}));
            } else {
                holder.timeText.setText(String.format(this.activity.activity.getString(R.string.total_backups), new Object[]{Integer.valueOf(0)}));
            }
            holder.titleText.setText(backup.mapName);
        }
        // Formats createTime as a timestamp with DateUtil.fullSlash and fills it into the
        // create-time string resource.
        holder.subtitleText.setText(String.format(this.activity.activity.getString(R.string.map_backup_create_time), new Object[]{DateUtil.fullSlash.format(Long.valueOf(backup.createTime))}));
        return convertView;
    }
}
