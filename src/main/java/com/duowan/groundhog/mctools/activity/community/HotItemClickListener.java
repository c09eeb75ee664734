/*
 * Opens a post tapped in the hot fragment's list. Before calling openPost it marks the row as read
 * by switching its title and content text to the read colours.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.selbezo.model.entity.community.Post;

class HotItemClickListener implements AdapterView.OnItemClickListener {
    final CommunityHotFragment fragment;

    HotItemClickListener(CommunityHotFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // The list position counts header views, and subtracting them gives the adapter index;
        // with one header, a tap at position 3 reads post 2.
        position -= fragment.listView.getHeaderViewsCount();
        if (fragment.adapter.getCount() > position) {
            Post post = fragment.adapter.getPost(position);
            if (post != null) {
                TextView titleText = (TextView) v.findViewById(R.id.title);
                if (titleText != null) {
                    // Recolouring the tapped row directly shows it as read at once, without a full
                    // adapter refresh.
                    titleText.setTextColor(fragment.getResources().getColor(R.color.forum_list_item_title_read));
                }
                TextView contentText = (TextView) v.findViewById(R.id.content);
                if (contentText != null) {
                    contentText.setTextColor(fragment.getResources().getColor(R.color.forum_list_item_text_read));
                }
                fragment.openPost(post);
            }
        }
    }
}
