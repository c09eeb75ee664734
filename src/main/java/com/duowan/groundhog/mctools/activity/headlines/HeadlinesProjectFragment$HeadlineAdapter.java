package com.duowan.groundhog.mctools.activity.headlines;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.selbezo.util.DisplayUtil;
import com.selbezo.app.util.ImageLoader;
import com.selbezo.model.entity.HeadlineProjectEntity;
import com.selbezo.util.StringUtil;

/**
 * Reads the fragment's itemList directly, so notifyDataSetChanged must follow every change to that
 * list.
 */
class HeadlinesProjectFragment$HeadlineAdapter extends BaseAdapter {
  final HeadlinesProjectFragment this$0;
  
  HeadlinesProjectFragment$HeadlineAdapter(HeadlinesProjectFragment fragment) {
    this.this$0 = fragment;
  }
  
  public int getCount() {
    return (this.this$0.itemList == null) ? 0 : this.this$0.itemList.size();
  }
  
  public HeadlineProjectEntity getItem(int position) {
    return (this.this$0.itemList == null) ? null : this.this$0.itemList.get(position);
  }
  
  public long getItemId(int position) {
    // The position doubles as the id, so ids change whenever the list is refreshed.
    return position;
  }
  
  public View getView(int position, View convertView, ViewGroup parent) {
    HeadlinesProjectFragment$HeadlineAdapter$ViewHolder viewHolder;
    if (convertView == null) {
      convertView = LayoutInflater.from(this.this$0.mContext).inflate(R.layout.headlines_project_fragment_headline_adapter_item, null);
      viewHolder = new HeadlinesProjectFragment$HeadlineAdapter$ViewHolder(this);
      viewHolder.actionView = convertView.findViewById(R.id.action);
      viewHolder.icon = (ImageView)convertView.findViewById(R.id.icon);
      viewHolder.title = (TextView)convertView.findViewById(R.id.title);
      viewHolder.desc = (TextView)convertView.findViewById(R.id.desc);
      viewHolder.newsIcon = (ImageView)convertView.findViewById(R.id.news);
      // Every row's image uses the same cached LayoutParams, sized from the screen width.
      viewHolder.icon.setLayoutParams(this.this$0.getLayoutParams());
      convertView.setTag(viewHolder);
    } else {
      viewHolder = (HeadlinesProjectFragment$HeadlineAdapter$ViewHolder)convertView.getTag();
    } 
    try {
      HeadlineProjectEntity data = getItem(position);
      if (data != null) {
        if (!StringUtil.isBlank(data.getHeaderImage())) {
          ImageLoader.displayUrlResizedUncached(this.this$0.mContext, data.getHeaderImage(), viewHolder.icon, DisplayUtil.getScreenSize(this.this$0.mContext)[0], 0);
        } else {
          // Cleared so that a recycled row does not keep showing the previous item's image.
          viewHolder.icon.setImageBitmap(null);
        } 
        viewHolder.title.setText(data.getTitle());
        viewHolder.desc.setText(data.getIntroduction());
        // The new badge shows only for flagged items whose title is not already in the read list.
        if (data.getIsNewFlag() == 1 && HeadlineHandler.getInstance().getReadList().indexOf(data.getTitle()) == -1) {
          viewHolder.newsIcon.setVisibility(0);
        } else {
          viewHolder.newsIcon.setVisibility(8);
        } 
        viewHolder.actionView.setOnClickListener(new HeadlinesProjectFragment$HeadlineAdapter$1(this, data));
      } 
    } catch (Exception exception) {
      exception.printStackTrace();
    } 
    return convertView;
  }
}
