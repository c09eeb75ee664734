/*
 * Adapts the owning classify fragment's two lists to a list view. It shows the category list when
 * that list has entries and the attribute list otherwise. Each row caches its views in a holder
 * stored as the row's tag, so recycled rows skip the lookups. The icon, name and bracketed count
 * come from whichever entity type sits at the position.
 */
package com.duowan.groundhog.mctools.activity.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.selbezo.app.util.ImageLoader;
import com.selbezo.model.entity.McResourceAttrsEntity;
import com.selbezo.model.entity.McResourceClassifyEntity;
import com.selbezo.util.StringUtil;

import java.io.Serializable;

class ClassifyAdapter extends BaseAdapter {
    final McResourceClassifyFragment fragment;

    ClassifyAdapter(McResourceClassifyFragment resourceCategoryFragment) {
        super();
        fragment = resourceCategoryFragment;
    }
    /**
     * Picks the source list by the same rule as getCount: classifyList wins whenever it is
     * non-empty. Both methods must keep that rule in step, or positions will index the wrong list.
     * With 0 categories and 3 attributes, position 2 returns the third attribute.
     */
    public Serializable getItemAt(int position){
    	return fragment.classifyList.size()==0?fragment.attrsList.get(position):fragment.classifyList.get(position);
    	
    }
    public int getCount() {
        return fragment.classifyList.size()==0?fragment.attrsList.size():fragment.classifyList.size();
    }

    public Object getItem(int position) {
        return getItemAt(position);
    }

    /**
     * The position doubles as the id, since nothing here supplies a stable id.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ClassifyViewHolder holder= null;
        // A fresh row inflates the item layout and caches its three child views in a holder on the
        // tag; a recycled row reuses that holder.
        if (convertView == null) {
        	convertView = fragment.inflater.inflate(R.layout.search_home_list_item, null);
        	holder=new ClassifyViewHolder(this);
        	holder.icon=(ImageView) convertView.findViewById(R.id.sc_icon);
        	holder.nameText=(TextView) convertView.findViewById(R.id.sc_name);
        	holder.countText=(TextView) convertView.findViewById(R.id.download_count);
        	convertView.setTag(holder);
        }else{
        	holder=(ClassifyViewHolder)convertView.getTag();
        }
        Serializable content = getItemAt(position);
        if (content == null)
            return convertView;
        if(content instanceof McResourceClassifyEntity){
        	McResourceClassifyEntity classifyEntity=(McResourceClassifyEntity)content;
        	// The image is loaded only for a non-blank URL; otherwise the image view is left as it
        	// was.
        	if(!StringUtil.isBlank(classifyEntity.getTypeIcon()))
        		ImageLoader.displayUrl(fragment.activity,classifyEntity.getTypeIcon(), holder.icon);
        	holder.nameText.setText(classifyEntity.getTypeName());
        	// The count is wrapped in brackets, so 12 shows as "(12)".
        	holder.countText.setText("("+classifyEntity.getTotalCount()+")");
        }else if(content instanceof McResourceAttrsEntity){
        	McResourceAttrsEntity attrsEntity=(McResourceAttrsEntity)content;
        	if(!StringUtil.isBlank(attrsEntity.attributeIcon))
        		ImageLoader.displayUrl(fragment.activity,attrsEntity.attributeIcon, holder.icon);
        	holder.nameText.setText(attrsEntity.attributeName);
        	holder.countText.setText("("+attrsEntity.totalCount+")");
        }
        return convertView;
    }
}
