/*
 * Adapts a list of image buckets to rows showing a cover thumbnail, a name and an image count. A
 * bucket with a null cover path is drawn as the all-images row, with a fixed icon, a localized
 * "all" label and the total passed to the constructor instead of its own count. Rows are recycled
 * through a DirViewHolder kept in each view's tag.
 */
package com.duowan.groundhog.mctools.activity.mycontribute.imagechoose;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.selbezo.app.util.ImageLoader;

import java.io.File;
import java.util.List;

public class DirListAdapter extends BaseAdapter
{
  private Context context;
  private List<ImageBucket> dirs;
  /**
   * Number shown on the all-images row; the adapter does not recompute it when the list changes.
   */
  private int totalCount;

  public DirListAdapter(Context context, List<ImageBucket> dirs, int totalCount)
  {
    this.context = context;
    this.dirs = dirs;
    this.totalCount = totalCount;
  }

  @Override
  public int getCount()
  {
    return this.dirs.size();
  }

  @Override
  public Object getItem(int position)
  {
    return this.dirs.get(position);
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
    // A new row is inflated, and its three views are cached in the tag, only once; recycled rows
    // reuse the cached holder.
    if (convertView == null)
    {
      convertView = LayoutInflater.from(this.context).inflate(R.layout.row_dir_listview_item, null);
      holder = new DirViewHolder(this, (ImageView)convertView.findViewById(R.id.dir_thumbnail), (TextView)convertView.findViewById(R.id.dir_name_text), (TextView)convertView.findViewById(R.id.dir_count_text));
      convertView.setTag(holder);
    }
    else
    {
      holder = (DirViewHolder)convertView.getTag();
    }
    // The cover path alone decides the row type: non-null means a real bucket, null means the
    // all-images row.
    if (this.dirs.get(position).getCoverPath() != null)
    {
      ((DirViewHolder)holder).thumbnail.setVisibility(View.VISIBLE);
      ImageLoader.displayFile(this.context, new File(this.dirs.get(position).getCoverPath()), ((DirViewHolder)holder).thumbnail, 200, 200, null);
      ((DirViewHolder)holder).nameText.setText(this.dirs.get(position).getName());
      ((DirViewHolder)holder).countText.setText("(" + this.dirs.get(position).getImageCount() + ")");
    }
    else
    {
      // the "all images" row
      ImageLoader.displayResourceResized(this.context, Integer.valueOf(R.drawable.img_add_small), ((DirViewHolder)holder).thumbnail, 200, 200, null);
      ((DirViewHolder)holder).nameText.setText(this.context.getResources().getString(R.string.all_str));
      ((DirViewHolder)holder).countText.setText("(" + this.totalCount + ")");
    }
    return convertView;
  }
}
