/*
 * Handles a tap in the forum picker dialog. It records the chosen forum on the activity, shows its
 * name in the header, re-runs the search if a query is already typed, and closes the dialog. The
 * row is read from the adapter's own list, so the position matches what was displayed.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.selbezo.model.entity.community.Forum;
import com.selbezo.util.StringUtil;

class ForumItemClickListener implements AdapterView.OnItemClickListener {
    final PostSearchActivity activity;
    final ForumAdapter adapter;
    final Dialog dialog;

    ForumItemClickListener(PostSearchActivity activity, ForumAdapter adapter, Dialog dialog) {
        this.activity = activity;
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Forum forum = this.adapter.forums.get(position);
        // A null entry still closes the dialog and leaves the current selection unchanged.
        if (forum != null) {
            this.activity.forum = forum;
            this.activity.forumNameView.setText(forum.name);
            // With a blank query only the selection changes, and the new forum applies on the next
            // search.
            if (!StringUtil.isBlank(this.activity.searchEdit.getText().toString())) {
                this.activity.resetAndSearch();
            }
        }
        this.dialog.dismiss();
    }
}
