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

/**
 * Grid of image paths, each with a checkbox. Tick state comes from selectedPaths, which
 * updateSelected fills, not from the views.
 */
public class ImageGridAdapter extends BaseAdapter
{
  private Context context;
  ImageGridListener listener;
  List<String> paths;
  private List<String> selectedPaths = new ArrayList();

  public ImageGridAdapter(Context paramContext, List<String> paramList, ImageGridListener paramImageGridListener)
  {
    this.context = paramContext;
    this.paths = paramList;
    this.listener = paramImageGridListener;
  }

  @Override
  public int getCount()
  {
    return this.paths.size();
  }

  @Override
  public Object getItem(int paramInt)
  {
    return this.paths.get(paramInt);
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
    if (paramView == null)
    {
      paramView = LayoutInflater.from(this.context).inflate(R.layout.row_img_gridview_item, null);
      localObject = new ImageGridHolder(this, (ImageView)paramView.findViewById(R.id.thumbnail), (CheckBox)paramView.findViewById(R.id.checkbox));
      paramView.setTag(localObject);
    }
    else
    {
      localObject = (ImageGridHolder)paramView.getTag();
    }
    ImageLoader.displayFile(this.context, new File(this.paths.get(paramInt)), ((ImageGridHolder)localObject).thumbnail, 200, 200, true, null);
    // The tick is set on every bind, because recycled cells keep the previous position's state.
    if (this.selectedPaths.contains(this.paths.get(paramInt)))
      ((ImageGridHolder)localObject).checkBox.setChecked(true);
    else
      ((ImageGridHolder)localObject).checkBox.setChecked(false);
    ((ImageGridHolder)localObject).checkBox.setOnClickListener(new GridItemClickListener(this, paramInt, ((ImageGridHolder)localObject).checkBox));
    // There are two listeners per cell: the checkbox one reports a toggle, and the cell one
    // reports a tap on the image.
    paramView.setOnClickListener(new GridItemClickListener(this, paramInt));
    return paramView;
  }

  /**
   * Replaces the whole selection and redraws, so callers pass the full list each time.
   */
  public void updateSelected(List<String> paramList)
  {
    this.selectedPaths.clear();
    this.selectedPaths.addAll(paramList);
    super.notifyDataSetChanged();
  }
}
