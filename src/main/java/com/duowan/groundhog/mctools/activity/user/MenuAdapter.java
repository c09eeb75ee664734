/*
 * Shows the fragment's userActions as rows with an icon and a title, reusing inflated rows through
 * a MenuViewHolder tag. Each bind attaches a MenuClickListener that carries the row position, and
 * MenuClickListener uses that position to choose which screen to open.
 */
package com.duowan.groundhog.mctools.activity.user;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;

class MenuAdapter extends BaseAdapter {
    final UserActionsFragment fragment;

    MenuAdapter(UserActionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return fragment.userActions.size();
    }

    @Override
    public Object getItem(int position) {
        return fragment.userActions.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so rows cannot be told apart by id.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MenuViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(fragment.activity).inflate(
                    R.layout.menu_adapter_item, null);
            holder = new MenuViewHolder(fragment);
            holder.icon = (ImageView) convertView.findViewById(R.id.icon);
            holder.label = (TextView) convertView
                    .findViewById(R.id.title);
            holder.divider = convertView.findViewById(R.id.divider);
            convertView.setTag(holder);
        } else {
            holder = (MenuViewHolder) convertView.getTag();
        }
        // Every entry in userActions is cast to MenuItem2. iconRes and title are passed as
        // resource ids.
        MenuItem2 item = (MenuItem2) getItem(position);
        holder.icon.setImageResource(item.iconRes);
        holder.label.setText(item.title);
        // The listener is set on the divider view found in the row, not on convertView itself. A
        // new listener on every bind keeps its position current.
        holder.divider.setOnClickListener(new MenuClickListener(this, position));
        return convertView;
    }
}
