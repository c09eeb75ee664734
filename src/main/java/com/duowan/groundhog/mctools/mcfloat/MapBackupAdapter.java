/*
 * List adapter that shows SaveMapView's backup records from mapBackupList, each with a thumbnail,
 * name and formatted date. Each row's delete and recover buttons share one click listener, which
 * reads the row index from the button's tag. Delete asks for confirmation, then removes the
 * archive and thumbnail files, the database record and the list entry. Recover passes the archive
 * path to SaveMapView.btnAction. Decoded thumbnails are cached in SaveMapView.imgMap under the
 * createTime string and reused while they are not recycled.
 */
package com.duowan.groundhog.mctools.mcfloat;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.dialog.DialogFactory;
import com.selbezo.core.settings.StoragePaths;
import com.selbezo.model.persistence.MapBackup;
import com.selbezo.util.BitmapUtil;
import com.selbezo.util.DateUtil;
import com.selbezo.util.FileUtil;
import com.selbezo.util.Task;

import java.io.File;

class MapBackupAdapter extends BaseAdapter
{
	final SaveMapView	saveMapView;

	MapBackupAdapter(SaveMapView saveMapView)
	{
		super();
		this.saveMapView = saveMapView;
	}

	/**
	 * 删除或还原地图功能
	 */
	View.OnClickListener		clickListener	= new View.OnClickListener()
										{

											@Override
											public void onClick(View v)
											{
												// The tag is the position as a decimal string,
												// rewritten on every bind, so a reused row's buttons
												// carry the row's current index.
												int postion = Integer.valueOf(v
														.getTag()
														.toString());
												final MapBackup map = saveMapView.mAdapter.getItem(postion);
												if (map != null)
												{
													switch (v.getId())
													{
													// 删除存档
														case R.id.deltMap:
															DialogFactory.showTextDialog(
																	saveMapView.mContext,
																	String.format(
																			saveMapView.mContext.getResources()
																					.getString(
																							R.string.deletemap_tips),
																			map.name),
																	new Task()
																	{
																		@Override
																		public void execute(Object... o)
																		{

																			// Only an answer of exactly one argument equal to
																			// "1" confirms; any other answer leaves the files
																			// and the record untouched.
																			if (o != null && o.length == 1
																					&& o[0].toString().equals("1"))
																			{
																				FileUtil.deleteFile(StoragePaths.getBackupDir()
																						+ File.separator
																						+ map.mapFolder
																						+ File.separator
																						+ map.zipName);
																				// Both thumbnail extensions are deleted because
																				// getView accepts either a .jpg or a .png named
																				// after createTime.
																				FileUtil.deleteFile(StoragePaths.getBackupDir()
																						+ File.separator
																						+ map.mapFolder
																						+ File.separator
																						+ map.createTime
																						+ ".png");
																				FileUtil.deleteFile(StoragePaths.getBackupDir()
																						+ File.separator
																						+ map.mapFolder
																						+ File.separator
																						+ map.createTime
																						+ ".jpg");

																				// The database record goes first, then the list
																				// entry by index, then a notify so the list redraws;
																				// handTip is shown once no rows remain.
																				saveMapView.mDao.deleteBackup(map.id.intValue());
																				saveMapView.mapBackupList.remove(postion);
																				saveMapView.mAdapter.notifyDataSetChanged();
																				if (saveMapView.mAdapter.getCount() == 0)
																					saveMapView.handTip
																							.setVisibility(View.VISIBLE);
																			}
																		}
																	});

															break;
														// 还原地图
														case R.id.recoverMap:

															// Recovery gets the map name, the full archive path
															// under the backup folder, and the folder name, with
															// time 0 and a null last argument.
															saveMapView.btnAction(saveMapView.RECOVER_MAP, map.name,
																	StoragePaths.getBackupDir()
																			+ File.separator
																			+ map.mapFolder
																			+ File.separator
																			+ map.zipName,
																	map.mapFolder, 0, null);

															break;
														default:
															break;
													}
												}

											}
										};

	@Override
	public int getCount()
	{

		// A null list counts as zero rows.
		return saveMapView.mapBackupList == null ? 0 : saveMapView.mapBackupList.size();
	}

	@Override
	public MapBackup getItem(int position)
	{
		return saveMapView.mapBackupList == null ? null : saveMapView.mapBackupList.get(position);
	}

	@Override
	public long getItemId(int position)
	{

		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View rowView, ViewGroup parent)
	{
		MapBackupViewHolder holder;

		// Views are looked up only for newly inflated rows; a reused row gets its holder back from
		// its tag.
		if (rowView == null)
		{
			rowView = LayoutInflater.from(saveMapView.mContext)
					.inflate(R.layout.map_backup_list_item, null);
			holder = new MapBackupViewHolder(this);
			holder.icon = (ImageView) rowView.findViewById(R.id.icon);
			holder.name = (TextView) rowView.findViewById(R.id.title);
			holder.deltBtn = (Button) rowView.findViewById(R.id.deltMap);
			holder.recoverBtn = (Button) rowView.findViewById(R.id.recoverMap);
			holder.time = (TextView) rowView.findViewById(R.id.subtitle);
			rowView.setTag(holder);
		}

		else
		{
			holder = (MapBackupViewHolder) rowView.getTag();
		}

		MapBackup map = getItem(position);

		if (map != null)
		{
			// While isRecycleBitmap is set, the icon is cleared and neither the cache nor the disk
			// is read.
			if (!saveMapView.isRecycleBitmap)
			{
				// A cached bitmap is used only if it has not been recycled; otherwise the file is
				// decoded again and the new bitmap replaces the cache entry.
				if (saveMapView.imgMap.containsKey(String.valueOf(map.createTime))
						&& !saveMapView.imgMap.get(String.valueOf(map.createTime)).isRecycled())
				{
					holder.icon.setImageBitmap(saveMapView.imgMap.get(String.valueOf(map.createTime)));
				}
				else
				{
					File icon = new File(StoragePaths.getBackupDir() + File.separator + map.mapFolder + File.separator
							+ map.createTime
							+ ".jpg");
					// The .jpg thumbnail is preferred, and the .png with the same createTime name
					// is the fallback.
					if (!icon.exists())
					{
						icon = new File(StoragePaths.getBackupDir() + File.separator + map.mapFolder + File.separator
								+ map.createTime
								+ ".png");
					}
					// If neither file exists, the ImageView is not changed here.
					if (icon.exists())
					{
						Bitmap iconBitmap = BitmapUtil
								.decodeFile(icon);

						// A decode that returns null shows the default icon and caches nothing.
						if (iconBitmap != null)
						{
							holder.icon.setImageBitmap(iconBitmap);
							saveMapView.imgMap.put(String.valueOf(map.createTime), iconBitmap);
						}
						else
						{
							holder.icon.setImageResource(R.drawable.default_icon);
						}
					}
				}

			}

			else
			{
				holder.icon.setImageBitmap(null);
			}

			holder.name.setText(map.name);
			// The same createTime value names the thumbnail files and keys the cache.
			holder.time.setText(DateUtil.fullSlash.format(map.createTime));
		}

		// Tags and listeners are set even when the item is null; the click handler then finds no
		// map and does nothing.
		holder.deltBtn.setTag(String.valueOf(position));
		holder.recoverBtn.setTag(String.valueOf(position));
		holder.deltBtn.setOnClickListener(clickListener);
		holder.recoverBtn.setOnClickListener(clickListener);

		return rowView;
	}

}
