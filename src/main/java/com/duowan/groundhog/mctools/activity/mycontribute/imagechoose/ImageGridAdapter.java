/*
 * Feeds image file paths into a grid of thumbnails with checkboxes. Each cell's checked state
 * comes from a private copy of the selected paths, refreshed through updateSelected. Taps reach
 * the ImageGridListener through GridItemClickListener, which reads the paths and the listener
 * straight from this adapter's fields.
 */
package com.duowan.groundhog.mctools.activity.mycontribute.imagechoose;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.duowan.groundhog.mctools.R;
import com.selbezo.app.util.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageGridAdapter extends BaseAdapter
{
  private Context context;
  ImageGridListener listener;
  List<String> paths;
  /**
   * A private copy, so later changes to the caller's list show only after updateSelected.
   */
  private List<String> selectedPaths = new ArrayList();

  public ImageGridAdapter(Context context, List<String> paths, ImageGridListener listener)
  {
    this.context = context;
    this.paths = paths;
    this.listener = listener;
  }

  @Override
  public int getCount()
  {
    return this.paths.size();
  }

  @Override
  public Object getItem(int position)
  {
    return this.paths.get(position);
  }

  @Override
  public long getItemId(int position)
  {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    Object holder;
    if (convertView == null)
    {
      convertView = LayoutInflater.from(this.context).inflate(R.layout.row_img_gridview_item, null);
      holder = new ImageGridHolder(this, (ImageView)convertView.findViewById(R.id.thumbnail), (CheckBox)convertView.findViewById(R.id.checkbox));
      convertView.setTag(holder);
    }
    else
    {
      holder = (ImageGridHolder)convertView.getTag();
    }
    ImageLoader.displayFile(this.context, new File(this.paths.get(position)), ((ImageGridHolder)holder).thumbnail, 200, 200, true, null);
    // The checked state is set on every bind because a recycled cell keeps the previous cell's
    // state; matching is by exact path string.
    if (this.selectedPaths.contains(this.paths.get(position)))
      ((ImageGridHolder)holder).checkBox.setChecked(true);
    else
      ((ImageGridHolder)holder).checkBox.setChecked(false);
    ((ImageGridHolder)holder).checkBox.setOnClickListener(new GridItemClickListener(this, position, ((ImageGridHolder)holder).checkBox));
    // Fresh listeners on each bind carry the current position rather than the one a recycled view
    // first had; the cell gets a plain tap listener and its checkbox a toggle listener.
    convertView.setOnClickListener(new GridItemClickListener(this, position));
    return convertView;
  }

  public void updateSelected(List<String> selected)
  {
    this.selectedPaths.clear();
    this.selectedPaths.addAll(selected);
    super.notifyDataSetChanged();
  }
}
