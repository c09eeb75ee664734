/*
 * Feeds the recommended-resources list from the fragment's recommendList, which is read fresh on
 * every call, so calling notifyDataSetChanged after the list is replaced is enough. Each row is
 * inflated once and its child views are cached in a RecommendViewHolder stored as the view's tag.
 * When a row is reused, only its data is rebound, and tapping a row goes through
 * RecommendItemClickListener.
 */
package com.duowan.groundhog.mctools.activity.map;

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

class RecommendAdapter extends BaseAdapter {
	final MapResourceFragment owner;

	RecommendAdapter(MapResourceFragment owner) {
		this.owner = owner;
	}
	public ResourceDetailEntity getEntity(int position) {
		// A null list yields null for every position.
		return owner.recommendList == null ? null : owner.recommendList.get(position);
	}

	@Override
	public int getCount() {
		return owner.recommendList == null ? 0 : owner.recommendList.size();
	}

	@Override
	public Object getItem(int position) {
		return getEntity(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the item id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		RecommendViewHolder viewHolder;
		View rowView = null;
		if (convertView == null) {
			rowView = LayoutInflater.from(owner.activity).inflate(
					R.layout.item_recommend_list, null);
			viewHolder = new RecommendViewHolder(this);
			viewHolder.cover = (ImageView) rowView
					.findViewById(R.id.imageView);
			viewHolder.title = (TextView) rowView.findViewById(R.id.titleText);
			viewHolder.briefDesc = (TextView) rowView
					.findViewById(R.id.introduceText);
			viewHolder.statCount = (TextView) rowView.findViewById(R.id.tv_author);
			viewHolder.typeName = (TextView) rowView
					.findViewById(R.id.tv_model_inner);
			rowView.setTag(viewHolder);

		} else {
			// A reused row keeps the holder created when it was first inflated.
			rowView = convertView;
			viewHolder = (RecommendViewHolder) rowView.getTag();
		}
		ResourceDetailEntity entity = getEntity(position);
		// A null entity leaves the row showing whatever it displayed last.
		if (entity != null) {
			ImageLoader.displayUrl(owner.activity,
					entity.getCoverImage(), viewHolder.cover, true);
			viewHolder.title.setText(entity.getTitle());

			// A new listener is attached on every bind, so a reused row opens the entity it now
			// shows rather than the one it held before.
			rowView.setOnClickListener(new RecommendItemClickListener(this,entity));
			// A missing type clears the text, so a reused row does not keep the previous item's
			// type.
			if (entity.getMcType() != null) {
				viewHolder.typeName.setText(entity.getMcType()
						.getTypeName());
			} else {
				viewHolder.typeName.setText("");
			}
			// Shows the total download count formatted by ToolUtils.formatCount, or an empty
			// string when there are no download stats.
			viewHolder.statCount.setText(entity.getStatDl() == null ? ""
					: ToolUtils.formatCount(entity.getStatDl()
							.getTotalCount()));

			viewHolder.briefDesc.setText(entity.getBriefDesc());

		}
		return rowView;
	}
}
