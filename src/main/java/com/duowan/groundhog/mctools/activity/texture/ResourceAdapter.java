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

/**
 * Adapter to show resources in list
 *
 */
class ResourceAdapter extends BaseAdapter {
	/**
	 * Adapter for the texture list. It reads the fragment's resourceList on every call, so a
	 * changed list only shows after notifyDataSetChanged.
	 */
	final TextureListFragment owner;

    ResourceAdapter(final TextureListFragment aOwner) {
        owner = aOwner;
    }

    /**
     * Returns null when the fragment has no list yet. A position outside the list is not checked
     * and fails in List.get.
     */
    public ResourceDetailEntity getEntity(int paramInt) {
        ResourceDetailEntity localResourceDetailEntity = null;
        if (owner.resourceList == null)
            return localResourceDetailEntity;
        localResourceDetailEntity = owner.resourceList.get(paramInt);
        return localResourceDetailEntity;
    }

    /**
     * An unset list counts as empty, so the list view draws no rows until data arrives.
     */
    @Override
    public int getCount() {
        int i = 0;
        if (owner.resourceList == null)
            return i;
        i = owner.resourceList.size();
        return i;
    }

    @Override
    public Object getItem(int paramInt) {
        return getEntity(paramInt);
    }

    /**
     * The id is the row position, so ids are not stable across list changes.
     */
    @Override
    public long getItemId(int paramInt) {
        return paramInt;
    }

    @Override
    public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
        ResourceDetailEntity localResource = getEntity(paramInt);
        View localView1 = paramView;
        TextureItemBinder localTextureItemBinder;
        if (paramView == null) {
            // The view is inflated without a parent, so layout params from the item root are not
            // applied.
            localView1 = LayoutInflater.from(owner.activity).inflate(R.layout.texture_new_item, null);
            ImageView localImageView1 = (ImageView)localView1.findViewById(R.id.iv_texture_image);
            Button localButton1 = (Button)localView1.findViewById(R.id.iv_category_icon);
            TextView localTextView1 = (TextView)localView1.findViewById(R.id.title_line);
            LinearLayout localLinearLayout1 = (LinearLayout)localView1.findViewById(R.id.tool_bar);
            TextView localTextView2 = (TextView)localView1.findViewById(R.id.tv_time);
            TextView localTextView3 = (TextView)localView1.findViewById(R.id.bt_share);
            RelativeLayout localRelativeLayout = (RelativeLayout)localView1.findViewById(R.id.ll_download);
            TextView localTextView4 = (TextView)localView1.findViewById(R.id.tv_lable);
            ProgressBar localProgressBar = (ProgressBar)localView1.findViewById(R.id.pv_progress);
            TextView localTextView5 = (TextView)localView1.findViewById(R.id.bt_download);
            TextViewDrawable localTextViewDrawable = (TextViewDrawable)localView1.findViewById(R.id.tv_play_count);
            RelativeLayout localRelativeLayout2 = (RelativeLayout)localView1.findViewById(R.id.ll_test);
            TextView localTextView6 =(TextView)localView1.findViewById(R.id.bt_test);
            ImageView localImageView2 = (ImageView)localView1.findViewById(R.id.iv_show_test);
            TextView localTextView7 = (TextView)localView1.findViewById(R.id.tv_desc_show);
            TextView localTextView8 = (TextView)localView1.findViewById(R.id.tv_show_title);
            // Looking up the views happens only when a new row view is made. The binder is then
            // kept in the view's tag for recycled rows.
            localTextureItemBinder = new TextureItemBinder(localImageView1, localButton1, localTextView1,
                    localLinearLayout1, localTextView2, localTextView3, localRelativeLayout,
                    localTextView4, localProgressBar, localTextView5, localTextViewDrawable,
                    localRelativeLayout2, localTextView6,localImageView2,localTextView7,localTextView8);
            // markIcon is not a constructor argument, so it is set on the binder afterwards.
            localTextureItemBinder.markIcon = ((ImageView) localView1.findViewById(R.id.ivMarkIcon));
            localView1.setTag(localTextureItemBinder);
        } else
            localTextureItemBinder = (TextureItemBinder)localView1.getTag();
        // A binding failure is only printed, so one bad entry cannot stop the list from drawing.
        // The row view is still returned.
        try {
            localTextureItemBinder.bind(owner.activity, owner, false, localResource, owner.downloadedTitles,
            		owner.actionHandler, owner.refreshHandler, owner.sortId, owner.isShowTime);
        } catch (Exception localException) {
            localException.printStackTrace();
        }
        return localView1;
    }
}
