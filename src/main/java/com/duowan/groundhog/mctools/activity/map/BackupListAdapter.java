/*
 * Feeds the backup list of MapBackupDetailListActivity, reading the activity's backups list on
 * every call instead of keeping a copy. getView inflates a row only when no recycled view is given
 * and keeps its child views in a BackupViewHolder stored as the view tag. It then fills the row
 * from the backup at that position. Cover image and archive paths are built under the backup
 * directory from the backup's map folder: type 1 backups use files named by their createTime,
 * other types use the fixed autoImg.jpg and autoSave.zip names. Each thumbnail that decodes is
 * also put into the activity's bitmap cache under the backup id.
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
import com.selbezo.pesdk.util.LauncherMiscUtil;
import com.selbezo.util.BitmapUtil;
import com.selbezo.util.DateUtil;
import com.selbezo.util.StringUtil;

import java.io.File;

class BackupListAdapter extends BaseAdapter {
    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows until the activity has backups.
        return activity.backups == null ? 0 : activity.backups.size();
    }

    public MapBackup getBackup(int position) {
        // Returns null only when the whole list is null; a position outside the list still throws
        // from get.
        return activity.backups == null ? null : activity.backups.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getBackup(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BackupViewHolder holder;
        // A recycled view already carries its holder in the tag, so findViewById runs only for
        // newly inflated rows.
        if (convertView == null) {
            holder = new BackupViewHolder(this);
            convertView = LayoutInflater.from(activity.activity).inflate(
                    R.layout.backup_listitem, null);
            holder.nameView = (TextView) convertView
                    .findViewById(R.id.tv_name);
            holder.sizeView = (TextView) convertView
                    .findViewById(R.id.tv_size);
            holder.thumbnailView = (ImageView) convertView
                    .findViewById(R.id.iv_icon);
            holder.timeView = (TextView) convertView
                    .findViewById(R.id.tv_time);
            holder.deleteView = (TextView) convertView
                    .findViewById(R.id.tv_delete);
            convertView.setTag(holder);
        } else {
            holder = (BackupViewHolder) convertView.getTag();
        }
        MapBackup backup = getBackup(position);
        if (backup != null) {
            File imageFile;
            File archiveFile;
            // Type 1 backups keep per-backup files in the map folder, named by the createTime
            // value as text: a .jpg cover (or a .png when no .jpg exists) and a .zip archive.
            // These rows hide the delete view, while the other type shows it.
            if (backup.type == 1) {
                imageFile = new File(StoragePaths.getBackupDir() + File.separator + backup.mapFolder
                        + File.separator + backup.createTime + ".jpg");
                // The .png is tried only when the .jpg is missing; if neither exists, the image
                // step below is skipped.
                if (!imageFile.exists()) {
                    imageFile = new File(StoragePaths.getBackupDir() + File.separator
                            + backup.mapFolder + File.separator + backup.createTime
                            + ".png");
                }
                archiveFile = new File(StoragePaths.getBackupDir() + File.separator + backup.mapFolder
                        + File.separator + backup.createTime + ".zip");
                holder.deleteView.setVisibility(View.GONE);
            } else {
                imageFile = new File(StoragePaths.getBackupDir() + File.separator + backup.mapFolder
                        + File.separator + "autoImg.jpg");
                archiveFile = new File(StoragePaths.getBackupDir() + File.separator + backup.mapFolder
                        + File.separator + "autoSave.zip");
                holder.deleteView.setVisibility(View.VISIBLE);
            }
            // Only an existing file is decoded. A decode that gives null or an already recycled
            // bitmap falls back to the default thumbnail drawable.
            if (imageFile.exists()) {
                Bitmap bitmap = BitmapUtil
                        .loadBitmap(imageFile);
                if (bitmap != null && !bitmap.isRecycled()) {
                    holder.thumbnailView.setImageBitmap(bitmap);
                    // Each bitmap that decodes is kept in the activity's cache, keyed by the
                    // backup id.
                    activity.bitmapCache.put(backup.id, bitmap);
                } else {
                    holder.thumbnailView
                            .setImageResource(R.drawable.map_backup_thumb_default);
                }
            }
            holder.nameView.setText(backup.name);
            // A stored size that is empty or exactly "0.00 B" is treated as unknown. The size is
            // then taken from the archive's byte length through getFileSizeWithByte, or shown as
            // "0" when the archive does not exist.
            if (StringUtil.isEmpty(backup.size)
                    || backup.size.equals("0.00 B")) {
                String s = "0";
                if (archiveFile.exists()) {
                    s = LauncherMiscUtil.getFileSizeWithByte(activity.activity,
                            String.valueOf(archiveFile.length()));
                }
                holder.sizeView.setText(String.format(
                        activity.activity.getString(R.string.backup_info_size), s));
            } else {
                holder.sizeView.setText(String.format(
                        activity.activity.getString(R.string.backup_info_size),
                        backup.size));
            }
            // The creation time is formatted with DateUtil.fullSlash and then placed into the
            // backup_info_time string.
            holder.timeView.setText(String.format(
                    activity.activity.getString(R.string.backup_info_time),
                    DateUtil.fullSlash.format(backup.createTime)));
        }
        return convertView;
    }

    /**
     * Owning activity; it is the shared source of the backup list, the context and the bitmap
     * cache.
     */
    final MapBackupDetailListActivity activity;

    BackupListAdapter(MapBackupDetailListActivity activity) {
        this.activity = activity;
    }
}
