/*
 * Feeds the fragment's flat list of ResourceDetailEntity items to a list view. Items are read
 * straight from the owner's detailEntities, so changes made elsewhere, such as by
 * MapReflashCallback, appear after notifyDataSetChanged. Each row is inflated once, and its child
 * views are wrapped in a TextureItemBinder stored as the view's tag. Every getView call rebinds
 * that binder to the entity at the position, together with the fragment's id-title map and
 * handlers.
 */
package com.duowan.groundhog.mctools.activity.texture;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.texture.handler.TextureItemBinder;
import com.selbezo.app.widget.TextViewDrawable;
import com.selbezo.model.entity.ResourceDetailEntity;

class ResourceDetailAdapter extends BaseAdapter {

    final TextureFragment owner;

    ResourceDetailAdapter(TextureFragment owner) {
        this.owner = owner;
    }

    /**
     * Returns null only when the list is absent; a position outside the list still throws from
     * List.get.
     */
    public ResourceDetailEntity getEntity(int position) {
        if (owner.detailEntities == null) {
            return null;
        }
        return owner.detailEntities.get(position);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view shows no rows.
        if (owner.detailEntities == null) {
            return 0;
        }
        return owner.detailEntities.size();
    }

    @Override
    public Object getItem(int position) {
        return getEntity(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id does not follow its item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextureItemBinder viewHolder;

                // Only a fresh row is inflated and has its views looked up; recycled rows reuse
                // the binder saved in their tag.
                if(convertView==null){

                        convertView= LayoutInflater.from(owner.activity).inflate(R.layout.listitem_resource,null);
                        viewHolder=new TextureItemBinder(
                                (ImageView)convertView.findViewById(R.id.iv_icon),
                                (Button)convertView.findViewById(R.id.btnSelect),
                                (TextView)convertView.findViewById(R.id.tv_name),
                                (LinearLayout)convertView.findViewById(R.id.ll_description),
                                (TextView)convertView.findViewById(R.id.tv_download_cnt),
                                (TextView)convertView.findViewById(R.id.tv_clicks),
                                (RelativeLayout)convertView.findViewById(R.id.item_operate_area),
                                (TextView)convertView.findViewById(R.id.tv_play_btn),
                                (ProgressBar)convertView.findViewById(R.id.download_progress),
                                (TextView)convertView.findViewById(R.id.tv_downloading_status),
                                (TextViewDrawable)convertView.findViewById(R.id.tv_downloaded_status),
                                (RelativeLayout)convertView.findViewById(R.id.rl_error_state),
                                (TextView)convertView.findViewById(R.id.tv_error_msg),
                                (ImageView)convertView.findViewById(R.id.iv_operate),
                                (TextView)convertView.findViewById(R.id.tv_like_cnt),
                                (TextView)convertView.findViewById(R.id.tv_file_size)
                        );
                        // The mark icon is not a constructor argument, so it is assigned
                        // separately on the binder.
                        viewHolder.markIcon=(ImageView)convertView.findViewById(R.id.iv_mark);
                        // Storing the binder as the tag is what lets recycled rows skip the view
                        // lookups.
                        convertView.setTag(viewHolder);

          }else{

                viewHolder=(TextureItemBinder)convertView.getTag();
        }

        ResourceDetailEntity entity = getEntity(position);
        try {
            // The last argument is true here, while the expandable adapter passes false. A binding
            // error is only logged, leaving the row's views as they were.
            viewHolder.bind(owner.activity, owner,false, entity,  owner.idTitleMap, owner.actionHandler, owner.dataHandler, null,true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

}
