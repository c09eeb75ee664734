/*
 * Adapts the fragment's forum list to a list view with two forums per row. getCount and
 * getForumPair read fragment.forums on every call, so the fragment has to notify this adapter
 * after changing that list. getView builds or reuses a row whose tag is a ForumRowHolder, then
 * binds the row's pair of forums to its left and right cell holders.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.duowan.groundhog.mctools.R;
import com.selbezo.model.entity.community.Forum;

class ForumGridAdapter extends BaseAdapter {
    final ForumListFragment fragment;

    ForumGridAdapter(ForumListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        if (fragment.forums == null) {
            return 0;
        }
        // Rounds up: 5 forums give (5+1)/2 = 3 rows, and the last row has an empty right cell.
        return (fragment.forums.size() + 1) / 2;
    }

    @Override
    public Object getItem(int position) {
        return getForumPair(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Slots with no forum stay null, and bind turns a null into an invisible cell; e.g. position 2
     * of 5 forums yields forums[4] and null.
     */
    public Forum[] getForumPair(int position) {
        Forum[] f = new Forum[2];
        if (fragment.forums != null && fragment.forums.size() > 0) {
            int i = position * 2;
            int i2 = i + 1;
            if (i >= 0 && i < fragment.forums.size()) {
                f[0] = fragment.forums.get(i);
            }
            if (i2 >= 0 && i2 < fragment.forums.size()) {
                f[1] = fragment.forums.get(i2);
            }
        }
        return f;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ForumRowHolder holder;
        if (convertView == null) {
            holder = new ForumRowHolder(this);
            // The layout is chosen only when a row view is first inflated; a recycled row keeps
            // the layout it was built with.
            convertView = fragment.inflater.inflate(fragment.wideLayout ? R.layout.forumitem_second : R.layout.forumitem_first, null);
            holder.leftHolder = new ForumItemHolder(this, convertView.findViewById(R.id.left));
            holder.rightHolder = new ForumItemHolder(this, convertView.findViewById(R.id.right));

            convertView.setTag(holder);
        } else {
            holder = (ForumRowHolder) convertView.getTag();
        }

        Forum[] pair = getForumPair(position);
        holder.leftHolder.bind(pair[0]);
        holder.rightHolder.bind(pair[1]);

        return convertView;
    }
}
