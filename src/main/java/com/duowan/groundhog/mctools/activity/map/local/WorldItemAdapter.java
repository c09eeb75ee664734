/*
 * List adapter that shows each WorldItem as a row with its last-modified time, folder size,
 * display name and a check box. Selection is kept in checkedItems, keyed by list position. Other
 * classes read and change it through getCheckedItems and then call notifyDataSetChanged. getView
 * paints checked rows blue and ticks their box, and paints the rest in the divider colour.
 */
package com.duowan.groundhog.mctools.activity.map.local;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.selbezo.pesdk.archive.WorldItem;
import com.selbezo.util.FileSizeUtil;
import com.selbezo.util.FileUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WorldItemAdapter extends BaseAdapter {
    /**
     * SimpleDateFormat is not thread-safe; this shared instance is used only from getView, which
     * Android calls on the UI thread.
     */
    private static final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");// 时间类型
    private MapSelectActivity activity = null;
    private List<WorldItem> items = null;
    /**
     * Maps position to item for checked rows. getCheckedItems hands out this same map, so callers
     * clear or edit it directly.
     */
    Map<Integer, WorldItem> checkedItems = new HashMap<Integer, WorldItem>();

    public WorldItemAdapter(MapSelectActivity activity, List<WorldItem> items) {
        this.items = items;
        this.activity = activity;
    }

    public List<WorldItem> getItems() {
        return items;
    }

    public Map<Integer, WorldItem> getCheckedItems() {
        return checkedItems;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows instead of throwing.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so item ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // 获得ViewHolder对象
            convertView = LayoutInflater.from(activity).inflate(R.layout.map_list_item, null, false);
            holder = new ViewHolder();
            holder.dateText = (TextView) convertView.findViewById(R.id.whatsnew_text);
            holder.sizeText = (TextView) convertView.findViewById(R.id.size_text);
            // These visibility changes run only when a row is inflated; recycled rows keep them.
            holder.sizeText.setVisibility(View.VISIBLE);
            holder.iconView = (ImageView) convertView.findViewById(R.id.map_icon);
            holder.nameText = (TextView) convertView.findViewById(R.id.map_name);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.check_box);
            // The box itself ignores taps, so a tap goes to the row; the tick is set only from
            // checkedItems below.
            holder.checkBox.setClickable(false);
            holder.iconView.setVisibility(View.GONE);
            holder.dateText.setVisibility(View.VISIBLE);
            // 把ViewHolder保存到convertView里边
            convertView.setTag(holder);
        } else {
            // 从convertView里边获取ViewHolder对象
            holder = (ViewHolder) convertView.getTag();
        }
        WorldItem world = items.get(position);
        // lastModified is epoch milliseconds, and the pattern prints it as year-month-day
        // hours:minutes:seconds.
        holder.dateText.setText(dateFormat.format(world.folder.lastModified()));
        // The folder size is recomputed on every bind and passed as a decimal string for
        // FileSizeUtil to format.
        holder.sizeText.setText(FileSizeUtil.formatFileSizeFromString(activity,
                String.valueOf(FileUtil.getFileSize(world.getFolder()))));
        holder.nameText.setText(world.getShowName());

        holder.checkBox.setTag("" + position);
        // Both branches set the check state and all three text colours, because a recycled row may
        // still show the other state.
        if (checkedItems.containsKey(position)) {
            holder.sizeText.setTextColor(activity.getResources().getColor(R.color.blue_filebrowser));
            holder.nameText.setTextColor(activity.getResources().getColor(R.color.blue_filebrowser));
            holder.dateText.setTextColor(activity.getResources().getColor(R.color.blue_filebrowser));
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
            holder.sizeText.setTextColor(activity.getResources().getColor(R.color.skin_devider_color));
            holder.nameText.setTextColor(activity.getResources().getColor(R.color.skin_devider_color));
            holder.dateText.setTextColor(activity.getResources().getColor(R.color.skin_devider_color));
        }

        return convertView;
    }
}
