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

/**
 * Rows for image buckets. A bucket with no cover path is drawn as the "all images" row, using
 * totalCount.
 */
public class DirListAdapter extends BaseAdapter
{
  private Context context;
  private List<ImageBucket> dirs;
  private int totalCount;

  public DirListAdapter(Context paramContext, List<ImageBucket> paramList, int paramInt)
  {
    this.context = paramContext;
    this.dirs = paramList;
    this.totalCount = paramInt;
  }

  @Override
  public int getCount()
  {
    return this.dirs.size();
  }

  @Override
  public Object getItem(int paramInt)
  {
    return this.dirs.get(paramInt);
  }

  @Override
  public long getItemId(int paramInt)
  {
    return paramInt;
  }

  @Override
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    Object localObject;
    // Rows are recycled. The holder stored in the tag saves repeated findViewById calls.
    if (paramView == null)
    {
      paramView = LayoutInflater.from(this.context).inflate(R.layout.row_dir_listview_item, null);
      localObject = new DirViewHolder(this, (ImageView)paramView.findViewById(R.id.dir_thumbnail), (TextView)paramView.findViewById(R.id.dir_name_text), (TextView)paramView.findViewById(R.id.dir_count_text));
      paramView.setTag(localObject);
    }
    else
    {
      localObject = (DirViewHolder)paramView.getTag();
    }
    // Thumbnail, name and count are set on both branches, because a recycled row may still show
    // another bucket.
    if (this.dirs.get(paramInt).getCoverPath() != null)
    {
      ((DirViewHolder)localObject).thumbnail.setVisibility(0);
      // Thumbnails are loaded at 200 by 200.
      ImageLoader.displayFile(this.context, new File(this.dirs.get(paramInt).getCoverPath()), ((DirViewHolder)localObject).thumbnail, 200, 200, null);
      ((DirViewHolder)localObject).nameText.setText(this.dirs.get(paramInt).getName());
      ((DirViewHolder)localObject).countText.setText("(" + this.dirs.get(paramInt).getImageCount() + ")");
    }
    else
    {
      // the "all images" row
      ImageLoader.displayResourceResized(this.context, Integer.valueOf(R.drawable.img_add_small), ((DirViewHolder)localObject).thumbnail, 200, 200, null);
      ((DirViewHolder)localObject).nameText.setText(this.context.getResources().getString(R.string.all_str));
      ((DirViewHolder)localObject).countText.setText("(" + this.totalCount + ")");
    }
    return paramView;
  }
}
