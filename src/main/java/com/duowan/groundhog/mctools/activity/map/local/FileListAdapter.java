/*
 * Backs the folder picker. Each row shows a file or directory from a list owned by the caller, and
 * row 0 is drawn as the parent-directory entry whenever the current directory exists. Row views
 * are inflated once and reused through a holder stored as the view tag. Checked rows live in a map
 * from position to absolute path: FileCheckedListener and the activity write it, and the activity
 * reads it. MapFolderSelectActivity clears that map on each reload, because its keys are positions
 * rather than files.
 */
package com.duowan.groundhog.mctools.activity.map.local;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.selbezo.util.DateUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FileListAdapter extends BaseAdapter {
	private Context context = null;
	/**
	 * This is the same list instance the activity fills and sorts; it is held by reference, so
	 * notifyDataSetChanged must follow each change.
	 */
	private List<File> files = null;	
	/**
	 * Maps row position to absolute path. It is package-visible so that the listener and the
	 * activity share it.
	 */
	Map<Integer,String> checkedItems=new HashMap<Integer,String>();	
	/**
	 * Used only to decide whether row 0 is the parent entry.
	 */
	private File currentDir;

	public File getCurrentDir() {
		return currentDir;
	}

	public File getFile(int pos) {
		return files.get(pos);
	}

	public void setCurrentDir(File currentDir) {
		this.currentDir = currentDir;
	}

	public Map<Integer, String> getCheckedItems() {
		return checkedItems;
	}

	@Override
	public int getCount() {
		return files == null ? 0 : files.size();
	}

	@Override
	public Object getItem(int position) {
		return getFile(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public FileListAdapter(Context context, List<File> files,boolean single) {
		this.files = files;
		this.context = context;
		singleSelect=single;
	}
	/**
	 * When true, checking one row through its checkbox clears all others (see
	 * FileCheckedListener).
	 */
	boolean singleSelect;
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FileViewHolder viewHolder =null;
		if (convertView == null) {
			// Inflated against the parent but not attached, so the ListView controls attachment.
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item_file, parent,false);;
			viewHolder = new FileViewHolder();
			viewHolder.nameText=(TextView) convertView.findViewById(R.id.file_name);
			viewHolder.checkBox=(CheckBox) convertView.findViewById(R.id.file_checkbox);
			viewHolder.iconView = (ImageView) convertView.findViewById(R.id.file_icon);
			
			viewHolder.dateText = (TextView) convertView.findViewById(R.id.item_date);
			viewHolder.rowView = convertView.findViewById(R.id.item_row_container);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (FileViewHolder) convertView.getTag();
		}
		// May be null: at a directory with no parent, the activity inserts null as row 0.
		File file = files.get(position);
		try {
			// Reset the background first, because a recycled view may still carry the parent-row
			// background.
			viewHolder.rowView.setBackgroundResource(R.drawable.clickable_bg_translucent);
			// row 0 is the parent-directory entry
			if (file == null || (position == 0 && currentDir != null && currentDir.exists())) { 
				// The parent row has no checkbox and uses the up-folder background, label and
				// icon.
				viewHolder.checkBox.setVisibility(View.GONE);
				viewHolder.rowView.setBackgroundResource(R.drawable.folder_list_up_bg);
				viewHolder.nameText.setText(context.getResources().getString(R.string.mcpedl_archive_select_parent));
				viewHolder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.mcpedl_archive_open_folder_icon));
				viewHolder.iconView.setVisibility(View.VISIBLE);
			} else if (file == null || file.isDirectory()) {
				viewHolder.checkBox.setVisibility(View.GONE);
				viewHolder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.mcpedl_archive_folder_icon));
				viewHolder.iconView.setVisibility(View.VISIBLE);
			} else {
				// Only names ending in .zip (case-sensitive) get a visible checkbox and icon.
				if(file.getName().endsWith(".zip")){
					viewHolder.checkBox.setVisibility(View.VISIBLE);
					viewHolder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.mcpedl_text_icon));
					viewHolder.iconView.setVisibility(View.VISIBLE);
				}else{
					viewHolder.checkBox.setVisibility(View.GONE);
					viewHolder.iconView.setVisibility(View.GONE);
				}
			}

			// Name, position tag and date are set only for real entries; the parent row keeps its
			// label.
			if (file != null && !(position == 0 && currentDir != null && currentDir.exists())) {
				viewHolder.nameText.setText(file.getName());
				// FileCheckedListener parses this position string back into a map key.
				viewHolder.checkBox.setTag(position+"");
				viewHolder.dateText.setText(DateUtil.monthDayDash.format(file.lastModified()));
			}
		} catch (Exception e) {
		}
		// detach the recycled row's listener so restoring the state does not record another file
		viewHolder.checkBox.setOnCheckedChangeListener(null);
		// Restore the check state from the map, since a recycled checkbox shows whatever the
		// previous row left.
		if (checkedItems.containsKey(position)) {
			viewHolder.checkBox.setChecked(true);
		} else {
			viewHolder.checkBox.setChecked(false);
		}
		try {
			// A fresh listener on each bind ties this checkbox to the file now shown. It is
			// attached only after setChecked, so restoring state records nothing.
			viewHolder.checkBox.setOnCheckedChangeListener(new FileCheckedListener(this,file));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}
}
