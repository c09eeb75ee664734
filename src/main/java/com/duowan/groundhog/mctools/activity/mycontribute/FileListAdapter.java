/*
 * List adapter for a file browser whose rows show a name, icon, modification time and checkbox.
 * Row 0 becomes a parent-folder row when setSelectedFile has been given a file that exists;
 * otherwise it is drawn as a plain row. Checked state lives in a position-keyed map that callers
 * reach through getCheckedPositions, and getView only mirrors it onto non-clickable checkboxes, so
 * row taps and map updates are handled by the owner before the list is refreshed. Row views are
 * cached in a FileViewHolder stored as the row's tag.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.content.Context;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FileListAdapter extends BaseAdapter {
	private Context context = null;

	private List<File> files = null;

	/**
	 * Keys are row positions, and only containsKey is consulted, so the String values never affect
	 * what is drawn.
	 */
	private Map<Integer, String> checkedPositions = new HashMap<Integer, String>();

	/**
	 * When this is non-null and exists on disk, position 0 is drawn as the parent-folder row.
	 */
	private File selectedFile;

	/**
	 * Formats each row's lastModified time as year-month-day hours:minutes:seconds.
	 */
	private static final DateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	private int mode;

	public FileListAdapter(Context context, List<File> files, int mode) {
		this.files = files;
		this.context = context;
		this.mode = mode;
	}

	public File getFile(int position) {
		return files.get(position);
	}

	public Map<Integer, String> getCheckedPositions() {
		return checkedPositions;
	}

	public void setSelectedFile(File f) {
		this.selectedFile = f;
	}

	@Override
	public int getCount() {
		return (files == null) ? 0 : files.size();
	}

	@Override
	public Object getItem(int position) {
		return getFile(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so item ids can't tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FileViewHolder viewHolder = null;
		// A fresh row is inflated and its holder cached once; a recycled row reuses the holder
		// stored in its tag.
		if (null == convertView) {
			LayoutInflater layoutInflater = LayoutInflater.from(context);
			convertView = layoutInflater.inflate(R.layout.file_list_adapter_item, parent, false);
			viewHolder = new FileViewHolder();
			viewHolder.titleView = (TextView) convertView.findViewById(R.id.title);
			viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
			viewHolder.icon = (ImageView) convertView.findViewById(R.id.icon);
			viewHolder.dateView = (TextView) convertView.findViewById(R.id.date);
			viewHolder.rowView = convertView.findViewById(R.id.root_layout);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (FileViewHolder) convertView.getTag();
		}

		File file = files.get(position);
		// f marks row 0 as the parent-folder row so that the icon step below picks the folder-up
		// icon.
		boolean f = false;
		try {
			// Only row 0 can become the parent row, and only when selectedFile exists; otherwise
			// row 0 shows its own file name with the regular background.
			if (file != null && position == 0) {
				if (selectedFile != null && selectedFile.exists()) {
					// 显示文件夹上级，
					f = true;
					viewHolder.titleView.setText(context.getResources().getString(R.string.file_list_adapter_text));
					viewHolder.checkBox.setVisibility(View.GONE);
					viewHolder.rowView.setBackgroundResource(R.drawable.file_list_adapter_bg);
				} else {
					viewHolder.titleView.setText(file.getName());
					viewHolder.rowView.setBackgroundResource(R.drawable.file_list_adapter_bg_2);
				}
			} else {
				viewHolder.rowView.setBackgroundResource(R.drawable.file_list_adapter_bg_2);
				// Folders hide the checkbox, so only plain files show one.
				if (file.isDirectory()) {
					viewHolder.checkBox.setVisibility(View.GONE);

				} else {
					viewHolder.checkBox.setVisibility(View.VISIBLE);
				}

				viewHolder.titleView.setText(file.getName());
				// The tag carries the row position as a string, for example "3" for the fourth
				// row.
				viewHolder.checkBox.setTag("" + position);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			if (f) {
				viewHolder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.file_list_adapter_icon));
				viewHolder.icon.setVisibility(View.VISIBLE);
			} else {
				// A plain file gets an icon only if its name ends in ".zip"; folders and a null
				// entry get the folder icon.
				if (file != null && !file.isDirectory()) {
					if (file.getName().endsWith(".zip")) {
						viewHolder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.file_list_adapter_icon_2));
						viewHolder.icon.setVisibility(View.VISIBLE);
					} else {
						viewHolder.icon.setVisibility(View.GONE);
					}
				} else {
					viewHolder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.file_list_adapter_icon_3));
					viewHolder.icon.setVisibility(View.VISIBLE);
				}
			}

			// dateView shows lastModified for any non-null file, the parent-folder row included.
			if (file != null) {
				viewHolder.dateView.setText(DATE_FORMAT.format(file.lastModified()));
			}

		} catch (Exception e) {
		}

		// The checked state is set on every bind because a recycled row would otherwise keep its
		// previous state.
		if (checkedPositions.containsKey(position)) {
			viewHolder.checkBox.setChecked(true);
		} else {
			viewHolder.checkBox.setChecked(false);
		}

		// A non-clickable checkbox lets the whole row receive the tap instead.
		viewHolder.checkBox.setClickable(false);

		return convertView;
	}

}
