/*
 * Splits the grid gap between neighbouring cards. Each card gets half the spacing on its inner
 * side and between rows, with none on the grid's outer edges. Even positions form the left column
 * and odd positions the right.
 */
package com.duowan.groundhog.mctools.activity.video;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格间距
 */
class VideoGridSpacingDecoration extends RecyclerView.ItemDecoration {
	final VideoGridSection grid;

	final VideoHeadlineFragment fragment;

	final int spacing;

	VideoGridSpacingDecoration(VideoGridSection grid, VideoHeadlineFragment fragment, int spacing) {
		this.grid = grid;
		this.fragment = fragment;
		this.spacing = spacing;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		final int position = parent.getChildAdapterPosition(view);
		final int totalItems = parent.getAdapter().getItemCount();

		int rowIndex = position / 2;
		// Row count rounds up: 5 items give 3 rows, so position 4 falls in the last row and gets
		// no bottom offset.
		int rowCount = (totalItems + 1) / 2;

		int gridTopPadding = rowIndex == 0 ? 0 : spacing / 2;
		int gridBottomPadding = rowIndex == (rowCount - 1) ? 0 : spacing / 2;

		if (position % 2 == 0) {
			// Left
			outRect.set(0, gridTopPadding, spacing / 2, gridBottomPadding);
		} else {
			// Right
			outRect.set(spacing / 2, gridTopPadding, 0, gridBottomPadding);
		}
	}
}
