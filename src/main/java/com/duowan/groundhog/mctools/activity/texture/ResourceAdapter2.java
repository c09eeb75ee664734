/*
 * Feeds at most two entries of the fragment's recommendList into a list, one resource_item row
 * each. Each row binds the cover, title, type name, formatted download count and brief text, and
 * opens that resource through RelatedClickListener.
 */
package com.duowan.groundhog.mctools.activity.texture;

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

class ResourceAdapter2 extends BaseAdapter {
	final TextureDetailFragment fragment;

	ResourceAdapter2(TextureDetailFragment fragment) {
		this.fragment = fragment;
    }
	
	    public ResourceDetailEntity getEntity(int position) {
	        // Reads recommendList on every call, so its changes appear after notifyDataSetChanged;
	        // a null list yields null.
	        return fragment.recommendList == null?null:fragment.recommendList.get(position);
	    }
	
	    @Override
	    public int getCount() {
	        // Caps the row count at two: a list of 5 shows 2 rows, a list of 1 shows 1, and a null
	        // list shows none, so getEntity is only asked for indexes that exist.
	        return fragment.recommendList == null?0:Math.min(fragment.recommendList.size(), 2);
	    }
	
	    @Override
	    public Object getItem(int position) {
	        return getEntity(position);
	    }
	
	    @Override
	    public long getItemId(int position) {
	        return position;
	    }
	
	    @Override
	    public View getView(int position, View v, ViewGroup parent) {
	        ResourceViewHolder holder;
	        // New rows are inflated once and their child views cached in a ResourceViewHolder
	        // stored as the tag; recycled rows reuse that holder instead of looking the views up
	        // again.
	        if (v == null) {
	            v = LayoutInflater.from(fragment.activity).inflate(R.layout.resource_item, null);
	            holder = new ResourceViewHolder(this);
	            holder.coverView = (ImageView) v.findViewById(R.id.cover_img);
	            holder.titleView = (TextView) v.findViewById(R.id.txt_title);
	            holder.briefView = (TextView) v.findViewById(R.id.brief);
	            holder.downloadCountView = (TextView) v.findViewById(R.id.favorite_text_g);
	            holder.typeView = (TextView) v.findViewById(R.id.txt_tag_g);
	            v.setTag(holder);
	        } else {
	            holder = (ResourceViewHolder) v.getTag();
	        }
	        ResourceDetailEntity entity = getEntity(position);
	        if (entity != null) {
	            ImageLoader.displayUrl(fragment.activity, entity.getCoverImage(), holder.coverView, true);
	            holder.titleView.setText(entity.getTitle());
	            // The click listener is replaced on each bind because a recycled row may now show
	            // a different entity.
	            v.setOnClickListener(new RelatedClickListener(this, entity));
	
	            if (entity.getMcType() != null) {
	                holder.typeView.setText(entity.getMcType().getTypeName());
	
	            } else {
	                holder.typeView.setText("");
	            }
	            // Without download statistics the count is left blank rather than showing zero.
	            holder.downloadCountView.setText(entity.getStatDl() == null?"":ToolUtils.formatCount(entity.getStatDl().getTotalCount()));
	            holder.briefView.setText(entity.getBriefDesc());
	        }
	        return v;
	    }
}
