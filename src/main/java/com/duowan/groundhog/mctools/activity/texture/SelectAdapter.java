package com.duowan.groundhog.mctools.activity.texture;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.selbezo.model.persistence.McResources;

import java.util.HashMap;
import java.util.Map;

/**
 * Adapter to show resources in list(for import)
 *
 */
class SelectAdapter extends BaseAdapter {
	/**
	 * Selections are keyed by row position. They stay valid only while the resource list keeps its
	 * order and size.
	 */
	final TextureSelectActivity activity;
    Map<Integer, McResources> selectedMap = new HashMap<Integer,McResources>();

    SelectAdapter(final TextureSelectActivity aActivity) {
        activity = aActivity;
    }

    /**
     * Returns null when the activity has no list. A position outside the list fails in List.get.
     */
    public McResources getResource(int paramInt) {
        McResources localSkin = null;
        if (activity.resources == null)
            return localSkin;
        localSkin = activity.resources.get(paramInt);
        return localSkin;
    }

    public Map<Integer, McResources> getSelectedMap() {
        return selectedMap;
    }

    /**
     * An unset resource list counts as empty.
     */
    @Override
    public int getCount() {
        int i = 0;
        if (activity.resources == null)
            return i;
        i = activity.resources.size();
        return i;
    }

    @Override
    public Object getItem(int paramInt) {
        return getResource(paramInt);
    }

    @Override
    public long getItemId(int paramInt) {
        return paramInt;
    }

    @Override
    public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
        ViewHolder holder;
        if (paramView == null) {
            paramView = LayoutInflater.from(activity.context).inflate(R.layout.local_map_item, null, false);
            holder = new ViewHolder (this);
            holder.topLabel = (TextView) paramView.findViewById(R.id.tv_top_label);
            holder.subLabel = (TextView)paramView.findViewById(R.id.tvSubLabel);
            holder.subLabel.setVisibility(View.VISIBLE);
            holder.icon = (ImageView) paramView.findViewById(R.id.map_icon);
            holder.titleText = (TextView) paramView.findViewById(R.id.map_title);
            holder.checkBox = (CheckBox) paramView.findViewById(R.id.ckbox_select);
            // The checkbox does not take clicks, so taps reach the list's item click listener,
            // which toggles the selection.
            holder.checkBox.setClickable(false);
            // Visibility is set once when the row is made, because recycled rows keep these
            // settings.
            holder.icon.setVisibility(View.GONE);
            holder.topLabel.setVisibility(View.VISIBLE);
            paramView.setTag(holder);
        } else {
            holder = (ViewHolder) paramView.getTag();
        }

        McResources localSkin = getResource(paramInt);
        holder.titleText.setText(localSkin.getTitle());
        // The checkbox tag holds the position as a string, for example "3".
        holder.checkBox.setTag(paramInt + "");
        // The checked state is set on every bind, because a recycled row may still show the
        // previous row's state.
        if(selectedMap != null && selectedMap.containsKey(paramInt)) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }

        return paramView;
    }
}
