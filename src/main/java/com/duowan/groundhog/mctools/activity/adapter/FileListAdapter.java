/*
 * Backs a file chooser list in which each row shows a file or folder with an icon, name, modified
 * time and optional checkbox. Selection lives in selectedPaths, a map from row position to
 * absolute path. FileCheckChangeListener fills it as checkboxes toggle, and getView reads it to
 * restore checkbox state. When the current directory is not the storage root, a directory at
 * position 0 is drawn as the parent entry. Keys are positions, so after setFiles the old keys
 * point at whatever files now sit at those positions.
 */
package com.duowan.groundhog.mctools.activity.adapter;

import android.content.Context;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FileListAdapter extends BaseAdapter {

    /**
     * SimpleDateFormat is not thread-safe. This shared instance should only be used from the
     * thread that binds rows.
     */
    private static final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private List<File> files = null;
    /**
     * Package-private so FileCheckChangeListener can write to it directly.
     */
    Map<Integer, String> selectedPaths;
    private Context context = null;
    /**
     * Compared with currentDir to decide whether position 0 is the parent entry.
     */
    private File rootDir = Environment.getExternalStorageDirectory();
    private File currentDir = null;
    /**
     * While this is false, directory rows hide their checkbox.
     */
    private boolean selectionMode = false;

    public FileListAdapter(Context context, List<File> files, boolean selectionMode) {
        selectedPaths = new HashMap<>();
        this.files = files;
        this.context = context;
    }

    public String getSelectedPath(Integer id) {
        return selectedPaths.get(id);
    }

    public void clearSelection() {
        selectedPaths.clear();
    }

    public void setCurrentDir(File currentDir) {
        this.currentDir = currentDir;
    }

    public void putSelection(Integer key, String value) {
        selectedPaths.put(key, value);
    }

    /**
     * Replaces the list only. It does not clear the selection or notify the view.
     */
    public void setFiles(List<File> files) {
        this.files = files;
    }

    public int getSelectedCount() {
        return selectedPaths.size();
    }

    public List<File> getFiles() {
        return files;
    }

    public Map<Integer, String> getSelectedPaths() {
        return selectedPaths;
    }

    @Override
    public int getCount() {
        return files == null ? 0 : files.size();
    }

    @Override
    public Object getItem(int position) {
        return files.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        File file = files.get(position);
        if (file == null) {
            return null;
        }
        View v = convertView;

        FileItemHolder holder;
        if (v == null) {

            v = LayoutInflater.from(context).inflate(R.layout.file_chooser_item_layout, parent, false);

            holder = new FileItemHolder();
            holder.nameView = (TextView) v.findViewById(R.id.file_chooser_name);
            holder.checkBox = (CheckBox) v.findViewById(R.id.file_chooser_item_checkbox);
            holder.iconView = (ImageView) v.findViewById(R.id.file_chooser_item_icon);
            holder.dateView = (TextView) v.findViewById(R.id.file_chooser_item_date);
            holder.bgView = v.findViewById(R.id.file_chooser_item_bg);


            v.setTag(holder);
        } else {
            holder = (FileItemHolder) convertView.getTag();
        }
        boolean isParentEntry = false;
        // Becomes the parent entry only if currentDir is set, exists and is not the root. For
        // example, in /sdcard/Pictures a first-row directory shows the parent label, while at the
        // root the same row is a normal folder.
        if (position == 0 && file.isDirectory()) {

            if (currentDir != null && currentDir.exists() && !currentDir.equals(rootDir)) {

                holder.nameView.setText(context.getResources().getString(R.string.parent_write_pad));
                // The parent entry hides its checkbox and gets no new position tag.
                holder.checkBox.setVisibility(View.GONE);
                holder.bgView.setBackgroundResource(R.drawable.import_selector);
                isParentEntry = true;

            } else {
                holder.bgView.setBackgroundResource(R.drawable.btn_text_plus_selector);
                if (!selectionMode) {
                    //文件夹不选择
                    holder.checkBox.setVisibility(View.GONE);
                } else {
                    holder.checkBox.setVisibility(View.VISIBLE);
                }

                holder.nameView.setText(file.getName());
            }

        } else {
            holder.bgView.setBackgroundResource(R.drawable.btn_text_plus_selector);
            // Files always show a checkbox. Folders show one only in selection mode.
            if (!file.isDirectory() || selectionMode) {
                holder.checkBox.setVisibility(View.VISIBLE);
            } else {
                //文件夹不选择
                holder.checkBox.setVisibility(View.GONE);
            }

            // The position is stored as a string tag. The listener parses it back to key the
            // selection.
            holder.checkBox.setTag("" + position);

            holder.nameView.setText(file.getName());
        }

        // Icon priority: the parent entry first, then directories, then plain files.
        if (isParentEntry) {
            holder.iconView.setImageDrawable(context.getResources().getDrawable(
                    R.drawable.file_parent)
            );
            holder.iconView.setVisibility(View.VISIBLE);
        } else if (file.isDirectory()) {
            holder.iconView.setImageDrawable(context.getResources().getDrawable(
                    R.drawable.file_dir)
            );
        } else {
            holder.iconView.setImageDrawable(context.getResources().getDrawable(
                    R.drawable.file_icon)
            );
        }
        // lastModified returns 0 for a missing file, which shows the epoch time.
        holder.dateView.setText(dateFormat.format(new Date(file.lastModified())));

        // 复用的视图上还挂着上一个文件的监听，先移除再设置选中状态
        holder.checkBox.setOnCheckedChangeListener(null);
        // Checked state comes from selectedPaths by position, so a reused view shows this row's
        // own state.
        if (selectedPaths.containsKey(position)) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }
        // Attached only after setChecked, so restoring the state above does not write into
        // selectedPaths.
        holder.checkBox.setOnCheckedChangeListener(new FileCheckChangeListener(this, file));

        return v;
    }
}
