/*
 * Opens the row's popup menu through the fragment's ActivityStateHelper when a row is
 * long-pressed.
 */
package com.duowan.groundhog.mctools.activity.message;

import android.view.View;
import android.widget.AdapterView;

class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final MessageReplyFragment fragment;

    ItemLongClickListener(MessageReplyFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
            int position, long id)
    {
        fragment.loadingHelper.showPopupMenu(view, position);
        // Returning true consumes the long press, so the item click listener does not also fire.
        return true;
    }

}
