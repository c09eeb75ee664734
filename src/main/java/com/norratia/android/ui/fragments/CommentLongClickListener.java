/*
 * Copies a comment's text to the clipboard when its cell is long-pressed in VideoPlayerFragment's
 * grid, then shows a short toast. The press is always reported as handled by returning true, even
 * when nothing is copied.
 */
package com.norratia.android.ui.fragments;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.norratia.android.server.model.sdk.CommentModel;

import com.norratia.android.util.ResourceHelper;

final class CommentLongClickListener implements AdapterView.OnItemLongClickListener {

    private VideoPlayerFragment fragment;

    CommentLongClickListener(VideoPlayerFragment f) {
        fragment = f;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Header rows fill whole grid rows, so the adapter index is the position minus headers
        // times columns; for example, one header in a three-column grid turns position 5 into
        // comment 2.
        CommentModel comment = fragment.commentAdapter.getComment(position - fragment.commentGrid.getHeaderViewCount() * fragment.commentGrid.getNumColumns());
        if (comment != null) {
            ClipboardManager clipboard = (ClipboardManager) fragment.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            // only copy comments that have non-blank text
            if (comment.text != null && comment.text.trim() != null && !comment.text.trim().isEmpty()) {
                ClipData clip = ClipData.newPlainText("Comment Copied", comment.text);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(fragment.getActivity().getApplicationContext(), ResourceHelper.getString("norratiaCopyToClipboard"), Toast.LENGTH_SHORT).show();
            }
        }
        return true;
    }
}
