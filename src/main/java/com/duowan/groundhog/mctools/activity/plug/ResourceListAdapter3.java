/*
 * Feeds a list view from the fragment's recommendation list, showing at most its first two
 * entries. Each row is inflated once, its child views cached in a ResourceItemHolder stored as the
 * view's tag, and rebound on every getView call with cover, title, type, download count and
 * description, plus a click listener that opens that resource.
 */
package com.duowan.groundhog.mctools.activity.plug;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.selbezo.app.util.ImageLoader;
import com.selbezo.app.util.ToolUtils;
import com.selbezo.model.entity.ResourceDetailEntity;

class ResourceListAdapter3 extends BaseAdapter
    {
    	final PluginDetailFragment activity;
    	ResourceListAdapter3(PluginDetailFragment activity){
    		this.activity = activity;
    	}
    	public ResourceDetailEntity getEntity(int position)
    	{
    		if (activity.recommendList == null)
    		{
    			return null;
    		}
    		// Positions stay below getCount, so get is always within the list.
    		return  activity.recommendList.get(position);
    	}
    	
    	@Override
    	public int getCount()
    	{
    		// With five recommendations the count is 2, with one it is 1, and a null list gives 0.
    		return activity.recommendList != null ? Math.min(activity.recommendList.size(),2) : 0;
    	}

    	@Override
    	public Object getItem(int position)
    	{
    		return getEntity(position);
    	}

    	@Override
    	public long getItemId(int position)
    	{
    		// Row ids are just positions, not resource ids.
    		return position;
    	}

    	@Override
    	public View getView(int position, View convertView, ViewGroup parent)
    	{
    		ResourceItemHolder holder = null;
    		if (convertView == null)
    		{
    			convertView = LayoutInflater.from(activity.activity).inflate(R.layout.recommend_list_item, null);
    			holder = new ResourceItemHolder(this);
    			holder.coverView = (ImageView) convertView.findViewById(R.id.cover);
    			holder.titleView = (TextView) convertView.findViewById(R.id.text1);
    			holder.descView = (TextView) convertView.findViewById(R.id.brief_desc);
    			holder.downloadCountView = (TextView) convertView.findViewById(R.id.download_count_view);
    			holder.typeView = (TextView) convertView.findViewById(R.id.type);
    			convertView.setTag(holder);
    		}
    		else
    		{
    			// A recycled view already carries its holder as its tag.
    			holder = (ResourceItemHolder) convertView.getTag();
    		}

    		ResourceDetailEntity resourceEntity = getEntity(position);
    		// A null entity leaves a recycled row showing its previous content.
    		if(resourceEntity!=null){
    		ImageLoader.displayUrlIfNotEmpty(activity.activity, resourceEntity.getCoverImage(), holder.coverView, true,null,null,null);
    		holder.titleView.setText(resourceEntity.getTitle());
    		convertView.setOnClickListener(new ResourceItemClickListener(this, resourceEntity));
    		if(resourceEntity.getMcType()!=null){
    			holder.typeView.setText(resourceEntity.getMcType().getTypeName());
    		}else{
    			// Cleared explicitly because a recycled row may still show an earlier type name.
    			holder.typeView.setText("");
    		}
    		// Missing download stats show an empty count rather than zero.
    		holder.downloadCountView.setText(resourceEntity.getStatDl()==null?"":ToolUtils.formatCount(resourceEntity.getStatDl().getTotalCount()));
    		holder.descView.setText(resourceEntity.getBriefDesc());
    		}
    		return convertView;
    	}
    }
