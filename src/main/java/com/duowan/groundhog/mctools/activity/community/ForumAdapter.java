/*
 * List adapter that shows forum names and puts a check mark on the row whose id matches the
 * activity's selected forum. ForumListCallback assigns the list straight into the package-visible
 * forums field and then calls notifyDataSetChanged, so the count is zero until then. Rows are
 * recycled through a ForumViewHolder kept as the view tag.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.selbezo.model.entity.community.Forum;

import java.util.List;

class ForumAdapter extends BaseAdapter {
    final PostSearchActivity activity;
    /**
     * Set by ForumListCallback; while it is null the adapter reports no rows.
     */
    List<Forum> forums;

    ForumAdapter(PostSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return this.forums == null ? 0 : this.forums.size();
    }

    @Override
    public Object getItem(int position) {
        // ForumItemClickListener reads rows from forums directly, so no item or id is reported
        // here.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0L;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ForumViewHolder holder = null;
        // A recycled view whose tag is missing or of another type is dropped, and a fresh row is
        // inflated.
        if ((view != null) && (view.getTag() != null) && ((view.getTag() instanceof ForumViewHolder)))
            holder = (ForumViewHolder) view.getTag();
        if (holder == null) {
            view = this.activity.getLayoutInflater().inflate(R.layout.forum_adapter_item, null);
            holder = new ForumViewHolder(this.activity);
            holder.titleView = ((TextView) view.findViewById(R.id.version_name));
            holder.checkView = ((ImageView) view.findViewById(R.id.check_iv));
            view.setTag(holder);
        }
        // 当前选中的社区，未选中时对应“全部社区”的 -1
        long selectedId = this.activity.forum == null ? -1L : this.activity.forum.id;
        Forum forum = this.forums.get(position);
        holder.titleView.setText(forum.name);
        // Example: with no forum selected, selectedId is -1, so only the leading entry with id -1
        // shows the check.
        holder.checkView.setVisibility(selectedId == forum.id ? View.VISIBLE : View.GONE);
        return view;
    }
}
